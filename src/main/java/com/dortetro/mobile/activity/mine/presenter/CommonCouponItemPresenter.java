/*
 * A presenter bound to CommonCouponItemView that adds no requests or state of its own beyond
 * BasePresenter.
 */
package com.dortetro.mobile.activity.mine.presenter;

import com.dortetro.mobile.activity.mine.view.CommonCouponItemView;
import com.dortetro.mobile.base.BasePresenter;

public class CommonCouponItemPresenter extends BasePresenter<CommonCouponItemView> {

    public CommonCouponItemPresenter(CommonCouponItemView view) {
        super(view);
    }
}
