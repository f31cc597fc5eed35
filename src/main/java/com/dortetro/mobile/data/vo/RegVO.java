/*
 * Holds a registration request in a plain mutable holder. It is built either empty and filled
 * through setters, or with the three required values at once.
 */
package com.dortetro.mobile.data.vo;

/**
 * Body of registration: the phone (mobile), the plain password, the SMS code and an optional
 * referral code.
 */
public class RegVO {

    private String mobile;

    private String password;

    private String code;

    /**
     * The three-argument constructor leaves this null, and only setReferralCode fills it, so a
     * registration without a referral keeps it null.
     */
    private String referralCode;

    public RegVO() {
    }

    /**
     * Takes mobile, password and code in that order; all three are Strings, so swapped arguments
     * still compile.
     */
    public RegVO(String mobile, String password, String code) {
        this.mobile = mobile;
        this.password = password;
        this.code = code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }
}
