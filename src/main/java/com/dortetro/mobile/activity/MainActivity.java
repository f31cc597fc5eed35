/*
 * Builds the five tab fragments once in initView, serves them to the pager from the mFragments
 * list, and lets BottomBarLayout drive page changes. initData asks the presenter for the app
 * version; the reply is only logged and errors are ignored. Permission results that reach the
 * activity are passed on to the Mine fragment by its position in the list.
 */
package com.dortetro.mobile.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.chaychan.library.BottomBarLayout;
import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.common.presenter.MainPresenter;
import com.dortetro.mobile.activity.common.view.MainView;
import com.dortetro.mobile.activity.home.HomeFragment;
import com.dortetro.mobile.activity.mine.MineFragment;
import com.dortetro.mobile.activity.news.NewsFragment;
import com.dortetro.mobile.activity.product.CourseFragment;
import com.dortetro.mobile.activity.subject.SubjectFragment;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.uikit.viewpager.NoHorizontalScrollViewPager;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab host: Home, Course, Subject, News and Mine pages in a pager that cannot be swiped,
 * switched by the bottom bar. All pages stay alive. It also runs the app version check.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements MainView {

    /**
     * Index of MineFragment in mFragments; it must follow the order of the adds in initView.
     */
    private static final int TAB_MINE = 4;

    NoHorizontalScrollViewPager mVpContent;
    BottomBarLayout mBottomBarLayout;

    private final List<Fragment> mFragments = new ArrayList<>();

    @Override
    public void initView() {
        mFragments.add(new HomeFragment());
        mFragments.add(new CourseFragment());
        mFragments.add(new SubjectFragment());
        mFragments.add(new NewsFragment());
        mFragments.add(new MineFragment());
        // A limit of size minus one (4 here) keeps every other page attached, so switching tabs
        // does not tear fragments down.
        mVpContent.setOffscreenPageLimit(mFragments.size() - 1);
        mVpContent.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        mBottomBarLayout.setViewPager(mVpContent);
    }

    @Override
    public void initData() {
        // Runs each time this activity is created; the answer comes back through onSuccess or
        // onError.
        mPresenter.getAppVersion();
    }

    @Override
    public void onSuccess(String url) {
        Logger.i("app version: " + url);
    }

    @Override
    public void onError() {
    }

    /**
     * The Mine tab asks for permissions through this activity, so their results go back to it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The super call runs first. The result then goes straight to MineFragment, whatever the
        // request code.
        mFragments.get(TAB_MINE).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }
}
