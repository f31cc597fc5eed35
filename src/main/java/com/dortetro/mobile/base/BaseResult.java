/*
 * Filled by fastjson from the JSON reply through its setters, with data holding a body of whatever
 * type the call declares.
 */
package com.dortetro.mobile.base;

/**
 * The server's reply envelope: {code, msg, data, totalPage, totalCount}. totalPage is only sent
 * by the paged calls.
 */
public class BaseResult<T> {

    private Integer code;

    private String msg;

    private T data;

    /**
     * Declared as Integer rather than int, so a reply without paging fields leaves both null
     * instead of 0.
     */
    private Integer totalPage;

    private Integer totalCount;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }
}
