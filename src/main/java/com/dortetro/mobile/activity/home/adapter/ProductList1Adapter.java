package com.dortetro.mobile.activity.home.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortetro.mobile.R;
import com.dortetro.mobile.data.model.product.ProductSimpleModel;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.mobile.utils.MoneyFormat;

import java.util.List;

/**
 * Binds ProductSimpleModel rows to product_list1_item: image, hot tag, buy count, prices and
 * title.
 */
public class ProductList1Adapter extends BaseQuickAdapter<ProductSimpleModel, BaseViewHolder> {

    public ProductList1Adapter(List<ProductSimpleModel> list) {
        super(R.layout.product_list1_item, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductSimpleModel item) {
        ImageView imageView = holder.getView(R.id.iv_img);
        // An empty or missing image URL loads a fixed placeholder instead, so every row, recycled
        // or not, gets a new image request.
        if (CheckUtils.isNotEmpty(item.getImageUrl())) {
            Glide.with(AppUtils.getContext()).load(item.getImageUrl()).into(imageView);
        } else {
            Glide.with(AppUtils.getContext()).load("https://static.example/logo128.png").into(imageView);
        }
        // The tag shows only when isHot is exactly 1. Null or any other value hides it, which also
        // resets a recycled row.
        if (item.getIsHot() != null && item.getIsHot() == 1){
            holder.setVisible(R.id.tv_tag,true);
        } else {
            holder.setVisible(R.id.tv_tag,false);
        }
        // A positive count shows with a plus, e.g. 25 becomes "25+". Zero or below shows "1000+".
        if (item.getBuyTimes() > 0) {
            holder.setText(R.id.tv_count, item.getBuyTimes()+"+");
        } else {
            holder.setText(R.id.tv_count, "1000+");
        }
        // The original price is shown struck through, and only when it is above zero. Otherwise
        // the text is cleared, so a recycled row drops an earlier item's original price.
        if (item.getPrice2() != null && item.getPrice2() > 0) {
            holder.setText(R.id.tv_price2, MoneyFormat.format(item.getPrice2()));
            TextView tvPrice2 = holder.getView(R.id.tv_price2);
            tvPrice2.setPaintFlags(tvPrice2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.setText(R.id.tv_price2, "");
        }
        // The current price is set only when it is above zero. Otherwise the row shows the
        // layout's "免费" again.
        if (item.getPrice() != null && item.getPrice() > 0) {
            holder.setText(R.id.tv_price,MoneyFormat.format(item.getPrice()));
        } else {
            holder.setText(R.id.tv_price, "免费");
        }
        holder.setText(R.id.tv_title,item.getName());
    }
}
