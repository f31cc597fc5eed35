/*
 * Binds MemberSubjectActivity's view fields by looking up each resource id under a root view, and
 * clears them again on unbind. unbind may run only once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.dortetro.mobile.activity.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;
import com.dortetro.uikit.custom.CustomCommHeader;
import com.dortetro.uikit.recyclerview.CustomRecyclerView;
import com.dortetro.uikit.refreshlayout.NormalRefreshLayout;

public class MemberSubjectActivity_ViewBinding implements Unbinder {
  private MemberSubjectActivity target;

  /**
   * Uses the window's decor view as the root, so the content view must be set before this runs.
   */
  public MemberSubjectActivity_ViewBinding(MemberSubjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberSubjectActivity_ViewBinding(MemberSubjectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the quoted field in its message.
    target.header = Utils.findRequiredViewAsType(source, R.id.subject_header, "field 'header'", CustomCommHeader.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", NormalRefreshLayout.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mRvProducts = Utils.findRequiredViewAsType(source, R.id.cc_product, "field 'mRvProducts'", CustomRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MemberSubjectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is dropped before the fields are nulled, so this binding no longer refers to the
    // activity.
    this.target = null;

    target.header = null;
    target.mRefreshLayout = null;
    target.mFlContent = null;
    target.mRvProducts = null;
    target.emptyView = null;
  }
}
