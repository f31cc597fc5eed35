/*
 * Lists exam paper products in a pull-to-refresh, one-column list that can page in groups of 10.
 * loadData resets to page 1 and asks the presenter either for the member subject list (agency
 * users) or for a paged product list keyed by the user's phone. The two success callbacks fill
 * mProductList, which the adapter was built from. Load more requests the next page, and onSuccess
 * appends it. Events from the bus reload the list: order payment with flag 3, login, and logout. A
 * tap opens either product details or a member paper, depending on whether the item has a creation
 * time.
 */
package com.dortetro.mobile.activity.subject;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortetro.mobile.R;
import com.dortetro.mobile.XueKeApplication;
import com.dortetro.mobile.activity.mine.MemberPaperActivity;
import com.dortetro.mobile.activity.subject.adapter.SubjectResultAdapter;
import com.dortetro.mobile.activity.subject.presenter.SubjectPresenter;
import com.dortetro.mobile.activity.subject.view.SubjectView;
import com.dortetro.mobile.base.BaseFragment;
import com.dortetro.mobile.data.entity.Member;
import com.dortetro.mobile.data.event.LoginEvent;
import com.dortetro.mobile.data.event.LogoutEvent;
import com.dortetro.mobile.data.event.OrderPayEvent;
import com.dortetro.mobile.data.model.product.ProductSimpleModel;
import com.dortetro.mobile.data.vo.member.UserSubjectVo;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.uikit.recyclerview.CustomRecyclerView;
import com.dortetro.uikit.refreshlayout.NormalRefreshLayout;
import com.dortetro.uikit.refreshlayout.NormalRefreshViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubjectFragment extends BaseFragment<SubjectPresenter> implements SubjectView, NormalRefreshLayout.RefreshLayoutDelegate,
        BaseQuickAdapter.RequestLoadMoreListener {

    NormalRefreshLayout mRefreshLayout;
    FrameLayout mFlContent;
    CustomRecyclerView mRvProducts;

    /**
     * Built into the adapter in initListener. Every change below is followed by
     * notifyDataSetChanged so the rows match it.
     */
    private List<ProductSimpleModel> mProductList = new ArrayList<>();

    /**
     * Created in initListener. The response and event handlers all use it, so it must exist before
     * any request returns.
     */
    protected SubjectResultAdapter mProductAdapter;

    /**
     * The page of paper products the last request asked for: 1 for a fresh load, then one more
     * per load more.
     */
    private int pageNum = 1;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_subject;
    }

    @Override
    protected SubjectPresenter createPresenter() {
        return new SubjectPresenter(this);
    }

    @Override
    public void initView(View view) {
        // Paired with unregister in onDestroy. Without that the bus would keep calling a destroyed
        // fragment.
        EventBus.getDefault().register(this);
        mRefreshLayout.setDelegate(this);
        setUserVisibleHint(true);
        mRvProducts.setLayoutManager(new GridLayoutManager(mActivity, 1));
        NormalRefreshViewHolder viewHolder = new NormalRefreshViewHolder(mActivity, false);
        viewHolder.setRefreshViewBackgroundColorRes(R.color.gray);
        setUserVisibleHint(true);
        mRefreshLayout.setRefreshViewHolder(viewHolder);
        // Further pages come from the adapter's load-more listener set in initListener.
        mRefreshLayout.shouldHandleRecyclerViewLoadingMore(mRvProducts);

    }

    @Override
    public void initListener() {
        mProductAdapter = new SubjectResultAdapter(getContext(), mProductList);
        mRvProducts.setAdapter(mProductAdapter);
        mProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                System.out.println("点击了");
                // A rapid second tap is dropped so the target screen is not opened twice.
                if (AppUtils.isDoubleClick()) {
                    return;
                }
                // Items with no creation time open the details screen with the whole product.
                // Items that have one open MemberPaperActivity with only their id.
                if (mProductList.get(position).getCreateTime() == null) {
                    ProductSimpleModel product = mProductList.get(position);
                    Intent intent = new Intent(mActivity, SubjectDetailActivity.class);
                    intent.putExtra("PRODUCT", product);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), MemberPaperActivity.class);
                    intent.putExtra("id", mProductList.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        mProductAdapter.setOnLoadMoreListener(this, mRvProducts);
    }

    @Override
    protected void loadData() {
        UserSubjectVo vo = new UserSubjectVo();
        // Resetting to 1 makes onSuccess replace the list instead of appending to it.
        pageNum = 1;
        vo.setPageNo(1);
        vo.setPageSize(10);
        Member member = XueKeApplication.getCurrentUser();
        // With no user logged in, the request carries a null phone.
        if (member == null) {
            vo.setPhone(null);
        } else {
            vo.setPhone(member.getPhone());
        }
        // The agency branch takes no paging arguments, so the vo built above is only sent in the
        // other branch.
        if (XueKeApplication.isAgency()){
            mPresenter.getMemberSubjectList();
        }else {
            mPresenter.getSubjectProduct(vo);
        }
    }

    @Override
    public void onSuccess(List<ProductSimpleModel> products, int totalPage) {
        // Called first so the refresh spinner stops whatever the reply holds.
        mRefreshLayout.endRefreshing();
        if (CheckUtils.isNotEmpty(products)) {
            // totalPage is the reply's page count: load more stays on while pages remain after the
            // one just loaded and that page was full (10). Otherwise it ends.
            if (totalPage > pageNum && products.size() > 9) {
                mProductAdapter.setEnableLoadMore(true);
            } else {
                mProductAdapter.setEnableLoadMore(false);
            }
            mStateView.showContent();
            // Page 1 replaces the list and later pages are appended. An empty result leaves the
            // old items on screen.
            if (pageNum == 1) {
                mProductList.clear();
            }
            mProductList.addAll(products);
            mProductAdapter.notifyDataSetChanged();
        } else {
            // An empty page ends paging but keeps the items already shown.
            mProductAdapter.setEnableLoadMore(false);
        }
    }

    @Override
    public void onSubjectListSuccess(List<ProductSimpleModel> list) {
        mProductList.clear();
        mProductAdapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
        mProductAdapter.setEnableLoadMore(false);
        if (CheckUtils.isNotEmpty(list)) {
            mStateView.showContent();
            mProductList.addAll(list);
            mProductAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError() {
        // Only stops the spinner. The list and the load-more state stay as they were.
        mRefreshLayout.endRefreshing();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page after the last one loaded; onSuccess appends it.
        UserSubjectVo vo = new UserSubjectVo();
        // The pre-increment moves pageNum before the reply arrives. After page 1 it asks for 2 and
        // pageNum is already 2, so onSuccess does not clear.
        vo.setPageNo(++pageNum);
        vo.setPageSize(10);
        Member member = XueKeApplication.getCurrentUser();
        vo.setPhone(member == null ? null : member.getPhone());
        mPresenter.getSubjectProduct(vo);
    }

    @Override
    public boolean onRefreshLayoutBeginLoadingMore(NormalRefreshLayout refreshLayout) {
        // Returning false leaves the layout's own loading-more step unused, since paging goes
        // through the adapter.
        return false;
    }

    @Override
    public void onRefreshLayoutBeginRefreshing(NormalRefreshLayout refreshLayout) {
        // Pull-to-refresh is a full reload from page 1.
        loadData();
    }

    //订单支付结果返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderPaySuccessEvent(OrderPayEvent event) {
        int flag = event.getFlag();
        // Other payment flags are ignored. This reload always uses the paged product request,
        // whatever isAgency reports.
        if (flag == 3) {
            UserSubjectVo vo = new UserSubjectVo();
            pageNum = 1;
            vo.setPageNo(1);
            vo.setPageSize(10);
            Member member = XueKeApplication.getCurrentUser();
            if (member == null) {
                vo.setPhone(null);
            } else {
                vo.setPhone(member.getPhone());
            }
            // The adapter is told at once, so no row outlives the cleared list while the
            // response is on its way.
            mProductList.clear();
            mProductAdapter.notifyDataSetChanged();
            mPresenter.getSubjectProduct(vo);
        }
    }

    //登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Same request as loadData, built with the newly logged-in user's phone.
        UserSubjectVo vo = new UserSubjectVo();
        pageNum = 1;
        vo.setPageNo(1);
        vo.setPageSize(10);
        Member member = XueKeApplication.getCurrentUser();
        if (member == null) {
            vo.setPhone(null);
        } else {
            vo.setPhone(member.getPhone());
        }
        if(XueKeApplication.isAgency()){
            mPresenter.getMemberSubjectList();
        }else {
            mPresenter.getSubjectProduct(vo);
        }
    }


    //退出登录清空考试试卷
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOut(LogoutEvent event) {
        // Clearing first empties the screen at once, before loadData's reply refills it.
        mProductList.clear();
        mProductAdapter.notifyDataSetChanged();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
