/*
 * Supplies a product detail screen with four independent server lookups: the product's details, a
 * playback credential for a course, whether the member already has the product, and a referral
 * code. Each request is registered through the inherited addSubscription with a callback that
 * forwards the result unchanged to ProductDetailView. Three of the lookups share onError, so the
 * view cannot tell from that callback which one failed; the referral lookup reports separately.
 */
package com.dortetro.mobile.activity.product.presenter;

import com.dortetro.mobile.activity.product.view.ProductDetailView;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.data.model.product.ProductDetailModel;
import com.dortetro.mobile.data.model.product.VideoPlayStsModel;

public class ProductDetailPresenter extends BasePresenter<ProductDetailView> {

    public ProductDetailPresenter(ProductDetailView view) {
        super(view);
    }

    /**
     * TODO 获取商品详情
     *
     * @param productId
     * @param productType
     */
    public void getProductDetail(Long productId, Integer productType) {
        addSubscription(mApiService.getProductDetail(productId, productType), new SubscriberCallBack<ProductDetailModel>() {
            @Override
            protected void onSuccess(ProductDetailModel productDetailModel) {
                mView.onSuccess(productDetailModel);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }

    /**
     * TODO 获取播放凭证
     *
     * @param productId
     */
    public void getPlayAuthByCourseId(Long productId) {
        // Unlike CoursePlayPresenter.getPlayAuthInfo, which takes an item id, this asks for the
        // credential by course id, yet it delivers the same VideoPlayStsModel type to
        // onPlayInfoSuccess.
        addSubscription(mApiService.getPlayAuthByCourseId(productId), new SubscriberCallBack<VideoPlayStsModel>() {
            @Override
            protected void onSuccess(VideoPlayStsModel videoPlayStsModel) {
                mView.onPlayInfoSuccess(videoPlayStsModel);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }

    /**
     * TODO 检查是否已加入当前商品
     *
     * @param productId
     */
    public void checkMemberProduct(Long productId) {
        // The server's Integer answer is passed to the view's checkMemberProduct untouched; the
        // presenter gives no meaning to its values.
        addSubscription(mApiService.checkMemberProduct(productId), new SubscriberCallBack<Integer>() {
            @Override
            protected void onSuccess(Integer integer) {
                mView.checkMemberProduct(integer);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }

    /**
     * TODO 获取推荐人
     */
    public void getReferCode() {
        // A failed lookup is passed on to the view's onReferCodeError.
        addSubscription(mApiService.getReferCode(), new SubscriberCallBack<String>() {
            @Override
            protected void onSuccess(String s) {
                mView.onReferCodeSuccess(s);
            }

            @Override
            protected void onError() {
                mView.onReferCodeError();
            }
        });
    }
}
