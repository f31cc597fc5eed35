/*
 * Drives password reset for ForgetPwdView. doForgetPwd and sendSms each serialize their VO to
 * JSON, post it as a request body through mApiService, and track the call with addSubscription. A
 * BaseResult reply goes to onForgetSuccess or to onSendSuccess.
 */
package com.dortetro.mobile.activity.common.presenter;

import com.alibaba.fastjson.JSON;
import com.dortetro.mobile.activity.common.view.ForgetPwdView;
import com.dortetro.mobile.api.ApiUtil;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.base.BaseResult;
import com.dortetro.mobile.data.vo.ForgetPwdVO;
import com.dortetro.mobile.data.vo.SendVO;

public class ForgetPwdPresenter extends BasePresenter<ForgetPwdView> {
    public ForgetPwdPresenter(ForgetPwdView mView) {
        super(mView);
    }

    public void doForgetPwd(ForgetPwdVO vo) {
        addSubscription(mApiService.doForgetPwd(ApiUtil.getRequestBody(JSON.toJSONString(vo))), new SubscriberCallBack<BaseResult>() {
            @Override
            protected void onSuccess(BaseResult baseResult) {
                mView.onForgetSuccess(baseResult);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }

    public void sendSms(SendVO vo) {
        addSubscription(mApiService.doSendSms(ApiUtil.getRequestBody(JSON.toJSONString(vo))), new SubscriberCallBack<BaseResult>() {
            @Override
            protected void onSuccess(BaseResult baseResult) {
                mView.onSendSuccess(baseResult);
            }

            @Override
            protected void onError() {
                // Both requests report failure through this same onError, with no detail of which
                // request failed or why.
                mView.onError();
            }
        });
    }
}
