/*
 * Lets a user change their password. initView wires the back arrow and the submit button; the
 * button copies the old password and the first new password into an UpdatePwdVo, and hands the VO
 * to the UpdatePwdPresenter only when checkPassword passes. The presenter reports back through
 * onSuccess, which shows a toast and closes the screen, or through onError.
 */
package com.dortetro.mobile.activity.mine;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.mine.presenter.UpdatePwdPresenter;
import com.dortetro.mobile.activity.mine.view.UpdatePwdView;
import com.dortetro.mobile.api.ApiRetrofit;
import com.dortetro.mobile.api.ApiService;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.base.BaseResult;
import com.dortetro.mobile.data.vo.UpdatePwdVo;
import com.dortetro.uikit.custom.CustomCommHeader;
import com.dortetro.uikit.player.util.ToastUtils;

public class UpdatePwdActivity extends BaseActivity<UpdatePwdPresenter> implements UpdatePwdView {

    protected ApiService mApiService;
    public UpdatePwdActivity() {
        // The ApiService comes from the shared ApiRetrofit instance when the activity object is
        // built, before any view exists.
        mApiService = ApiRetrofit.getInstance().getApiService();
    }

    @BindView(R.id.setting_header)
    CustomCommHeader header;

    @BindView(R.id.update_pwd_button)
    Button button;

    @BindView(R.id.old_pwd_text)
    EditText oldPwdText;

    @BindView(R.id.new_pwd_text1)
    EditText newText1;

    @BindView(R.id.new_pwd_text2)
    EditText newText2;

    @Override
    public void initView() {
        header.setBackClickListener(new CustomCommHeader.backClickListener() {
            @Override
            public void backClick() {
                finish();
            }
        });
        oldPwdText.setBackgroundColor(Color.WHITE);
        newText1.setBackgroundColor(Color.WHITE);
        newText2.setBackgroundColor(Color.WHITE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The VO is filled before validation and is simply dropped if checkPassword fails.
                // The second new-password field is never sent; it is only compared.
                UpdatePwdVo updatePwdVo = new UpdatePwdVo();
                updatePwdVo.setOldPassword(oldPwdText.getText().toString());
                updatePwdVo.setNewPassword(newText1.getText().toString());
                if (checkPassword()) {
                    mPresenter.updatePwd(updatePwdVo);
                }
            }
        });
    }

    @Override
    protected UpdatePwdPresenter createPresenter() {
        return new UpdatePwdPresenter(this);
    }

    @Override
    public void initData() {

    }

    /**
     * Checks run in order and stop at the first failure, each showing one toast: old password
     * length 6 to 20 inclusive, then new password length 6 to 20, then both new entries equal. For
     * example, a 5-character old password fails the first test even when the new entries match.
     */
    public Boolean checkPassword(){
        Activity activity = getCurrentActivity();
        if (oldPwdText.getText().length() < 6 || oldPwdText.getText().length() > 20){
            ToastUtils.show(activity,"旧密码的长度在6-20之间");
            return false;
        }
        if (newText1.getText().length() < 6 || newText1.getText().length() > 20){
            ToastUtils.show(activity,"新密码的长度在6-20之间");
            return false;
        }
        if (!newText1.getText().toString().equals(newText2.getText().toString())){
            ToastUtils.show(activity,"两次新密码输入的不一致");
            return false;
        }
        return true;
    }

    @Override
    public void onSuccess(BaseResult result) {
        ToastUtils.show(context,"修改成功");
        finish();
    }

    @Override
    public void onError() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_update_pwd;
    }
}
