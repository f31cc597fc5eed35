/*
 * Asks the API service for the home data and passes the result, or a failure, to HomeView. It also
 * relays a request to show the agency view.
 */
package com.dortetro.mobile.activity.home.presenter;

import com.dortetro.mobile.activity.home.view.HomeView;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.data.model.HomeModel;

public class HomePresenter extends BasePresenter<HomeView> {

    private long lastTime;

    public HomePresenter(HomeView view) {
        super(view);
    }

    public void getHomeData() {
        // lastTime is set only on the first call, to the current epoch seconds. Later calls keep
        // that value.
        if (lastTime == 0L) {
            lastTime = System.currentTimeMillis() / 1000;
        }
        // The outcome comes back only through this callback, which forwards it to the view.
        addSubscription(mApiService.getHomeData(), new SubscriberCallBack<HomeModel>() {
            @Override
            protected void onSuccess(HomeModel data) {
                mView.onSuccess(data);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }

    public void showAgencyView() {
        mView.onAgencyView();
    }
}
