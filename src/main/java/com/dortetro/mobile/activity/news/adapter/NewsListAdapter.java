/*
 * Shows each NewsModel of a list in the new_list_item layout. Glide loads the image URL into
 * iv_img, and the title, subtitle and formatted creation time fill three text views.
 */
package com.dortetro.mobile.activity.news.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortetro.mobile.R;
import com.dortetro.mobile.data.model.NewsModel;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.DateUtils;

import java.util.List;

public class NewsListAdapter extends BaseQuickAdapter<NewsModel, BaseViewHolder> {

    public NewsListAdapter(List<NewsModel> newsList) {
        super(R.layout.new_list_item, newsList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewsModel newsModel) {
        ImageView imageView = baseViewHolder.getView(R.id.iv_img);
        // Glide is given the application context from AppUtils, not the row's activity, so the
        // image load follows the application's lifecycle rather than one screen's.
        Glide.with(AppUtils.getContext()).load(newsModel.getImageUrl()).into(imageView);

        baseViewHolder.setText(R.id.tv_title, newsModel.getTitle());
        baseViewHolder.setText(R.id.tv_sub_title, newsModel.getSubTitle());
        // createTime goes to DateUtils.toDateStr unchanged; its unit and output format are decided
        // there.
        baseViewHolder.setText(R.id.tv_time, DateUtils.toDateStr(newsModel.getCreateTime()));

    }
}
