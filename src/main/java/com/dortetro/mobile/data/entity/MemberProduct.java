package com.dortetro.mobile.data.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A course opened on this device: its local chapter version and when it was first opened.
 */
public class MemberProduct extends LitePalSupport {

    private Long productId;

    private String name;

    private String imageUrl;

    private int flag;

    private long createTime;

    /**
     * The chapter version kept locally; 0 until chapters are loaded.
     */
    private int version;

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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
