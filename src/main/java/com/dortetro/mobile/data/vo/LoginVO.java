package com.dortetro.mobile.data.vo;

/**
 * Body of the password login: the phone and the MD5 of the password.
 */
public class LoginVO {

    private String phone;

    private String password;

    public LoginVO() {
    }

    public LoginVO(String phone, String password) {
        this.phone = phone;
        this.password = password;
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
}
