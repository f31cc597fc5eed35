/*
 * Backs MineSubjectView with two list requests, each built from a fresh default BasePageParam. One
 * returns paper models to onSuccess and onError. The other returns product summaries to
 * onSubjectListSuccess and onSubjectError. Separate callbacks let the view handle each list's
 * result and failure on its own.
 */
package com.dortetro.mobile.activity.mine.presenter;

import com.dortetro.mobile.activity.mine.view.MineSubjectView;
import com.dortetro.mobile.api.ApiUtil;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePageParam;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.data.model.member.MemberPaperModel;
import com.dortetro.mobile.data.model.product.ProductSimpleModel;

import java.util.List;

public class MineSubjectPresenter extends BasePresenter<MineSubjectView> {

    public MineSubjectPresenter(MineSubjectView view) {
        super(view);
    }

    /**
     * 获取已在学列表
     */
    public void getMemberSubject() {
        // A new BasePageParam is created with no fields set, so the request always uses its
        // defaults. There is no way to ask for a later page.
        BasePageParam basePageParam = new BasePageParam();
        addSubscription(mApiService.getMemberSubject(ApiUtil.getRequestBody(basePageParam.toJson())), new SubscriberCallBack<List<MemberPaperModel>>() {
            @Override
            protected void onSuccess(List<MemberPaperModel> memberPaperModels) {
                mView.onSuccess(memberPaperModels);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }

    /**
     * 获取套餐列表
     */
    public void getMemberSubjectList() {
        BasePageParam basePageParam = new BasePageParam();
        // This request also sends a default BasePageParam as JSON. It reports to its own callbacks
        // so that a failure here does not affect the other list.
        addSubscription(mApiService.getMemberSubjectList(ApiUtil.getRequestBody(basePageParam.toJson())), new SubscriberCallBack<List<ProductSimpleModel>>() {
            @Override
            protected void onSuccess(List<ProductSimpleModel> productSimpleModels) {
                mView.onSubjectListSuccess(productSimpleModels);
            }

            @Override
            protected void onError() {
                mView.onSubjectError();
            }
        });
    }
}
