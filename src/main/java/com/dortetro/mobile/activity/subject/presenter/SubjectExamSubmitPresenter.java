/*
 * Submits the answered subjects of a paper and passes the returned score to SubjectExamSubmitView,
 * or calls onError if the request fails.
 */
package com.dortetro.mobile.activity.subject.presenter;

import com.alibaba.fastjson.JSON;
import com.dortetro.mobile.activity.subject.view.SubjectExamSubmitView;
import com.dortetro.mobile.api.ApiUtil;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.data.model.subject.ExamScoreModel;
import com.dortetro.mobile.data.model.subject.ProductPaperSubjectModel;

import java.util.List;

public class SubjectExamSubmitPresenter extends BasePresenter<SubjectExamSubmitView> {

    public SubjectExamSubmitPresenter(SubjectExamSubmitView view) {
       super(view);
    }

    public void doExamSubmit(String paperId, List<ProductPaperSubjectModel> exams) {

        // The whole subject list, answers included, is serialized to JSON as the body, while
        // paperId is passed as a separate argument.
        addSubscription(mApiService.doPaperSubmit(paperId, ApiUtil.getRequestBody(JSON.toJSONString(exams))), new SubscriberCallBack<ExamScoreModel>() {

            @Override
            protected void onSuccess(ExamScoreModel item) {
                mView.onExamSubmitSuccess(item);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }

}
