/*
 * Password login screen. The submit click checks the input, shows a loading overlay and hands a
 * LoginVO to LoginPresenter. The presenter answers through onSuccess or onError, and both close
 * the overlay. On success the Member is given the app token and stored locally, a LoginEvent is
 * posted on the EventBus, and the host activity finishes.
 */
package com.dortetro.mobile.activity.common.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.dortetro.mobile.R;
import com.dortetro.mobile.XueKeApplication;
import com.dortetro.mobile.activity.common.presenter.LoginPresenter;
import com.dortetro.mobile.activity.common.view.LoginView;
import com.dortetro.mobile.base.BaseFragment;
import com.dortetro.mobile.data.entity.Member;
import com.dortetro.mobile.data.event.LoginEvent;
import com.dortetro.mobile.data.vo.LoginVO;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.mobile.utils.Md5Utils;
import com.dortetro.uikit.custom.CustomLoading;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

public class LoginFragment extends BaseFragment<LoginPresenter> implements LoginView {
    @BindView(R.id.login_username)
    EditText login_username;
    @BindView(R.id.login_pwd)
    EditText login_pwd;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    public LoginFragment() {
    }

    @Override
    public void onSuccess(Member member) {
        CustomLoading.close();
        // The token comes from the application object, not from the server reply, and userId
        // copies the server id.
        member.setToken(XueKeApplication.getToken());
        member.setUserId(member.getId());
        try {
            // The phone condition picks which stored Member is updated. A failed save only shows
            // the exception text in a dialog; the event below is still posted and the activity
            // still finishes.
            member.saveOrUpdate("phone=?", member.getPhone());
        }catch (Exception e){
            AlertDialog.Builder dlg = new AlertDialog.Builder(getContext());
            dlg.setMessage("密码登录:"+e.getMessage());
            dlg.show();
        }
        EventBus.getDefault().post(new LoginEvent(member.getName(),member.getAvatar(),member.getPhone(),member.getFlag()));
        getActivity().finish();
    }

    @OnClick(R.id.bt_login_submit)
    public void onViewClicked(View view) {
        // Taps that AppUtils.isDoubleClick reports as repeats are dropped before any check, so one
        // press starts at most one request.
        if (AppUtils.isDoubleClick()) {
            return;
        }
        String phone = login_username.getText().toString();
        if (!CheckUtils.isMobileNum(phone)) {
            AppUtils.show("请输入正确的手机号码");
            return;
        }
        String pwd = login_pwd.getText().toString();
        if (CheckUtils.isEmpty(pwd)) {
            AppUtils.show("请输入密码");
            return;
        }
        CustomLoading.show(getActivity());
        // Only the result of Md5Utils.encode goes into the LoginVO, never the password as typed.
        LoginVO vo = new LoginVO(phone, Md5Utils.encode(pwd));
        mPresenter.doLogin(vo);
    }


    @Override
    public void onError() {
        CustomLoading.close();
    }
}
