/*
 * Shows a single-column, pull-to-refresh list of orders and keeps it in step with the server
 * through WaitPayPresenter. The fragment requests orders with status 0 in three cases: on first
 * load, on each pull-down refresh, and when a DelSuccessEvent with flag 0 arrives. Every result
 * comes back through onOrderListSuccess. That method stops the refresh animation, installs an
 * empty-state view if the list is empty, and refills the list the adapter was built on. EventBus
 * registration in initData is paired with unregistration in onDestroy, so events only reach a live
 * fragment.
 */
package com.dortetro.mobile.activity.mine.fragments;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.mine.adapter.CommonOrderItemAdapter;
import com.dortetro.mobile.activity.mine.presenter.WaitPayPresenter;
import com.dortetro.mobile.activity.mine.view.OrderListView;
import com.dortetro.mobile.base.BaseFragment;
import com.dortetro.mobile.base.BaseResult;
import com.dortetro.mobile.data.event.DelSuccessEvent;
import com.dortetro.mobile.data.model.OrderModel;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.uikit.player.util.ToastUtils;
import com.dortetro.uikit.recyclerview.CustomRecyclerView;
import com.dortetro.uikit.refreshlayout.NormalRefreshLayout;
import com.dortetro.uikit.refreshlayout.NormalRefreshViewHolder;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaitPayFragment extends BaseFragment<WaitPayPresenter> implements NormalRefreshLayout.RefreshLayoutDelegate, OrderListView, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.refresh_layout)
    NormalRefreshLayout mRefreshLayout;
    @BindView(R.id.order_all)
    CustomRecyclerView mAllOrders;
    /**
     * This exact instance is handed to the adapter in initView. onOrderListSuccess must therefore
     * refill it in place rather than reassign the field, or the adapter would keep showing the old
     * list.
     */
    List<OrderModel> models = new ArrayList<>();
    CommonOrderItemAdapter adapter;

    @Override
    protected int provideContentViewId() {
        return R.layout.mine_all_order;
    }

    @Override
    public void initData() {
        super.initData();
        //注册eventbus
        registerEventBus(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops sticky or later DelSuccessEvents from calling into the
        // presenter of a destroyed fragment.
        unregisterEventBus(this);
    }

    @Override
    protected WaitPayPresenter createPresenter() {
        return new WaitPayPresenter(this);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mRefreshLayout.setDelegate(this);
        // A grid with a span count of 1 lays the orders out as one vertical column.
        mAllOrders.setLayoutManager(new GridLayoutManager(mActivity, 1));
        NormalRefreshViewHolder normalRefreshViewHolder = new NormalRefreshViewHolder(mActivity, false);
        normalRefreshViewHolder.setRefreshViewBackgroundColorRes(R.color.gray);
        normalRefreshViewHolder.setPullDownRefreshText(AppUtils.getString(R.string.refresh_pull_down_text));
        normalRefreshViewHolder.setReleaseRefreshText(AppUtils.getString(R.string.refresh_release_text));
        normalRefreshViewHolder.setRefreshingText(AppUtils.getString(R.string.refresh_ing_text));
        mRefreshLayout.setRefreshViewHolder(normalRefreshViewHolder);
        // The adapter keeps a reference to models, so later changes only appear after
        // notifyDataSetChanged.
        adapter = new CommonOrderItemAdapter(models);
        mAllOrders.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // The first load uses the same status-0 request as a pull-down refresh.
        mPresenter.getOrder(0);
    }

    @Override
    public void onError() {
        // The refresh animation is stopped on failure too; otherwise the header would stay in its
        // refreshing state.
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onRefreshLayoutBeginRefreshing(NormalRefreshLayout refreshLayout) {
        mPresenter.getOrder(0);
    }

    @Override
    public boolean onRefreshLayoutBeginLoadingMore(NormalRefreshLayout refreshLayout) {
        // Always returns false. onLoadMoreRequested is also empty, so the list is only ever
        // fetched whole, never page by page.
        return false;
    }

    @Override
    public void onSuccess(BaseResult result) {

    }

    @Override
    public void onLoadMoreRequested() {

    }

    /**
     * Called by the presenter on success. Refreshing is ended before anything else, so an empty
     * result still stops the spinner.
     */
    public void onOrderListSuccess(List<OrderModel> models) {
        mRefreshLayout.endRefreshing();
        if (CheckUtils.isEmpty(models)) {
            if (CheckUtils.isEmpty(models)) {
                ToastUtils.show(getContext(), "这里什么都没有哦");
                //空数据展示数据
                View emptyView = getLayoutInflater().inflate(R.layout.empty_layout, null);
                TextView textView = (TextView) emptyView.findViewById(R.id.empty_text);
                textView.setText("还没有订单");
                // The adapter shows this view only while it has no items, which makes the "no
                // orders yet" text appear once the list is cleared below.
                adapter.setEmptyView(emptyView);
            }
            // The content state is switched to only in the empty branch. A non-empty result relies
            // on whatever state mStateView already had.
            mStateView.showContent();
        }
        // The old items are cleared before the new ones are added. A refresh therefore replaces
        // the list instead of appending to it.
        this.models.clear();
        this.models.addAll(models);
        adapter.notifyDataSetChanged();
    }

    /**
     * Because the subscription is sticky, an event posted before registration is still delivered
     * once initData registers. MAIN delivery keeps the reload on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDelSuccessEvent(DelSuccessEvent event) {
        // Only flag 0 triggers a reload; events with any other flag are ignored by this screen.
        if (event.getFlag() == 0) {
            mPresenter.getOrder(0);
        }

    }
}
