/*
 * Binds the five view fields of QuestionShareActivity by id from a root view and clears them again
 * on unbind.
 */
package com.dortetro.mobile.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;
import com.dortetro.uikit.custom.CustomCommHeader;

import de.hdodenhof.circleimageview.CircleImageView;

public class QuestionShareActivity_ViewBinding implements Unbinder {
  private QuestionShareActivity target;

  @UiThread
  public QuestionShareActivity_ViewBinding(QuestionShareActivity target) {
    // The one-argument form searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionShareActivity_ViewBinding(QuestionShareActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given type, and the quoted field name is used in that error message.
    target.header = Utils.findRequiredViewAsType(source, R.id.question_share_header, "field 'header'", CustomCommHeader.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.share_panel = Utils.findRequiredViewAsType(source, R.id.share_panel, "field 'share_panel'", LinearLayout.class);
    target.userQr = Utils.findRequiredViewAsType(source, R.id.user_qr, "field 'userQr'", ImageView.class);
  }

  @Override
  public void unbind() {
    QuestionShareActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.userAvatar = null;
    target.userName = null;
    target.share_panel = null;
    target.userQr = null;
  }
}
