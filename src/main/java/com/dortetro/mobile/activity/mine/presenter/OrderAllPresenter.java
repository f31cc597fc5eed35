/*
 * A presenter bound to OrderAllFragment that defines no requests of its own.
 */
package com.dortetro.mobile.activity.mine.presenter;

import com.dortetro.mobile.activity.mine.fragments.OrderAllFragment;
import com.dortetro.mobile.base.BasePresenter;

public class OrderAllPresenter extends BasePresenter<OrderAllFragment> {

    public OrderAllPresenter(OrderAllFragment view) {
        super(view);
    }
}
