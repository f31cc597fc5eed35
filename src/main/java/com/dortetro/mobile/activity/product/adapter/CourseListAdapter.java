/*
 * Fills one member_course_item row per course: a cover image, the title, an optional tv_draw
 * button, the tv_study button, and the activation and expiry dates. Both buttons are registered
 * with addOnClickListener. Their taps therefore go to whatever item-child click listener the
 * owning screen sets on the adapter; they are not handled here.
 */
package com.dortetro.mobile.activity.product.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortetro.mobile.R;
import com.dortetro.mobile.XueKeApplication;
import com.dortetro.mobile.data.model.member.MemberProductModel;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.mobile.utils.DateUtils;

import java.util.List;

public class CourseListAdapter extends BaseQuickAdapter<MemberProductModel, BaseViewHolder> {
    public CourseListAdapter(List<MemberProductModel> data) {
        super(R.layout.member_course_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MemberProductModel model) {

        ImageView mIcon = holder.getView(R.id.iv_img);
        // When the cover fails CheckUtils.isNotEmpty, a fixed logo image is loaded instead. Either
        // way a recycled row gets a fresh image and does not keep the previous course's cover.
        if (CheckUtils.isNotEmpty(model.getCover())) {
            Glide.with(AppUtils.getContext()).load(model.getCover()).into(mIcon);
        } else {
            Glide.with(AppUtils.getContext()).load("https://static.example/logo128.png").into(mIcon);
        }
        holder.setText(R.id.tv_title, model.getProductName());

        // tv_draw is shown only when all three conditions hold: isData is 1, draw is 0 and
        // XueKeApplication.isAgency() is false. Otherwise it is hidden and gets no click
        // registration on this bind.
        if (model.getIsData() == 1 && model.getDraw() == 0 && !XueKeApplication.isAgency()) {
            holder.setVisible(R.id.tv_draw, true);
            holder.addOnClickListener(R.id.tv_draw);
        } else {
            holder.setVisible(R.id.tv_draw, false);
        }
        // An activation value of 1 labels the button 去学习 (go study). Any other value labels it 去激活
        // (go activate). Both labels share the tv_study click registered just below.
        if (model.getActivation() == 1) {
            holder.setText(R.id.tv_study, "去学习");
        } else {
            holder.setText(R.id.tv_study, "去激活");
        }
        holder.addOnClickListener(R.id.tv_study);

        // A null date prints #### after the label prefix instead of calling DateUtils. The expiry
        // date below follows the same rule.
        if (model.getActivateTime() == null) {
            holder.setText(R.id.buy_time, "激活时间：####");
        } else {
            holder.setText(R.id.buy_time, "激活时间：" + DateUtils.toDateShortStr(model.getActivateTime()));
        }

        if (model.getDeadline() == null) {
            holder.setText(R.id.dead_time, "失效时间：####");
        } else {
            holder.setText(R.id.dead_time, "失效时间：" + DateUtils.toDateShortStr(model.getDeadline()));
        }

    }
}
