/*
 * Binds the playback screen's player view and its playlist RecyclerView to PlayActivity's fields
 * by id. unbind clears both fields and may run only once.
 */
package com.dortetro.mobile.activity.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;
import com.dortetro.uikit.player.widget.AliYunPlayerView;

public class PlayActivity_ViewBinding implements Unbinder {
  private PlayActivity target;

  @UiThread
  public PlayActivity_ViewBinding(PlayActivity target) {
    // With only the activity given, the window's decor view is the search root, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayActivity_ViewBinding(PlayActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class.
    target.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mAliyunVodPlayerView'", AliYunPlayerView.class);
    target.mPlayerListRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_player_list, "field 'mPlayerListRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields makes a repeated unbind fail at once.
    this.target = null;

    target.mAliyunVodPlayerView = null;
    target.mPlayerListRecyclerView = null;
  }
}
