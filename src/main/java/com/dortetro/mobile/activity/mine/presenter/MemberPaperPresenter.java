/*
 * Loads the paper list for one product and delivers it to MemberPaperActivity.
 */
package com.dortetro.mobile.activity.mine.presenter;

import com.dortetro.mobile.activity.mine.MemberPaperActivity;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.data.model.member.MemberPaperModel;

import java.util.List;

public class MemberPaperPresenter extends BasePresenter<MemberPaperActivity> {


    public MemberPaperPresenter(MemberPaperActivity view) {
        super(view);
    }

    /**
     * productId is passed as given; the list goes to onLoadSuccess and failures go to onError.
     */
    public void getPaper(Long productId) {
        // The list from memberPaperModel is handed to the activity as received, with no sorting or
        // filtering here.
        addSubscription(mApiService.memberPaperModel(productId), new SubscriberCallBack<List<MemberPaperModel>>() {
            @Override
            protected void onSuccess(List<MemberPaperModel> memberPaperModels) {
                mView.onLoadSuccess(memberPaperModels);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }
}
