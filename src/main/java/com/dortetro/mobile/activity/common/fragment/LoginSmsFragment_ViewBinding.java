/*
 * Binds LoginSmsFragment's phone, code and send-code views. It routes both the send-code click and
 * the submit click to the single onViewClicked, which tells them apart by view id. unbind reverses
 * all of this.
 */
package com.dortetro.mobile.activity.common.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;

public class LoginSmsFragment_ViewBinding implements Unbinder {
  private LoginSmsFragment target;

  private View sendCodeView;

  private View loginSubmitView;

  @UiThread
  public LoginSmsFragment_ViewBinding(final LoginSmsFragment target, View source) {
    this.target = target;

    View view;
    target.mLoginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'mLoginPhone'", EditText.class);
    target.mLoginCode = Utils.findRequiredViewAsType(source, R.id.login_code, "field 'mLoginCode'", EditText.class);
    // send_code is both a field and a click target. It is looked up once, cast to TextView for
    // mSendCode, and kept so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.send_code, "field 'mSendCode' and method 'onViewClicked'");
    target.mSendCode = Utils.castView(view, R.id.send_code, "field 'mSendCode'", TextView.class);
    sendCodeView = view;
    // Both listeners are debounced by ButterKnife, on top of the fragment's own isDoubleClick
    // check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login_submit, "method 'onViewClicked'");
    loginSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginSmsFragment target = this.target;
    // Unbinding twice throws, since target is nulled on the first call. Listeners are removed so
    // the views no longer reach the fragment through them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginPhone = null;
    target.mLoginCode = null;
    target.mSendCode = null;

    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    loginSubmitView.setOnClickListener(null);
    loginSubmitView = null;
  }
}
