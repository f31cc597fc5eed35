/*
 * Holds one owned course as plain get/set pairs. id names the ownership record, so it differs from
 * productId, which names the course itself. The three int flags activation, isData and draw read
 * as 0 when not set.
 */
package com.dortetro.mobile.data.model.member;

import java.util.Date;

/**
 * A course the member owns: the ownership record id, the order sn, activation, claim and validity
 * dates.
 */
public class MemberProductModel {

    private Long id;

    private Long productId;

    private String productName;

    private String cover;

    private String sn;

    /**
     * 1 when activated.
     */
    private int activation;

    /**
     * 1 when the course comes with printed material to claim.
     */
    private int isData;

    /**
     * 0 until the material is claimed.
     */
    private int draw;

    /**
     * Boxed Date, null until set; the getter returns this same mutable instance.
     */
    private Date activateTime;

    /**
     * Null until set, so comparing it with the current time through before or after needs a null
     * check first.
     */
    private Date deadline;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getActivation() {
        return activation;
    }

    public void setActivation(int activation) {
        this.activation = activation;
    }

    public int getIsData() {
        return isData;
    }

    public void setIsData(int isData) {
        this.isData = isData;
    }

    /**
     * draw 0 only leaves material to claim when isData is 1. For example, isData 1 with draw 0
     * means material is waiting, but isData 0 with draw 0 means there is nothing to claim.
     */
    public int getDraw() {
        return draw;
    }

    public void setDraw(int draw) {
        this.draw = draw;
    }

    public Date getActivateTime() {
        return activateTime;
    }

    public void setActivateTime(Date activateTime) {
        this.activateTime = activateTime;
    }

    public Date getDeadline() {
        return deadline;
    }

    public void setDeadline(Date deadline) {
        this.deadline = deadline;
    }
}
