/*
 * Binds each selected course to a member_selected_course_item row that shows only its name in the
 * course_name text view. No click handling or other fields are bound here.
 */
package com.dortetro.mobile.activity.mine.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortetro.mobile.R;
import com.dortetro.mobile.data.model.member.MemberComposeDetailModel;

import java.util.List;

public class MemberSelectedCourseAdapter extends BaseQuickAdapter<MemberComposeDetailModel, BaseViewHolder> {

    public MemberSelectedCourseAdapter(List<MemberComposeDetailModel> data) {
        super(R.layout.member_selected_course_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MemberComposeDetailModel item) {
        ((TextView)helper.getView(R.id.course_name)).setText(item.getName());
    }

}
