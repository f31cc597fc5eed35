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
 * News list tab: pull-to-refresh reloads the first page, scrolling to the end appends the next
 * page, and tapping an item opens its article in WebViewActivity.
 */
public class NewsFragment extends BaseFragment<NewsListPresenter> implements NewsListView,
        NormalRefreshLayout.RefreshLayoutDelegate, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.refresh_layout)
    NormalRefreshLayout mRefreshLayout;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.cc_news)
    CustomRecyclerView mRvNews;
    protected BaseQuickAdapter mNewsAdapter;
    private List<NewsModel> mNewsList = new ArrayList<>();

    /**
     * The page last requested (1-based). Compared with the server's totalPage in
     * onNewsListSuccess to decide whether load-more is still offered.
     */
    private int pageNum = 1;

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
        mRvNews.setLayoutManager(new GridLayoutManager(mActivity, 1));
        NormalRefreshViewHolder refreshViewHolder = new NormalRefreshViewHolder(mActivity, false);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.gray);
        setUserVisibleHint(true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.shouldHandleRecyclerViewLoadingMore(mRvNews);
    }

    @Override
    public void initListener() {
        // The adapter is built over mNewsList itself, so the list must be changed in place (clear,
        // addAll) and never reassigned, or the adapter would keep the old list.
        mNewsAdapter = new NewsListAdapter(mNewsList);
        mRvNews.setAdapter(mNewsAdapter);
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
        mNewsAdapter.setOnLoadMoreListener(this, mRvNews);

    }

    @Override
    protected void loadData() {
        pageNum = 1;
        mPresenter.getNewsList(pageNum);
    }

    @Override
    public void onNewsListSuccess(List<NewsModel> list, int total) {
        // The spinner is stopped first so it ends on every successful response, including an empty
        // one.
        mRefreshLayout.endRefreshing();
        if (CheckUtils.isNotEmpty(list)) {
            // Load-more stays on only while pages remain after this one and the batch is full
            // (10 items); e.g. totalPage 2, page 1 with 10 items keeps it on, page 2 ends it.
            if (total > pageNum && list.size() > 9) {
                mNewsAdapter.setEnableLoadMore(true);
            } else {
                mNewsAdapter.loadMoreEnd();
            }
            mStateView.showContent();
            // Page 1 replaces the whole list; a later page is appended to it.
            if (pageNum == 1) {
                mNewsList.clear();
            }
            mNewsList.addAll(list);
            mNewsAdapter.notifyDataSetChanged();
        } else {
            // An empty result keeps the previous items on screen and only ends load-more.
            mNewsAdapter.loadMoreEnd();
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
        pageNum++;
        mPresenter.getNewsList(pageNum);
    }


}
