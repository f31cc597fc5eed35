/*
 * Looks up the activity's views by id, in its window decor view or a given root, and assigns them
 * to its package-visible fields. unbind sets those fields back to null and may be called only
 * once. paperRv is bound from R.id.comment_lv.
 */
package com.dortetro.mobile.activity.subject;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;
import com.dortetro.uikit.custom.CustomCommHeader;
import com.dortetro.uikit.recyclerview.CustomRecyclerView;

public class SubjectDetailActivity_ViewBinding implements Unbinder {
  private SubjectDetailActivity target;

  public SubjectDetailActivity_ViewBinding(SubjectDetailActivity target) {
    // The decor view is the lookup root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SubjectDetailActivity_ViewBinding(SubjectDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type, naming the
    // field in the message.
    target.header = Utils.findRequiredViewAsType(source, R.id.subject_detail_header, "field 'header'", CustomCommHeader.class);
    target.product_banner = Utils.findRequiredViewAsType(source, R.id.product_banner, "field 'product_banner'", ImageView.class);
    target.paperRv = Utils.findRequiredViewAsType(source, R.id.comment_lv, "field 'paperRv'", CustomRecyclerView.class);
    target.payAmount = Utils.findRequiredViewAsType(source, R.id.pay_amount, "field 'payAmount'", TextView.class);
    target.createOrder = Utils.findRequiredViewAsType(source, R.id.create_order, "field 'createOrder'", TextView.class);
  }

  @Override
  public void unbind() {
    SubjectDetailActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.product_banner = null;
    target.paperRv = null;
    target.payAmount = null;
    target.createOrder = null;
  }
}
