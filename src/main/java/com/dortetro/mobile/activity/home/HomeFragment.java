/*
 * Home screen fragment with two exclusive panels: ll1 shows hot keys, banners and a
 * category-tabbed product pager built from HomeModel, while ll2 shows a fixed banner and a
 * single-tab agency product list. loadData asks the presenter, built with this fragment as its
 * HomeView, either for home data or for the agency view. Sticky LoginEvent and LogoutEvent
 * subscriptions switch panels at runtime; they are registered in initView and unregistered in
 * onDestroy. The list-style toggle leaves the fragment only as a HomeProductArrayChangeEvent.
 */
package com.dortetro.mobile.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dortetro.mobile.R;
import com.dortetro.mobile.XueKeApplication;
import com.dortetro.mobile.activity.LoginActivity;
import com.dortetro.mobile.activity.QrLoginActivity;
import com.dortetro.mobile.activity.common.adapter.CatPagerAdapter;
import com.dortetro.mobile.activity.home.presenter.HomePresenter;
import com.dortetro.mobile.activity.home.view.HomeView;
import com.dortetro.mobile.activity.mine.MemberCacheActivity;
import com.dortetro.mobile.activity.product.ProductDetailActivity;
import com.dortetro.mobile.base.BaseFragment;
import com.dortetro.mobile.data.event.HomeProductArrayChangeEvent;
import com.dortetro.mobile.data.event.LoginEvent;
import com.dortetro.mobile.data.event.LogoutEvent;
import com.dortetro.mobile.data.model.BannerModel;
import com.dortetro.mobile.data.model.HomeModel;
import com.dortetro.mobile.data.model.product.CategoryModel;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.mobile.utils.GlideImageLoader;
import com.dortetro.uikit.tab.SlidingTabLayout;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment<HomePresenter> implements HomeView {
    /**
     * ll1 and ll2 are the two exclusive panels; every switch in this class sets one GONE and the
     * other VISIBLE.
     */
    LinearLayout ll1;
    LinearLayout homeTop;
    LinearLayout homeTopSearch;
    ImageView home_scan;
    ImageView memberCache;
    ViewFlipper hotKey;

    LinearLayout banner_ll;
    com.youth.banner.Banner banner;

    LinearLayout banner_ll2;
    com.youth.banner.Banner banner2;

    ImageView ivListStyle;
    SlidingTabLayout mTabCat; //栏目分类条
    SlidingTabLayout mTabCat2; //栏目分类条2

    ViewPager mVpContent; //内容
    ViewPager mVpContent2; //内容2

    LinearLayout ll2;

    /**
     * Categories behind the ll1 pager; starts empty and is replaced on each onSuccess, and
     * onLogoutEvent treats empty as never loaded.
     */
    private List<CategoryModel> mCategories = new ArrayList<>();
    /**
     * Agency categories; also serves as the marker that the agency panel was built, because
     * onAgencyView appends to it.
     */
    private List<CategoryModel> mCategories2 = new ArrayList<>();
    /**
     * Kept as a field because the banner click listener reads it by position at click time, not at
     * setup time.
     */
    private List<BannerModel> mBanners = new ArrayList<>(); //banner
    /**
     * One fragment per entry in mCategories, in the same order, cleared before each rebuild.
     */
    private List<HomeProductFragment> mProductFragments = new ArrayList<>(); //商品内容列表
    private CatPagerAdapter mCatPagerAdapter;
    /**
     * Only 0 and 1 occur; onClick flips between them.
     */
    private int homeProductArray = 1; //与列表初始的 productListDisplayModel=1 一致

    public HomeFragment() {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_home;
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected void loadData() {
        // Agency builds go straight to the agency panel; other builds fetch the general home data.
        if (XueKeApplication.isAgency()) {
            mPresenter.showAgencyView();
        } else {
            mPresenter.getHomeData();
        }
    }

    @Override
    public void initListener() {
        // Both buttons share one guard: rapid repeat taps are dropped, and logged-out users get a
        // toast and LoginActivity instead of the target screen.
        memberCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isDoubleClick()) {
                    return;
                }
                //缓存
                if (!XueKeApplication.isLogin()) {
                    AppUtils.show("请先登录");
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                startActivity(new Intent(getContext(), MemberCacheActivity.class));
            }
        });
        home_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isDoubleClick()) {
                    return;
                }
                //扫码登录
                if (!XueKeApplication.isLogin()) {
                    AppUtils.show("请先登录");
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }

                startActivity(new Intent(getContext(), QrLoginActivity.class));
            }
        });
    }

    @Override
    public void initView(View view) {
        // Registered before any event is handled, so the sticky subscriptions below also receive
        // the most recent LoginEvent or LogoutEvent posted earlier.
        registerEventBus(this);
    }

    /**
     * Target of the bound clicks on the search box and the list-style icon, wired in
     * HomeFragment_ViewBinding.
     */
    public void onClick(View view) {
        if (AppUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_search: {
                Intent intent = new Intent(mActivity, SearchPageActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.home_setting_i: {
                // Flips between the two display modes and swaps the icon: starting from 1, a tap
                // gives 0 with ic_type_normal2, and a second tap returns to 1 with
                // ic_type_normal1.
                if (homeProductArray == 0) {
                    homeProductArray = 1;
                    ivListStyle.setImageResource(R.mipmap.ic_type_normal1);
                } else {
                    homeProductArray = 0;
                    ivListStyle.setImageResource(R.mipmap.ic_type_normal2);
                }
                // The fragment does not touch its pages itself; the new mode leaves only through
                // this event.
                EventBus.getDefault().post(new HomeProductArrayChangeEvent(homeProductArray));
                break;
            }
        }
    }

    @Override
    public void onSuccess(HomeModel homeModel) {
        //热搜
        List<String> hotKeys = new ArrayList<>();
        // The hot keys are a fixed local list rather than read from homeModel; removeAllViews runs
        // first so repeat loads do not stack duplicate entries.
        hotKeys.add("新生课程包");
        hotKeys.add("大学四六级");
        hotKeys.add("计算机基础");
        if (CheckUtils.isNotEmpty(hotKeys)) {
            hotKey.removeAllViews();
            for (String key : hotKeys) {
                hotKey.addView(addTextView(key));
            }
        }
        // banners
        mBanners = homeModel.getBanners();
        // Image URLs are gathered in banner order, so the click position indexes mBanners
        // directly; an empty list leaves the banner untouched.
        if (CheckUtils.isNotEmpty(mBanners)) {
            List<String> images = new ArrayList<>();
            for (BannerModel bm : mBanners) {
                images.add(bm.getImageUrl());
            }
            // Circle indicator centred at the bottom, auto-play every 3000 ms with the default
            // transition.
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                    .setImageLoader(new GlideImageLoader())
                    .setImages(images)
                    .setBannerAnimation(Transformer.Default)
                    .isAutoPlay(true)
                    .setDelayTime(3000)
                    .setIndicatorGravity(BannerConfig.CENTER)
                    .start();
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if (AppUtils.isDoubleClick()) {
                        return;
                    }
                    BannerModel bi = mBanners.get(position);
                    Intent intent = new Intent();
                    // Only flag 1 banners navigate: they open ProductDetailActivity with the
                    // banner's product id and type; a tap on any other flag does nothing.
                    if (bi.getFlag() == 1) {
                        intent.putExtra("PRODUCT_ID", bi.getProductId());
                        intent.putExtra("PRODUCT_FLAG", bi.getProductType());
                        intent.setClass(mActivity, ProductDetailActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }
        //常规栏目
        mCategories = homeModel.getCategories();
        // Cleared first so a repeat onSuccess replaces the pages instead of appending to the old
        // ones.
        mProductFragments.clear();
        if (CheckUtils.isNotEmpty(mCategories)) {
            for (CategoryModel cat : mCategories) {
                HomeProductFragment pListFragment = new HomeProductFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("catId", cat.getId());
                // Mode 1 matches the initial homeProductArray, so fresh pages agree with the icon
                // shown at start.
                bundle.putInt("productListDisplayModel", 1);
                pListFragment.setArguments(bundle);
                mProductFragments.add(pListFragment);
            }
        }
        //分类加载
        mCatPagerAdapter = new CatPagerAdapter(mProductFragments, mCategories, getChildFragmentManager());
        mVpContent.setAdapter(mCatPagerAdapter);
        // An offscreen limit equal to the page count keeps every category page alive once created,
        // so switching tabs does not rebuild them.
        mVpContent.setOffscreenPageLimit(mCategories.size());
        mTabCat.setViewPager(mVpContent);
        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onAgencyView() {
        // Tab width is derived from screen width in the units AppUtils returns: 70 at 440, plus 70
        // for each full 40 above that, and the agency tab gets the remainder. For 520: 80/40*70+70
        // = 210, giving a tab width of 310. Integer division truncates, so 500 gives 1*70+70 = 140
        // and a tab width of 360.
        int screenWidthDpp = AppUtils.getScreenWidthDpi();
        int tabWidth = (screenWidthDpp - 440) / 40 * 70 + 70;
        int autoTabWidth = screenWidthDpp - tabWidth;
        mTabCat2.setTabWidth(autoTabWidth);

        // Fixed banner images with the same settings as the main banner; no click listener is set
        // for this one.
        List<String> images = new ArrayList<>();
        images.add("https://static-assets.example/static/100104/100104_1.jpeg");
        images.add("https://static-assets.example/static/100104/100104_2.jpeg");
        images.add("https://static-assets.example/static/100104/100104_3.jpeg");
        banner2.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                .setImageLoader(new GlideImageLoader())
                .setImages(images)
                .setBannerAnimation(Transformer.Default)
                .isAutoPlay(true)
                .setDelayTime(3000)
                .setIndicatorGravity(BannerConfig.CENTER)
                .start();
        // Appends one category per call, so the list grows on each run; onLoginEvent calls this
        // only while the list is empty.
        mCategories2.add(new CategoryModel(0L, "示例高校"));
        List<HomeProductFragment> productFragments2 = new ArrayList<>();
        for (CategoryModel cat : mCategories2) {
            HomeProductFragment productFragment = new HomeProductFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("catId", cat.getId());
            // Mode 0 here, whereas the ll1 pages start in mode 1.
            bundle.putInt("productListDisplayModel", 0);
            productFragment.setArguments(bundle);
            productFragments2.add(productFragment);
        }
        CatPagerAdapter catPagerAdapter2 = new CatPagerAdapter(productFragments2, mCategories2, getChildFragmentManager());
        mVpContent2.setAdapter(catPagerAdapter2);
        // Same keep-alive rule as the main pager.
        mVpContent2.setOffscreenPageLimit(mCategories2.size());
        mTabCat2.setViewPager(mVpContent2);
        mVpContent2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ll1.setVisibility(View.GONE);
        ll2.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {

    }

    private View addTextView(String text) {
        // Builds one hot-key entry: 15sp white text on colorAccent with 20px left padding.
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(15);
        textView.setPadding(20, 0, 0, 0);
        textView.setBackgroundColor(getContext().getResources().getColor(R.color.colorAccent));
        textView.setTextColor(Color.WHITE);
        return textView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoginEvent(LoginEvent loginEvent) {
        // Runs on the main thread and, being sticky, also fires on registration with the last
        // login posted; only flag 2 switches to the agency panel, and other flags leave the screen
        // unchanged.
        if (loginEvent.getFlag() == 2) {
            // mCategories2 is non-empty after the first build, so the agency view is built only
            // once. Later logins load its list again, as it holds the member's own products.
            if (mCategories2.size() == 0) {
                onAgencyView();
            } else {
                ((HomeProductFragment) ((CatPagerAdapter) mVpContent2.getAdapter()).getItem(0)).loadData();
            }
            // Set here as well because the reload branch does not pass through onAgencyView, so
            // nothing else would switch the panels.
            ll2.setVisibility(View.VISIBLE);
            ll1.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLogoutEvent(LogoutEvent logoutEvent) {
        // General data is fetched only if ll1 was never filled, as when the fragment started in
        // agency mode; otherwise the existing pages are reused.
        if (mCategories.size() == 0) {
            mPresenter.getHomeData();
        }
        ll2.setVisibility(View.GONE);
        ll1.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in initView, so a destroyed fragment no longer receives
        // events.
        unregisterEventBus(this);
    }
}
