/*
 * Fetches the app version string for MainView and forwards it to onSuccess, or reports a failure
 * through onError.
 */
package com.dortetro.mobile.activity.common.presenter;

import com.dortetro.mobile.activity.common.view.MainView;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePresenter;

public class MainPresenter extends BasePresenter<MainView> {
    private long lastTime;

    public MainPresenter(MainView mView) {
        super(mView);
    }

    public void getAppVersion() {
        if (lastTime == 0) {
            lastTime = System.currentTimeMillis() / 1000;
        }
        // The reply arrives as a plain String and is passed to the view unchanged.
        addSubscription(mApiService.getAppVersion(), new SubscriberCallBack<String>() {
            @Override
            protected void onSuccess(String s) {
                mView.onSuccess(s);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }
}
