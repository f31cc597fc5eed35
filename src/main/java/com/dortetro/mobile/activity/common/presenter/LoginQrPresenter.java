/*
 * Handles QR-code login for LoginQrView in two calls that take the same scanned code string.
 * doQrCodeCheck reports its Integer reply to onCheckSuccess, and doQrCodeLogin reports its Integer
 * reply to onAuthSuccess.
 */
package com.dortetro.mobile.activity.common.presenter;

import com.dortetro.mobile.activity.common.view.LoginQrView;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePresenter;

public class LoginQrPresenter extends BasePresenter<LoginQrView> {
    public LoginQrPresenter(LoginQrView mView) {
        super(mView);
    }

    public void doQrCodeCheck(String code) {
        addSubscription(mApiService.doQrCodeCheck(code), new SubscriberCallBack<Integer>() {
            @Override
            protected void onSuccess(Integer integer) {
                mView.onCheckSuccess(integer);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }

    public void doQrCodeLogin(String code) {
        addSubscription(mApiService.doQrCodeLogin(code), new SubscriberCallBack<Integer>() {
            @Override
            protected void onSuccess(Integer result) {
                mView.onAuthSuccess(result);
            }

            @Override
            protected void onError() {
                // Failures of either call end here, so onError alone does not say which step
                // failed.
                mView.onError();
            }
        });
    }
}
