/*
 * Attaches three view fields of CourseStudyActivity (a header, a video player view and an
 * expandable list) to views looked up by id. unbind detaches them and succeeds only once for each
 * binding object.
 */
package com.dortetro.mobile.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;
import com.dortetro.uikit.custom.CustomCommHeader;
import com.dortetro.uikit.player.widget.AliYunPlayerView;

public class CourseStudyActivity_ViewBinding implements Unbinder {
  private CourseStudyActivity target;

  @UiThread
  public CourseStudyActivity_ViewBinding(CourseStudyActivity target) {
    // With no root given, the lookups search the activity window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseStudyActivity_ViewBinding(CourseStudyActivity target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.course_study_header, "field 'header'", CustomCommHeader.class);
    target.aliYunPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'aliYunPlayerView'", AliYunPlayerView.class);
    // A missing id or a view of another class makes the lookup throw, naming the field.
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.video_list_view, "field 'expandableListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseStudyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first turns a repeated unbind into an IllegalStateException instead of a
    // silent repeat.
    this.target = null;

    target.header = null;
    target.aliYunPlayerView = null;
    target.expandableListView = null;
  }
}
