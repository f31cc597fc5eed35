/*
 * Holds one member comment on a product as plain get/set pairs. It is Serializable, so a list of
 * comments can be serialized inside the Serializable ProductDetailModel.
 */
package com.dortetro.mobile.data.model.product;

import java.io.Serializable;

/**
 * A member's comment on a product, with a star rating value.
 */
public class ProductCommentModel implements Serializable {

    /**
     * A fixed version id, so serialized copies stay readable after compatible changes to the
     * fields.
     */
    private static final long serialVersionUID = 1L;

    private String memberName;

    private String memberAvatar;

    /**
     * Boxed Double, null when unset, so a fractional rating such as 4.5 fits.
     */
    private Double value;

    private String content;

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberAvatar() {
        return memberAvatar;
    }

    public void setMemberAvatar(String memberAvatar) {
        this.memberAvatar = memberAvatar;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
