/*
 * Receives the refer code string from QuestionSharePresenter, or an error signal.
 */
package com.dortetro.mobile.activity.mine.view;

public interface QuestionShareView {
    void onReferCodeSuccess(String referCode);

    void onReferCodeError();
}
