package com.dortetro.mobile.data.vo;

/**
 * Body of the SMS login: the phone and the code sent to it.
 */
public class LoginSmsVO {

    private String phone;

    private String code;

    public LoginSmsVO() {
    }

    public LoginSmsVO(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
