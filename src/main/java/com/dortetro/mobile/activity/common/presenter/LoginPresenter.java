/*
 * Posts the password login request for LoginView. The LoginVO is serialized to JSON with fastjson,
 * wrapped by ApiUtil.getRequestBody and sent through mApiService.doLogin under addSubscription.
 * The Member reply goes back through onSuccess, and a failure through onError.
 */
package com.dortetro.mobile.activity.common.presenter;

import com.alibaba.fastjson.JSON;
import com.dortetro.mobile.activity.common.view.LoginView;
import com.dortetro.mobile.api.ApiUtil;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.data.entity.Member;
import com.dortetro.mobile.data.vo.LoginVO;

public class LoginPresenter extends BasePresenter<LoginView> {
    public LoginPresenter(LoginView mView) {
        super(mView);
    }
    public void doLogin(LoginVO vo){
        addSubscription(mApiService.doLogin(ApiUtil.getRequestBody(JSON.toJSONString(vo))), new SubscriberCallBack<Member>() {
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
}
