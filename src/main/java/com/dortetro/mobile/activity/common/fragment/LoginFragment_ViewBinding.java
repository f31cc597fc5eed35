/*
 * Binds LoginFragment's two EditText fields and its submit click to views in the inflated layout,
 * and unbind undoes that.
 */
package com.dortetro.mobile.activity.common.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View loginSubmitView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the layout lacks the id.
    target.login_username = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'login_username'", EditText.class);
    target.login_pwd = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'login_pwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_login_submit, "method 'onViewClicked'");
    // The submit view is kept so that unbind can remove its listener. DebouncingOnClickListener
    // drops a click that comes too soon after another, before onViewClicked runs.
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
    LoginFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call. Nulling the fields
    // leaves the fragment holding no stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login_username = null;
    target.login_pwd = null;

    loginSubmitView.setOnClickListener(null);
    loginSubmitView = null;
  }
}
