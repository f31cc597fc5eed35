/*
 * Loads the order list for a given status and forwards it to FinshGoodsFragment, or signals
 * onError on failure.
 */
package com.dortetro.mobile.activity.mine.presenter;

import com.dortetro.mobile.activity.mine.fragments.FinshGoodsFragment;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.data.model.OrderModel;

import java.util.List;

public class FinshGoodsPresenter extends BasePresenter<FinshGoodsFragment> {

    public FinshGoodsPresenter(FinshGoodsFragment view) {
        super(view);
    }

    /**
     * status goes straight to memberOrder. The list is reported through onOrderListSuccess, as
     * on the other order screens.
     */
    public void getOrder(int status){
        // The status is not checked here. Whichever value the fragment passes is sent to
        // memberOrder as it is.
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
