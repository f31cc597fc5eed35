/*
 * Binds SearchPageActivity's view fields to views found by id, wires the search button to
 * onViewClicked, and undoes both on unbind. Each lookup fails if the view is missing or of the
 * wrong type. The search button is the only view given a click listener here, and that listener is
 * the activity's one route to search().
 */
package com.dortetro.mobile.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;
import com.dortetro.uikit.recyclerview.CustomRecyclerView;
import com.dortetro.uikit.refreshlayout.NormalRefreshLayout;

public class SearchPageActivity_ViewBinding implements Unbinder {
  private SearchPageActivity target;

  private View searchBtnView;

  /**
   * For an activity, the views are looked up under the window's decor view.
   */
  public SearchPageActivity_ViewBinding(SearchPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchPageActivity_ViewBinding(final SearchPageActivity target, View source) {
    this.target = target;

    View view;
    target.search_key = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'search_key'", EditText.class);
    // Found as a plain View first, so the same object can be cast to TextView, kept for unbind and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.tv_search_btn, "field 'search_btn' and method 'onViewClicked'");
    target.search_btn = Utils.castView(view, R.id.tv_search_btn, "field 'search_btn'", TextView.class);
    // Kept so that unbind can detach the listener after the target is cleared.
    searchBtnView = view;
    // DebouncingOnClickListener filters out repeated clicks in quick succession, on top of the
    // double-click check inside onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.search_his_ll = Utils.findRequiredViewAsType(source, R.id.search_his_ll, "field 'search_his_ll'", LinearLayout.class);
    target.mRvKeys = Utils.findRequiredViewAsType(source, R.id.rv_keys, "field 'mRvKeys'", CustomRecyclerView.class);
    target.search_res_ll = Utils.findRequiredViewAsType(source, R.id.search_res_ll, "field 'search_res_ll'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", NormalRefreshLayout.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mRvProducts = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'mRvProducts'", CustomRecyclerView.class);
    target.tv_hot1 = Utils.findRequiredViewAsType(source, R.id.tv_hot1, "field 'tv_hot1'", TextView.class);
    target.tv_hot2 = Utils.findRequiredViewAsType(source, R.id.tv_hot2, "field 'tv_hot2'", TextView.class);
    target.tv_hot3 = Utils.findRequiredViewAsType(source, R.id.tv_hot3, "field 'tv_hot3'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchPageActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_key = null;
    target.search_btn = null;
    target.search_his_ll = null;
    target.mRvKeys = null;
    target.search_res_ll = null;
    target.mRefreshLayout = null;
    target.mFlContent = null;
    target.mRvProducts = null;
    target.tv_hot1 = null;
    target.tv_hot2 = null;
    target.tv_hot3 = null;

    // Detaching the listener stops later clicks from calling onViewClicked on an activity whose
    // bound fields are now null.
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
