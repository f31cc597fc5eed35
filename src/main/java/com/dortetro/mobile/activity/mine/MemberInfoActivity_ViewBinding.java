/*
 * Looks up five views of a MemberInfoActivity in the source view once at construction and stores
 * them in its fields. unbind nulls the same five fields again and may run only once.
 */
package com.dortetro.mobile.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;

/**
 * Binds the school and major fields, the submit and skip buttons and the grade chips of a
 * MemberInfoActivity. The activity sets its own click listeners in initListener.
 */
public class MemberInfoActivity_ViewBinding implements Unbinder {
  private MemberInfoActivity target;

  @UiThread
  public MemberInfoActivity_ViewBinding(MemberInfoActivity target) {
    // Searches from the window decor view, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberInfoActivity_ViewBinding(MemberInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is of a different type,
    // so layout and field types must agree.
    target.school_name = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'school_name'", EditText.class);
    target.major_name = Utils.findRequiredViewAsType(source, R.id.major_name, "field 'major_name'", EditText.class);
    target.submit_button = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submit_button'", Button.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", Button.class);
    target.gradeViewGroup = Utils.findRequiredViewAsType(source, R.id.grade_view_group, "field 'gradeViewGroup'", GradeViewGroup.class);
  }

  @Override
  public void unbind() {
    MemberInfoActivity target = this.target;
    // Throws on a second call, after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.school_name = null;
    target.major_name = null;
    target.submit_button = null;
    target.next = null;
    target.gradeViewGroup = null;
  }
}
