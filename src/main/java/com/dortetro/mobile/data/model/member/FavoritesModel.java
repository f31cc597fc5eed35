/*
 * Holds one favourite entry as plain get/set pairs; flag decides whether productId and name
 * describe a course or a question.
 */
package com.dortetro.mobile.data.model.member;

import java.util.Date;

/**
 * A favourite in the member's list: flag 0 a course, 3 a question (of the paper product
 * productId).
 */
public class FavoritesModel {

    private Long productId;

    private String name;

    private String imageUrl;

    /**
     * Primitive int, so an unset flag reads as 0, which by the class doc means a course.
     */
    private int flag;

    /**
     * The getter returns this same mutable Date instance, which is null until set.
     */
    private Date createTime;

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
