/*
 * Shows coupons in two tabs, "可用" (available) and "不可用" (not available), each backed by its own
 * fragment in a ViewPager. The back arrow in the header finishes the activity. Views are looked up
 * in initView, initData does nothing, and there is no presenter.
 */
package com.dortetro.mobile.activity.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.mine.adapter.FragmentOrderListAdapter;
import com.dortetro.mobile.activity.mine.fragments.AvailableCouponFragment;
import com.dortetro.mobile.activity.mine.fragments.NotAvailableCouponFragment;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.uikit.custom.CustomCommHeader;

import java.util.ArrayList;
import java.util.List;

public class MemberCouponActivity extends BaseActivity {
    private CustomCommHeader customCommHeader;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected int getContentView() {
        return R.layout.activity_member_coupon;
    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.coupon_tab);
        viewPager = findViewById(R.id.coupon_viewpager);
        // The fragment order must match the title array order. Index 0 is the available coupons
        // and index 1 is the unavailable ones.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new AvailableCouponFragment());
        fragments.add(new NotAvailableCouponFragment());
        FragmentOrderListAdapter fragmentAdapter = new FragmentOrderListAdapter(getSupportFragmentManager(), fragments, new String[]{"可用", "不可用"});
        viewPager.setAdapter(fragmentAdapter);
        // Creates one tab per pager page and keeps the tab selection and swipe position in step.
        tabLayout.setupWithViewPager(viewPager);
        customCommHeader = findViewById(R.id.coupon_header);
        customCommHeader.setBackClickListener(new CustomCommHeader.backClickListener() {
            @Override
            public void backClick() {
                MemberCouponActivity.this.finish();
            }
        });
    }

    /**
     * Nothing is loaded at activity level. Each fragment handles its own page.
     */
    @Override
    public void initData() {

    }

    /**
     * A null presenter, since this screen issues no requests of its own.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
