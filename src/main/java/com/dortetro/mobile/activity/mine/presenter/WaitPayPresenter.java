/*
 * Loads the member's orders for one integer status through mApiService.memberOrder. The
 * List<OrderModel> goes to WaitPayFragment.onOrderListSuccess, or onError is called on failure.
 */
package com.dortetro.mobile.activity.mine.presenter;

import com.dortetro.mobile.activity.mine.fragments.WaitPayFragment;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.data.model.OrderModel;

import java.util.List;

/**
 * Typed to WaitPayFragment itself, not a view interface, so that fragment must keep
 * onOrderListSuccess and onError.
 */
public class WaitPayPresenter extends BasePresenter<WaitPayFragment> {
    public WaitPayPresenter(WaitPayFragment view) {
        super(view);
    }

    /**
     * status is passed to memberOrder unchanged; no range check is made here.
     */
    public void getOrder(int status){
        addSubscription(mApiService.memberOrder(status), new SubscriberCallBack<List<OrderModel>>() {
            @Override
            protected void onSuccess(List<OrderModel> models) {
                mView.onOrderListSuccess(models);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }
}
