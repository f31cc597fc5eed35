/*
 * Fills ProductCommentActivity's header, refresh layout and comment-list fields from the view tree
 * and nulls them in unbind, as ButterKnife's Unbinder. The one-argument constructor searches the
 * window's decor view, so the activity's layout must already be set.
 */
package com.dortetro.mobile.activity.product;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;
import com.dortetro.uikit.custom.CustomCommHeader;
import com.dortetro.uikit.recyclerview.CustomRecyclerView;
import com.dortetro.uikit.refreshlayout.NormalRefreshLayout;

public class ProductCommentActivity_ViewBinding implements Unbinder {
  private ProductCommentActivity target;

  public ProductCommentActivity_ViewBinding(ProductCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductCommentActivity_ViewBinding(ProductCommentActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing or the
    // view is of another type.
    target.header = Utils.findRequiredViewAsType(source, R.id.product_comment_header, "field 'header'", CustomCommHeader.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", NormalRefreshLayout.class);
    target.commentRv = Utils.findRequiredViewAsType(source, R.id.comment_lv, "field 'commentRv'", CustomRecyclerView.class);
  }

  @Override
  public void unbind() {
    ProductCommentActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.mRefreshLayout = null;
    target.commentRv = null;
  }
}
