/*
 * Callbacks for a product detail screen: the detail model, an ownership count, a refer code with
 * its own error hook, play info, and a general failure.
 */
package com.dortetro.mobile.activity.product.view;

import com.dortetro.mobile.data.model.product.ProductDetailModel;
import com.dortetro.mobile.data.model.product.VideoPlayStsModel;

public interface ProductDetailView {
    void onError();
    void onSuccess(ProductDetailModel product);
    void checkMemberProduct(Integer count);
    void onReferCodeSuccess(String referCode);
    void onReferCodeError();
    void onPlayInfoSuccess(VideoPlayStsModel playInfo);
}
