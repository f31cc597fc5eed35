/*
 * Connects eleven views of the order payment screen to OrderPayActivity's fields by id and
 * releases them in unbind. Any code that touches these fields, such as the listeners set in
 * initView, needs this binding to have run first. unbind can be called only once.
 */
package com.dortetro.mobile.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;
import com.dortetro.uikit.custom.CustomCommHeader;
import com.dortetro.uikit.custom.CustomMineRow;

public class OrderPayActivity_ViewBinding implements Unbinder {
  private OrderPayActivity target;

  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    // When no root is given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target, View source) {
    this.target = target;

    // A missing id or a mismatched view class throws with the field name, so layout changes must
    // keep these ids and types.
    target.header = Utils.findRequiredViewAsType(source, R.id.order_pay_header, "field 'header'", CustomCommHeader.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.pName = Utils.findRequiredViewAsType(source, R.id.p_name, "field 'pName'", TextView.class);
    target.pTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'pTag'", TextView.class);
    // Ids and field names differ here: tv_price2 fills price2, pay_amount fills price, and
    // radio_wexin fills radioWx.
    target.price2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'price2'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.pay_amount, "field 'price'", TextView.class);
    target.referral_code = Utils.findRequiredViewAsType(source, R.id.referral_code, "field 'referral_code'", CustomMineRow.class);
    target.coupon = Utils.findRequiredViewAsType(source, R.id.coupon, "field 'coupon'", CustomMineRow.class);
    target.radioZfb = Utils.findRequiredViewAsType(source, R.id.radio_zfb, "field 'radioZfb'", RadioButton.class);
    target.radioWx = Utils.findRequiredViewAsType(source, R.id.radio_wexin, "field 'radioWx'", RadioButton.class);
    target.orderPay = Utils.findRequiredViewAsType(source, R.id.create_order, "field 'orderPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind throws instead of repeating the nulling.
    this.target = null;

    // Nulling every field stops the activity holding references to its views after unbind.
    target.header = null;
    target.ivImg = null;
    target.pName = null;
    target.pTag = null;
    target.price2 = null;
    target.price = null;
    target.referral_code = null;
    target.coupon = null;
    target.radioZfb = null;
    target.radioWx = null;
    target.orderPay = null;
  }
}
