/*
 * Fragment implementing CommonOrderItemView in which every hook is empty. provideContentViewId
 * returns 0 and createPresenter returns null. loadData, onError and onSuccess have no body, and
 * initView only defers to BaseFragment, so no views, data or presenter calls are set up here.
 */
package com.dortetro.mobile.activity.mine.fragments;

import android.view.View;

import com.dortetro.mobile.activity.mine.presenter.CommonOrderItemPresenter;
import com.dortetro.mobile.activity.mine.view.CommonOrderItemView;
import com.dortetro.mobile.base.BaseFragment;
import com.dortetro.mobile.base.BaseResult;

public class CommonOrderItemFragment extends BaseFragment<CommonOrderItemPresenter> implements CommonOrderItemView {


    @Override
    public void initView(View view) {
        super.initView(view);
    }



    @Override
    protected int provideContentViewId() {
        return 0;
    }

    @Override
    protected CommonOrderItemPresenter createPresenter() {
        return null;
    }

    @Override
    public void onError() {

    }

    @Override
    public void onSuccess(BaseResult result) {

    }

    @Override
    protected void loadData() {

    }
}
