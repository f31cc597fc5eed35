/*
 * Connects UpdateNameActivity's header, name text box and button fields to the views with matching
 * ids under a root view, and nulls them again on unbind. One instance serves one activity, and
 * unbind may run only once.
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

public class UpdateNameActivity_ViewBinding implements Unbinder {
  private UpdateNameActivity target;

  @UiThread
  public UpdateNameActivity_ViewBinding(UpdateNameActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs or the lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateNameActivity_ViewBinding(UpdateNameActivity target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.setting_header, "field 'header'", CustomCommHeader.class);
    target.updateNameEditText = Utils.findRequiredViewAsType(source, R.id.update_name_edit_text, "field 'updateNameEditText'", EditText.class);
    target.updateNameButton = Utils.findRequiredViewAsType(source, R.id.update_name_button, "field 'updateNameButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.updateNameEditText = null;
    target.updateNameButton = null;
  }
}
