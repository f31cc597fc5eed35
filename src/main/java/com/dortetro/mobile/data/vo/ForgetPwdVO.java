/*
 * Carries the three fields of a password-reset request in a plain mutable holder. It can be built
 * empty and filled through its setters, or built in one step with all three values.
 */
package com.dortetro.mobile.data.vo;

/**
 * Body of a password reset: the phone, the new plain password and the SMS code.
 */
public class ForgetPwdVO {

    private String phone;

    private String password;

    private String code;

    public ForgetPwdVO() {
    }

    /**
     * Takes phone, password and code in that order; all three are Strings, so swapped arguments
     * still compile.
     */
    public ForgetPwdVO(String phone, String password, String code) {
        this.phone = phone;
        this.password = password;
        this.code = code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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
}
