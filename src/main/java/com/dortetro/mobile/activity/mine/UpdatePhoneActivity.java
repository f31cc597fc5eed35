/*
 * Shows the update-phone layout with a bound header and nothing else: the view and data setup
 * hooks are empty, and createPresenter returns null, so this screen supplies no presenter.
 */
package com.dortetro.mobile.activity.mine;

import butterknife.BindView;

import com.dortetro.mobile.R;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.uikit.custom.CustomCommHeader;

public class UpdatePhoneActivity extends BaseActivity{

    @BindView(R.id.setting_header)
    CustomCommHeader header;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_update_phone;
    }
}
