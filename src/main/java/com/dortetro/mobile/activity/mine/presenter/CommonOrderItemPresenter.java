/*
 * A presenter bound to CommonOrderItemView that holds one OrderModel and defines no requests of
 * its own.
 */
package com.dortetro.mobile.activity.mine.presenter;

import com.dortetro.mobile.activity.mine.view.CommonOrderItemView;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.data.model.OrderModel;

public class CommonOrderItemPresenter extends BasePresenter<CommonOrderItemView> {


    /**
     * Created empty with the presenter; nothing in this class reads or replaces it.
     */
    private OrderModel orderModel = new OrderModel();


    public CommonOrderItemPresenter(CommonOrderItemView view) {
        super(view);
    }
}
