/*
 * Shows the member's coupons with status 0 in a one-column list with pull-to-refresh. The first
 * load and each pull both call mPresenter.getData(). The coupon list callback onSuccess(List) then
 * refills couponList, the same list object the adapter was built with. onError stops the refresh
 * animation and switches the state view to its empty page. Load-more is wired into the interfaces
 * but inert: the delegate returns false and onLoadMoreRequested does nothing.
 */
package com.dortetro.mobile.activity.mine.fragments;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.mine.adapter.CommonCouponListAdapter;
import com.dortetro.mobile.activity.mine.presenter.AvailableCouponPresenter;
import com.dortetro.mobile.activity.mine.view.CouponListView;
import com.dortetro.mobile.base.BaseFragment;
import com.dortetro.mobile.base.BaseResult;
import com.dortetro.mobile.data.model.member.MemberCouponModel;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.uikit.recyclerview.CustomRecyclerView;
import com.dortetro.uikit.refreshlayout.NormalRefreshLayout;
import com.dortetro.uikit.refreshlayout.NormalRefreshViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AvailableCouponFragment extends BaseFragment<AvailableCouponPresenter> implements NormalRefreshLayout.RefreshLayoutDelegate,
    CouponListView, BaseQuickAdapter.RequestLoadMoreListener
 {

    @BindView(R.id.refresh_layout)
    NormalRefreshLayout mRefreshLayout;

    @BindView(R.id.available_coupon_list)
    CustomRecyclerView mCoupons;

     CommonCouponListAdapter adapter;

     /**
      * The adapter is built with this list object, so rows change only by mutating it in place and
      * calling notifyDataSetChanged. Assigning a new list to the field would leave the adapter on
      * the old one.
      */
     List<MemberCouponModel> couponList = new ArrayList<>();


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_member_available_coupon;
    }

    @Override
    protected AvailableCouponPresenter createPresenter() {
        return new AvailableCouponPresenter(this);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        this.mRefreshLayout.setDelegate(this);
        // A span count of 1 makes the grid a plain single column of coupon rows.
        this.mCoupons.setLayoutManager(new GridLayoutManager(this.mActivity, 1));
        NormalRefreshViewHolder refreshViewHolder = new NormalRefreshViewHolder(this.mActivity, false);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.gray);
        refreshViewHolder.setPullDownRefreshText(AppUtils.getString(R.string.refresh_pull_down_text));
        refreshViewHolder.setReleaseRefreshText(AppUtils.getString(R.string.refresh_release_text));
        refreshViewHolder.setRefreshingText(AppUtils.getString(R.string.refresh_ing_text));
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        this.adapter = new CommonCouponListAdapter(couponList);
        mCoupons.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        mPresenter.getData();
    }



    /**
     * coupons must not be null, because the loop calls size() on it. The shared list is cleared and
     * refilled on every call, so each refresh replaces the rows.
     */
    public void onSuccess(List<MemberCouponModel> coupons) {
        mRefreshLayout.endRefreshing();
        couponList.clear();
        // Only coupons with status 0 are still available
        for (int i = 0; i < coupons.size(); i++) {
            if(coupons.get(i).getStatus() == 0) {
                couponList.add(coupons.get(i));
            }
        }
        // The list is empty here either when the server sent no coupons or when none had status 0.
        // In both cases the adapter gets an empty view with its own text.
        if(couponList == null || couponList.size() == 0) {
            View view = getLayoutInflater().inflate(R.layout.empty_layout, null);
            TextView emptyTextView = view.findViewById(R.id.empty_text);
            emptyTextView.setText("还没有优惠券");
            adapter.setEmptyView(view);
        }
        // Runs whether or not the list is empty, so the adapter redraws from the refilled
        // couponList.
        adapter.notifyDataSetChanged();

        mStateView.showContent();
    }

    @Override
    public void onSuccess(BaseResult result) {

    }

    @Override
    public void onError() {
        mRefreshLayout.endRefreshing();
        // On error the rows from the last success stay in couponList, but the state view shows its
        // empty page instead of the list.
        mStateView.showEmpty();
    }


    @Override
    public void onRefreshLayoutBeginRefreshing(NormalRefreshLayout refreshLayout) {
        mPresenter.getData();
    }

    @Override
    public boolean onRefreshLayoutBeginLoadingMore(NormalRefreshLayout refreshLayout) {
        return false;
    }

     @Override
     public void onLoadMoreRequested() {

     }
}
