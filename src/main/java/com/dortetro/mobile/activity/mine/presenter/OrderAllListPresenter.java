/*
 * Serves OrderAllFragment with two requests. One loads orders for a status into
 * onOrderListSuccess; the other deletes an order by id and reports onDelSuccess.
 */
package com.dortetro.mobile.activity.mine.presenter;

import com.dortetro.mobile.activity.mine.fragments.OrderAllFragment;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.base.BaseResult;
import com.dortetro.mobile.data.model.OrderModel;

import java.util.List;

public class OrderAllListPresenter extends BasePresenter<OrderAllFragment> {

    public OrderAllListPresenter(OrderAllFragment view) {
        super(view);
    }

    /**
     * status goes straight to memberOrder; the list is reported through onOrderListSuccess.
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

    /**
     * Only a successful delete is reported. The BaseResult is not passed on; onDelSuccess just
     * tells the fragment the delete happened.
     */
    public void delOrder(Long id){
        addSubscription(mApiService.delOrder(id), new SubscriberCallBack<BaseResult>() {
            @Override
            protected void onSuccess(BaseResult result) {
                mView.onDelSuccess();
            }

            // A failed delete produces no callback, so the fragment keeps its current list and
            // shows nothing.
            @Override
            protected void onError() {

            }
        });
    }
}
