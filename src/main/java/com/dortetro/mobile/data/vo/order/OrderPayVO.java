package com.dortetro.mobile.data.vo.order;

import com.alibaba.fastjson.JSON;

/**
 * Body of creating an order: the product, an optional referral code and coupon, payType 0 Alipay
 * or 5 WeChat, and a remark.
 */
public class OrderPayVO {

    private Long productId;

    private String referralCode;

    private Long couponId;

    private int payType;

    private String remark;

    /** This object as the JSON request body. */
    public String toJson() {
        return JSON.toJSONString(this);
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public Long getCouponId() {
        return couponId;
    }

    public void setCouponId(Long couponId) {
        this.couponId = couponId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
