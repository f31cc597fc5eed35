/*
 * Loads a product's chapter list from the server and passes it to ProductChapterView. Both public
 * methods send the same getProductChapter request with the caller's productId and productType.
 * Both deliver to the same onSuccess and onError, so the view receives the identical callback
 * whichever method started the request.
 */
package com.dortetro.mobile.activity.product.presenter;

import com.dortetro.mobile.activity.product.view.ProductChapterView;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.data.model.product.CourseChapterSimpleModel;

import java.util.List;

public class ProductChapterPresenter extends BasePresenter<ProductChapterView> {

    public ProductChapterPresenter(ProductChapterView view) {
        super(view);
    }

    /**
     * TODO 获取课程章节
     *
     * @param productId
     */
    public void getProductChapter(Long productId, Integer productType) {
        addSubscription(mApiService.getProductChapter(productId, productType), new SubscriberCallBack<List<CourseChapterSimpleModel>>() {
            @Override
            protected void onSuccess(List<CourseChapterSimpleModel> courseChapterSimpleModels) {
                mView.onSuccess(courseChapterSimpleModels);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }

    /**
     * TODO 获取课程章节
     *
     * @param productId
     */
    public void getPlaySts(Long productId, Integer productType) {
        // Builds exactly the same request as getProductChapter, so calling either method with the
        // same arguments yields the same List of CourseChapterSimpleModel in onSuccess.
        addSubscription(mApiService.getProductChapter(productId, productType), new SubscriberCallBack<List<CourseChapterSimpleModel>>() {
            @Override
            protected void onSuccess(List<CourseChapterSimpleModel> models) {
                mView.onSuccess(models);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }
}
