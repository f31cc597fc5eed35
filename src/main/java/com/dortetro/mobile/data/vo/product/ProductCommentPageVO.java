package com.dortetro.mobile.data.vo.product;

import com.alibaba.fastjson.JSON;

/**
 * Body of a page of a product's comments.
 */
public class ProductCommentPageVO {

    private Long productId;

    private int pageNo = 1;

    private int pageSize = 10;

    /** This object as the JSON request body. */
    public String toJson() {
        return JSON.toJSONString(this);
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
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
}
