/*
 * Backs an order-payment screen with four server calls: placing the payment, loading the user's
 * coupons for a product, loading the secondary products under a main product, and checking a
 * referral code. Each request is registered through the inherited addSubscription with a callback
 * that hands the result to OrderPayView. Only doOrderPay and getMemberUserCoupon share onError;
 * the bundle lookup and the referral check report through their own error callbacks, so the view
 * can handle those failures separately.
 */
package com.dortetro.mobile.activity.product.presenter;

import com.dortetro.mobile.activity.product.view.OrderPayView;
import com.dortetro.mobile.api.ApiUtil;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.base.BaseResult;
import com.dortetro.mobile.data.model.member.MemberCouponModel;
import com.dortetro.mobile.data.model.product.OrderPayModel;
import com.dortetro.mobile.data.model.product.ProductComposeModel;
import com.dortetro.mobile.data.vo.order.OrderPayVO;

import java.util.List;

public class OrderPayPresenter extends BasePresenter<OrderPayView> {

    public OrderPayPresenter(OrderPayView view) {
        super(view);
    }

    /**
     * TODO 立即支付
     *
     * @param orderPayVO
     */
    public void doOrderPay(OrderPayVO orderPayVO) {
        // The VO serializes itself through toJson before ApiUtil.getRequestBody wraps it, and the
        // returned OrderPayModel goes straight to the view's onSuccess.
        addSubscription(mApiService.orderPay(ApiUtil.getRequestBody(orderPayVO.toJson())), new SubscriberCallBack<OrderPayModel>() {
            @Override
            protected void onSuccess(OrderPayModel orderPayModel) {
                mView.onSuccess(orderPayModel);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }

    /**
     * TODO 获取课程的优惠券
     *
     * @param productId
     */
    public void getMemberUserCoupon(Long productId) {
        addSubscription(mApiService.getMemberUserCoupon(productId), new SubscriberCallBack<List<MemberCouponModel>>() {
            @Override
            protected void onSuccess(List<MemberCouponModel> list) {
                mView.onCouponSuccess(list);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }

    /**
     * TODO 获取主商品下的副商品
     *
     * @param productId
     */
    public void getPackageCourse(Long productId) {
        addSubscription(mApiService.productComposeInfo(productId), new SubscriberCallBack<List<ProductComposeModel>>() {
            @Override
            protected void onSuccess(List<ProductComposeModel> composeModels) {
                mView.onComposeSuccess(composeModels);
            }

            @Override
            protected void onError() {
                // A bundle failure goes to onComposeError rather than onError, which keeps it
                // apart from payment and coupon failures.
                mView.onComposeError();
            }
        });
    }

    /**
     * Checks a referral code. The raw BaseResult is handed to checkSuccess without being
     * inspected, so the presenter does not interpret its contents, and a failed request goes to
     * checkError.
     */
    public void checkReferral(String referralCode) {
        addSubscription(mApiService.checkReferral(referralCode), new SubscriberCallBack<BaseResult>() {
            @Override
            protected void onSuccess(BaseResult baseResult) {
                mView.checkSuccess(baseResult);
            }

            @Override
            protected void onError() {
                mView.checkError();
            }
        });
    }
}
