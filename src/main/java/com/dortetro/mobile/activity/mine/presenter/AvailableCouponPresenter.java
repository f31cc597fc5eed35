/*
 * Fetches the member's coupon list and passes it unchanged to AvailableCouponFragment.onSuccess,
 * or signals onError on failure.
 */
package com.dortetro.mobile.activity.mine.presenter;

import com.dortetro.mobile.activity.mine.fragments.AvailableCouponFragment;
import com.dortetro.mobile.api.SubscriberCallBack;
import com.dortetro.mobile.base.BasePresenter;
import com.dortetro.mobile.data.model.member.MemberCouponModel;

import java.util.List;

public class AvailableCouponPresenter extends BasePresenter<AvailableCouponFragment> {

    public AvailableCouponPresenter(AvailableCouponFragment view) {
        super(view);
    }

    /**
     *获取优惠券数据
     */
    public void getData() {
        // No filtering happens here. NotAvailableCouponPresenter calls the same
        // getMemberCouponList endpoint, so any split between coupon kinds is left to each
        // fragment.
        addSubscription(mApiService.getMemberCouponList(), new SubscriberCallBack<List<MemberCouponModel>>() {
            @Override
            protected void onSuccess(List<MemberCouponModel> couponModels) {
                mView.onSuccess(couponModels);
            }

            @Override
            protected void onError() {
                mView.onError();
            }
        });
    }
}
