/*
 * Wires an AccountBindActivity's views once at construction. Each field is looked up in the source
 * view and cast, and both clickable views forward to the activity's onViewClicked through
 * debouncing listeners. unbind reverses this exactly once, clearing the fields and the listeners.
 */
package com.dortetro.mobile.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;
import com.dortetro.uikit.custom.CustomCommHeader;

/**
 * Binds the header, the phone and code fields and the send-code label of an AccountBindActivity,
 * and sends send_code and bind_btn clicks to onViewClicked.
 */
public class AccountBindActivity_ViewBinding implements Unbinder {
  private AccountBindActivity target;

  private View sendCodeView;

  private View bindBtnView;

  public AccountBindActivity_ViewBinding(AccountBindActivity target) {
    // With no source given, views are searched from the window decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AccountBindActivity_ViewBinding(final AccountBindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // type, so layout and field types must match.
    target.header = Utils.findRequiredViewAsType(source, R.id.bind_header, "field 'header'", CustomCommHeader.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_code, "field 'mSendCode' and method 'onViewClicked'");
    target.mSendCode = Utils.castView(view, R.id.send_code, "field 'mSendCode'", TextView.class);
    // Kept so unbind can remove the listener; bind_btn has no field of its own on the activity.
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_btn, "method 'onViewClicked'");
    bindBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountBindActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.mPhone = null;
    target.mCode = null;
    target.mSendCode = null;

    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    bindBtnView.setOnClickListener(null);
    bindBtnView = null;
  }
}
