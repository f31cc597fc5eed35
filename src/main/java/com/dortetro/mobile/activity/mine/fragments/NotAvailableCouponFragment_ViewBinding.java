/*
 * Binds NotAvailableCouponFragment's two view fields to the views with ids refresh_layout and
 * available_coupon_list inside the given root, and nulls them on unbind. findRequiredViewAsType
 * throws if a view is missing or has another type, so both views must already be in the root.
 */
package com.dortetro.mobile.activity.mine.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;
import com.dortetro.uikit.recyclerview.CustomRecyclerView;
import com.dortetro.uikit.refreshlayout.NormalRefreshLayout;

public class NotAvailableCouponFragment_ViewBinding implements Unbinder {
  private NotAvailableCouponFragment target;

  @UiThread
  public NotAvailableCouponFragment_ViewBinding(NotAvailableCouponFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", NormalRefreshLayout.class);
    target.mCoupons = Utils.findRequiredViewAsType(source, R.id.available_coupon_list, "field 'mCoupons'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotAvailableCouponFragment target = this.target;
    // unbind works only once; the target is cleared first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mCoupons = null;
  }
}
