/*
 * Shows one category's products in a pull-to-refresh list and opens a product when it is tapped.
 * loadData asks the presenter for either the member product list (agency mode) or the products of
 * mCatId. The presenter answers through onSuccess, onMemberProductSuccess or onError, which end
 * the refresh, switch mStateView between empty, retry and content, and refill mProductList in
 * place. The adapter wraps that same list, so every update is a clear, a refill and
 * notifyDataSetChanged. initData must run before initListener, which reads the display mode
 * initData stores; a HomeProductArrayChangeEvent changes that mode and rebuilds the adapter.
 */
package com.dortetro.mobile.activity.home;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortetro.mobile.R;
import com.dortetro.mobile.XueKeApplication;
import com.dortetro.mobile.activity.home.adapter.ProductList1Adapter;
import com.dortetro.mobile.activity.home.adapter.ProductList2Adapter;
import com.dortetro.mobile.activity.home.presenter.HomeProductListPresenter;
import com.dortetro.mobile.activity.home.view.HomeProductListView;
import com.dortetro.mobile.activity.product.CourseStudyActivity;
import com.dortetro.mobile.activity.product.ProductDetailActivity;
import com.dortetro.mobile.base.BaseFragment;
import com.dortetro.mobile.constants.Constant;
import com.dortetro.mobile.data.event.HomeProductArrayChangeEvent;
import com.dortetro.mobile.data.event.ProductDetailCloseEvent;
import com.dortetro.mobile.data.event.TabRefreshCompletedEvent;
import com.dortetro.mobile.data.model.member.MemberProductModel;
import com.dortetro.mobile.data.model.product.ProductSimpleModel;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.mobile.utils.NetworkUtils;
import com.dortetro.uikit.recyclerview.CustomRecyclerView;
import com.dortetro.uikit.refreshlayout.NormalRefreshLayout;
import com.dortetro.uikit.refreshlayout.NormalRefreshViewHolder;
import com.dortetro.uikit.tipview.TipView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeProductFragment extends BaseFragment<HomeProductListPresenter> implements NormalRefreshLayout.RefreshLayoutDelegate,HomeProductListView, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = HomeProductFragment.class.getSimpleName();

    private RotateAnimation mRotateAnimation;

    TipView mTipView;
    NormalRefreshLayout mRefreshLayout;
    FrameLayout mFlContent;
    CustomRecyclerView mRvProducts;

    private boolean isClickTabRefreshing;

    /**
     * Rebuilt by initListener whenever the display mode changes, and always backed by
     * mProductList.
     */
    protected BaseQuickAdapter mProductAdapter;

    /**
     * Shared with whichever adapter is current and never reassigned, only cleared and refilled, so
     * each new adapter sees the items already loaded.
     */
    private List<ProductSimpleModel> mProductList = new ArrayList<>();


    private ProductSimpleModel mNewsRecord;

    /**
     * Category id read from the arguments and passed to getProductList outside agency mode; with
     * no "catId" argument, Bundle.getLong gives 0.
     */
    private Long mCatId;
    /**
     * A value of 1 selects ProductList2Adapter and any other value selects ProductList1Adapter; it
     * defaults to 1 when the argument is missing.
     */
    private Integer productListDisplayModel;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_home_product;
    }

    @Override
    protected HomeProductListPresenter createPresenter() {
        return new HomeProductListPresenter(this);
    }

    @Override
    protected void loadData() {
        // With no presenter the method returns quietly, so no request is sent and no callback ends
        // a refresh that is in progress.
        if (mPresenter == null) {
            return;
        }
        // Agency users get member products, whose result arrives in onMemberProductSuccess; other
        // users get the products of mCatId through onSuccess.
        if (XueKeApplication.isAgency()) {
            mPresenter.getMemberProductList();
        }else {
            mPresenter.getProductList(mCatId);
        }

    }

    @Override
    public void initView(View view) {
        mRefreshLayout.setDelegate(this);
        // One span, so the grid lays the items out as a single column.
        mRvProducts.setLayoutManager(new GridLayoutManager(mActivity, 1));

        NormalRefreshViewHolder refreshViewHolder = new NormalRefreshViewHolder(mActivity, false);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.gray);
        refreshViewHolder.setPullDownRefreshText(AppUtils.getString(R.string.refresh_pull_down_text));
        refreshViewHolder.setReleaseRefreshText(AppUtils.getString(R.string.refresh_release_text));
        refreshViewHolder.setRefreshingText(AppUtils.getString(R.string.refresh_ing_text));
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void initData() {
        mCatId = getArguments().getLong("catId");
        // This must be set before initListener runs, because there the Integer is unboxed by the
        // == 1 comparison.
        productListDisplayModel = getArguments().getInt("productListDisplayModel",1);

    }
    @Override
    public void initListener() {
        // Example: a value of 2 yields ProductList1Adapter. Each call, including the ones from
        // onRefreshEvent, creates a fresh adapter over the same mProductList and registers the
        // click listener again, so the list contents survive the switch.
        if(productListDisplayModel == 1){
            mProductAdapter= new ProductList2Adapter(mProductList);
        }else {
            mProductAdapter= new ProductList1Adapter(mProductList);
        }
        mRvProducts.setAdapter(mProductAdapter);

        mProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a rapid second tap so the same screen is not started twice.
                if (AppUtils.isDoubleClick()) return;
                ProductSimpleModel product = mProductList.get(position);
                // The agency path needs only the id and name, which matches the id, name and cover
                // that onMemberProductSuccess copies into each item; the other path also passes
                // the product flag to the detail screen.
                if (XueKeApplication.isAgency()) {
                    Intent intent = new Intent(mActivity, CourseStudyActivity.class);
                    intent.putExtra("PRODUCT_PLAY_FROM", Constant.PRODUCT_PLAY_FROM_CENTER_OR_DETAIL);
                    intent.putExtra("PRODUCT_ID", product.getId());
                    intent.putExtra("PRODUCT_NAME", product.getName());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("PRODUCT_ID", product.getId());
                    intent.putExtra("PRODUCT_FLAG", product.getFlag());
                    intent.setClass(mActivity, ProductDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Paging is off, so the whole list comes from one request and onLoadMoreRequested only
        // reports the end.
        mProductAdapter.setEnableLoadMore(false);
    }

    @Override
    public void onSuccess(List<ProductSimpleModel> model) {
        mRefreshLayout.endRefreshing();
        // Empty-state handling applies only while nothing is shown: no items before and none now
        // shows the empty view, while an empty list followed by data switches to content.
        if (CheckUtils.isEmpty(mProductList)) {
            if (CheckUtils.isEmpty(model)) {
                mStateView.showEmpty();
                return;
            } else {
                mStateView.showContent();
            }
        }
        // An empty result with items already on screen keeps those items.
        if (CheckUtils.isEmpty(model)) {
            return;
        }
        mProductList.clear();
        mProductList.addAll(model);
        mProductAdapter.notifyDataSetChanged();
    }


    /**
     * Each member product becomes a ProductSimpleModel built from id, name and cover only. An
     * empty result returns before clearing, so items already shown remain. totalPage is not read.
     */
    @Override
    public void onMemberProductSuccess(List<MemberProductModel> model,Integer totalPage) {
        mRefreshLayout.endRefreshing();
        if (CheckUtils.isEmpty(model)) {
            if (CheckUtils.isEmpty(mProductList)) {
                mStateView.showEmpty();
                return;
            } else {
                mStateView.showContent();
            }
            return;
        }
        mProductList.clear();
        // Unlike onSuccess, content is shown on every non-empty result, not only when the list was
        // empty.
        mStateView.showContent();
        for (MemberProductModel m : model) {
            mProductList.add(new ProductSimpleModel(m.getProductId(), m.getProductName(), m.getCover()));
        }
        mProductAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError() {
        // The retry view replaces the list only when there is nothing to show; otherwise the old
        // items stay and only the tip view signals the failure.
        if (CheckUtils.isEmpty(mProductList)) {
            mStateView.showRetry();
        }
        mRefreshLayout.endRefreshing();
        mTipView.show();
        if (mRefreshLayout.getCurrentRefreshStatus() == NormalRefreshLayout.RefreshStatus.REFRESHING) {
            mRefreshLayout.endRefreshing();
        }
    }

    @Override
    public View getStateViewRoot() {
        return mFlContent;
    }

    @Override
    public void onRefreshLayoutBeginRefreshing(NormalRefreshLayout normalRefreshLayout) {
        // When offline, the tip is shown and the spinner is stopped without a request, since no
        // result callback would come to end the refresh.
        if (!NetworkUtils.isNetworkConnected(mActivity)) {
            mTipView.show();

            if (mRefreshLayout.getCurrentRefreshStatus() == NormalRefreshLayout.RefreshStatus.REFRESHING) {
                mRefreshLayout.endRefreshing();
            }

            return;
        }
        // The result callbacks call endRefreshing once data or an error arrives.
        loadData();
    }

    @Override
    public boolean onRefreshLayoutBeginLoadingMore(NormalRefreshLayout normalRefreshLayout) {
        // Returning false declines pull-up loading in the refresh layout.
        return false;
    }

    private void postRefreshCompletedEvent() {
        if (isClickTabRefreshing) {
            EventBus.getDefault().post(new TabRefreshCompletedEvent());
            isClickTabRefreshing = false;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDetailCloseEvent(ProductDetailCloseEvent event) {
        if (!event.getCatId().equals(mCatId)) {
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Events, including the sticky ProductDetailCloseEvent, reach this fragment only between
        // onStart and onStop.
        registerEventBus(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEventBus(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadMoreRequested() {
        // Load more is disabled in initListener; if it is requested anyway, the adapter is told
        // that no further pages exist.
        mProductAdapter.loadMoreEnd();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(HomeProductArrayChangeEvent productArrayChangeEvent) {
        // The event's type replaces the display mode, and initListener swaps in the matching
        // adapter; for example, type 1 gives ProductList2Adapter.
        productListDisplayModel = productArrayChangeEvent.getType();
        initListener();
    }
}
