/*
 * Shows a product's comments in a paged list with pull-down refresh. initData asks the presenter
 * for page pageNum of productId. onSuccess appends that page to mComments and uses its size to
 * decide whether more pages exist. onLoadMoreRequested advances pageNum and asks again, and a
 * pull-down refresh clears the list and restarts at page 1. hasMore and pageNum are the paging
 * state that these three paths read and reset.
 */
package com.dortetro.mobile.activity.product;

import android.support.v7.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.product.adapter.ProductCommentAdapter;
import com.dortetro.mobile.activity.product.presenter.ProductCommentPresenter;
import com.dortetro.mobile.activity.product.view.ProductCommentView;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.data.model.product.ProductCommentModel;
import com.dortetro.mobile.data.vo.product.ProductCommentPageVO;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.uikit.custom.CustomCommHeader;
import com.dortetro.uikit.recyclerview.CustomRecyclerView;
import com.dortetro.uikit.refreshlayout.NormalRefreshLayout;
import com.dortetro.uikit.refreshlayout.NormalRefreshViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @ 包名：com.dortetro.mobile.activity.product
 * @ 文件名: ProductCommentActivity
 * @ 描述: 课程评论
 */

public class ProductCommentActivity extends BaseActivity<ProductCommentPresenter> implements ProductCommentView,
        NormalRefreshLayout.RefreshLayoutDelegate,
        BaseQuickAdapter.RequestLoadMoreListener {
    CustomCommHeader header;

    NormalRefreshLayout mRefreshLayout;

    CustomRecyclerView commentRv;

    private ProductCommentAdapter productCommentAdapter;

    /**
     * Holds every comment loaded since the last refresh, in arrival order; only a refresh clears
     * it.
     */
    private List<ProductCommentModel> mComments = new ArrayList<>();

    private Long productId;

    /**
     * 是否有更多数据
     */
    private boolean hasMore = true;

    /**
     * 当前加载第几页
     */
    private int pageNum = 1;


    @Override
    protected int getContentView() {
        return R.layout.activity_product_comment;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        //点击返回
        header.setBackClickListener(new CustomCommHeader.backClickListener() {
            @Override
            public void backClick() {
                finish();
            }
        });

        // productId is read here rather than in initData, so initData depends on initView having
        // run first; a missing extra gives 0.
        productId = getIntent().getLongExtra("PRODUCT_ID", 0L);
        mRefreshLayout.setDelegate(this);
        NormalRefreshViewHolder refreshViewHolder = new NormalRefreshViewHolder(this, false);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.gray);
        refreshViewHolder.setPullDownRefreshText(AppUtils.getString(R.string.refresh_pull_down_text));
        refreshViewHolder.setReleaseRefreshText(AppUtils.getString(R.string.refresh_release_text));
        refreshViewHolder.setRefreshingText(AppUtils.getString(R.string.refresh_ing_text));
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.shouldHandleRecyclerViewLoadingMore(commentRv);
    }

    @Override
    public void initData() {
        ProductCommentPageVO productCommentPageVO = new ProductCommentPageVO();
        productCommentPageVO.setProductId(productId);
        // pageNum starts at 1; onLoadMoreRequested raises it and a refresh resets it.
        productCommentPageVO.setPageNo(pageNum);
        mPresenter.getProductComment(productCommentPageVO);
    }

    @Override
    public void onSuccess(List<ProductCommentModel> productCommentModels) {
        mRefreshLayout.endRefreshing();
        // An empty page stops the refresh indicator and ends the paging; mComments and the rows
        // stay as they were.
        if (CheckUtils.isEmpty(productCommentModels)) {
            hasMore = false;
            if (productCommentAdapter != null) {
                productCommentAdapter.loadMoreEnd();
            }
            return;
        }
        // Pages accumulate in mComments, which the adapter shows: the first page builds it, and
        // later pages are added below the rows already shown, which keep their place.
        mComments.addAll(productCommentModels);
        if (productCommentAdapter == null) {
            // 显示已加载的全部评论
            productCommentAdapter = new ProductCommentAdapter(mComments);
            commentRv.setLayoutManager(new GridLayoutManager(this, 1));
            commentRv.setAdapter(productCommentAdapter);
        } else {
            // The start index is the row count before this page. With 10 rows shown and 10
            // arriving, mComments holds 20 and rows 10 to 19 are announced.
            productCommentAdapter.notifyItemRangeInserted(mComments.size() - productCommentModels.size(),
                    productCommentModels.size());
        }

        // 设置是否自定加载更多
        if (productCommentModels.size() < 10) {
            // A page shorter than 10 is taken as the last one. With 23 comments the pages hold 10,
            // 10 and 3, and the third turns loading off. With exactly 20, the third request comes
            // back empty and the empty branch above calls loadMoreEnd instead.
            hasMore = false;
            productCommentAdapter.setEnableLoadMore(false);
        } else {
            // A full page keeps loading on and registers this activity again as the load-more
            // listener on commentRv.
            productCommentAdapter.setEnableLoadMore(true);
            productCommentAdapter.setOnLoadMoreListener(this, commentRv);
        }
    }

    @Override
    public void onError() {
        // A failed request only stops the refresh indicator. The list, pageNum and hasMore keep
        // their values, so after a failed load-more, pageNum is already advanced.
        mRefreshLayout.endRefreshing();
    }

    @Override
    protected ProductCommentPresenter createPresenter() {
        return new ProductCommentPresenter(this);
    }


    @Override
    public void onRefreshLayoutBeginRefreshing(NormalRefreshLayout refreshLayout) {
        Logger.i("----------onRefreshLayoutBeginRefreshing----------------");
        // Cleared before requesting page 1, so the refreshed results replace the list instead of
        // being appended to it; the rows shown go with it.
        mComments.clear();
        if (productCommentAdapter != null) {
            productCommentAdapter.notifyDataSetChanged();
        }
        pageNum = 1;
        hasMore = true;
        initData();
    }

    @Override
    public boolean onRefreshLayoutBeginLoadingMore(NormalRefreshLayout refreshLayout) {
        // Loading more is driven by the adapter through onLoadMoreRequested; this returns false
        // without requesting anything.
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
        Logger.i("----------onLoadMoreRequested----------------");
        // Once a short or empty page has set hasMore to false, only a pull-down refresh lets this
        // send a request again.
        if (hasMore) {
            pageNum++;
            initData();
        }

    }
}
