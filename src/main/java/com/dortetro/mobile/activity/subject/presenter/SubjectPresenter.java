/*
 * Loads product lists for the subject screen and passes them to SubjectView. One request is a
 * paged query built from a UserSubjectVo, and the other fetches the member's own subject list. A
 * failure in either request calls mView.onError.
 */
package com.dortetro.mobile.activity.subject.presenter;

import com.dortetro.mobile.activity.subject.view.SubjectView;
import com.dortetro.mobile.api.ApiUtil;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePageParam;
import com.dortetro.mobile.base.BasePageResult;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.data.model.product.ProductSimpleModel;
import com.dortetro.mobile.data.vo.member.UserSubjectVo;

import java.util.List;

public class SubjectPresenter extends BasePresenter<SubjectView> {
    public SubjectPresenter(SubjectView view) {
        super(view);
    }

    public void getSubjectProduct(UserSubjectVo params) {
        // The caller's UserSubjectVo is turned into JSON by its own toJson and sent as the request
        // body.
        addSubscription(mApiService.getSubjectProduct(ApiUtil.getRequestBody(params.toJson())), new SubscriberCallBack<BasePageResult<List<ProductSimpleModel>>>() {

            @Override
            protected void onSuccess(BasePageResult<List<ProductSimpleModel>> item) {
                // The view receives the page data and the total page count, but nothing else from
                // BasePageResult.
                mView.onSuccess(item.getData(), item.getTotalPage());
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }

    public void getMemberSubjectList() {
        // A new BasePageParam with its default values is sent on every call, so the caller cannot
        // pass any paging into this request.
        addSubscription(mApiService.getMemberSubjectList(ApiUtil.getRequestBody(new BasePageParam().toJson())), new SubscriberCallBack<List<ProductSimpleModel>>() {

            @Override
            protected void onSuccess(List<ProductSimpleModel> item) {
                // Unlike getSubjectProduct, this response is a plain list with no page total.
                mView.onSubjectListSuccess(item);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }
}
