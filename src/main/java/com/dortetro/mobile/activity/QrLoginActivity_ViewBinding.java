/*
 * Assigns QrLoginActivity's header, two panels and two buttons from the given view, and nulls them
 * again on unbind. It attaches no listeners itself. QrLoginActivity.initView sets listeners on
 * these fields, so this binding must run before initView.
 */
package com.dortetro.mobile.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;
import com.dortetro.uikit.custom.CustomCommHeader;

public class QrLoginActivity_ViewBinding implements Unbinder {
  private QrLoginActivity target;

  public QrLoginActivity_ViewBinding(QrLoginActivity target) {
    // Uses the decor view, so the activity's content view must already be set for the required
    // lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  public QrLoginActivity_ViewBinding(QrLoginActivity target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.qr_header, "field 'header'", CustomCommHeader.class);
    target.scan_fall = Utils.findRequiredViewAsType(source, R.id.scan_fall, "field 'scan_fall'", LinearLayout.class);
    target.bt_scan_reset = Utils.findRequiredViewAsType(source, R.id.bt_scan_reset, "field 'bt_scan_reset'", Button.class);
    target.scan_success = Utils.findRequiredViewAsType(source, R.id.scan_success, "field 'scan_success'", LinearLayout.class);
    target.bt_scan_auth = Utils.findRequiredViewAsType(source, R.id.bt_scan_auth, "field 'bt_scan_auth'", Button.class);
  }

  @Override
  public void unbind() {
    QrLoginActivity target = this.target;
    // A repeated unbind throws here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.scan_fall = null;
    target.bt_scan_reset = null;
    target.scan_success = null;
    target.bt_scan_auth = null;
  }
}
