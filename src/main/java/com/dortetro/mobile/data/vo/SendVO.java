package com.dortetro.mobile.data.vo;

/**
 * Body of an SMS code request; type 0 login, 1 register, 2 reset password, 3 bind.
 */
public class SendVO {

    private String phone;

    private int type;

    public SendVO() {
    }

    public SendVO(String phone, int type) {
        this.phone = phone;
        this.type = type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
