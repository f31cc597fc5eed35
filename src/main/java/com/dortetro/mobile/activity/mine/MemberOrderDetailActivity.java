/*
 * Loads the package order through the presenter in initData and repaints in onComposeSuccess. That
 * callback stores the package, refills the shared course list, and enables the choose button only
 * while unselectedCourses finds something left. showSelectDialog offers those courses. Either
 * success callback toasts and requests the package again, so after a choice the list is rebuilt
 * from the server's reply.
 */
package com.dortetro.mobile.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.mine.adapter.MemberSelectedCourseAdapter;
import com.dortetro.mobile.activity.mine.presenter.MemberOrderDetailPresenter;
import com.dortetro.mobile.activity.mine.view.MemberOrderDetailView;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.base.BaseResult;
import com.dortetro.mobile.data.model.member.MemberComposeDetailModel;
import com.dortetro.mobile.data.model.member.MemberComposeModel;
import com.dortetro.mobile.data.vo.member.ComposeSelectVo;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.uikit.custom.CustomCommHeader;
import com.dortetro.uikit.player.util.ToastUtils;
import com.dortetro.uikit.recyclerview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail of a package ("套餐") order, opened from the order list with "PRODUCT_ID" (the package's
 * product id). It shows the package and the courses already chosen in it, and "选课" lets the
 * member choose among the package's other courses: one course goes through selectCompose, several
 * at once through selectCompose2. After a choice the package is loaded again.
 */
public class MemberOrderDetailActivity extends BaseActivity<MemberOrderDetailPresenter> implements MemberOrderDetailView {

    private CustomCommHeader header;
    private TextView composeName;
    private TextView emptyText;
    private Button selectButton;

    private Long productId;

    /**
     * The package as last loaded; null until the first reply.
     */
    private MemberComposeModel compose;

    /**
     * The adapter is built on this list, so replies are copied into it in place.
     */
    private List<MemberComposeDetailModel> selectedCourses = new ArrayList<>();
    private MemberSelectedCourseAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_member_order_detail;
    }

    @Override
    protected MemberOrderDetailPresenter createPresenter() {
        return new MemberOrderDetailPresenter(this);
    }

    @Override
    public void initView() {
        header = findViewById(R.id.order_detail_header);
        composeName = findViewById(R.id.compose_name);
        emptyText = findViewById(R.id.selected_course_empty);
        selectButton = findViewById(R.id.select_course);
        CustomRecyclerView courseList = findViewById(R.id.selected_course_list);
        header.setBackClickListener(new CustomCommHeader.backClickListener() {
            @Override
            public void backClick() {
                finish();
            }
        });
        adapter = new MemberSelectedCourseAdapter(selectedCourses);
        courseList.setAdapter(adapter);
        // Enabled once the package has loaded and still has courses to choose.
        selectButton.setEnabled(false);
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isDoubleClick()) return;
                showSelectDialog();
            }
        });
    }

    @Override
    public void initData() {
        // A missing extra becomes 0, which is still sent to getOrderDetail.
        productId = getIntent().getLongExtra("PRODUCT_ID", 0L);
        mPresenter.getOrderDetail(productId);
    }

    /**
     * The package's courses not chosen yet, in the package's order.
     */
    private List<MemberComposeDetailModel> unselectedCourses() {
        List<MemberComposeDetailModel> left = new ArrayList<>();
        // Before the first reply, or for a package with no course list, nothing is left to choose.
        if (compose == null || compose.getCourses() == null) {
            return left;
        }
        for (MemberComposeDetailModel course : compose.getCourses()) {
            boolean chosen = false;
            for (MemberComposeDetailModel selected : selectedCourses) {
                // Matching is by id: a chosen entry with no id matches nothing. A package course
                // is kept unless some chosen entry carries its id, so courses 1, 2 and 3 with 2
                // chosen leave 1 and 3.
                if (selected.getId() != null && selected.getId().equals(course.getId())) {
                    chosen = true;
                    break;
                }
            }
            if (!chosen) {
                left.add(course);
            }
        }
        return left;
    }

    /**
     * Multiple choice over the courses still open. One checked course is sent with
     * selectCompose, more than one with selectCompose2.
     */
    private void showSelectDialog() {
        final List<MemberComposeDetailModel> left = unselectedCourses();
        if (left.isEmpty()) {
            ToastUtils.show(context, "套餐内课程已全部选择");
            return;
        }
        String[] names = new String[left.size()];
        // All entries start unchecked. The listener keeps this array in step with the dialog,
        // indexed like left.
        final boolean[] checked = new boolean[left.size()];
        for (int i = 0; i < left.size(); i++) {
            names[i] = left.get(i).getName();
        }
        new AlertDialog.Builder(this)
                .setTitle("选课")
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ids are gathered in the dialog's order, so with 1 and 3 checked the list
                        // is [1, 3] and goes out in one ComposeSelectVo.
                        List<Long> ids = new ArrayList<>();
                        for (int i = 0; i < left.size(); i++) {
                            if (checked[i]) {
                                ids.add(left.get(i).getId());
                            }
                        }
                        // Confirming with nothing checked only shows a toast, and the dialog
                        // closes as usual for a positive button.
                        if (ids.isEmpty()) {
                            ToastUtils.show(context, "请选择课程");
                        } else if (ids.size() == 1) {
                            // The dialog opens only from the button, which stays disabled until
                            // onComposeSuccess has stored compose.
                            mPresenter.selectCompose(compose.getId(), ids.get(0));
                        } else {
                            ComposeSelectVo vo = new ComposeSelectVo();
                            vo.setComposeId(compose.getId());
                            vo.setSelectIds(ids);
                            mPresenter.selectCompose2(vo);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void onComposeSuccess(MemberComposeModel model) {
        compose = model;
        composeName.setText(model.getName());
        // Cleared and refilled rather than replaced, because the adapter holds this list object.
        selectedCourses.clear();
        if (CheckUtils.isNotEmpty(model.getDetails())) {
            selectedCourses.addAll(model.getDetails());
        }
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(selectedCourses.isEmpty() ? View.VISIBLE : View.GONE);
        // Computed after the refill, so courses chosen in this reply no longer count as open.
        boolean canSelect = !unselectedCourses().isEmpty();
        selectButton.setEnabled(canSelect);
        selectButton.setText(canSelect ? "选课" : "已全部选择");
    }

    public void onSelectComposeSuccess(BaseResult result) {
        onSelected();
    }

    public void onSelectCompose2Success(BaseResult result) {
        onSelected();
    }

    /**
     * Both selection calls end here: a toast, then a fresh load whose reply runs onComposeSuccess
     * again and updates the button.
     */
    private void onSelected() {
        ToastUtils.show(context, "选课成功");
        mPresenter.getOrderDetail(productId);
    }

    @Override
    public void onSuccess(BaseResult result) {

    }

    /**
     * The reply's message has already been shown by the callback.
     */
    @Override
    public void onError() {

    }
}
