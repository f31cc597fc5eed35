/*
 * Sends a product-name search through the API service and gives the matching list, or a failure,
 * to HomeSearchView.
 */
package com.dortetro.mobile.activity.home.presenter;

import com.dortetro.mobile.activity.home.view.HomeSearchView;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.data.model.product.ProductSimpleModel;

import java.util.List;

public class HomeSearchPresenter extends BasePresenter<HomeSearchView> {

    public HomeSearchPresenter(HomeSearchView view) {
        super(view);
    }

    /**
     * name goes to the service unchanged. No check here stops an empty or null name from being
     * sent.
     */
    public void searchProduct(String name) {
        addSubscription(mApiService.searchProduct(name), new SubscriberCallBack<List<ProductSimpleModel>>() {
            @Override
            protected void onSuccess(List<ProductSimpleModel> data) {
                mView.onSuccess(data);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }
}
