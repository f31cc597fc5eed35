/*
 * Loads the splash advertisement for SplashView. getAd calls mApiService.getAd with no arguments
 * and passes the AdModel to onSuccess, or a failure to onError.
 */
package com.dortetro.mobile.activity.common.presenter;

import com.dortetro.mobile.activity.common.view.SplashView;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.data.model.AdModel;

public class SplashPresenter extends BasePresenter<SplashView> {
    public SplashPresenter(SplashView mView) {
        super(mView);
    }

    public void getAd() {
        addSubscription(mApiService.getAd(), new SubscriberCallBack<AdModel>() {
            @Override
            protected void onSuccess(AdModel adModel) {
                mView.onSuccess(adModel);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }
}
