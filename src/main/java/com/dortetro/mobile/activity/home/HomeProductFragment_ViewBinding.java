/*
 * Connects HomeProductFragment's four view fields to views found by id in the inflated layout and
 * clears them again on unbind. The constructor fails on any view that is missing or of the wrong
 * type. unbind may run only once, and throws when the bindings are already cleared.
 */
package com.dortetro.mobile.activity.home;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;
import com.dortetro.uikit.recyclerview.CustomRecyclerView;
import com.dortetro.uikit.refreshlayout.NormalRefreshLayout;
import com.dortetro.uikit.tipview.TipView;

public class HomeProductFragment_ViewBinding implements Unbinder {
  private HomeProductFragment target;

  public HomeProductFragment_ViewBinding(HomeProductFragment target, View source) {
    this.target = target;

    target.mTipView = Utils.findRequiredViewAsType(source, R.id.tip_view, "field 'mTipView'", TipView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", NormalRefreshLayout.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    // The list view has the id rv_news in the layout but is bound to mRvProducts.
    target.mRvProducts = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'mRvProducts'", CustomRecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipView = null;
    target.mRefreshLayout = null;
    target.mFlContent = null;
    target.mRvProducts = null;
  }
}
