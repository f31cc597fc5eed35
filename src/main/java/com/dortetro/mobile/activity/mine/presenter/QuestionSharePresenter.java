/*
 * Requests the refer code through mApiService.getReferCode2 and passes the returned string to the
 * view's onReferCodeSuccess. The call is registered with addSubscription from BasePresenter, and
 * only the success path reaches the view.
 */
package com.dortetro.mobile.activity.mine.presenter;

import com.dortetro.mobile.activity.mine.view.QuestionShareView;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePresenter;

public class QuestionSharePresenter extends BasePresenter<QuestionShareView> {

    public QuestionSharePresenter(QuestionShareView view) {
        super(view);
    }

    public void getReferCode(){
        addSubscription(mApiService.getReferCode2(), new SubscriberCallBack<String>() {
            @Override
            protected void onSuccess(String referCode) {
                mView.onReferCodeSuccess(referCode);
            }

            @Override
            protected void onError() {

            }
        });

    }
}
