/*
 * Shows a paged, single-column list of favorites fetched through
 * FavoritesVideoPresenter.getFavorites(pageNo, pageSize, 0). Pull-to-refresh resets pageNo to 1
 * and refetches, while the adapter's load-more callback fetches whatever page pageNo points to.
 * onLoadSuccess takes each page reply: it clears the list on page 1, appends the rows, and either
 * advances pageNo or disables load-more depending on the reply size. The models list is the
 * adapter's backing list, so it is changed in place and each change is followed by
 * notifyDataSetChanged.
 */
package com.dortetro.mobile.activity.mine.fragments;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.mine.adapter.MemberFavoritesAdapter;
import com.dortetro.mobile.activity.mine.presenter.FavoritesVideoPresenter;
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
 * 视频收藏
 */
public class FavoritesVideoFragment extends BaseFragment<FavoritesVideoPresenter> implements NormalRefreshLayout.RefreshLayoutDelegate, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.refresh_layout)
    NormalRefreshLayout mRefreshLayout;
    @BindView(R.id.favorites_all)
    CustomRecyclerView mFavorites;
    NormalRefreshViewHolder refreshViewHolder;
    MemberFavoritesAdapter adapter;
    /**
     * Same instance handed to MemberFavoritesAdapter in initView; it is cleared and appended to
     * but never reassigned, or the adapter would keep showing the old list.
     */
    List<FavoritesModel> models = new ArrayList<>();
    /**
     * Next page to request: starts at 1, is reset to 1 on refresh, and is incremented only when a
     * full page arrives.
     */
    private Integer pageNo = 1;
    /**
     * Also the full-page threshold that onLoadSuccess compares each reply against.
     */
    private Integer pageSize = 10;

    @Override
    public void initView(View view) {
        super.initView(view);
        mRefreshLayout.setDelegate(this);
        mFavorites.setLayoutManager(new GridLayoutManager(mActivity, 1));
        refreshViewHolder = new NormalRefreshViewHolder(mActivity, true);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.gray);
        refreshViewHolder.setPullDownRefreshText(AppUtils.getString(R.string.refresh_pull_down_text));
        refreshViewHolder.setReleaseRefreshText(AppUtils.getString(R.string.refresh_release_text));
        refreshViewHolder.setRefreshingText(AppUtils.getString(R.string.refresh_ing_text));
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        adapter = new MemberFavoritesAdapter(getContext(), models);
        adapter.setEnableLoadMore(true);
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end while
        // load-more is enabled.
        adapter.setOnLoadMoreListener(this, mFavorites);
        mFavorites.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void onLoadMoreRequested() {
        loadData();
    }

    @Override
    protected FavoritesVideoPresenter createPresenter() {
        return new FavoritesVideoPresenter(this);
    }

    @Override
    protected void loadData() {
        mPresenter.getFavorites(pageNo, pageSize, 0);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_favorites_video;
    }

    @Override
    public void onRefreshLayoutBeginRefreshing(NormalRefreshLayout refreshLayout) {
        // With pageNo back at 1, onLoadSuccess clears the old rows before adding the reply instead
        // of appending to them.
        pageNo = 1;
        mPresenter.getFavorites(pageNo, pageSize, 0);
        // Stops the indicator right after the request is issued, without waiting for the reply;
        // onLoadSuccess ends it again when the data arrives.
        mRefreshLayout.endRefreshing();
    }


    public void onLoadSuccess(BasePageResult<List<FavoritesModel>> pageResult) {
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
        List<FavoritesModel> data = pageResult.getData();
        // Tested before pageNo is advanced below, so a first-page reply replaces the list rather
        // than extending it.
        if (pageNo == 1) {
            models.clear();
        }

        // With pageSize 10, a reply of 7 items turns off load-more and pageNo stays put. A reply
        // of 10 items ends this load, turns load-more (back) on and moves pageNo to the next page.
        if (pageSize > data.size()) {
            adapter.setEnableLoadMore(false);
        } else {
            adapter.setEnableLoadMore(true);
            pageNo += 1;
        }
        models.addAll(data);


        // Checked on the combined list, so the empty view is set only when page 1 came back with
        // no rows.
        if (models.size() == 0) {
            View emptyView = getLayoutInflater().inflate(R.layout.empty_layout, null);
            TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
            emptyText.setText("还没有收藏");
            adapter.setEmptyView(emptyView);
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public boolean onRefreshLayoutBeginLoadingMore(NormalRefreshLayout refreshLayout) {
        // Returning false leaves the layout's own load-more unused; paging runs through the
        // adapter's listener instead.
        return false;
    }
}
