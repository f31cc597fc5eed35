/*
 * Binds the eight annotated view fields of SettingActivity from its layout and clears them on
 * unbind.
 */
package com.dortetro.mobile.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;
import com.dortetro.uikit.custom.CustomCommHeader;
import com.dortetro.uikit.custom.CustomMineRow;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Delegates with the window's decor view as the root, so ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted name
    // identifies the field in that message, so a layout missing any of these rows fails at bind
    // time.
    target.header = Utils.findRequiredViewAsType(source, R.id.setting_header, "field 'header'", CustomCommHeader.class);
    target.setName = Utils.findRequiredViewAsType(source, R.id.set_name, "field 'setName'", CustomMineRow.class);
    target.setPwd = Utils.findRequiredViewAsType(source, R.id.set_pwd, "field 'setPwd'", CustomMineRow.class);
    target.setClean = Utils.findRequiredViewAsType(source, R.id.set_clean, "field 'setClean'", CustomMineRow.class);
    target.userAgreement = Utils.findRequiredViewAsType(source, R.id.user_agreement, "field 'userAgreement'", CustomMineRow.class);
    target.privacyAgreement = Utils.findRequiredViewAsType(source, R.id.privacy_agreement, "field 'privacyAgreement'", CustomMineRow.class);
    target.deleteAccount = Utils.findRequiredViewAsType(source, R.id.delete_account, "field 'deleteAccount'", CustomMineRow.class);
    target.setLogout = Utils.findRequiredViewAsType(source, R.id.bt_logout, "field 'setLogout'", Button.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Clearing twice throws IllegalStateException, because target is set to null before the fields
    // are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null releases the views from the activity after unbind.
    target.header = null;
    target.setName = null;
    target.setPwd = null;
    target.setClean = null;
    target.userAgreement = null;
    target.privacyAgreement = null;
    target.deleteAccount = null;
    target.setLogout = null;
  }
}
