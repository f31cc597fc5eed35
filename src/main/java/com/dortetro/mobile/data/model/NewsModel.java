/*
 * Holds one news item as plain get/set pairs with no logic of its own.
 */
package com.dortetro.mobile.data.model;

import java.util.Date;

/**
 * A news item: title, summary, image, its page URL and when it was published.
 */
public class NewsModel {

    private String title;

    private String subTitle;

    private String imageUrl;

    private String url;

    /**
     * The getter returns this same mutable Date instance, so a caller that changes it also changes
     * this model; it is null until set.
     */
    private Date createTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
