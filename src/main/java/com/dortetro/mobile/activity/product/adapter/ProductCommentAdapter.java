/*
 * Binds each product comment to a product_comment_item row. The row shows the commenter's circular
 * avatar, their name, a star rating and the comment text; BaseQuickAdapter calls convert once per
 * bound row.
 */
package com.dortetro.mobile.activity.product.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.dortetro.mobile.R;
import com.dortetro.mobile.data.model.product.ProductCommentModel;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ProductCommentAdapter extends BaseQuickAdapter<ProductCommentModel, BaseViewHolder> {
    public ProductCommentAdapter(List<ProductCommentModel> data) {
        super(R.layout.product_comment_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductCommentModel model) {
        CircleImageView avatar = holder.getView(R.id.t_avatar);
        // An avatar that fails CheckUtils.isNotEmpty is replaced by a fixed logo image. A recycled
        // row therefore always gets a new image load.
        if (CheckUtils.isNotEmpty(model.getMemberAvatar())) {
            Glide.with(AppUtils.getContext()).load(model.getMemberAvatar()).into(avatar);
        } else {
            Glide.with(AppUtils.getContext()).load("https://static.example/logo128.png").into(avatar);
        }

        SimpleRatingBar ratingBar = holder.getView(R.id.tv_rat);

        holder.setText(R.id.tv_title, model.getMemberName());
        // longValue drops any fraction before setRating, so a comment valued 4.5 shows 4 stars and
        // one valued 3.9 shows 3.
        ratingBar.setRating(model.getValue().longValue());
        holder.setText(R.id.tv_content, model.getContent());
    }
}
