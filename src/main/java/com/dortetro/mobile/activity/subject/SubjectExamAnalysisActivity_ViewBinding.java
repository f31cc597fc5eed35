/*
 * Binds the analysis screen's header and WebView into the activity's fields, throwing if either id
 * is missing or has another view type. unbind clears both fields and throws if called a second
 * time.
 */
package com.dortetro.mobile.activity.subject;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortetro.mobile.R;
import com.dortetro.uikit.custom.CustomCommHeader;

public class SubjectExamAnalysisActivity_ViewBinding implements Unbinder {

    private SubjectExamAnalysisActivity target;

    public SubjectExamAnalysisActivity_ViewBinding(SubjectExamAnalysisActivity target) {
        // Searches the whole window by starting from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SubjectExamAnalysisActivity_ViewBinding(SubjectExamAnalysisActivity target, View source) {
        this.target = target;

        target.header = Utils.findRequiredViewAsType(source, R.id.exam_analysis_header, "field 'header'", CustomCommHeader.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        SubjectExamAnalysisActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail at the guard above.
        this.target = null;

        target.header = null;
        target.webView = null;
    }
}
