/*
 * Fetches a product's comments using the caller's ProductCommentPageVO and forwards the resulting
 * list to ProductCommentView, or calls its onError when the request fails.
 */
package com.dortetro.mobile.activity.product.presenter;

import com.dortetro.mobile.activity.product.view.ProductCommentView;
import com.dortetro.mobile.api.ApiUtil;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.data.model.product.ProductCommentModel;
import com.dortetro.mobile.data.vo.product.ProductCommentPageVO;

import java.util.List;

public class ProductCommentPresenter extends BasePresenter<ProductCommentView> {

    public ProductCommentPresenter(ProductCommentView view) {
        super(view);
    }

    /**
     * TODO 获取课程评论列表
     *
     * @param commentPageVO
     */
    public void getProductComment(ProductCommentPageVO commentPageVO) {
        // All query parameters come from the caller's VO, serialized by its own toJson and wrapped
        // by ApiUtil.getRequestBody; the presenter adds nothing of its own.
        addSubscription(mApiService.getProductComment(ApiUtil.getRequestBody(commentPageVO.toJson())), new SubscriberCallBack<List<ProductCommentModel>>() {
            @Override
            protected void onSuccess(List<ProductCommentModel> comments) {
                mView.onSuccess(comments);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }
}
