/*
 * Checks a login token for LoginAuthView. It forwards the returned Member to onSuccess, or a
 * failure to onError.
 */
package com.dortetro.mobile.activity.common.presenter;

import com.dortetro.mobile.activity.common.view.LoginAuthView;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.data.entity.Member;

public class LoginAuthPresenter extends BasePresenter<LoginAuthView> {
    public LoginAuthPresenter(LoginAuthView mView) {
        super(mView);
    }

    public void doCheckCode(String token,int origin) {
        // token and origin go to the endpoint as plain arguments, not as a JSON request body.
        addSubscription(mApiService.doCheckCode(token,origin), new SubscriberCallBack<Member>() {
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
