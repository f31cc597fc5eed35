/*
 * Fetches the data for a product's detail screen and passes each result to SubjectDetailView: the
 * product's list of member papers, whether the member owns the product, and the member's refer
 * code. Each request is registered through addSubscription, and its result comes back through one
 * of mView's callbacks. A failed detail or ownership request calls the same onError, so the view
 * cannot tell which one failed.
 */
package com.dortetro.mobile.activity.subject.presenter;

import com.dortetro.mobile.activity.subject.view.SubjectDetailView;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.data.model.member.MemberPaperModel;

import java.util.List;

public class SubjectDetailPresenter extends BasePresenter<SubjectDetailView> {

    public SubjectDetailPresenter(SubjectDetailView view) {
        super(view);
    }

    public void getSubjectProductDetail(Long productId) {
        addSubscription(mApiService.getSubjectProductDetail(productId), new SubscriberCallBack<List<MemberPaperModel>>() {

            @Override
            protected void onSuccess(List<MemberPaperModel> item) {
                mView.onSuccess(item);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });

    }

    public void checkMemberProduct(Long productId) {
        addSubscription(mApiService.checkMemberProduct(productId), new SubscriberCallBack<Integer>() {
            @Override
            protected void onSuccess(Integer item) {
                // The Integer from the service is passed on unchanged, and its meaning is left to
                // the view.
                mView.checkMemberProduct(item);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }

    public void getReferCode() {
        addSubscription(mApiService.getReferCode(), new SubscriberCallBack<String>() {
            @Override
            protected void onSuccess(String item) {
                mView.onReferCodeSuccess(item);
            }

            // When the refer code lookup fails, the view gets no callback at all.
            @Override
            protected void onError() {

            }
        });
    }
}
