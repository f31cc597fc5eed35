/*
 * Fills ProductTeacherActivity's header and teacher-list fields from the view tree and nulls them
 * in unbind, as ButterKnife's Unbinder. The one-argument constructor searches the window's decor
 * view, so the layout must be set first.
 */
package com.dortetro.mobile.activity.product;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;
import com.dortetro.uikit.custom.CustomCommHeader;
import com.dortetro.uikit.recyclerview.CustomRecyclerView;

public class ProductTeacherActivity_ViewBinding implements Unbinder {
  private ProductTeacherActivity target;

  public ProductTeacherActivity_ViewBinding(ProductTeacherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductTeacherActivity_ViewBinding(ProductTeacherActivity target, View source) {
    this.target = target;

    // A missing or mistyped view throws IllegalStateException naming the quoted field.
    target.header = Utils.findRequiredViewAsType(source, R.id.product_teacher_header, "field 'header'", CustomCommHeader.class);
    target.productTeacher = Utils.findRequiredViewAsType(source, R.id.rv_product_teacher, "field 'productTeacher'", CustomRecyclerView.class);
  }

  @Override
  public void unbind() {
    ProductTeacherActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.productTeacher = null;
  }
}
