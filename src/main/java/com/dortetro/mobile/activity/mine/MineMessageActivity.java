/*
 * Shows the message screen, whose header back button closes it; it loads no data and has no
 * presenter.
 */
package com.dortetro.mobile.activity.mine;

import com.dortetro.mobile.R;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.uikit.custom.CustomCommHeader;

public class MineMessageActivity extends BaseActivity {

    /**
     * Assigned by MineMessageActivity_ViewBinding from the view with id mine_message.
     */
    CustomCommHeader header;

    @Override
    public void initView() {
        header.setBackClickListener(new CustomCommHeader.backClickListener() {
            @Override
            public void backClick() {
                finish();
            }
        });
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
        return R.layout.activity_mine_message;
    }
}
