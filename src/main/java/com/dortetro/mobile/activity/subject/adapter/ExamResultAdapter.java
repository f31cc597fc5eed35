/*
 * Shows each exam subject as a numbered circle from the exam_answer_item layout. The circle's
 * background shows whether the subject has any answer.
 */
package com.dortetro.mobile.activity.subject.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortetro.mobile.R;
import com.dortetro.mobile.data.model.subject.ProductPaperSubjectWithIndexModel;
import com.dortetro.mobile.utils.AppUtils;

import java.util.List;

public class ExamResultAdapter extends BaseQuickAdapter<ProductPaperSubjectWithIndexModel, BaseViewHolder> {

    public ExamResultAdapter(List<ProductPaperSubjectWithIndexModel> input) {
        super(R.layout.exam_answer_item, input);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductPaperSubjectWithIndexModel item) {
        TextView name = holder.getView(R.id.name);
        // Indexes start at zero, so a subject with index 0 is labelled "1" and index 9 is labelled
        // "10".
        name.setText(String.valueOf(item.getIndex() + 1));

        // answered subjects are highlighted
        if (item.getAnswerArray() == null || item.getAnswerArray().length == 0) {
            // A null answer array and an empty one are treated the same, so both get the plain
            // circle.
            name.setBackground(AppUtils.getContext().getDrawable(R.drawable.bg_circular));
        } else {
            name.setBackground(AppUtils.getContext().getDrawable(R.drawable.bg_circular_yellow));
        }
    }
}
