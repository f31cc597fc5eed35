/*
 * Drives registration for RegisterView. doRegister and sendSms each turn their VO into JSON with
 * fastjson, post it through mApiService and register the call with addSubscription. A new Member
 * goes to onRegSuccess, and a send result goes to onSendSuccess.
 */
package com.dortetro.mobile.activity.common.presenter;

import com.alibaba.fastjson.JSON;
import com.dortetro.mobile.activity.common.view.RegisterView;
import com.dortetro.mobile.api.ApiUtil;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.base.BaseResult;
import com.dortetro.mobile.data.entity.Member;
import com.dortetro.mobile.data.vo.RegVO;
import com.dortetro.mobile.data.vo.SendVO;

public class RegisterPresenter extends BasePresenter<RegisterView> {
    public RegisterPresenter(RegisterView mView) {
        super(mView);
    }

    public void doRegister(RegVO vo) {
        addSubscription(mApiService.doRegister(ApiUtil.getRequestBody(JSON.toJSONString(vo))), new SubscriberCallBack<Member>() {
            @Override
            protected void onSuccess(Member member) {
                mView.onRegSuccess(member);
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
                // Registration failures and code-sending failures share this onError, so the call
                // alone does not tell the view which one failed.
                mView.onError();
            }
        });
    }
}
