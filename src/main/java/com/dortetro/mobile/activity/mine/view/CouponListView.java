/*
 * Coupon-list view that redeclares BaseView's onSuccess and onError, so implementers must supply
 * both.
 */
package com.dortetro.mobile.activity.mine.view;

import com.dortetro.mobile.activity.common.view.BaseView;
import com.dortetro.mobile.base.BaseResult;

public interface CouponListView extends BaseView {
    void onSuccess(BaseResult result);
    void onError();
}
