/*
 * Activity subclass whose hooks all do nothing. initView and initData are empty, getContentView
 * returns 0 and createPresenter returns null, so nothing here sets up views, data or a presenter.
 */
package com.dortetro.mobile.activity.mine.fragments;

import com.dortetro.mobile.activity.mine.presenter.CommonCouponItemPresenter;
import com.dortetro.mobile.base.BaseActivity;

public class CommonCouponItemFragment extends BaseActivity<CommonCouponItemPresenter> {


    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }



    @Override
    protected int getContentView() {
        return 0;
    }


    @Override
    protected CommonCouponItemPresenter createPresenter() {
        return null;
    }
}
