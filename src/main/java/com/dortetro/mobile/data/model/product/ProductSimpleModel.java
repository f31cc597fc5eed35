/*
 * Holds one product as shown in a list, with plain get/set pairs. The no-argument constructor
 * leaves every field null except buyTimes, and the three-argument one also fills id, name and
 * imageUrl while price, flag and the rest stay null. The class is Serializable, and teachers holds
 * Serializable TeacherSimpleModel items.
 */
package com.dortetro.mobile.data.model.product;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A product in a list: prices in cents, sales, teachers; createTime is set when the member owns
 * it.
 */
public class ProductSimpleModel implements Serializable {

    /**
     * A fixed version id, so serialized copies stay readable across compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    private Integer flag;

    private String imageUrl;

    /**
     * Price in cents, so 19900 is 199.00. It is null for items built with the three-argument
     * constructor, so check it before unboxing.
     */
    private Integer price;

    private Integer price2;

    /**
     * Boxed hot marker, null when unset.
     */
    private Integer isHot;

    /**
     * 0 unless the server sends it: the list adapters unbox it, also for the items built from a
     * member's products with the three-argument constructor.
     */
    private Integer buyTimes = 0;

    private Integer term;

    private String tags;

    private List<TeacherSimpleModel> teachers;

    /**
     * Null until set; the getter returns this same mutable Date instance.
     */
    private Date createTime;

    public ProductSimpleModel() {
    }

    /**
     * Fills only the three display fields. buyTimes keeps its 0 from the field initializer, which
     * runs before this body.
     */
    public ProductSimpleModel(Long id, String name, String imageUrl) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getPrice2() {
        return price2;
    }

    public void setPrice2(Integer price2) {
        this.price2 = price2;
    }

    public Integer getIsHot() {
        return isHot;
    }

    public void setIsHot(Integer isHot) {
        this.isHot = isHot;
    }

    public Integer getBuyTimes() {
        return buyTimes;
    }

    public void setBuyTimes(Integer buyTimes) {
        this.buyTimes = buyTimes;
    }

    public Integer getTerm() {
        return term;
    }

    public void setTerm(Integer term) {
        this.term = term;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public List<TeacherSimpleModel> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<TeacherSimpleModel> teachers) {
        this.teachers = teachers;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
