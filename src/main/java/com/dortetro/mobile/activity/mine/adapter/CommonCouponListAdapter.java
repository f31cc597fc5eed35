package com.dortetro.mobile.activity.mine.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortetro.mobile.R;
import com.dortetro.mobile.data.model.member.MemberCouponModel;
import com.dortetro.mobile.utils.DateUtils;

import java.util.List;

/**
 * One row per member coupon: value with unit, condition, name, validity range and status.
 */
public class CommonCouponListAdapter extends BaseQuickAdapter<MemberCouponModel, BaseViewHolder> {

    public CommonCouponListAdapter(List<MemberCouponModel> data) {
        super(R.layout.activity_common_coupon_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberCouponModel item) {
        TextView value = helper.getView(R.id.value);
        TextView condition = helper.getView(R.id.condition);
        TextView name = helper.getView(R.id.name);
        TextView time = helper.getView(R.id.time);
        value.setText(item.getValueDesc() + item.getUnitDesc());
        condition.setText(item.getCondition());
        // A null name empties the text, as the layout has it, so a recycled row shows no other name.
        if (item.getName() != null)
            name.setText(item.getName());
        else
            name.setText("");
        // getStartAt and getEndAt must not be null.
        String start = DateUtils.getFormatTime(item.getStartAt().getTime());
        String end = DateUtils.getFormatTime(item.getEndAt().getTime());

        // Shows each formatted date from the month on; substring throws if a date string is shorter.
        time.setText(start.substring(5) + "至" + end.substring(5));
        TextView status = helper.getView(R.id.status);
        // Statuses 0, 1 and 2 get their own label and anything else a fallback one.
        if (item.getStatus() == 0){
            status.setText("待使用");
            status.setTextColor(ContextCompat.getColor(mContext, R.color.alivc_green));
        }else if (item.getStatus() == 1) {
            status.setText("已使用");
            status.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        }else if (item.getStatus() == 2) {
            // The layout's gray, so a recycled row does not keep another status's color.
            status.setText("已过期");
            status.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
        }else{
            status.setText("状态未知");
            status.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
        }
    }
}
