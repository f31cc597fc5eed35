/*
 * Binds WebViewActivity's back icon, title, progress bar and WebView fields from the inflated
 * layout by id, and sends clicks on the back icon to onViewClicked. unbind clears those fields and
 * the back view's listener, and throws if it is called twice.
 */
package com.dortetro.mobile.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View headerBackView;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    // header_back is both a field and a click target, so it is looked up once, cast to ImageView
    // for the field, and also kept in headerBackView for unbind.
    view = Utils.findRequiredView(source, R.id.header_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.header_back, "field 'mIvBack'", ImageView.class);
    headerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The debounced click is passed on without the view, because onViewClicked takes no
        // parameters.
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mTvTitle'", TextView.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mPbLoading'", ProgressBar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mPbLoading = null;
    target.webview = null;

    headerBackView.setOnClickListener(null);
    headerBackView = null;
  }
}
