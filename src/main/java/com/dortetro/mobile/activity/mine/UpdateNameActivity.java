/*
 * Lets the user change their nickname: the field's hint shows the current name, a tap validates
 * the text and sends it through the presenter, and on success the name is written to the current
 * user, saved locally, announced with a LoginEvent, and the screen closes. onError does nothing.
 */
package com.dortetro.mobile.activity.mine;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dortetro.mobile.R;
import com.dortetro.mobile.XueKeApplication;
import com.dortetro.mobile.activity.mine.presenter.UpdateNamePresenter;
import com.dortetro.mobile.activity.mine.view.UpdateNameView;
import com.dortetro.mobile.api.ApiRetrofit;
import com.dortetro.mobile.api.ApiService;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.base.BaseResult;
import com.dortetro.mobile.data.entity.Member;
import com.dortetro.mobile.data.event.LoginEvent;
import com.dortetro.mobile.data.vo.UpdateNameVo;
import com.dortetro.uikit.custom.CustomCommHeader;
import com.dortetro.uikit.player.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;

public class UpdateNameActivity extends BaseActivity<UpdateNamePresenter> implements UpdateNameView {

    @Override
    protected int getContentView() {
        return R.layout.activity_update_name;
    }

    @BindView(R.id.update_name_header)
    CustomCommHeader header;

    @BindView(R.id.update_name_etView)
    EditText updateNameEditText;

    @BindView(R.id.update_name_btn)
    Button updateNameButton;

    /**
     * Static and assigned in initView; onUpdateSuccess changes this same object, which is the one
     * getCurrentUser returned.
     */
    private static Member user;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();
    @Override
    protected UpdateNamePresenter createPresenter() {
        return new UpdateNamePresenter(this);
    }

    @Override
    public void initView() {
        header.setBackClickListener(new CustomCommHeader.backClickListener() {
            @Override
            public void backClick() {
                finish();
            }
        });
        user = XueKeApplication.getCurrentUser();
        // With no user, or a user with no name, the generic prompt becomes the hint; otherwise the
        // current name does, and the field itself starts empty either way.
        if(user == null){
            updateNameEditText.setHint("请输入昵称");
        }else{
            if(user.getName() == null) {
                updateNameEditText.setHint("请输入昵称");
            }else{
                updateNameEditText.setHint(user.getName());
            }
        }
        updateNameEditText.setBackgroundColor(Color.WHITE);
        updateNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(updateNameEditText.getText().toString())){
                    ToastUtils.show(context,"您还没有输入昵称");
                }else if(updateNameEditText.getText().toString().length()>10){
                    ToastUtils.show(context,"昵称在10字以内");
                }
                else {
                    UpdateNameVo updateNameVo = new UpdateNameVo();
                    updateNameVo.setName(updateNameEditText.getText().toString());
                    mPresenter.updateName(updateNameVo);
                }
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void onUpdateSuccess(BaseResult result) {
        // Takes the new name from the field again, then saveOrUpdate updates the LitePal row whose
        // phone matches this user, or inserts one if none does.
        user.setName(updateNameEditText.getText().toString());
        user.saveOrUpdate("phone=?", user.getPhone());
        // The event carries the name, avatar, phone and flag of the updated user to EventBus
        // subscribers.
        EventBus.getDefault().post(new LoginEvent(user.getName(), user.getAvatar(), user.getPhone(), user.getFlag()));
        ToastUtils.show(context, "修改成功");
        finish();
    }

    @Override
    public void onError() {

    }

}
