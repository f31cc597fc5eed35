/*
 * Callbacks from HomeProductListPresenter: a category product list, member products with a page
 * total, or an error from either request.
 */
package com.dortetro.mobile.activity.home.view;

import com.dortetro.mobile.data.model.member.MemberProductModel;
import com.dortetro.mobile.data.model.product.ProductSimpleModel;

import java.util.List;

public interface HomeProductListView {

    void onSuccess(List<ProductSimpleModel> data);

    void onMemberProductSuccess(List<MemberProductModel> data, Integer totalPage);

    void onError();
}
