/*
 * Serves LoginSmsView with two requests. Each one serializes its VO to JSON via fastjson, wraps it
 * with ApiUtil.getRequestBody and sends it through mApiService under addSubscription. doSmsLogin
 * returns a Member to onSuccess, and sendSms returns a BaseResult to onSendSuccess.
 */
package com.dortetro.mobile.activity.common.presenter;

import com.alibaba.fastjson.JSON;
import com.dortetro.mobile.activity.common.view.LoginSmsView;
import com.dortetro.mobile.api.ApiUtil;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.base.BaseResult;
import com.dortetro.mobile.data.entity.Member;
import com.dortetro.mobile.data.vo.LoginSmsVO;
import com.dortetro.mobile.data.vo.SendVO;

/**
 * SMS login and code sending. A failed send and a failed login both call onError, which on the SMS
 * screen also re-enables the send button unless a countdown runs.
 */
public class LoginSmsPresenter extends BasePresenter<LoginSmsView> {
    public LoginSmsPresenter(LoginSmsView mView) {
        super(mView);
    }

    /**
     * The SMS fragment calls this only after checking the phone format and that the code is not
     * empty.
     */
    public void doSmsLogin(LoginSmsVO vo) {
        addSubscription(mApiService.doSmsLogin(ApiUtil.getRequestBody(JSON.toJSONString(vo))), new SubscriberCallBack<Member>() {
            @Override
            protected void onSuccess(Member member) {
                    mView.onSuccess(member);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }

    /**
     * On success the SMS fragment starts its 120-second countdown; the presenter itself keeps no
     * timing state.
     */
    public void sendSms(SendVO vo) {
        addSubscription(mApiService.doSendSms(ApiUtil.getRequestBody(JSON.toJSONString(vo))), new SubscriberCallBack<BaseResult>() {
            @Override
            protected void onSuccess(BaseResult baseResult) {
                mView.onSendSuccess(baseResult);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }
}
