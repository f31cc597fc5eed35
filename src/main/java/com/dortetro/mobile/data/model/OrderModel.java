/*
 * Holds one order as plain get/set pairs with no logic of its own. status and flag are primitive
 * ints, so an absent value reads as 0, while id, productId and totalAmount are boxed and read as
 * null.
 */
package com.dortetro.mobile.data.model;

/**
 * An order of the member: sn, status (0 unpaid, 1-3 paid, 4 closed), the product it buys and its
 * amount in cents.
 */
public class OrderModel {

    private Long id;

    private String sn;

    /**
     * As a primitive, a missing status reads as 0 and cannot be told apart from an unpaid order.
     */
    private int status;

    private int flag;

    private Long productId;

    private String productName;

    private String cover;

    /**
     * Amount in cents, boxed and null when unset; for display it is divided by 100, so 12990
     * becomes 129.90.
     */
    private Integer totalAmount;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public Integer getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Integer totalAmount) {
        this.totalAmount = totalAmount;
    }
}
