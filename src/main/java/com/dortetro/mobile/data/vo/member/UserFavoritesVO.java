package com.dortetro.mobile.data.vo.member;

/**
 * Body of adding (type 0) or removing (type 1) a favourite; flag 3 is a question (subjectId) of
 * the paper product productId.
 */
public class UserFavoritesVO {

    /**
     * The favourite to remove: the id of the local MemberFavorites row.
     */
    private Long id;

    private int flag;

    private int type;

    private Long productId;

    private String subjectId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }
}
