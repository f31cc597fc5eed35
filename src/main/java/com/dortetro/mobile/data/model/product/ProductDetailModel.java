/*
 * Holds one product page as plain get/set pairs. topImage and detailImage stay raw JSON text that
 * must be parsed into ProductImage entries before use, while comments already arrives as a list.
 * The class is Serializable, and the comment elements are Serializable too, so the page can be
 * serialized whole.
 */
package com.dortetro.mobile.data.model.product;

import java.io.Serializable;
import java.util.List;

/**
 * A product's page: prices in cents, term in months, the JSON arrays of top and detail images,
 * and comments.
 */
public class ProductDetailModel implements Serializable {

    /**
     * A fixed version id, so serialized copies stay readable across compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    private Integer flag;

    private String imageUrl;

    /**
     * Price in cents, boxed and null when unset; 9900 shows as 99.00 once divided by 100.
     */
    private Integer price;

    /**
     * Second price on the same cents scale as price, also null when unset.
     */
    private Integer price2;

    /**
     * Term in months, boxed; for example, 12 months is one year.
     */
    private Integer term;

    /**
     * All tags are held in one String; nothing in this class splits them.
     */
    private String tags;

    /**
     * JSON array text of ProductImage.
     */
    private String topImage;

    /**
     * JSON array text of ProductImage.
     */
    private String detailImage;

    private List<ProductCommentModel> comments;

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

    public String getTopImage() {
        return topImage;
    }

    public void setTopImage(String topImage) {
        this.topImage = topImage;
    }

    public String getDetailImage() {
        return detailImage;
    }

    public void setDetailImage(String detailImage) {
        this.detailImage = detailImage;
    }

    public List<ProductCommentModel> getComments() {
        return comments;
    }

    public void setComments(List<ProductCommentModel> comments) {
        this.comments = comments;
    }
}
