package com.dortetro.mobile.activity.mine.presenter;

import com.dortetro.mobile.activity.mine.fragments.CloseOrderFragment;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.data.model.OrderModel;

import java.util.List;

public class CloseOrderPresenter extends BasePresenter<CloseOrderFragment> {



    public CloseOrderPresenter(CloseOrderFragment view) {
        super(view);
    }

    /**
     * status goes straight to memberOrder. The list is reported through onOrderListSuccess, the
     * name the other order screens use too.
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
