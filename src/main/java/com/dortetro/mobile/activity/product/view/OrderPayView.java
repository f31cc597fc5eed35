/*
 * Callbacks for an order payment screen: success hooks for the order, coupon list, compose list,
 * check result and referral code, a general onError, and separate error hooks for the compose and
 * check requests.
 */
package com.dortetro.mobile.activity.product.view;

import com.dortetro.mobile.base.BaseResult;
import com.dortetro.mobile.data.model.member.MemberCouponModel;
import com.dortetro.mobile.data.model.product.OrderPayModel;
import com.dortetro.mobile.data.model.product.ProductComposeModel;

import java.util.List;

public interface OrderPayView {
    void onError();
    void onSuccess(OrderPayModel model);
    void onCouponSuccess(List<MemberCouponModel> list);
    void onComposeSuccess(List<ProductComposeModel> list);
    void onComposeError();
    void checkSuccess(BaseResult result);
    void checkError();
    void onReferralCodeSuccess(BaseResult result);
}
