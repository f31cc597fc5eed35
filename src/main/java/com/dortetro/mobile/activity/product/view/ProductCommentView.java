/*
 * Callbacks that deliver a list of product comments or signal a failure.
 */
package com.dortetro.mobile.activity.product.view;

import com.dortetro.mobile.data.model.product.ProductCommentModel;

import java.util.List;

public interface ProductCommentView {
    void onError();
    void onSuccess(List<ProductCommentModel> list);
}
