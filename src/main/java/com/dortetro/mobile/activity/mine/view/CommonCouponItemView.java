/*
 * Coupon-item view that adds nothing to BaseView's callbacks.
 */
package com.dortetro.mobile.activity.mine.view;

import com.dortetro.mobile.activity.common.view.BaseView;

public interface CommonCouponItemView extends BaseView {
}
