/*
 * Lists the orders fetched by mPresenter.getOrder(4) in a one-column list with pull-to-refresh.
 * The first load and each pull make that same call. onOrderListSuccess replaces the contents of
 * models, the list the adapter was constructed with, and then notifies the adapter. onError only
 * stops the refresh animation, so rows from an earlier success stay on screen. Load-more callbacks
 * are present but do nothing.
 */
package com.dortetro.mobile.activity.mine.fragments;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.mine.adapter.CommonOrderItemAdapter;
import com.dortetro.mobile.activity.mine.presenter.CloseOrderPresenter;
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

public class CloseOrderFragment extends BaseFragment<CloseOrderPresenter> implements NormalRefreshLayout.RefreshLayoutDelegate,
        OrderListView, BaseQuickAdapter.RequestLoadMoreListener
 {

    @BindView(R.id.refresh_layout)
    NormalRefreshLayout mRefreshLayout;

    @BindView(R.id.order_all)
    CustomRecyclerView mAllOrders;

     CommonOrderItemAdapter adapter;

     /**
      * Shared with the adapter from initView on. Its contents are replaced in place, and the field
      * is never reassigned.
      */
     List<OrderModel> models = new ArrayList<>();


     @Override
     public void initData() {
         super.initData();
     }

     @Override
    protected int provideContentViewId() {

        return R.layout.mine_all_order;
    }



    @Override
    protected CloseOrderPresenter createPresenter() {
        return new CloseOrderPresenter(this);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        this.mRefreshLayout.setDelegate(this);
        this.mAllOrders.setLayoutManager(new GridLayoutManager(this.mActivity, 1));
        NormalRefreshViewHolder refreshViewHolder = new NormalRefreshViewHolder(this.mActivity, false);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.gray);
        refreshViewHolder.setPullDownRefreshText(AppUtils.getString(R.string.refresh_pull_down_text));
        refreshViewHolder.setReleaseRefreshText(AppUtils.getString(R.string.refresh_release_text));
        refreshViewHolder.setRefreshingText(AppUtils.getString(R.string.refresh_ing_text));
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        this.adapter = new CommonOrderItemAdapter(models);
        mAllOrders.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // Uses the same argument as the pull-to-refresh handler, so the first load and each
        // refresh request the same orders.
        mPresenter.getOrder(4);
    }



    /**
     * orders must not be null, because addAll below throws NullPointerException on null. On empty
     * input, a toast and the empty view are shown before the list is updated.
     */
    public void onOrderListSuccess(List<OrderModel> orders) {

        mRefreshLayout.endRefreshing();

        if(CheckUtils.isEmpty(orders)) {
            if(CheckUtils.isEmpty(orders)) {
                ToastUtils.show(getContext(), "这里什么都没有哦");
                View view = getLayoutInflater().inflate(R.layout.empty_layout, null);
                TextView emptyTextView = view.findViewById(R.id.empty_text);
                emptyTextView.setText("还没有订单");
                adapter.setEmptyView(view);
            }
            // Within the empty branch only, the state view is switched to content, so the list
            // area holding the empty view is what gets displayed.
            mStateView.showContent();
        }
        // Clearing and refilling keeps the adapter's list instance. Empty input leaves the list
        // empty, and the empty view set above takes over.
        models.clear();
        models.addAll(orders);
        adapter.notifyDataSetChanged();


    }

    @Override
    public void onSuccess(BaseResult result) {

    }

    @Override
    public void onError() {
        // Only the refresh animation is ended. models and the state view keep whatever the last
        // success left.
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onRefreshLayoutBeginRefreshing(NormalRefreshLayout refreshLayout) {
        mPresenter.getOrder(4);
    }

    @Override
    public boolean onRefreshLayoutBeginLoadingMore(NormalRefreshLayout refreshLayout) {
        return false;
    }

     @Override
     public void onLoadMoreRequested() {

     }
}
