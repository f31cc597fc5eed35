/*
 * Activity typed to CommonCouponItemPresenter that fills BaseActivity's hooks. getContentView
 * returns 0, createPresenter returns null, and initView and initData have empty bodies.
 */
package com.dortetro.mobile.activity.mine.view;

import com.dortetro.mobile.activity.mine.presenter.CommonCouponItemPresenter;
import com.dortetro.mobile.base.BaseActivity;

public class CommonCouponItemActivity extends BaseActivity<CommonCouponItemPresenter> {

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected CommonCouponItemPresenter createPresenter() {
        return null;
    }
}
