/*
 * Shows a single-column, unpaged list of orders requested with mPresenter.getOrder(3), both on
 * first load and on pull-to-refresh. Replies come back through onOrderListSuccess, which replaces
 * the whole list, or onError, which only stops the refresh indicator. The models list is the
 * backing list of CommonOrderItemAdapter and is refilled in place.
 */
package com.dortetro.mobile.activity.mine.fragments;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.mine.adapter.CommonOrderItemAdapter;
import com.dortetro.mobile.activity.mine.presenter.FinshGoodsPresenter;
import com.dortetro.mobile.activity.mine.view.OrderListView;
import com.dortetro.mobile.base.BaseFragment;
import com.dortetro.mobile.base.BaseResult;
import com.dortetro.mobile.data.model.OrderModel;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.uikit.player.util.ToastUtils;
import com.dortetro.uikit.recyclerview.CustomRecyclerView;
import com.dortetro.uikit.refreshlayout.NormalRefreshLayout;
import com.dortetro.uikit.refreshlayout.NormalRefreshViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 已完成订单
 */
public class FinshGoodsFragment extends BaseFragment<FinshGoodsPresenter> implements NormalRefreshLayout.RefreshLayoutDelegate, OrderListView, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.refresh_layout)
    NormalRefreshLayout mRefreshLayout;
    @BindView(R.id.order_all)
    CustomRecyclerView mAllOrders;
    CommonOrderItemAdapter adapter;
    /**
     * Shared by reference with the adapter; it is cleared and refilled, never reassigned.
     */
    List<OrderModel> models = new ArrayList<>();

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected FinshGoodsPresenter createPresenter() {
        return new FinshGoodsPresenter(this);
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        mRefreshLayout.setDelegate(this);
        mAllOrders.setLayoutManager(new GridLayoutManager(mActivity, 1));
        // The holder is a local here; the layout keeps the only reference to it.
        NormalRefreshViewHolder refreshViewHolder = new NormalRefreshViewHolder(mActivity, false);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.gray);
        refreshViewHolder.setPullDownRefreshText(AppUtils.getString(R.string.refresh_pull_down_text));
        refreshViewHolder.setReleaseRefreshText(AppUtils.getString(R.string.refresh_release_text));
        refreshViewHolder.setRefreshingText(AppUtils.getString(R.string.refresh_ing_text));
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        adapter = new CommonOrderItemAdapter(models);
        mAllOrders.setAdapter(adapter);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.mine_all_order;
    }

    @Override
    protected void loadData() {
        mPresenter.getOrder(3);
    }

    @Override
    public void onError() {
        // Only the indicator is stopped; the list keeps whatever rows it showed before.
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onRefreshLayoutBeginRefreshing(NormalRefreshLayout refreshLayout) {
        mPresenter.getOrder(3);
    }

    @Override
    public boolean onRefreshLayoutBeginLoadingMore(NormalRefreshLayout refreshLayout) {
        // Returning false leaves the layout's own load-more unused, since every request fetches
        // the full list.
        return false;
    }

    /**
     * The parameter shadows the field, so this.models is the adapter's list and models is the
     * reply.
     */
    public void onOrderListSuccess(List<OrderModel> models) {
        mRefreshLayout.endRefreshing();
        if (CheckUtils.isEmpty(models)) {
            if (CheckUtils.isEmpty(models)) {
                ToastUtils.show(getContext(), "这里什么都没有哦");
                View emptyView = getLayoutInflater().inflate(R.layout.empty_layout, null);
                TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
                emptyText.setText("还没有订单");
                adapter.setEmptyView(emptyView);
            }

            // mStateView is switched to content only in the empty branch, after the adapter's
            // empty view has been set.
            mStateView.showContent();
        }

        // Clear then addAll keeps the adapter's list instance while replacing its contents
        // wholesale.
        this.models.clear();
        this.models.addAll(models);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onSuccess(BaseResult data) {

    }

    @Override
    public void onLoadMoreRequested() {

    }
}
