/*
 * Binds favorite entries to rows showing the date each was added, an image and a name. Each row
 * gets a button that opens the favorite's page by its flag: a product detail screen for flag 0 and
 * a paper screen for flag 3.
 */
package com.dortetro.mobile.activity.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortetro.mobile.R;
import com.dortetro.mobile.activity.mine.MemberPaperActivity;
import com.dortetro.mobile.activity.product.ProductDetailActivity;
import com.dortetro.mobile.data.model.member.FavoritesModel;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;
import com.dortetro.mobile.utils.DateUtils;

import java.util.List;

public class MemberFavoritesAdapter extends BaseQuickAdapter<FavoritesModel,BaseViewHolder>  {

    Context context;

    public MemberFavoritesAdapter(Context context,List<FavoritesModel> list) {
        super(R.layout.favorites_item,list);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, final FavoritesModel favoritesModel) {
        TextView addTime = helper.getView(R.id.add_time);
        ImageView image = helper.getView(R.id.image_url);
        TextView name = helper.getView(R.id.name);
        Button detailBt = helper.getView(R.id.detail);
        // createTime must be non-null; DateUtils formats its millisecond value.
        String dateStr = DateUtils.getFormatTime(favoritesModel.getCreateTime().getTime());
        addTime.setText(dateStr);

        // An empty image URL loads a fixed fallback image instead.
        if (CheckUtils.isNotEmpty(favoritesModel.getImageUrl()))
            Glide.with(AppUtils.getContext()).load(favoritesModel.getImageUrl()).into(image);
        else
            Glide.with(AppUtils.getContext()).load("https://static.example/logo128.png").into(image);
        name.setText(favoritesModel.getName());
        // The listener is set anew on each bind and captures this row's model, so a recycled
        // button opens the item it now shows.
        detailBt.setOnClickListener(new View.OnClickListener() {
            Intent intent;
            @Override
            public void onClick(View v) {
                // Flag 0 passes the product id with PRODUCT_FLAG 0; flag 3 passes the same id
                // under the key id. Intents are built with the adapter's mContext but started
                // through the app context, with NEW_TASK so that context need not be an Activity.
                if (favoritesModel.getFlag() == 0) {
                    intent = new Intent(mContext, ProductDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("PRODUCT_ID", favoritesModel.getProductId());
                    intent.putExtra("PRODUCT_FLAG", 0);
                } else if (favoritesModel.getFlag() == 3) {
                    intent = new Intent(mContext, MemberPaperActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", favoritesModel.getProductId());
                }
                AppUtils.getContext().startActivity(intent);
            }
        });
    }
}
