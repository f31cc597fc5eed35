package com.dortetro.mobile.data.vo.member;

import com.alibaba.fastjson.JSON;

/**
 * Body of a page of paper products; phone is the logged-in member's, or null.
 */
public class UserSubjectVo {

    private int pageNo = 1;

    private int pageSize = 10;

    private String phone;

    /** This object as the JSON request body. */
    public String toJson() {
        return JSON.toJSONString(this);
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
