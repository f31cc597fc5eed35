/*
 * Lists the member's most recent watch record for each course, read entirely from the local
 * LitePal database with no presenter. initData loads products newest first, picks each product's
 * newest study record, labels it with the product name and shows the result through a new
 * VideoWatchListAdapter; a pull to refresh simply reruns initData. A tap opens CourseStudyActivity
 * with the chosen record. The activity registers with EventBus in initView so that a LogoutEvent
 * wipes both local tables.
 */
package com.dortetro.mobile.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.mine.adapter.VideoWatchListAdapter;
import com.dortetro.mobile.activity.product.CourseStudyActivity;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.constants.Constant;
import com.dortetro.mobile.data.entity.MemberProduct;
import com.dortetro.mobile.data.entity.MemberStudyRecord;
import com.dortetro.mobile.data.event.LogoutEvent;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.uikit.custom.CustomCommHeader;
import com.dortetro.uikit.recyclerview.CustomRecyclerView;
import com.dortetro.uikit.refreshlayout.NormalRefreshLayout;
import com.dortetro.uikit.refreshlayout.NormalRefreshViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class MemberWatchRecordActivity extends BaseActivity implements NormalRefreshLayout.RefreshLayoutDelegate {

    @BindView(R.id.watch_record_header)
    CustomCommHeader header;
    @BindView(R.id.refresh_layout)
    NormalRefreshLayout mRefreshLayout;
    @BindView(R.id.fl_content)
    RelativeLayout mFlContent;
    @BindView(R.id.cc_product)
    CustomRecyclerView mRvProducts;
    /**
     * 没有观看记录时显示的空视图
     */
    @BindView(R.id.empty_image)
    LinearLayout empty_image;

    /**
     * 每门课程最近一条观看记录的列表
     */
    private List<MemberStudyRecord> coursesRecord = new ArrayList<>();

    /**
     * 课程列表
     */
    protected VideoWatchListAdapter mCourseListAdapter;


    /**
     * Delivered on the main thread. It deletes every stored product and study record, but rows
     * already on screen stay until initData runs again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOut(LogoutEvent message) {
        LitePal.deleteAll(MemberProduct.class);
        LitePal.deleteAll(MemberStudyRecord.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_member_watch_record;
    }

    @Override
    public void initView() {
        // Without this registration, onLoginOut is never delivered.
        EventBus.getDefault().register(MemberWatchRecordActivity.this);

        header.setBackClickListener(new CustomCommHeader.backClickListener() {
            @Override
            public void backClick() {
                finish();
            }
        });
        //设置下拉刷新
        mRefreshLayout.setDelegate(this);
        NormalRefreshViewHolder refreshViewHolder = new NormalRefreshViewHolder(this, false);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.gray);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.shouldHandleRecyclerViewLoadingMore(mRvProducts);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used, since every list comes from the local database.
        return null;
    }

    @Override
    public void initData() {
        //本地数据库
        coursesRecord.clear();
        List<MemberProduct> memberProductsQuery=LitePal.select().order("createTime desc").find(MemberProduct.class);
        if (CheckUtils.isNotEmpty(memberProductsQuery)) {
            for (MemberProduct memberProduct:memberProductsQuery){
                // productId is passed as a String because LitePal where arguments are strings.
                // Records come back newest first, so index 0 is the latest.
                List<MemberStudyRecord> memberStudyRecordQuery=LitePal.where("productId = ?", String.valueOf(memberProduct.getProductId()))
                        .order("createTime desc")
                        .find(MemberStudyRecord.class);
                MemberStudyRecord memberStudyRecord=null;
                if (memberStudyRecordQuery.size()>0) {
                    memberStudyRecord=memberStudyRecordQuery.get(0);
                }
                // Products with no stored record add nothing. For example, if product A has
                // records at times 3 and 1 and product B has none, the list holds only A's record
                // from time 3, shown under A's name.
                if (memberStudyRecord!=null){
                    memberStudyRecord.setProductName(memberProduct.getName());
                    coursesRecord.add(memberStudyRecord);
                }


            }
            // A fresh adapter and click listener are set on each run that finds products. When no
            // products are found, the previous adapter, if any, is kept.
            mCourseListAdapter = new VideoWatchListAdapter(coursesRecord);
            mRvProducts.setAdapter(mCourseListAdapter);
//课程item点击事件
            mCourseListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if(AppUtils.isDoubleClick()){
                        return;
                    }
                    //跳转到课程学习页
                    Intent intent = new Intent(context, CourseStudyActivity.class);
                    intent.putExtra("PRODUCT_PLAY_FROM", Constant.PRODUCT_PLAY_FROM_RECORD);
                    // The whole record is put in the intent as a Serializable, together with
                    // PRODUCT_PLAY_FROM_RECORD, which marks the record list as the source.
                    intent.putExtra("PRODUCT_PLAY_POSITION", (Serializable) coursesRecord.get(position));
                    intent.putExtra("PRODUCT_NAME",coursesRecord.get(position).getProductName());
                    startActivity(intent);

                }
            });
            mCourseListAdapter.setEnableLoadMore(false);

        }
        // initData is synchronous, so the refresh indicator can end here whether or not anything
        // was found.
        mRefreshLayout.endRefreshing();
        // The empty view follows the final count, so it also shows when products exist but none of
        // them has a record.
        if (coursesRecord.size() == 0) {
            empty_image.setVisibility(View.VISIBLE);
        } else {
            empty_image.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onRefreshLayoutBeginRefreshing(NormalRefreshLayout refreshLayout) {
        //刷新
        coursesRecord.clear();
        initData();

    }

    @Override
    public boolean onRefreshLayoutBeginLoadingMore(NormalRefreshLayout refreshLayout) {
        // Load-more is never started, since the whole list is read at once.
        return false;
    }

}
