package com.dortetro.mobile.activity.mine.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortetro.mobile.R;
import com.dortetro.mobile.data.model.member.MemberPaperModel;
import com.dortetro.mobile.utils.AppUtils;
import com.dortetro.mobile.utils.CheckUtils;

import java.util.List;

/**
 * Binds each MemberPaperModel to member_subject_list_item, showing cover image, name, time limit,
 * total score and pass score.
 */
public class MemberSubjectListAdapter extends BaseQuickAdapter<MemberPaperModel, BaseViewHolder > {



    public MemberSubjectListAdapter(List<MemberPaperModel> data) {
        super(R.layout.member_subject_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MemberPaperModel item) {
        ImageView imageView = baseViewHolder.getView(R.id.iv_img);

        // Fall back to the default logo when the paper has no cover
        Glide.with(AppUtils.getContext()).load(CheckUtils.isNotEmpty(item.getCover())?item.getCover(): "https://static.example/logo128.png").into(imageView);


        baseViewHolder.setText(R.id.tv_title, item.getName());
        baseViewHolder.setText(R.id.completionTime, "考试时间：" + item.getCompletionTime() + "分");

        // With a null total the view goes back to the layout's bare label, so a recycled row does
        // not keep another paper's total.
        if(item.getTotalScore() != null) {
            baseViewHolder.setText(R.id.totalScore, "总分：" + item.getTotalScore());
        } else {
            baseViewHolder.setText(R.id.totalScore, "总分：");
        }

        // A null pass score is concatenated as the text "null".
        baseViewHolder.setText(R.id.passScore, "及格分数：" + item.getPassScore());
    }
}
