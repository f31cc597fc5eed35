/*
 * Callbacks reporting the graded result of a submitted exam, or a failure.
 */
package com.dortetro.mobile.activity.subject.view;

import com.dortetro.mobile.data.model.subject.ExamScoreModel;

public interface SubjectExamSubmitView {

    void onExamSubmitSuccess(ExamScoreModel model);
    void onError();
}
