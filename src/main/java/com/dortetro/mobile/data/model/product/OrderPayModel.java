/*
 * Holds the pay parameters of a new order as plain Strings. Only the fields of the chosen pay
 * channel are filled, and the others stay null.
 */
package com.dortetro.mobile.data.model.product;

/**
 * Pay parameters of a new order: the Alipay order string (paySign), or the WeChat request fields.
 */
public class OrderPayModel {

    private String paySign;

    private String appId;

    private String mchId;

    private String prepayId;

    private String nonceStr;

    /**
     * Held as text rather than a number, so it is passed on exactly as received, with its digits
     * and length unchanged.
     */
    private String timeStamp;

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
