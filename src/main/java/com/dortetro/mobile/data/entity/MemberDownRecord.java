/*
 * Local LitePal record of one downloaded course item, with the product it belongs to. It is
 * Serializable, so a whole record can be put in an Intent extra or a Bundle.
 */
package com.dortetro.mobile.data.entity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * A downloaded course item: where the file is saved, and status 100 once complete.
 */
public class MemberDownRecord extends LitePalSupport implements Serializable {

    /**
     * Fixed, so records serialised by one build can still be read after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    private Long itemId;

    private String name;

    private String imageUrl;

    private Long productId;

    private String productName;

    private String savePath;

    /**
     * Starts at 0 for a new record, before it reaches the complete value.
     */
    private int status;

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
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

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
