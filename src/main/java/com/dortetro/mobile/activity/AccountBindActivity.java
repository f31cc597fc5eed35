/*
 * Runs a phone-binding screen for a third-party account. initData reads the openId and account
 * type from the intent. sendCode asks the presenter for an SMS code, and onSendSuccess starts a
 * 120-second countdown on the send label through the handler. doBind checks the inputs and sends
 * an AccountBindVO. The presenter answers through onSendSuccess, onBindSuccess or onError, and the
 * phone field keeps the number that was sent so onBindSuccess can store the member under it.
 */
package com.dortetro.mobile.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortetro.mobile.R;
import com.dortetro.mobile.XueKeApplication;
import com.dortetro.mobile.activity.common.presenter.AccountBindPresenter;
import com.dortetro.mobile.activity.common.view.AccountBindView;
import com.dortetro.mobile.activity.mine.MemberInfoActivity;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.base.BaseResult;
import com.dortetro.mobile.constants.Constant;
import com.dortetro.mobile.data.entity.Member;
import com.dortetro.mobile.data.event.LoginEvent;
import com.dortetro.mobile.data.vo.AccountBindVO;
import com.dortetro.mobile.data.vo.SendVO;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.uikit.custom.CustomCommHeader;
import com.dortetro.uikit.custom.CustomLoading;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds a phone to a WeChat (type 5) or QQ (type 6) account that has none yet. LoginActivity opens
 * it with the openId and type; an SMS code proves the phone, and a successful bind logs in.
 */
public class AccountBindActivity extends BaseActivity<AccountBindPresenter> implements AccountBindView {

    /**
     * Set by AccountBindActivity_ViewBinding; these stay null before binding and after unbind.
     */
    CustomCommHeader header;
    EditText mPhone;
    EditText mCode;
    TextView mSendCode;

    private String openId;
    private int type;

    /**
     * The phone the bind request was sent with; the member is stored under it.
     */
    private String phone;

    /**
     * Seconds left before another code may be sent; back to 120 when the countdown ends.
     */
    private int second = 120;

    @Override
    protected int getContentView() {
        return R.layout.activity_account_bind;
    }

    @Override
    protected AccountBindPresenter createPresenter() {
        return new AccountBindPresenter(this);
    }

    @Override
    public void initView() {
        header.setBackClickListener(new CustomCommHeader.backClickListener() {
            @Override
            public void backClick() {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        openId = getIntent().getStringExtra(Constant.TH_OPEN_ID);
        // With no type extra the account is taken as WeChat (5).
        type = getIntent().getIntExtra(Constant.TH_TYPE, 5);
    }

    public void onViewClicked(View view) {
        // Drops fast repeat taps so one press cannot send two codes or two bind requests.
        if (AppUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.bind_btn:
                doBind();
                break;
            case R.id.send_code:
                sendCode();
                break;
        }
    }

    private void doBind() {
        String mobile = mPhone.getText().toString();
        // The checks run phone, then code, then openId, and each failure stops with a toast. Only
        // when all pass does the loading dialog show and the request go out.
        if (!CheckUtils.isMobileNum(mobile)) {
            AppUtils.show("请输入正确的手机号码");
            return;
        }
        String code = mCode.getText().toString();
        if (CheckUtils.isEmpty(code)) {
            AppUtils.show("请输入短信验证码");
            return;
        }
        if (CheckUtils.isEmpty(openId)) {
            AppUtils.show("授权失败，请稍后重试");
            return;
        }
        CustomLoading.show(this);
        // Saved before the request so the reply is stored under the number actually sent, even if
        // the field is edited while waiting.
        phone = mobile;
        AccountBindVO vo = new AccountBindVO();
        vo.setOpenId(openId);
        vo.setType(type);
        vo.setPhone(mobile);
        vo.setCode(code);
        mPresenter.doBind(vo);
    }

    private void sendCode() {
        String mobile = mPhone.getText().toString();
        if (!CheckUtils.isMobileNum(mobile)) {
            AppUtils.show("请输入正确的手机号码");
            return;
        }
        // Unclickable until the send fails or the countdown ends.
        mSendCode.setClickable(false);
        // Type 3: a code for binding.
        mPresenter.sendSms(new SendVO(mobile, 3));
        CustomLoading.show(this);
    }

    @Override
    public void onSendSuccess(BaseResult baseResult) {
        CustomLoading.close();
        // The first tick comes one second later, so the label keeps its text until then;
        // handleMessage does the counting.
        handler.sendEmptyMessageDelayed(100, 1000);
    }

    /**
     * Logs in as the other login paths do. LoginActivity, still below, closes on the LoginEvent; a
     * member without a division fills in the profile first.
     */
    @Override
    public void onBindSuccess(Member member) {
        CustomLoading.close();
        // The member takes the token the application already holds rather than one from this
        // reply, and userId copies the server id.
        member.setToken(XueKeApplication.getToken());
        member.setUserId(member.getId());
        // Updates the stored row whose phone matches the number sent, or inserts one when none
        // matches.
        member.saveOrUpdate("phone=?", phone);
        EventBus.getDefault().post(new LoginEvent(member.getName(), member.getAvatar(), member.getPhone(), member.getFlag()));
        // A division of null or 0 means no profile yet, so MemberInfoActivity opens with from=0.
        // This screen finishes either way.
        if (member.getDivision() == null || member.getDivision() == 0) {
            Intent intent = new Intent(context, MemberInfoActivity.class);
            intent.putExtra("from", 0);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onError() {
        // onError serves both a failed send and a failed bind. The send label becomes clickable
        // again only when no countdown tick is pending, so an error mid-countdown leaves it
        // locked.
        mSendCode.setClickable(!handler.hasMessages(100));
        CustomLoading.close();
    }

    /**
     * Each message 100 shows the remaining seconds and posts the next one a second later. From 120
     * the label reads 120S, 119S and so on down to 1S. The tick after 1S finds second at 0, resets
     * it to 120 and re-enables sending, about 121 seconds after the send succeeded.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                if (second > 0) {
                    mSendCode.setText(second + "S");
                    second--;
                    handler.sendEmptyMessageDelayed(100, 1000);
                } else {
                    second = 120;
                    mSendCode.setClickable(true);
                    mSendCode.setText("发送验证码");
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops pending ticks so the handler does not touch this activity's views after it is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
