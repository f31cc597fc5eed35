/*
 * Fills each product_list2_item row from a ProductSimpleModel: up to four teacher slots with an
 * avatar and a name, a hot tag, a buy count, the current price, a struck-through original price
 * and the title. BaseQuickAdapter calls convert for each bound position and reuses rows. For that
 * reason convert first empties all four teacher slots and only then fills them in list order, so a
 * row never keeps teachers from an earlier item.
 */
package com.dortetro.mobile.activity.home.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortetro.mobile.R;
import com.dortetro.mobile.data.model.product.ProductSimpleModel;
import com.dortetro.mobile.data.model.product.TeacherSimpleModel;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.mobile.utils.MoneyFormat;

import java.util.List;

public class ProductList2Adapter extends BaseQuickAdapter<ProductSimpleModel, BaseViewHolder> {

    public ProductList2Adapter(List<ProductSimpleModel> list) {
        super(R.layout.product_list2_item, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductSimpleModel item) {
        List<TeacherSimpleModel> teachers = item.getTeachers();
        // A recycled row may still show an earlier item's teachers, so all four slots start empty.
        holder.setText(R.id.t_name1, "").setText(R.id.t_name2, "").setText(R.id.t_name3, "").setText(R.id.t_name4, "");
        // Glide's clear cancels any pending load for the view and removes its image. Without it,
        // an earlier item's avatar could stay in the row or arrive late.
        for (int id : new int[]{R.id.t_avatar1, R.id.user_avatar2, R.id.user_avatar3, R.id.user_avatar4}) {
            Glide.with(AppUtils.getContext()).clear((View) holder.getView(id));
        }
        if (CheckUtils.isNotEmpty(teachers)) {
            // Teacher i goes to slot i + 1. Only indices 0 to 3 have a branch.
            for (int i = 0; i < teachers.size(); i++) {
                ImageView imageView = null;
                TextView textView = null;
                if (i == 0) {
                    imageView = holder.getView(R.id.t_avatar1);
                    textView = holder.getView(R.id.t_name1);
                } else if (i == 1) {
                    imageView = holder.getView(R.id.user_avatar2);
                    textView = holder.getView(R.id.t_name2);
                } else if (i == 2) {
                    imageView = holder.getView(R.id.user_avatar3);
                    textView = holder.getView(R.id.t_name3);
                } else if (i == 3) {
                    imageView = holder.getView(R.id.user_avatar4);
                    textView = holder.getView(R.id.t_name4);
                }
                // A fifth teacher (i == 4) matches no branch, so imageView stays null and the loop
                // ends here. Teachers past the fourth are never shown.
                if (imageView == null) {
                    break;
                }
                // An empty name leaves the slot's text empty.
                if (CheckUtils.isNotEmpty(teachers.get(i).getName())) {
                    textView.setText(teachers.get(i).getName());
                }
                // A teacher with no avatar URL gets the fixed logo image instead.
                if (CheckUtils.isNotEmpty(teachers.get(i).getAvatar())) {
                    Glide.with(AppUtils.getContext()).load(teachers.get(i).getAvatar()).into(imageView);
                } else {
                    Glide.with(AppUtils.getContext()).load("https://static.example/logo128.png").into(imageView);
                }
            }
        }
        // The null check has to come first, because unboxing a null isHot inside == 1 would throw.
        // Only the value 1 shows the tag.
        if (item.getIsHot() != null && item.getIsHot() == 1){
            holder.setVisible(R.id.tv_tag,true);
        } else {
            holder.setVisible(R.id.tv_tag,false);
        }
        // A count of 35 shows "35+". A count of 0 or less shows "1000+".
        if (item.getBuyTimes() > 0) {
            holder.setText(R.id.tv_count, item.getBuyTimes()+"+");
        } else {
            holder.setText(R.id.tv_count, "1000+");
        }
        // Unlike the first list, a zero price is still shown. Only null leaves the text empty.
        if (item.getPrice() != null) {
            holder.setText(R.id.tv_price, MoneyFormat.format(item.getPrice()));
        } else {
            holder.setText(R.id.tv_price, "");
        }
        // The original price is shown struck through only when it is above zero. Otherwise the
        // text is cleared, so a recycled row drops an earlier item's original price.
        if (item.getPrice2() != null && item.getPrice2() > 0) {
            holder.setText(R.id.tv_price2, MoneyFormat.format(item.getPrice2()));
            TextView tvPrice2 = holder.getView(R.id.tv_price2);
            // The OR adds the strike-through flag and keeps the view's other paint flags.
            tvPrice2.setPaintFlags(tvPrice2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.setText(R.id.tv_price2, "");
        }
        holder.setText(R.id.tv_title,item.getName());
    }
}
