/*
 * Collects a member's school, major and class year, and sends them through
 * MemberInfoPresenter.saveInfo. The year choices are six labels built by addGradeLabels and shown
 * in gradeViewGroup. The selected index is stored in selectItem and later turned back into a
 * number by taking the label's first four characters. When the save succeeds, onSaveSuccess writes
 * that year into the current user's division and stores it locally by phone number. It then either
 * posts UserInfoEvent and closes (when from is 1) or opens MainActivity (when from is 0). The
 * "from" intent extra also hides the next button when it is 1.
 */
package com.dortetro.mobile.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dortetro.mobile.R;
import com.dortetro.mobile.XueKeApplication;
import com.dortetro.mobile.activity.MainActivity;
import com.dortetro.mobile.activity.mine.presenter.MemberInfoPresenter;
import com.dortetro.mobile.activity.mine.view.MemberInfoView;
import com.dortetro.mobile.base.BaseActivity;
import com.dortetro.mobile.base.BaseResult;
import com.dortetro.mobile.data.entity.Member;
import com.dortetro.mobile.data.event.UserInfoEvent;
import com.dortetro.mobile.data.vo.member.MemberInfoVo;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.DateUtils;
import com.dortetro.uikit.player.util.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MemberInfoActivity extends BaseActivity<MemberInfoPresenter> implements MemberInfoView {

    EditText school_name;
    EditText major_name;
    Button submit_button;
    Button next;
    GradeViewGroup gradeViewGroup;

    /**
     * Read from the "from" intent extra in initData. 1 and 0 choose different paths in initData,
     * the next button and onSaveSuccess.
     */
    int from = 0;
    /**
     * Label texts whose indices match gradeViewGroup positions, so selectItem can index into this
     * list directly.
     */
    final ArrayList<String> viewTexts = new ArrayList<>();
    /**
     * Starts at 0 to match the first label, which initView preselects.
     */
    private int selectItem = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_member_info;
    }

    @Override
    protected MemberInfoPresenter createPresenter() {
        return new MemberInfoPresenter(this);
    }

    @Override
    public void initView() {
        // The labels must exist before addItemViews, because the view group is built from this
        // list.
        addGradeLabels();
        gradeViewGroup.addItemViews(viewTexts, "TEVMODE");
        gradeViewGroup.chooseItemStyle(0);
        gradeViewGroup.setGroupClickListener(new GradeViewGroup.OnGroupItemClickListener() {
            @Override
            public void onGroupItemClick(int position) {
                selectItem = position;
            }
        });
    }

    @Override
    public void initData() {
        from = getIntent().getIntExtra("from", 0);
        // INVISIBLE hides the next button but keeps its space in the layout.
        if (from == 1) {
            next.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (from == 1) {
                    finish();
                }
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
            }
        });

        submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防重复点击
                if (AppUtils.isDoubleClick()) {
                    return;
                }
                MemberInfoVo memberInfoVo = new MemberInfoVo();
                String schoolName = school_name.getText().toString();
                // Only a zero-length string is rejected, so input made of spaces still passes.
                if (schoolName.isEmpty()) {
                    ToastUtils.show(context, "学校名不能为空哦");
                    return;
                }

                String majorName = major_name.getText().toString();
                if (majorName.isEmpty()) {
                    ToastUtils.show(context, "专业名不能为空哦");
                    return;
                }

                //年级
                memberInfoVo.setGrade(Integer.parseInt(viewTexts.get(selectItem).trim().substring(0, 4)));
                // The school and major are passed exactly as typed, without trimming.
                memberInfoVo.setMajorName(majorName);
                memberInfoVo.setSchoolName(schoolName);

                // The presenter reports the outcome through onSaveSuccess or onSaveError below.
                mPresenter.saveInfo(memberInfoVo);
            }
        });
    }

    public void addGradeLabels() {
        // Builds six labels from the value N returned by DateUtils.formatYYYYInt(): N届, then N-1届,
        // down to N-5届. Index 0 is N and index 5 is N-5. The four-character substring used later
        // reads N back only when N has four digits.
        Integer currentYear = DateUtils.formatYYYYInt();
        for (int i = 0; i < 6; i++) {
            viewTexts.add((currentYear - i) + "届");
        }
    }

    /**
     * Empty, so a failure reported here shows nothing to the user.
     */
    @Override
    public void onError() {

    }

    /**
     * Empty, so a failed save leaves the form as it is with no message.
     */
    @Override
    public void onSaveError() {

    }

    @Override
    public void onSaveSuccess() {
        // When there is no current user, no local update happens, but the navigation below still
        // runs.
        Member member = XueKeApplication.getCurrentUser();
        if (member != null) {
            // Same four-character parse as the submit handler, without trim; labels built by
            // addGradeLabels carry no leading space.
            member.setDivision(Integer.parseInt(viewTexts.get(selectItem).substring(0, 4)));
            // Updates the stored row whose phone matches the member's phone, or inserts one if no
            // row matches.
            member.saveOrUpdate("phone=?", member.getPhone());
        }
        // A from value other than 0 or 1 neither navigates nor finishes.
        if (from == 1) {
            // The event is posted before finish, with code 100 and the from value.
            EventBus.getDefault().post(new UserInfoEvent(100, from));
            finish();
        } else if (from == 0) {
            startActivity(new Intent(context, MainActivity.class));
        }
    }

    /**
     * Empty. This screen reacts only to the save callbacks.
     */
    @Override
    public void onSuccess(BaseResult baseResult) {

    }
}
