/*
 * Callbacks from HomeSearchPresenter: the products found, or an error.
 */
package com.dortetro.mobile.activity.home.view;

import com.dortetro.mobile.data.model.product.ProductSimpleModel;

import java.util.List;

public interface HomeSearchView {

    void onSuccess(List<ProductSimpleModel> data);

    void onError();
}
