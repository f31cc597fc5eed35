/*
 * Fills the header, submit button and three password boxes of UpdatePwdActivity from the views
 * under a root, by default the window's decor view, and nulls all five on unbind so the activity
 * stops holding them.
 */
package com.dortetro.mobile.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;
import com.dortetro.uikit.custom.CustomCommHeader;

public class UpdatePwdActivity_ViewBinding implements Unbinder {
  private UpdatePwdActivity target;

  @UiThread
  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePwdActivity_ViewBinding(UpdatePwdActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type, so the layout must hold
    // all five views.
    target.header = Utils.findRequiredViewAsType(source, R.id.setting_header, "field 'header'", CustomCommHeader.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.update_pwd_button, "field 'button'", Button.class);
    target.oldPwdText = Utils.findRequiredViewAsType(source, R.id.old_pwd_text, "field 'oldPwdText'", EditText.class);
    target.newText1 = Utils.findRequiredViewAsType(source, R.id.new_pwd_text1, "field 'newText1'", EditText.class);
    target.newText2 = Utils.findRequiredViewAsType(source, R.id.new_pwd_text2, "field 'newText2'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePwdActivity target = this.target;
    // Target is cleared before the fields, so a second unbind throws rather than repeating the
    // clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.button = null;
    target.oldPwdText = null;
    target.newText1 = null;
    target.newText2 = null;
  }
}
