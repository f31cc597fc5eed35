/*
 * Loads the teachers for a product, identified by productId together with productType, and gives
 * the list to ProductTeacherView's onSuccess; any failure calls onError with no details. The
 * request is registered with its callback through the inherited addSubscription.
 */
package com.dortetro.mobile.activity.product.presenter;

import com.dortetro.mobile.activity.product.view.ProductTeacherView;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.data.model.product.TeacherSimpleModel;

import java.util.List;

public class ProductTeacherPresenter extends BasePresenter<ProductTeacherView> {

    public ProductTeacherPresenter(ProductTeacherView view) {
        super(view);
    }

    /**
     * TODO 获取课程教师列表
     *
     * @param productId
     */
    public void getProductTeacher(Long productId, Integer productType) {
        // productType travels with productId here, as in the chapter and detail lookups.
        addSubscription(mApiService.getProductTeacher(productId, productType), new SubscriberCallBack<List<TeacherSimpleModel>>() {
            @Override
            protected void onSuccess(List<TeacherSimpleModel> simpleModelList) {
                mView.onSuccess(simpleModelList);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }
}
