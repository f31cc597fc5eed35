package com.dortetro.mobile.data.vo;

/**
 * Body of binding a WeChat (type 5) or QQ (type 6) account to a phone, checked by its SMS code.
 */
public class AccountBindVO {

    private String openId;

    private int type;

    private String phone;

    private String code;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
