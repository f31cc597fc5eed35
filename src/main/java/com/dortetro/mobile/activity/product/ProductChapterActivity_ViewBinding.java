/*
 * Fills ProductChapterActivity's header, player and chapter-list fields from the view tree and
 * clears them again in unbind, as ButterKnife's Unbinder. The one-argument constructor searches
 * the window's decor view, so the activity's layout must already be set.
 */
package com.dortetro.mobile.activity.product;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;
import com.dortetro.uikit.custom.CustomCommHeader;
import com.dortetro.uikit.player.widget.AliYunPlayerView;

public class ProductChapterActivity_ViewBinding implements Unbinder {
  private ProductChapterActivity target;

  public ProductChapterActivity_ViewBinding(ProductChapterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductChapterActivity_ViewBinding(ProductChapterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // absent or the view has another type.
    target.header = Utils.findRequiredViewAsType(source, R.id.product_chapter_header, "field 'header'", CustomCommHeader.class);
    target.aliYunPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'aliYunPlayerView'", AliYunPlayerView.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.video_list_view, "field 'expandableListView'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    ProductChapterActivity target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.aliYunPlayerView = null;
    target.expandableListView = null;
  }
}
