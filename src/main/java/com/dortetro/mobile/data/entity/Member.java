package com.dortetro.mobile.data.entity;

import org.litepal.crud.LitePalSupport;

/**
 * The logged-in member, as the server sends it and as stored locally. LitePal owns id (the row
 * id), so the server's id is kept in userId. flag 2 is an agency member; division is the
 * graduation year, empty until the profile is filled.
 */
public class Member extends LitePalSupport {

    private Long id;

    private Long userId;

    private String name;

    private String avatar;

    private String phone;

    private Integer flag;

    private Integer division;

    private String openId;

    private String token;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public Integer getDivision() {
        return division;
    }

    public void setDivision(Integer division) {
        this.division = division;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
