/*
 * Serialises itself with fastjson through its getters, so toJson yields pageNo and pageSize plus
 * any getter-backed fields a subclass adds.
 */
package com.dortetro.mobile.base;

import com.alibaba.fastjson.JSON;

/**
 * Paging parameters of a list request: page 1 of 10 unless set.
 */
public class BasePageParam {

    /**
     * Pages count from 1.
     */
    private int pageNo = 1;

    private int pageSize = 10;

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

    public String toJson() {
        return JSON.toJSONString(this);
    }
}
