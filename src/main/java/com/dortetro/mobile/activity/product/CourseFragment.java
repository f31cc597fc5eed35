/*
 * Lists the signed-in member's purchased courses with pull-to-refresh. Each row can open a claim
 * screen or start studying. getMemberProductList results come back in onListSuccess, which
 * replaces the rows of mMemberProductModels, the list the adapter shares. Studying an inactive
 * course first asks for confirmation. If the user has no division, MemberInfoActivity opens and a
 * later UserInfoEvent finishes the activation using courseId. Claim, login, logout and payment
 * events clear the rows and usually reload them. A successful activation may show a group-join
 * dialog.
 */
package com.dortetro.mobile.activity.product;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortetro.mobile.R;
import com.dortetro.mobile.XueKeApplication;
import com.dortetro.mobile.activity.mine.MemberInfoActivity;
import com.dortetro.mobile.activity.product.adapter.CourseListAdapter;
import com.dortetro.mobile.activity.product.presenter.CourseListPresenter;
import com.dortetro.mobile.activity.product.view.CourseListView;
import com.dortetro.mobile.base.BaseFragment;
import com.dortetro.mobile.data.entity.Member;
import com.dortetro.mobile.data.event.DrawEvent;
import com.dortetro.mobile.data.event.LoginEvent;
import com.dortetro.mobile.data.event.LogoutEvent;
import com.dortetro.mobile.data.event.OrderPayEvent;
import com.dortetro.mobile.data.event.UserInfoEvent;
import com.dortetro.mobile.data.model.member.MemberProductModel;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.uikit.custom.CustomLoading;
import com.dortetro.uikit.player.util.ToastUtils;
import com.dortetro.uikit.recyclerview.CustomRecyclerView;
import com.dortetro.uikit.refreshlayout.NormalRefreshLayout;
import com.dortetro.uikit.refreshlayout.NormalRefreshViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseFragment extends BaseFragment<CourseListPresenter> implements CourseListView,
        NormalRefreshLayout.RefreshLayoutDelegate {
    FrameLayout mFlContent;
    CustomRecyclerView mRvProducts;
    LinearLayout noMore;
    /**
     * 刷新控件
     */
    NormalRefreshLayout mRefreshLayout;
    protected CourseListAdapter mCourseListAdapter;
    /**
     * The same list object is handed to the adapter in initListener, so every clear or addAll here
     * must be followed by notifyDataSetChanged before the rows on screen change.
     */
    private List<MemberProductModel> mMemberProductModels = new ArrayList<>();
    /**
     * Starts at 0 and is raised by each load-more. onListSuccess enables load-more only while
     * totalPage is greater than it.
     */
    private int pageNum = 0;
    /**
     * The course waiting for activation while the user fills in member info;
     * onUserInfoSuccessEvent reads it.
     */
    private Long courseId = 0L;
    /**
     * The group-join dialog built by showDialog; onResume and onActivityResult cancel it.
     */
    private Dialog mDialog;

    @Override
    protected CourseListPresenter createPresenter() {
        return new CourseListPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_course;
    }

    @Override
    public void initView(View view) {
        // 给RefreshLayout设置代理
        mRefreshLayout.setDelegate(this);

        setUserVisibleHint(true);

        // 设置下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        NormalRefreshViewHolder refreshViewHolder = new NormalRefreshViewHolder(mActivity, false);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.gray);
        // 设置下拉刷新和上拉加载更多的风格
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        mRefreshLayout.shouldHandleRecyclerViewLoadingMore(mRvProducts);
    }

    @Override
    public void initListener() {
        mCourseListAdapter = new CourseListAdapter(mMemberProductModels);
        mRvProducts.setAdapter(mCourseListAdapter);
        // Registered once the adapter is set, and unregistered in onDestroy. At registration,
        // sticky subscribers also receive the latest event of their type sent with postSticky.
        EventBus.getDefault().register(this);
        mCourseListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (AppUtils.isDoubleClick()) {//判断连续短时间内多次点击，只触发一次点击事件
                    return;
                }
                // position indexes mMemberProductModels directly, which matches the adapter's rows
                // because both use the same list.
                MemberProductModel memberProductModel = mMemberProductModels.get(position);
                // The four extras use the exact keys that CourseDrawActivity.initView reads.
                if (view.getId() == R.id.tv_draw) {
                    Intent intent = new Intent(mActivity, CourseDrawActivity.class);
                    intent.putExtra("ID", memberProductModel.getId());
                    intent.putExtra("PRODUCT_ID", memberProductModel.getProductId());
                    intent.putExtra("ORDER_SN", memberProductModel.getSn());
                    intent.putExtra("PRODUCT_NAME", memberProductModel.getProductName());
                    startActivity(intent);
                } else if (view.getId() == R.id.tv_study) {
                    // An activation value of 1 starts study at once with PRODUCT_PLAY_FROM 0. Any
                    // other value goes through the confirmation dialog.
                    if (memberProductModel.getActivation() == 1) {
                        Intent intent = new Intent(mActivity, CourseStudyActivity.class);
                        intent.putExtra("PRODUCT_PLAY_FROM", 0);
                        intent.putExtra("PRODUCT_ID", memberProductModel.getProductId());
                        intent.putExtra("PRODUCT_NAME", memberProductModel.getProductName());
                        startActivity(intent);
                    } else {
                        Member user=XueKeApplication.getCurrentUser();
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                                .setIcon(R.mipmap.ic_launcher)//设置标题的图片
                                .setTitle("示例课堂");//设置对话框的标题
                        builder.setMessage("确定激活此课程？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // With a division set (non-null and not 0), activation is
                                // requested at once. Otherwise the course id is stored and
                                // MemberInfoActivity opens with from=1, and the activation resumes
                                // from onUserInfoSuccessEvent.
                                if (user.getDivision()!=null && user.getDivision()!=0   ){
                                    mPresenter.doActivateCourse(memberProductModel.getId());
                                }else {
                                    courseId = memberProductModel.getId();
                                    Intent intent = new Intent(getContext(), MemberInfoActivity.class);
                                    intent.putExtra("from", 1);
                                    startActivity(intent);
                                }
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // No request is made while logged out, and the current rows are left as they are.
        if (!XueKeApplication.isLogin()) {
            return;
        }
        mPresenter.getMemberProductList();
    }

    /**
     * 刷新加载动作
     */
    @Override
    public void onRefreshLayoutBeginRefreshing(NormalRefreshLayout refreshLayout) {
        // The rows are cleared before the login check, so pulling down while logged out leaves an
        // empty list and only ends the refresh animation.
        mMemberProductModels.clear();
        mCourseListAdapter.notifyDataSetChanged();
        if (!XueKeApplication.isLogin()) {
            mRefreshLayout.endRefreshing();
            return;
        }
        mPresenter.getMemberProductList();
    }

    /**
     * 加载更多
     *
     * @param refreshLayout
     * @return
     */
    @Override
    public boolean onRefreshLayoutBeginLoadingMore(NormalRefreshLayout refreshLayout) {
        if (!XueKeApplication.isLogin()) {
            mRefreshLayout.endRefreshing();
            return false;
        }
        // pageNum is raised before the request, so the reply in onListSuccess is compared with the
        // new count.
        pageNum++;
        mPresenter.getMemberProductList();
        return false;
    }

    @Override
    public void onListSuccess(List<MemberProductModel> response, int totalPage) {
        CustomLoading.close();
        mRefreshLayout.endRefreshing();
        // A null or empty reply keeps the current rows, turns load-more off and shows the noMore
        // view.
        if (CheckUtils.isNotEmpty(response)) {
            noMore.setVisibility(View.INVISIBLE);
            // Load-more stays on only when the server reports more pages than pageNum and the
            // reply has at least 10 rows. For example, totalPage 3 with pageNum 0 and 10 rows
            // turns it on; 9 rows turn it off.
            if (totalPage > pageNum && response.size() > 9) {
                mCourseListAdapter.setEnableLoadMore(true);
            } else {
                mCourseListAdapter.setEnableLoadMore(false);
            }
            mStateView.showContent();
            // Every reply holds the whole first page (the presenter asks for no other), so it
            // replaces the rows: two loads under way at once don't show each course twice.
            mMemberProductModels.clear();
            mMemberProductModels.addAll(response);
            mCourseListAdapter.notifyDataSetChanged();
        } else {
            mCourseListAdapter.setEnableLoadMore(false);
            noMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivateSuccess(String msg) {
        CustomLoading.close();
        // The list is cleared and fetched again so the activated course's new state shows. A
        // non-empty msg is then used as the group key for showDialog; otherwise a toast confirms
        // the activation.
        mMemberProductModels.clear();
        mCourseListAdapter.notifyDataSetChanged();
        mPresenter.getMemberProductList();
        if (msg!=null && !msg.isEmpty()){
            showDialog(msg);
        }else {
            ToastUtils.show(getContext(),"激活成功");
        }

    }

    @Override
    public void onError() {
        // Only the loading indicator and the refresh animation are stopped; the rows stay as they
        // were.
        CustomLoading.close();
        mRefreshLayout.endRefreshing();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDrawEvent(DrawEvent event) {
        // Clears the rows and reloads them, so a claim made in CourseDrawActivity shows as soon as
        // its DrawEvent arrives.
        mMemberProductModels.clear();
        mCourseListAdapter.notifyDataSetChanged();
        mPresenter.getMemberProductList();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        mMemberProductModels.clear();
        mCourseListAdapter.notifyDataSetChanged();
        mPresenter.getMemberProductList();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        // Only clears the rows; no request is made after logout.
        mMemberProductModels.clear();
        mCourseListAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderPaySuccessEvent(OrderPayEvent event) {
        mMemberProductModels.clear();
        mCourseListAdapter.notifyDataSetChanged();
        // A flag of 3 clears the list without reloading it; any other flag also reloads it.
        if (event.getFlag() != 3) {
            mPresenter.getMemberProductList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoSuccessEvent(UserInfoEvent event) {
        // Only code 100 with from 1 resumes the activation. That from value is the one this
        // fragment passes to MemberInfoActivity for the stored courseId.
        if (event.getCode() == 100 && event.getFrom() == 1) {
            mPresenter.doActivateCourse(courseId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initListener, so events stop reaching a destroyed
        // fragment.
        unregisterEventBus(this);
    }



    /**
     * Each call builds a new Dialog and replaces mDialog. Its button checks AppUtils.isInstallQQ
     * first and then joinQQGroup, with a different toast for each failure.
     */
    public void showDialog(String groupKey) {
        mDialog = new Dialog(getContext(), R.style.mydialog);//静态弹窗
        View view = getLayoutInflater().inflate(R.layout.join_qq_group, null);
        mDialog.setContentView(view);
        mDialog.show();

        Button joinGroup = mDialog.findViewById(R.id.join_group);
        joinGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final boolean installed = AppUtils.isInstallQQ();
                if (installed) {
                    if (!joinQQGroup(groupKey)) {
                        Toast.makeText(getContext(), "呼起失败\n未安装手Q或安装的版本不支持", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    AppUtils.show("请先安装qq");
                }

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("hello");
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the group dialog when a launched activity returns a result.
        mDialog.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check is needed because onResume also runs before any dialog has been shown.
        if (mDialog != null) {
            mDialog.cancel();
        }

    }

    /**
     * 发起添加群流程，key 为加群所用的 key 值
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is concatenated as the last query value of a fixed URI, and startActivity hands
        // that URI to whichever app handles it.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        // startActivity throws when no activity can handle the URI. That exception, or any other,
        // becomes false, which showDialog reports with a toast.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
