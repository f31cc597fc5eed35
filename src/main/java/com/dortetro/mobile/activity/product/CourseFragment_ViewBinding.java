/*
 * Binds four view fields of CourseFragment to views found by id under a root view supplied by the
 * caller, and clears those fields again in unbind. The constructor needs the fragment's layout to
 * be inflated already, because each id must exist under the source view. unbind may run only once
 * per binding object.
 */
package com.dortetro.mobile.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;
import com.dortetro.uikit.recyclerview.CustomRecyclerView;
import com.dortetro.uikit.refreshlayout.NormalRefreshLayout;

public class CourseFragment_ViewBinding implements Unbinder {
  private CourseFragment target;

  @UiThread
  public CourseFragment_ViewBinding(CourseFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has a different class, and
    // the field name appears in the message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", NormalRefreshLayout.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mRvProducts = Utils.findRequiredViewAsType(source, R.id.cc_product, "field 'mRvProducts'", CustomRecyclerView.class);
    target.noMore = Utils.findRequiredViewAsType(source, R.id.no_more, "field 'noMore'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before nulling the fields makes any second unbind fail on the
    // check above.
    this.target = null;

    target.mRefreshLayout = null;
    target.mFlContent = null;
    target.mRvProducts = null;
    target.noMore = null;
  }
}
