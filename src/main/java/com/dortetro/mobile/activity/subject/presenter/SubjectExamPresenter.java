/*
 * Loads the subjects of one paper for the exam screen and sends favorites requests for a subject,
 * relaying each result to SubjectExamView. Both requests go through addSubscription. A failure in
 * either one calls mView.onError, so the view sees the same signal for both.
 */
package com.dortetro.mobile.activity.subject.presenter;

import com.alibaba.fastjson.JSON;
import com.dortetro.mobile.activity.subject.view.SubjectExamView;
import com.dortetro.mobile.api.ApiUtil;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.data.entity.MemberFavorites;
import com.dortetro.mobile.data.model.subject.ProductPaperSubjectModel;
import com.dortetro.mobile.data.vo.member.UserFavoritesVO;

import java.util.List;

public class SubjectExamPresenter extends BasePresenter<SubjectExamView> {

    public SubjectExamPresenter(SubjectExamView view) {
       super(view);
    }

    public void getPaperSubject(String id) {

        // The paper id is a String and is passed to the service unchanged.
        addSubscription(mApiService.getPaperSubject(id), new SubscriberCallBack<List<ProductPaperSubjectModel>>() {

            @Override
            protected void onSuccess(List<ProductPaperSubjectModel> item) {
                mView.onSuccess(item);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }

    public void doFavorites(UserFavoritesVO favoritesVO) {

        // The VO is turned into JSON with fastjson and sent as the request body.
        addSubscription(
                mApiService.doFavorites(ApiUtil.getRequestBody(JSON.toJSONString(favoritesVO))),
                new SubscriberCallBack<MemberFavorites>() {

                    @Override
                    protected void onSuccess(MemberFavorites item) {
                        // The MemberFavorites record returned by the server is handed to the view
                        // as it is.
                        mView.onFavoritesSuccess(item);
                    }

                    @Override
                    protected void onError() {
                        mView.onError();
                    }
                });
    }
}
