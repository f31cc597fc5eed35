/*
 * Sends a nickname change. The UpdateNameVo is turned into JSON with fastjson, wrapped by
 * ApiUtil.getRequestBody and posted through mApiService.updateNickName. The result goes to the
 * view's onUpdateSuccess, or onError is called.
 */
package com.dortetro.mobile.activity.mine.presenter;

import com.alibaba.fastjson.JSON;
import com.dortetro.mobile.activity.mine.view.UpdateNameView;
import com.dortetro.mobile.api.ApiUtil;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.base.BaseResult;
import com.dortetro.mobile.data.vo.UpdateNameVo;

public class UpdateNamePresenter extends BasePresenter<UpdateNameView> {
    public UpdateNamePresenter(UpdateNameView view) {
        super(view);
    }
    public void updateName(UpdateNameVo vo){
        // The vo is serialized before the request is subscribed, so fields set on it after
        // updateName returns are not sent.
        addSubscription(mApiService.updateNickName(ApiUtil.getRequestBody(JSON.toJSONString(vo))), new SubscriberCallBack<BaseResult>() {
            @Override
            protected void onSuccess(BaseResult result) {
                mView.onUpdateSuccess(result);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }
}
