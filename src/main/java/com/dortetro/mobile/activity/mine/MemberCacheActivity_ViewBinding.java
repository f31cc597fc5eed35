/*
 * Binds the three view fields of MemberCacheActivity from its layout and clears them again in
 * unbind.
 */
package com.dortetro.mobile.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;
import com.dortetro.uikit.custom.CustomCommHeader;
import com.dortetro.uikit.recyclerview.SlideRecyclerView;
import com.dortetro.uikit.refreshlayout.NormalRefreshLayout;

public class MemberCacheActivity_ViewBinding implements Unbinder {
  private MemberCacheActivity target;

  @UiThread
  public MemberCacheActivity_ViewBinding(MemberCacheActivity target) {
    // Uses the window's decor view as the root for the id lookups, so views come from the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberCacheActivity_ViewBinding(MemberCacheActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has the wrong type. The quoted
    // field name is used in that error message.
    target.header = Utils.findRequiredViewAsType(source, R.id.down_record_header, "field 'header'", CustomCommHeader.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", NormalRefreshLayout.class);
    target.mRvProducts = Utils.findRequiredViewAsType(source, R.id.cc_product, "field 'mRvProducts'", SlideRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberCacheActivity target = this.target;
    // A second call to unbind fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.mRefreshLayout = null;
    target.mRvProducts = null;
  }
}
