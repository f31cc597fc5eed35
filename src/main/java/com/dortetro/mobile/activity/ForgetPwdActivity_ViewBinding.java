/*
 * Finds ForgetPwdActivity's header, top area, three input fields and send-code control in a root
 * view and assigns them to the activity's fields. It also sends clicks on send_code and forget_btn
 * to onViewClicked. unbind clears the fields and both listeners, and a second call throws.
 */
package com.dortetro.mobile.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;
import com.dortetro.uikit.custom.CustomCommHeader;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
    private ForgetPwdActivity target;
    private View sendCodeView;
    private View forgetBtnView;

    /**
     * The decor view is the search root, so every id below must be in the activity's layout.
     */
    public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup uses a required-view helper. A missing id or a view of the wrong type throws
     * here instead of leaving a field null.
     */
    public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
        this.target = target;

        View view;
        target.header = Utils.findRequiredViewAsType(source, R.id.setting_header, "field 'header'", CustomCommHeader.class);
        target.login_top_ll = Utils.findRequiredViewAsType(source, R.id.login_top_ll, "field 'login_top_ll'", LinearLayout.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
        target.mPwd = Utils.findRequiredViewAsType(source, R.id.new_pwd, "field 'mPwd'", EditText.class);
        target.mCode = Utils.findRequiredViewAsType(source, R.id.sms_code, "field 'mCode'", EditText.class);
        // send_code is both assigned to mSendCode and given a click listener, so one lookup serves
        // both.
        view = Utils.findRequiredView(source, R.id.send_code, "field 'mSendCode' and method 'onViewClicked'");
        target.mSendCode = Utils.castView(view, R.id.send_code, "field 'mSendCode'", TextView.class);
        sendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // forget_btn is not stored on the activity. Only this binding holds it, so that unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.forget_btn, "method 'onViewClicked'");
        forgetBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated call fails the check above.
        this.target = null;

        target.header = null;
        target.login_top_ll = null;
        target.mPhone = null;
        target.mPwd = null;
        target.mCode = null;
        target.mSendCode = null;

        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        forgetBtnView.setOnClickListener(null);
        forgetBtnView = null;
    }
}
