/*
 * Binds HomeFragment's view fields to layout ids and routes clicks on the list-style icon and the
 * search box to HomeFragment.onClick. The constructor looks up each view with findRequiredView or
 * findRequiredViewAsType, which fail when an id is missing or the type differs, and unbind
 * reverses every assignment. Construct it once per inflated view and unbind it exactly once.
 */
package com.dortetro.mobile.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;
import com.dortetro.uikit.tab.SlidingTabLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private HomeFragment target;

  /**
   * Held only so that unbind can detach their click listeners.
   */
  private View homeSettingView;
  private View tvSearchView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.homeTop = Utils.findRequiredViewAsType(source, R.id.home_top, "field 'homeTop'", LinearLayout.class);
    target.homeTopSearch = Utils.findRequiredViewAsType(source, R.id.home_top_search, "field 'homeTopSearch'", LinearLayout.class);
    target.home_scan = Utils.findRequiredViewAsType(source, R.id.home_scan, "field 'home_scan'", ImageView.class);
    target.memberCache = Utils.findRequiredViewAsType(source, R.id.member_cache, "field 'memberCache'", ImageView.class);
    target.hotKey = Utils.findRequiredViewAsType(source, R.id.hot_key, "field 'hotKey'", ViewFlipper.class);
    target.banner_ll = Utils.findRequiredViewAsType(source, R.id.banner_ll, "field 'banner_ll'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'banner'", Banner.class);
    target.banner_ll2 = Utils.findRequiredViewAsType(source, R.id.banner_ll2, "field 'banner_ll2'", LinearLayout.class);
    target.banner2 = Utils.findRequiredViewAsType(source, R.id.home_banner2, "field 'banner2'", Banner.class);
    // home_setting_i is both the ivListStyle field and a click source, so it is found once as a
    // plain View and then cast.
    view = Utils.findRequiredView(source, R.id.home_setting_i, "field 'ivListStyle' and method 'onClick'");
    target.ivListStyle = Utils.castView(view, R.id.home_setting_i, "field 'ivListStyle'", ImageView.class);
    homeSettingView = view;
    // Debounced listener forwarding to the fragment, which also runs its own isDoubleClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTabCat = Utils.findRequiredViewAsType(source, R.id.tab_cat, "field 'mTabCat'", SlidingTabLayout.class);
    target.mTabCat2 = Utils.findRequiredViewAsType(source, R.id.tab_cat2, "field 'mTabCat2'", SlidingTabLayout.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.home_vp_content, "field 'mVpContent'", ViewPager.class);
    target.mVpContent2 = Utils.findRequiredViewAsType(source, R.id.home_vp_content2, "field 'mVpContent2'", ViewPager.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    // tv_search is bound for clicks only; no field receives it.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its views without holding on to them.
    target.ll1 = null;
    target.homeTop = null;
    target.homeTopSearch = null;
    target.home_scan = null;
    target.memberCache = null;
    target.hotKey = null;
    target.banner_ll = null;
    target.banner = null;
    target.banner_ll2 = null;
    target.banner2 = null;
    target.ivListStyle = null;
    target.mTabCat = null;
    target.mTabCat2 = null;
    target.mVpContent = null;
    target.mVpContent2 = null;
    target.ll2 = null;

    // Detaching the listeners drops the views' references back to the fragment.
    homeSettingView.setOnClickListener(null);
    homeSettingView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
