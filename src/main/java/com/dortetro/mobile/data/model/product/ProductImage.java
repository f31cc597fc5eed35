package com.dortetro.mobile.data.model.product;

/**
 * One image of a product's topImage or detailImage JSON array.
 */
public class ProductImage {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
