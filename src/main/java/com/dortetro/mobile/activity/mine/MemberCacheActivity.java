/*
 * Lists the downloaded course records stored by LitePal whose status column is "100" in a
 * swipe-menu RecyclerView, with an empty-state view when there are none. Tapping a row opens
 * CourseStudyActivity with that record, and the row's delete action removes the record from the
 * database and from the shown list. The view fields are filled by MemberCacheActivity_ViewBinding.
 * The activity registers with EventBus so that a LogoutEvent wipes every stored record.
 * Pull-to-refresh and load-more do no work: refreshing ends at once and load-more returns false.
 */
package com.dortetro.mobile.activity.mine;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.mine.adapter.MemberCacheAdapter;
import com.dortetro.mobile.activity.product.CourseStudyActivity;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.constants.Constant;
import com.dortetro.mobile.data.entity.MemberDownRecord;
import com.dortetro.mobile.data.event.LogoutEvent;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.uikit.custom.CustomCommHeader;
import com.dortetro.uikit.recyclerview.SlideRecyclerView;
import com.dortetro.uikit.refreshlayout.NormalRefreshLayout;
import com.dortetro.uikit.refreshlayout.NormalRefreshViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class MemberCacheActivity extends BaseActivity implements NormalRefreshLayout.RefreshLayoutDelegate {
    CustomCommHeader header;
    NormalRefreshLayout mRefreshLayout;
    SlideRecyclerView mRvProducts;

    protected MemberCacheAdapter memberCacheAdapter;
    /**
     * Replaced in initData by the query result. Both click handlers read this field, so the
     * positions and ids they use refer to the records loaded there.
     */
    private List<MemberDownRecord> coursesRecord = new ArrayList<>();


    @Override
    protected int getContentView() {
        return R.layout.activity_member_cache;
    }

    @Override
    public void initView() {
        // Registration is what lets onLoginOut receive LogoutEvent posts while this activity
        // exists.
        EventBus.getDefault().register(this);
        header.setBackClickListener(new CustomCommHeader.backClickListener() {
            @Override
            public void backClick() {
                MemberCacheActivity.this.finish();
            }
        });

        // Routes the refresh and load-more callbacks to the two delegate methods at the end of
        // this class.
        mRefreshLayout.setDelegate(this);
        NormalRefreshViewHolder  normalRefreshViewHolder = new NormalRefreshViewHolder(this, false);
        normalRefreshViewHolder.setRefreshViewBackgroundColorRes(R.color.gray);
        mRefreshLayout.setRefreshViewHolder(normalRefreshViewHolder);
        mRefreshLayout.shouldHandleRecyclerViewLoadingMore(mRvProducts);
        // The anonymous subclass only forces canScrollVertically to true and leaves the rest of
        // LinearLayoutManager's behaviour as it is.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        mRvProducts.setLayoutManager(layoutManager);
    }

    @Override
    public void initData() {
        // The query runs synchronously on the calling thread and returns only rows whose status
        // equals the string "100".
        coursesRecord = LitePal.select().where("status=?", "100").find(MemberDownRecord.class);
        if (CheckUtils.isNotEmpty(coursesRecord)) {
            memberCacheAdapter = new MemberCacheAdapter(coursesRecord);
            mRvProducts.setAdapter(memberCacheAdapter);
            memberCacheAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Repeated taps that AppUtils.isDoubleClick flags are dropped, so one tap
                    // opens only one study screen.
                    if (AppUtils.isDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent(context, CourseStudyActivity.class);
                    intent.putExtra("PRODUCT_PLAY_FROM", Constant.PRODUCT_PLAY_FROM_DOWN);
                    // The record is passed as a Serializable extra, and PRODUCT_PLAY_FROM_DOWN
                    // tells the study screen that the source is a download.
                    intent.putExtra("PRODUCT_PLAY_DOWNLOAD", (Serializable) coursesRecord.get(position));
                    startActivity(intent);
                }
            });
            memberCacheAdapter.setOnDeleteClickListener(new MemberCacheAdapter.OnDeleteClickLister() {
                @Override
                public void onDeleteClick(View view, long id) {
                    MemberDownRecord memberDownRecord = null;
                    // This is a linear scan that matches the adapter-supplied id against
                    // getItemId, and the first match wins. If nothing matches, nothing is deleted,
                    // but the menu is still closed.
                    for (MemberDownRecord record : coursesRecord) {
                        if (id == record.getItemId()) {
                            memberDownRecord = record;
                            break;
                        }
                    }
                    if (memberDownRecord != null) {
                        // The database row is deleted first, then the in-memory entry is removed,
                        // and then the adapter is told to redraw.
                        memberDownRecord.delete();
                        coursesRecord.remove(memberDownRecord);
                        memberCacheAdapter.notifyDataSetChanged();
                    }
                    // Runs whether or not a record was found, so the swiped-open menu never stays
                    // open.
                    mRvProducts.closeMenu();
                }
            });
            // Every matching record is loaded by the single query, so the adapter has no further
            // page to fetch.
            memberCacheAdapter.setEnableLoadMore(false);
        } else {
            // The adapter is still attached with the empty list, because setEmptyView needs an
            // adapter to show the "no cached videos yet" message.
            memberCacheAdapter = new MemberCacheAdapter(coursesRecord);
            mRvProducts.setAdapter(memberCacheAdapter);
            View view = getLayoutInflater().inflate(R.layout.empty_layout, null);
            TextView textView = (TextView) view.findViewById(R.id.empty_text);
            textView.setText("还没有缓存视频");
            memberCacheAdapter.setEmptyView(view);
        }
    }


    /**
     * Returning false means no load-more work is started.
     */
    @Override
    public boolean onRefreshLayoutBeginLoadingMore(NormalRefreshLayout refreshLayout) {
        return false;
    }


    /**
     * Runs on the main thread and deletes every MemberDownRecord row, whatever its status. The
     * list already on screen is not changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOut(LogoutEvent event) {
        LitePal.deleteAll(MemberDownRecord.class);
    }

    /**
     * No presenter is used, because this screen reads LitePal directly.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Nothing is reloaded, so the refresh indicator is closed as soon as it opens.
     */
    @Override
    public void onRefreshLayoutBeginRefreshing(NormalRefreshLayout refreshLayout) {
        mRefreshLayout.endRefreshing();
    }
}
