/*
 * Holds one home banner as plain get/set pairs with no logic; productId and productType only
 * matter when flag marks the banner as opening a product.
 */
package com.dortetro.mobile.data.model;

/**
 * A home banner: its image, and with flag 1 the product (and product type) it opens.
 */
public class BannerModel {

    private String imageUrl;

    /**
     * Boxed Integer, so it is null when unset, and a caller comparing it with 1 must handle null
     * before unboxing.
     */
    private Integer flag;

    private Long productId;

    private Integer productType;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }
}
