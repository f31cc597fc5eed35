/*
 * Sends a password change by serializing the UpdatePwdVo to JSON, wrapping it with
 * ApiUtil.getRequestBody and posting it via mApiService.updatePassword. The outcome is routed to
 * the view's onSuccess or onError.
 */
package com.dortetro.mobile.activity.mine.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dortetro.mobile.activity.mine.view.UpdatePwdView;
import com.dortetro.mobile.api.ApiUtil;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.base.BaseResult;
import com.dortetro.mobile.data.vo.UpdatePwdVo;

public class UpdatePwdPresenter extends BasePresenter<UpdatePwdView> {
    public UpdatePwdPresenter(UpdatePwdView view) {
        super(view);
    }
    public void updatePwd(UpdatePwdVo vo){
        Log.d("updatePwd","调用了updateName方法");
        addSubscription(mApiService.updatePassword(ApiUtil.getRequestBody(JSON.toJSONString(vo))), new SubscriberCallBack<BaseResult>() {
            @Override
            protected void onSuccess(BaseResult result) {
                // UpdatePwdView gives onSuccess and onError empty default bodies, so a screen must
                // override them to react to the result.
                mView.onSuccess(result);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }
}
