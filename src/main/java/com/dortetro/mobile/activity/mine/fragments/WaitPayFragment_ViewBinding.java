/*
 * Links WaitPayFragment's refresh layout and order list to their views by id when constructed, and
 * clears both fields in unbind. Because target is set to null on the first unbind, a second call
 * throws IllegalStateException.
 */
package com.dortetro.mobile.activity.mine.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;
import com.dortetro.uikit.recyclerview.CustomRecyclerView;
import com.dortetro.uikit.refreshlayout.NormalRefreshLayout;

public class WaitPayFragment_ViewBinding implements Unbinder {
  private WaitPayFragment target;

  public WaitPayFragment_ViewBinding(WaitPayFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type. The field name in the message identifies which one.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", NormalRefreshLayout.class);
    target.mAllOrders = Utils.findRequiredViewAsType(source, R.id.order_all, "field 'mAllOrders'", CustomRecyclerView.class);
  }

  @Override
  public void unbind() {
    WaitPayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mAllOrders = null;
  }
}
