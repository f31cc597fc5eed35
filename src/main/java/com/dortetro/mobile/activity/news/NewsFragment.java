package com.dortetro.mobile.activity.news;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.WebViewActivity;
import com.dortetro.mobile.activity.news.adapter.NewsListAdapter;
import com.dortetro.mobile.activity.news.presenter.NewsListPresenter;
import com.dortetro.mobile.activity.news.view.NewsListView;
import com.dortetro.mobile.base.BaseFragment;
import com.dortetro.mobile.data.model.NewsModel;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.uikit.recyclerview.CustomRecyclerView;
import com.dortetro.uikit.refreshlayout.NormalRefreshLayout;
import com.dortetro.uikit.refreshlayout.NormalRefreshViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * News list tab: pull-to-refresh reloads the list, and tapping an item opens its article in
 * WebViewActivity.
 */
public class NewsFragment extends BaseFragment<NewsListPresenter> implements NewsListView,
        NormalRefreshLayout.RefreshLayoutDelegate, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.refresh_layout)
    NormalRefreshLayout mRefreshLayout;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.cc_news)
    CustomRecyclerView mRvProducts;
    protected BaseQuickAdapter mNewsAdapter;
    private List<NewsModel> mNewsList = new ArrayList<>();

    /**
     * Compared with the server's total in onNewsListSuccess to decide whether load-more is
     * offered.
     */
    private int pageNum;

    @Override
    public void onRefreshLayoutBeginRefreshing(NormalRefreshLayout dropDownRefreshLayout) {
        loadData();
    }

    @Override
    public boolean onRefreshLayoutBeginLoadingMore(NormalRefreshLayout dropDownRefreshLayout) {
        return false;
    }

    @Override
    public void initView(View view) {
        mRefreshLayout.setDelegate(this);
        setUserVisibleHint(true);
        mRvProducts.setLayoutManager(new GridLayoutManager(mActivity, 1));
        NormalRefreshViewHolder refreshViewHolder = new NormalRefreshViewHolder(mActivity, false);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.gray);
        setUserVisibleHint(true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.shouldHandleRecyclerViewLoadingMore(mRvProducts);
    }

    @Override
    public void initListener() {
        // The adapter is built over mNewsList itself, so the list must be changed in place (clear,
        // addAll) and never reassigned, or the adapter would keep the old list.
        mNewsAdapter = new NewsListAdapter(mNewsList);
        mRvProducts.setAdapter(mNewsAdapter);
        mNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops rapid repeat taps so one click opens only one WebViewActivity.
                if (AppUtils.isDoubleClick()) {
                    return;
                }
                // position indexes mNewsList directly; this matches the adapter only because both
                // share the same list.
                NewsModel model = mNewsList.get(position);
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("web_view_url", model.getUrl());
                intent.putExtra("web_view_title", model.getTitle());
                startActivity(intent);
            }
        });
        mNewsAdapter.setOnLoadMoreListener(this, mRvProducts);

    }

    @Override
    protected void loadData() {
        mPresenter.getNewsList();
    }

    @Override
    public void onNewsListSuccess(List<NewsModel> list, int total) {
        // The spinner is stopped first so it ends on every successful response, including an empty
        // one.
        mRefreshLayout.endRefreshing();
        if (CheckUtils.isNotEmpty(list)) {
            // Load-more is enabled only when total exceeds pageNum and the batch has at least 10
            // items; e.g. total 25, pageNum 0 and 10 items enables it, while 9 items does not.
            if (total > pageNum && list.size() > 9) {
                mNewsAdapter.setEnableLoadMore(true);
            } else {
                mNewsAdapter.setEnableLoadMore(false);
            }
            mStateView.showContent();
            // Each response replaces the whole list rather than appending to it.
            mNewsList.clear();
            mNewsList.addAll(list);
            mNewsAdapter.notifyDataSetChanged();
        } else {
            // An empty result keeps the previous items on screen and only turns off load-more.
            mNewsAdapter.setEnableLoadMore(false);
        }
    }

    @Override
    public void onError() {
        // Failure only stops the refresh; the list keeps its current contents.
        mRefreshLayout.endRefreshing();
    }

    @Override
    protected NewsListPresenter createPresenter() {
        return new NewsListPresenter(NewsFragment.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_news;
    }

    @Override
    public void onLoadMoreRequested() {
    }


}
