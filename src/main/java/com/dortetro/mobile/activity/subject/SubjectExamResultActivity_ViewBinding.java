/*
 * Connects SubjectExamResultActivity's header, answer grid and submit button to views in its
 * layout by id. It assigns them straight into the activity's package-private fields. unbind sets
 * those fields back to null.
 */
package com.dortetro.mobile.activity.subject;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;
import com.dortetro.uikit.custom.CustomCommHeader;
import com.dortetro.uikit.recyclerview.CustomRecyclerView;

public class SubjectExamResultActivity_ViewBinding implements Unbinder {
    private SubjectExamResultActivity target;

    public SubjectExamResultActivity_ViewBinding(SubjectExamResultActivity target) {
        // When no source view is given, the activity window's decor view is searched for the ids.
        this(target, target.getWindow().getDecorView());
    }

    public SubjectExamResultActivity_ViewBinding(SubjectExamResultActivity target, View source) {
        this.target = target;

        // A required lookup: it throws if the id is missing from the layout or the view is not of
        // the given class.
        target.header = Utils.findRequiredViewAsType(source, R.id.exam_result_header, "field 'header'", CustomCommHeader.class);
        target.answerSheetRv = Utils.findRequiredViewAsType(source, R.id.exam_result, "field 'answerSheetRv'", CustomRecyclerView.class);
        target.paperSubmit = Utils.findRequiredViewAsType(source, R.id.paper_submit, "field 'paperSubmit'", TextView.class);
    }

    @Override
    public void unbind() {
        SubjectExamResultActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.header = null;
        target.answerSheetRv = null;
        target.paperSubmit = null;
    }
}
