/*
 * Lists orders requested with mPresenter.getOrder(99) on first load, on pull-to-refresh, and again
 * after a delete succeeds. The fragment also listens on EventBus: a sticky DelOrderEvent with flag
 * 0 opens a confirmation dialog, and confirming it calls delOrder with the event's id.
 * onDelSuccess shows a toast, posts DelSuccessEvent(0) and reloads the list. Registering in
 * initData and unregistering in onDestroy mark the span in which events can reach this fragment.
 */
package com.dortetro.mobile.activity.mine.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.mine.adapter.CommonOrderItemAdapter;
import com.dortetro.mobile.activity.mine.presenter.OrderAllListPresenter;
import com.dortetro.mobile.activity.mine.view.OrderListView;
import com.dortetro.mobile.base.BaseFragment;
import com.dortetro.mobile.base.BaseResult;
import com.dortetro.mobile.data.event.DelOrderEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderAllFragment extends BaseFragment<OrderAllListPresenter> implements NormalRefreshLayout.RefreshLayoutDelegate, OrderListView, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.refresh_layout)
    NormalRefreshLayout mRefreshLayout;
    @BindView(R.id.order_all)
    CustomRecyclerView mAllOrders;
    CommonOrderItemAdapter adapter;
    /**
     * Backing list of the adapter; replaced in place on each reply and never reassigned.
     */
    List<OrderModel> models = new ArrayList<>();

    @Override
    public void initData() {
        super.initData();
        // Registration must be paired with the unregister in onDestroy, or the bus keeps
        // delivering events to a destroyed fragment.
        registerEventBus(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    protected OrderAllListPresenter createPresenter() {
        return new OrderAllListPresenter(this);
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        mRefreshLayout.setDelegate(this);
        mAllOrders.setLayoutManager(new GridLayoutManager(mActivity, 1));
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
        mPresenter.getOrder(99);
    }

    @Override
    public void onError() {
        // Only stops the indicator; the previous rows stay on screen.
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onRefreshLayoutBeginRefreshing(NormalRefreshLayout refreshLayout) {
        mPresenter.getOrder(99);
    }

    @Override
    public boolean onRefreshLayoutBeginLoadingMore(NormalRefreshLayout refreshLayout) {
        // Returning false leaves the layout's own load-more unused, since each request fetches the
        // full list.
        return false;
    }

    /**
     * The parameter shadows the field: this.models is the adapter's list and models is the reply.
     */
    public void onOrderListSuccess(List<OrderModel> models) {
        mRefreshLayout.endRefreshing();
        if (CheckUtils.isEmpty(models)) {
            ToastUtils.show(getContext(), "这里什么都没有哦");
            // Switches mStateView to content before the adapter's empty view is set, and does so
            // only when the reply is empty.
            mStateView.showContent();
            View emptyView = getLayoutInflater().inflate(R.layout.empty_layout, null);
            TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
            emptyText.setText("还没有订单");
            adapter.setEmptyView(emptyView);
        }


        // Clear then addAll replaces the contents while keeping the list instance the adapter
        // holds.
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

    /**
     * Being sticky, the last posted DelOrderEvent is delivered as soon as this fragment registers,
     * so an event posted earlier still opens the dialog. MAIN mode runs the handler on the UI
     * thread, where the dialog can be built.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDelOrderEvent(DelOrderEvent event) {

        // Events with any other flag value are ignored here.
        if (event.getFlag() == 0) {
            showDeleteDialog(this, event.getId());
        }
    }

    /**
     * Posting DelSuccessEvent(0) tells other subscribers about the deletion; the refetch then
     * drops the deleted order from this list.
     */
    public void onDelSuccess(){
        ToastUtils.show(getContext(), "删除订单成功");
        EventBus.getDefault().post(new DelSuccessEvent(0));
        mPresenter.getOrder(99);
    }


    /**
     * The fragment is passed in so that the click listener can build a presenter that reports back
     * to this fragment.
     */
    private void showDeleteDialog(OrderAllFragment fragment, Long id) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setIcon(R.mipmap.ic_launcher).setTitle("示例应用");
        builder.setMessage("确定删除此订单？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Builds a new presenter from the fragment, the same argument
                                // createPresenter uses, instead of going through mPresenter.
                                new OrderAllListPresenter(fragment).delOrder(id);
                            }
                        }).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only closes the dialog; no request is sent.
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
}
