package com.dortetro.mobile.base;

/**
 * A page of data with the paging totals, made by SubscriberCallBack from a paged reply.
 */
public class BasePageResult<T> {

    private T data;

    private Integer totalCount;

    private Integer totalPage;

    public BasePageResult(T data, Integer totalCount, Integer totalPage) {
        this.data = data;
        this.totalCount = totalCount;
        this.totalPage = totalPage;
    }

    public T getData() {
        return data;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public Integer getTotalPage() {
        return totalPage;
    }
}
