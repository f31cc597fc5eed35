package com.dortetro.mobile.activity.subject.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.mine.MemberPaperActivity;
import com.dortetro.mobile.activity.subject.SubjectDetailActivity;
import com.dortetro.mobile.data.model.product.ProductSimpleModel;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.mobile.utils.MoneyFormat;

import java.util.List;

/**
 * Product card list. A non-null create time marks an owned product, which changes the price labels
 * and where a tap leads.
 */
public class SubjectResultAdapter extends BaseQuickAdapter<ProductSimpleModel, BaseViewHolder> {

    private Context context;
    private int index = 0;


    public SubjectResultAdapter(Context context, List<ProductSimpleModel> input) {
        super(R.layout.product_list1_item, input);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductSimpleModel model) {
        ImageView image = holder.getView(R.id.iv_img);
        // An empty image URL falls back to a fixed logo image.
        if (CheckUtils.isNotEmpty(model.getImageUrl())) {
            Glide.with(AppUtils.getContext())
                    .load(model.getImageUrl())
                    .into(image);
        } else {
            Glide.with(AppUtils.getContext())
                    .load("https://static.example/logo128.png")
                    .into(image);
        }

        // A null hot flag hides the tag; only a value of 1 shows it.
        if (model.getIsHot() != null && model.getIsHot().intValue() == 1) {
            holder.setVisible(R.id.tv_tag, true);
        } else {
            holder.setVisible(R.id.tv_tag, false);
        }

        // A positive buy count shows with a plus sign, so 25 shows "25+". Zero or less shows
        // "1000+".
        if (model.getBuyTimes().intValue() > 0) {
            holder.setText(R.id.tv_count, model.getBuyTimes() + "+");
        } else {
            holder.setText(R.id.tv_count, "1000+");
        }

        // The second price is drawn struck through and only when positive. Owned items hide it
        // with INVISIBLE, so it still takes up its space. A recycled card is made visible again,
        // or given the layout's empty text when there is no second price.
        if (model.getPrice2().intValue() > 0) {
            TextView text = holder.getView(R.id.tv_price2);
            text.setText(MoneyFormat.format(model.getPrice2().intValue()));
            text.setPaintFlags(text.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            text.setVisibility(View.VISIBLE);
            if (model.getCreateTime() != null) {
                holder.getView(R.id.tv_price2).setVisibility(View.INVISIBLE);
            }
        } else {
            holder.setText(R.id.tv_price2, "");
        }
        // A positive price is formatted as money. Owned items replace it with a fixed label. Any
        // other price shows the layout's "免费".
        if (model.getPrice().intValue() > 0) {
            holder.setText(R.id.tv_price, MoneyFormat.format(model.getPrice().intValue()));
            if (model.getCreateTime() != null) {
                holder.setText(R.id.tv_price, "去学习");
            }
        } else {
            holder.setText(R.id.tv_price, "免费");
        }
        holder.setText(R.id.tv_title, model.getName());

        LinearLayout view = holder.getView(R.id.card);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores quick repeated taps so only one screen is started.
                if (AppUtils.isDoubleClick()) {
                    return;
                }
                // a create time means the product is already owned by the member
                if (model.getCreateTime() == null) {
                    Intent intent = new Intent(context, SubjectDetailActivity.class);
                    intent.putExtra("PRODUCT", model);
                    context.startActivity(intent);
                } else {
                    // Owned products open the member paper screen by product id.
                    Intent intent = new Intent(context, MemberPaperActivity.class);
                    intent.putExtra("id", model.getId());
                    context.startActivity(intent);
                }
            }
        });
    }
}
