/*
 * Local LitePal record of how far one course item was watched, with the item, chapter and product
 * names stored next to their ids. It is Serializable, so it can travel in an Intent extra or a
 * Bundle.
 */
package com.dortetro.mobile.data.entity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * Where the member stopped watching a course item (position in ms), kept per item.
 */
public class MemberStudyRecord extends LitePalSupport implements Serializable {

    /**
     * Fixed, so serialised records stay readable across compatible class changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A primitive long, unlike the boxed ids elsewhere in the record, so an unset item reads 0.
     */
    private long itemId;

    private String name;

    private Long productId;

    private String productName;

    private Long chapterId;

    private String chapterName;

    private String ossId;

    /**
     * Primitive, so an unset time reads 0.
     */
    private long createTime;

    /**
     * Starts at 0, the beginning of the video, when a record is new.
     */
    private long position;

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public Long getChapterId() {
        return chapterId;
    }

    public void setChapterId(Long chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getOssId() {
        return ossId;
    }

    public void setOssId(String ossId) {
        this.ossId = ossId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }
}
