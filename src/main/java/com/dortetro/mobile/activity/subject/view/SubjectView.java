package com.dortetro.mobile.activity.subject.view;

import com.dortetro.mobile.data.model.product.ProductSimpleModel;

import java.util.List;

/**
 * @desc    : 模拟试题显示
 */
public interface SubjectView {

    /**
     * totalPage is passed back with the product list; onSubjectListSuccess has no page count.
     */
    void onSuccess(List<ProductSimpleModel> products,int totalPage);
    void onError();
    void onSubjectListSuccess(List<ProductSimpleModel> productSimpleModels);
}
