/*
 * Binds each member coupon to one row of coupon_view_layout. Each row gets the amount text, name,
 * usage condition, an end date formatted by DateUtils and a status label; BaseQuickAdapter calls
 * convert once for every row it binds.
 */
package com.dortetro.mobile.activity.product.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortetro.mobile.R;
import com.dortetro.mobile.data.model.member.MemberCouponModel;
import com.dortetro.mobile.utils.DateUtils;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<MemberCouponModel, BaseViewHolder> {
    public CouponAdapter(List<MemberCouponModel> data) {
        super(R.layout.coupon_view_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberCouponModel model) {
        helper.setText(R.id.tv_money,model.getValueDesc());
        helper.setText(R.id.tv_coupon_name,model.getName());
        helper.setText(R.id.tv_coupon_condition,model.getCondition());
        helper.setText(R.id.tv_time,"到期时间:"+DateUtils.toDateStr(model.getEndAt()));
        // Status 0 reads as 待使用 (waiting to be used) and 1 as 已使用 (used). Every other value, such
        // as 2 or -1, falls through to 已过期 (expired).
        if(model.getStatus() == 0){
            helper.setText(R.id.tv_status,"待使用");
        }else if(model.getStatus() == 1){
            helper.setText(R.id.tv_status,"已使用");
        }else{
            helper.setText(R.id.tv_status,"已过期");
        }
    }
}
