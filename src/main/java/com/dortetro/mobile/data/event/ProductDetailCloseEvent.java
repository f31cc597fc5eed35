package com.dortetro.mobile.data.event;

/**
 * Asks the home product list of the category catId to refresh after a product page closes.
 */
public class ProductDetailCloseEvent {

    private Long catId;

    public ProductDetailCloseEvent(Long catId) {
        this.catId = catId;
    }

    public Long getCatId() {
        return catId;
    }
}
