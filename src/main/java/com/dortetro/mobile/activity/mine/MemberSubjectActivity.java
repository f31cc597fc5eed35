/*
 * Shows the member's exam paper records in a pull-to-refresh list and opens a tapped record in
 * SubjectExamActivity. initView builds both adapters over the activity's two lists and attaches
 * the record adapter first. initData and each pull ask MineSubjectPresenter for data, and its
 * callbacks fill the lists. onSuccess replaces the records, while onSubjectListSuccess appends
 * products and switches the same recycler view over to the product adapter. Each success callback
 * ends the refresh indicator.
 */
package com.dortetro.mobile.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.mine.adapter.MemberSubjectListAdapter;
import com.dortetro.mobile.activity.mine.presenter.MineSubjectPresenter;
import com.dortetro.mobile.activity.mine.view.MineSubjectView;
import com.dortetro.mobile.activity.subject.SubjectExamActivity;
import com.dortetro.mobile.activity.subject.adapter.SubjectResultAdapter;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.data.model.member.MemberPaperModel;
import com.dortetro.mobile.data.model.product.ProductSimpleModel;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.uikit.custom.CustomCommHeader;
import com.dortetro.uikit.player.util.ToastUtils;
import com.dortetro.uikit.recyclerview.CustomRecyclerView;
import com.dortetro.uikit.refreshlayout.NormalRefreshLayout;
import com.dortetro.uikit.refreshlayout.NormalRefreshViewHolder;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * Serves as the MineSubjectView that the presenter reports to, and as the delegate for
 * pull-to-refresh events.
 */
public class MemberSubjectActivity extends BaseActivity<MineSubjectPresenter> implements MineSubjectView,
        NormalRefreshLayout.RefreshLayoutDelegate {
    @BindView(R.id.subject_header)
    CustomCommHeader header;
    @BindView(R.id.refresh_layout)
    NormalRefreshLayout mRefreshLayout;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.cc_product)
    CustomRecyclerView mRvProducts;
    /**
     * 没有数据时显示的空视图
     */
    @BindView(R.id.empty_image)
    LinearLayout emptyView;

    /**
     * 会员试卷记录列表
     */
    private List<MemberPaperModel> paperRecords = new ArrayList<>();
    /**
     * 试卷列表
     */
    private List<ProductSimpleModel> productSimpleModels=new ArrayList<>();
    /**
     * 试卷订阅列表
     */
    protected MemberSubjectListAdapter mPaperAdapter;
    /**
     * Built in initView over productSimpleModels, but attached to mRvProducts only once a
     * non-empty product list arrives.
     */
    protected SubjectResultAdapter mProductAdapter;
    @Override
    protected int getContentView() {
        return R.layout.activity_member_subject;
    }

    @Override
    public void initView() {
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
        // Hands the recycler view to the refresh layout for load-more handling.
        // onRefreshLayoutBeginLoadingMore returns false and starts no request, so only a pull-down
        // fetches data.
        mRefreshLayout.shouldHandleRecyclerViewLoadingMore(mRvProducts);
        // Created up front rather than on the first response, so a pull to refresh can notify it
        // even before it has been attached.
        mProductAdapter=new SubjectResultAdapter(context,productSimpleModels);
        mPaperAdapter = new MemberSubjectListAdapter(paperRecords);
        // The record adapter is shown first; onSubjectListSuccess may later replace it with
        // mProductAdapter.
        mRvProducts.setAdapter(mPaperAdapter);
//试卷item点击事件
        mPaperAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap that AppUtils.isDoubleClick flags as a quick repeat is dropped, so a
                // double tap opens one exam screen.
                if(AppUtils.isDoubleClick()){
                    return;
                }
                //回显试卷内容
                Intent intent = new Intent(context, SubjectExamActivity.class);
                // The position indexes paperRecords, so taps must come from the record adapter.
                // The record id is sent under the "paperSn" key.
                intent.putExtra("paperSn", paperRecords.get(position).getId());
                intent.putExtra("PRODUCT_ID", paperRecords.get(position).getProductId());
                startActivity(intent);
            }
        });
        mPaperAdapter.setEnableLoadMore(false);

    }

    @Override
    public void initData() {
        //获取会员试卷列表
        mPresenter.getMemberSubjectList();
    }


    @Override
    protected MineSubjectPresenter createPresenter() {
        // The presenter gets this activity as its view, which is how onSuccess and
        // onSubjectListSuccess are reached.
        return new MineSubjectPresenter(this);
    }

    @Override
    public void onRefreshLayoutBeginRefreshing(NormalRefreshLayout refreshLayout) {
        //刷新
        System.out.println("hello");
        // Clears the product list before the new request, so onSubjectListSuccess appends to an
        // empty list; its adapter is told, so no row outlives the cleared list.
        productSimpleModels.clear();
        mProductAdapter.notifyDataSetChanged();
        // Sends the same request as initData. The refresh indicator stays until a success callback
        // calls endRefreshing.
        mPresenter.getMemberSubjectList();

    }

    @Override
    public boolean onRefreshLayoutBeginLoadingMore(NormalRefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void onError() {

    }
    @Override
    public void onSuccess(List<MemberPaperModel> papers) {
        // A response replaces the rows, since each request returns the full list. An empty
        // response leaves the current rows as they are, but the refresh indicator still ends.
        if(CheckUtils.isNotEmpty(papers)){
            paperRecords.clear();
            paperRecords.addAll(papers);
            mPaperAdapter.notifyDataSetChanged();
        }
        mRefreshLayout.endRefreshing();
    }
    @Override
    public void onSubjectListSuccess(List<ProductSimpleModel> products) {
        if(CheckUtils.isNotEmpty(products)){
            productSimpleModels.addAll(products);
            // Each non-empty response attaches the product adapter again, replacing the record
            // adapter on mRvProducts.
            mRvProducts.setAdapter(mProductAdapter);
            mProductAdapter.setEnableLoadMore(false);
            mProductAdapter.notifyDataSetChanged();
            // INVISIBLE hides the empty view but keeps its layout space. For example, a refresh
            // clears productSimpleModels and a response of 3 products leaves it holding exactly 3;
            // an empty response leaves it empty and shows the toast and the empty view.
            emptyView.setVisibility(View.INVISIBLE);
        }else{
            ToastUtils.show(context,"这里什么都没有哦");
            emptyView.setVisibility(View.VISIBLE);
        }
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onSubjectError() {

    }

}
