/*
 * Binds the six views of CourseDrawActivity by id into its package-visible fields. Each lookup
 * fails with a message naming the field if the view is missing or has the wrong type, and unbind
 * clears all six.
 */
package com.dortetro.mobile.activity.product;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;
import com.dortetro.uikit.custom.CustomCommHeader;
import com.dortetro.uikit.custom.CustomMineRow;

public class CourseDrawActivity_ViewBinding implements Unbinder {
  private CourseDrawActivity target;

  public CourseDrawActivity_ViewBinding(CourseDrawActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public CourseDrawActivity_ViewBinding(CourseDrawActivity target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.draw_header, "field 'header'", CustomCommHeader.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", EditText.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", EditText.class);
    target.addressRow = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'addressRow'", CustomMineRow.class);
    target.detailAddress = Utils.findRequiredViewAsType(source, R.id.user_address2, "field 'detailAddress'", EditText.class);
    target.draw = Utils.findRequiredViewAsType(source, R.id.bt_draw, "field 'draw'", Button.class);
  }

  @Override
  public void unbind() {
    CourseDrawActivity target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind throws
    // IllegalStateException instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.userName = null;
    target.userPhone = null;
    target.addressRow = null;
    target.detailAddress = null;
    target.draw = null;
  }
}
