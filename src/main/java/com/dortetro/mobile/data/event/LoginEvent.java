package com.dortetro.mobile.data.event;

/**
 * Posted after a login, a registration or a name change, with the member's shown details.
 */
public class LoginEvent {

    private String name;

    private String avatar;

    private String phone;

    private Integer flag;

    public LoginEvent(String name, String avatar, String phone, Integer flag) {
        this.name = name;
        this.avatar = avatar;
        this.phone = phone;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public Integer getFlag() {
        return flag;
    }
}
