/*
 * Wires LoginActivity to its login layout. The constructor looks up each required view by id and
 * stores five of them in the activity's fields. It also attaches click listeners to five views,
 * and each listener forwards to the activity's single onClick. The binding keeps its own
 * references to the clickable views so that unbind can detach them later.
 */
package com.dortetro.mobile.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private LoginActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the other four View fields serve
   * the same purpose.
   */
  private View loginBackView;

  private View goForgetPwdView;

  private View goRegView;

  private View wechatLoginView;

  private View qqLoginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the window's decor view, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the exception thrown when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.login_back, "field 'loginBack' and method 'onClick'");
    target.loginBack = Utils.castView(view, R.id.login_back, "field 'loginBack'", ImageView.class);
    loginBackView = view;
    // The debouncing listener ignores a repeat click that comes before the previous one has been
    // handled, then passes the clicked view to the one onClick that serves all five views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ly_retrieve_bar = Utils.findRequiredViewAsType(source, R.id.ly_retrieve_bar, "field 'ly_retrieve_bar'", LinearLayout.class);
    target.loginTab = Utils.findRequiredViewAsType(source, R.id.login_tab, "field 'loginTab'", TabLayout.class);
    target.login_top_ll = Utils.findRequiredViewAsType(source, R.id.login_top_ll, "field 'login_top_ll'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.login_page, "field 'mViewPager'", ViewPager.class);
    // This view and the three below are looked up only for their clicks and are not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.go_forget_pwd, "method 'onClick'");
    goForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_reg, "method 'onClick'");
    goRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_login, "method 'onClick'");
    wechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_login, "method 'onClick'");
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call fails here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginBack = null;
    target.ly_retrieve_bar = null;
    target.loginTab = null;
    target.login_top_ll = null;
    target.mViewPager = null;

    // Removing each listener drops the anonymous listeners' hold on the activity through target.
    loginBackView.setOnClickListener(null);
    loginBackView = null;
    goForgetPwdView.setOnClickListener(null);
    goForgetPwdView = null;
    goRegView.setOnClickListener(null);
    goRegView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
  }
}
