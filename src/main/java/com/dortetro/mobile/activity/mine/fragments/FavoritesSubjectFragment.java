/*
 * Shows favorites in a one-column list, fetched page by page with mPresenter.getFavorites(pageNo,
 * pageSize, 3). pageNo and pageSize are the paging state shared by loadData, the refresh handler
 * and onLoadSuccess. A refresh resets pageNo to 1. onLoadSuccess clears the rows when page 1
 * arrives, appends every page and moves pageNo forward only after a full one. The adapter's
 * end-of-list trigger reaches loadData, which requests whatever pageNo currently holds.
 */
package com.dortetro.mobile.activity.mine.fragments;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.mine.adapter.MemberFavoritesAdapter;
import com.dortetro.mobile.activity.mine.presenter.FavoritesSubjectPresenter;
import com.dortetro.mobile.base.BaseFragment;
import com.dortetro.mobile.base.BasePageResult;
import com.dortetro.mobile.data.model.member.FavoritesModel;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.uikit.recyclerview.CustomRecyclerView;
import com.dortetro.uikit.refreshlayout.NormalRefreshLayout;
import com.dortetro.uikit.refreshlayout.NormalRefreshViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the favorites returned by getFavorites(..., 3), pageSize items at a time. Adapter
 * load-more and pull-to-refresh both feed onLoadSuccess.
 */
public class FavoritesSubjectFragment extends BaseFragment<FavoritesSubjectPresenter> implements NormalRefreshLayout.RefreshLayoutDelegate, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.refresh_layout)
    NormalRefreshLayout mRefreshLayout;

    @BindView(R.id.favorites_all)
    CustomRecyclerView mFavorites;

    MemberFavoritesAdapter adapter;

    NormalRefreshViewHolder refreshViewHolder;

    /**
     * The adapter holds this same list object, so pages are appended or cleared in place and then
     * announced with notifyDataSetChanged.
     */
    List<FavoritesModel> models = new ArrayList<>();


    /**
     * Starts at 1, so the first loadData asks for page 1. onLoadSuccess treats that page as the
     * one that clears old rows.
     */
    private Integer pageNo = 1;
    private Integer pageSize = 10;

    @Override
    public void initView(View view) {
        super.initView(view);

        this.mRefreshLayout.setDelegate(this);
        this.mFavorites.setLayoutManager(new GridLayoutManager(this.mActivity, 1));
        refreshViewHolder = new NormalRefreshViewHolder(mActivity, true);
        this.refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.gray);
        this.refreshViewHolder.setPullDownRefreshText(AppUtils.getString(R.string.refresh_pull_down_text));
        this.refreshViewHolder.setReleaseRefreshText(AppUtils.getString(R.string.refresh_release_text));
        this.refreshViewHolder.setRefreshingText(AppUtils.getString(R.string.refresh_ing_text));

        mRefreshLayout.setRefreshViewHolder(this.refreshViewHolder);

        adapter = new MemberFavoritesAdapter(getContext(), models);
        adapter.setEnableLoadMore(true);
        // Passing mFavorites ties the adapter's load-more to this RecyclerView, so scrolling to
        // its end calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mFavorites);
        mFavorites.setAdapter(adapter);

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Reuses loadData, so the request goes out for the current pageNo, which onLoadSuccess has
        // already moved past the last full page.
        loadData();
    }

    @Override
    protected FavoritesSubjectPresenter createPresenter() {
        return new FavoritesSubjectPresenter(this);
    }

    @Override
    protected void loadData() {
        mPresenter.getFavorites(pageNo, pageSize, 3);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_favorites_video;
    }

    /**
     * With pageSize 10: page 1 returns 10 items, giving 10 rows with pageNo set to 2. Page 2 then
     * returns 4 items, giving 14 rows with load-more off and pageNo still 2.
     */
    public void onLoadSuccess(BasePageResult result) {
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();

        // Unchecked cast: getData() must hold FavoritesModel items, and a null result would throw
        // at resultData.size() below.
        List<FavoritesModel> resultData = (List<FavoritesModel>) result.getData();

        // pageNo is an Integer unboxed for this comparison, so the value 1 is compared, not a
        // reference.
        if (pageNo == 1) {
            models.clear();
        }

        // A short page means there is nothing more to load
        if (pageSize > resultData.size()) {
            adapter.setEnableLoadMore(false);
        } else {
            // A full page ends this load and turns load-more (back) on, also after a refresh.
            // pageNo advances only after a full page. A short page leaves it unchanged.
            adapter.setEnableLoadMore(true);
            pageNo += 1;
        }

        models.addAll(resultData);

        // The empty view is set only when no rows exist in total, not merely when this page came
        // back empty.
        if(models.size() == 0) {
            View view = getLayoutInflater().inflate(R.layout.empty_layout, null);
            TextView emptyTextView = view.findViewById(R.id.empty_text);
            emptyTextView.setText("还没有收藏");
            adapter.setEmptyView(view);
        }

        adapter.notifyDataSetChanged();


    }

    @Override
    public void onRefreshLayoutBeginRefreshing(NormalRefreshLayout refreshLayout) {
        // Resetting before the request makes the response count as page 1, so onLoadSuccess clears
        // the old rows first.
        pageNo = 1;
        mPresenter.getFavorites(pageNo, pageSize, 3);
        // The animation is ended right after the request is sent. onLoadSuccess ends it again when
        // the page arrives.
        mRefreshLayout.endRefreshing();
    }

    @Override
    public boolean onRefreshLayoutBeginLoadingMore(NormalRefreshLayout refreshLayout) {
        return false;
    }


}
