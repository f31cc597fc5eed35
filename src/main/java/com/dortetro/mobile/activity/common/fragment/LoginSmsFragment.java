/*
 * SMS-code login screen with a resend countdown. The send click checks the phone, disables the
 * send button and asks LoginSmsPresenter for a code. On success a Handler ticks once a second with
 * message 100, counting the button label down and re-enabling the button at the end. The login
 * click submits a LoginSmsVO, and success stores the Member and posts a LoginEvent. The countdown
 * state is the handler plus second, and onDestroy clears pending ticks.
 */
package com.dortetro.mobile.activity.common.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortetro.mobile.R;
import com.dortetro.mobile.XueKeApplication;
import com.dortetro.mobile.activity.common.presenter.LoginSmsPresenter;
import com.dortetro.mobile.activity.common.view.LoginSmsView;
import com.dortetro.mobile.base.BaseFragment;
import com.dortetro.mobile.base.BaseResult;
import com.dortetro.mobile.data.entity.Member;
import com.dortetro.mobile.data.event.LoginEvent;
import com.dortetro.mobile.data.vo.LoginSmsVO;
import com.dortetro.mobile.data.vo.SendVO;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.uikit.custom.CustomLoading;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 手机验证码登录
 */
public class LoginSmsFragment extends BaseFragment<LoginSmsPresenter> implements LoginSmsView {
    @BindView(R.id.login_phone)
    EditText mLoginPhone;
    @BindView(R.id.login_code)
    EditText mLoginCode;
    @BindView(R.id.send_code)
    TextView mSendCode;
    /**
     * Seconds left in the countdown. It is reset to 120 when it runs out, so the next send starts
     * fresh.
     */
    private int second = 120;
    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_login_sms;
    }



    @Override
    protected LoginSmsPresenter createPresenter() {
        return new LoginSmsPresenter(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onSuccess(Member member) {
        CustomLoading.close();
        member.setUserId(member.getId());
        member.setToken(XueKeApplication.getToken());
        member.saveOrUpdate("phone=?",member.getPhone());
        EventBus.getDefault().post(new LoginEvent(member.getName(),member.getAvatar(),member.getPhone(),member.getFlag()));
        getActivity().finish();
    }

    @Override
    public void onSuccess(BaseResult result) {

    }

    @Override
    public void onSendSuccess(BaseResult result) {
        CustomLoading.close();
        // Starts the countdown: the first tick arrives one second later and shows 120S.
        handler.sendEmptyMessageDelayed(100,1000);
    }

    @Override
    public void onError() {
        // While a countdown runs, a message 100 is always queued, so the button stays disabled.
        // With no countdown, a failed send (which disabled the button) or a failed login leaves it
        // clickable again.
        mSendCode.setClickable(!handler.hasMessages(100));
        CustomLoading.close();
    }



    @OnClick({R.id.bt_login_submit, R.id.send_code})
    public void onViewClicked(View view) {
        if (AppUtils.isDoubleClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.bt_login_submit:
                doLoginSms();
                break;
            case R.id.send_code:
                sendCode();
                break;
            default:
                break;
        }
    }

    private void doLoginSms() {
        String phone = mLoginPhone.getText().toString();
        if (!CheckUtils.isMobileNum(phone)){
            AppUtils.show("请输入正确的手机号码");
            return;
        }
        String sms = mLoginCode.getText().toString();
        if (CheckUtils.isEmpty(sms)){
            AppUtils.show("请输入短信验证码");
            return;
        }
        CustomLoading.show(getActivity());
        LoginSmsVO vo = new LoginSmsVO(phone,sms);
        mPresenter.doSmsLogin(vo);
    }

    private void sendCode() {
        String phone = mLoginPhone.getText().toString();
        if (!CheckUtils.isMobileNum(phone)){
            AppUtils.show("请输入正确的手机号码");
            return;
        }
        // Disabled before the request so that a second tap cannot send again. onSendSuccess or
        // onError decides when it comes back.
        mSendCode.setClickable(false);
        SendVO vo = new SendVO(phone,0);
        mPresenter.sendSms(vo);
        CustomLoading.show(getActivity());
    }

    /**
     * Built with no Looper argument, so it delivers on the Looper of the thread that constructs
     * the fragment.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100){
                // For example, tick 1 shows 120S and leaves 119, and tick 120 shows 1S and leaves
                // 0. Tick 121, about 121 seconds after the send, resets to 120, re-enables the
                // button and restores the label.
                if (second > 0){
                    mSendCode.setText(second+"S");
                    second--;
                    handler.sendEmptyMessageDelayed(100,1000);
                }else {
                    second = 120;
                    mSendCode.setClickable(true);
                    mSendCode.setText("发送验证码");
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Drops every pending tick so the handler does not touch views after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
