/*
 * Shows the user's orders as four swipeable pages under a tab strip, one fragment per order state,
 * with a header whose back button closes the screen. All wiring happens in initView, while
 * initData is empty and no presenter is created.
 */
package com.dortetro.mobile.activity.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.mine.adapter.FragmentOrderListAdapter;
import com.dortetro.mobile.activity.mine.fragments.CloseOrderFragment;
import com.dortetro.mobile.activity.mine.fragments.FinshGoodsFragment;
import com.dortetro.mobile.activity.mine.fragments.OrderAllFragment;
import com.dortetro.mobile.activity.mine.fragments.WaitPayFragment;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.uikit.custom.CustomCommHeader;

import java.util.ArrayList;
import java.util.List;

public class MineOrderActivity extends BaseActivity {

    private TabLayout tabLayout;

    private ViewPager viewPager;

    private CustomCommHeader customCommHeader;

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_order;
    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.order_tab);
        viewPager = findViewById(R.id.order_viewpager);
        // The order of this list sets the page order, and the title array below must give its
        // labels at the same positions, so index 1 pairs FinshGoodsFragment with the completed
        // tab.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new OrderAllFragment());
        fragmentList.add(new FinshGoodsFragment());
        fragmentList.add(new WaitPayFragment());
        fragmentList.add(new CloseOrderFragment());
        FragmentOrderListAdapter adapter = new FragmentOrderListAdapter(getSupportFragmentManager(),
                fragmentList, new String[] {"全部", "已完成", "待付款", "已关闭"});
        viewPager.setAdapter(adapter);
        // Called after setAdapter so the tabs are built from the adapter's pages and titles and
        // follow the pager as the user swipes.
        tabLayout.setupWithViewPager(viewPager);
        customCommHeader = findViewById(R.id.order_header);
        customCommHeader.setBackClickListener(new CustomCommHeader.backClickListener() {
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
        // Returning null means this screen runs with no presenter.
        return null;
    }
}
