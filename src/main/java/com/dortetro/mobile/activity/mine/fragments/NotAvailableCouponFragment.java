/*
 * Lists the member's coupons whose status is not 0, fetched with mPresenter.getData() on first
 * load and on pull-to-refresh. onSuccess(List) rebuilds couponList in place from each reply, shows
 * an empty view when nothing passes the filter, and switches mStateView to content. onError stops
 * the refresh indicator and switches mStateView to empty. couponList is the adapter's backing
 * list.
 */
package com.dortetro.mobile.activity.mine.fragments;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.mine.adapter.CommonCouponListAdapter;
import com.dortetro.mobile.activity.mine.presenter.NotAvailableCouponPresenter;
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

/**
 * 不可用优惠券
 */
public class NotAvailableCouponFragment extends BaseFragment<NotAvailableCouponPresenter> implements NormalRefreshLayout.RefreshLayoutDelegate, CouponListView, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.available_coupon_list)
    CustomRecyclerView mCoupons;
    @BindView(R.id.refresh_layout)
    NormalRefreshLayout mRefreshLayout;
    CommonCouponListAdapter adapter;
    /**
     * Holds only the filtered coupons; it is refilled in place so the adapter keeps the same list.
     */
    List<MemberCouponModel> couponList = new ArrayList<>();

    @Override
    protected NotAvailableCouponPresenter createPresenter() {
        return new NotAvailableCouponPresenter(this);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mRefreshLayout.setDelegate(this);
        mCoupons.setLayoutManager(new GridLayoutManager(mActivity, 1));
        NormalRefreshViewHolder refreshViewHolder = new NormalRefreshViewHolder(mActivity, false);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.gray);
        refreshViewHolder.setPullDownRefreshText(AppUtils.getString(R.string.refresh_pull_down_text));
        refreshViewHolder.setReleaseRefreshText(AppUtils.getString(R.string.refresh_release_text));
        refreshViewHolder.setRefreshingText(AppUtils.getString(R.string.refresh_ing_text));
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        adapter = new CommonCouponListAdapter(couponList);
        mCoupons.setAdapter(adapter);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_member_available_coupon;
    }

    @Override
    protected void loadData() {
        mPresenter.getData();
    }

    @Override
    public void onError() {
        mRefreshLayout.endRefreshing();
        // A later successful reply calls showContent, which undoes this empty state.
        mStateView.showEmpty();
    }

    @Override
    public void onRefreshLayoutBeginRefreshing(NormalRefreshLayout refreshLayout) {
        // Refresh refetches the whole list; there is no paging here.
        mPresenter.getData();
    }

    @Override
    public boolean onRefreshLayoutBeginLoadingMore(NormalRefreshLayout refreshLayout) {
        // Returning false leaves the layout's own load-more unused.
        return false;
    }

    /**
     * Called with the full reply; the other onSuccess overload, taking a BaseResult, does nothing.
     */
    public void onSuccess(List<MemberCouponModel> models) {
        mRefreshLayout.endRefreshing();
        // Clearing first means each reply replaces the list rather than adding to it.
        couponList.clear();
        // Keeps each coupon whose status is not 0, e.g. statuses [0, 1, 2] leave two coupons in
        // the list.
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getStatus() != 0) {
                couponList.add(models.get(i));
            }
        }

        // Decided on the filtered count, so a reply whose coupons all have status 0 also shows the
        // empty view.
        if (couponList == null || couponList.size() == 0) {
            View emptyView = getLayoutInflater().inflate(R.layout.empty_layout, null);
            TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
            emptyText.setText("还没有优惠券");
            adapter.setEmptyView(emptyView);

        }

        adapter.notifyDataSetChanged();
        mStateView.showContent();
    }

    @Override
    public void onSuccess(BaseResult data) {

    }

    @Override
    public void onLoadMoreRequested() {

    }
}
