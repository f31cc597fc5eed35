/*
 * Connects RegisterActivity's view fields and click handling to the inflated layout. The
 * constructor looks up each view by id, casts it and stores it on the activity, and it routes
 * clicks from the send-code, register and two agreement views to onViewClicked. Views with a click
 * listener are also kept here, so unbind can detach the listeners and clear every reference. A
 * second call to unbind throws.
 */
package com.dortetro.mobile.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;
import com.dortetro.uikit.custom.CustomCommHeader;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View sendCodeView;

  private View registerBtnView;

  private View privacyAgreementView;

  private View userAgreementView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With no source view given, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception that names the field when the id is missing or
    // the view has the wrong type, so a layout mismatch shows up at bind time rather than as a
    // later null.
    target.header = Utils.findRequiredViewAsType(source, R.id.setting_header, "field 'header'", CustomCommHeader.class);
    target.login_top_ll = Utils.findRequiredViewAsType(source, R.id.login_top_ll, "field 'login_top_ll'", LinearLayout.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'mPwd'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_code, "field 'mSendCode' and method 'onViewClicked'");
    target.mSendCode = Utils.castView(view, R.id.send_code, "field 'mSendCode'", TextView.class);
    sendCodeView = view;
    // ButterKnife's DebouncingOnClickListener drops extra clicks that arrive before it re-enables
    // itself on the main thread. The activity then applies its own isDoubleClick guard on top of
    // this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mReferralCode = Utils.findRequiredViewAsType(source, R.id.referral_code, "field 'mReferralCode'", EditText.class);
    target.mCbProtocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'mCbProtocol'", CheckBox.class);
    // The register, privacy and user agreement views only get click routing and no activity field,
    // so only their View reference is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.register_btn, "method 'onViewClicked'");
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_agreement, "method 'onViewClicked'");
    privacyAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agreement, "method 'onViewClicked'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // The target field also serves as the bound flag: clearing it first makes a repeated unbind
    // fail immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.login_top_ll = null;
    target.mPhone = null;
    target.mPwd = null;
    target.mCode = null;
    target.mSendCode = null;
    target.mReferralCode = null;
    target.mCbProtocol = null;

    // Removing the listeners releases the anonymous listener objects, which hold the activity
    // through their captured target.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
    privacyAgreementView.setOnClickListener(null);
    privacyAgreementView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
  }
}
