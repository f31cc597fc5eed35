/*
 * Holds one exam paper's listing data as plain get/set pairs. The paper is keyed by a String id,
 * while productId links it to the paper product it belongs to.
 */
package com.dortetro.mobile.data.model.member;

/**
 * An exam paper of a paper product: its sn (id), time limit in minutes and scores.
 */
public class MemberPaperModel {

    private String id;

    private Long productId;

    private String name;

    private String cover;

    /**
     * Minutes, boxed and null when unset; a timer works in milliseconds, so 90 minutes becomes 90
     * * 60 * 1000 = 5400000 ms.
     */
    private Integer completionTime;

    private Integer totalScore;

    /**
     * Boxed and on the same scale as totalScore; it is null when unset, so check it before
     * comparing a score against it.
     */
    private Integer passScore;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public Integer getCompletionTime() {
        return completionTime;
    }

    public void setCompletionTime(Integer completionTime) {
        this.completionTime = completionTime;
    }

    public Integer getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(Integer totalScore) {
        this.totalScore = totalScore;
    }

    public Integer getPassScore() {
        return passScore;
    }

    public void setPassScore(Integer passScore) {
        this.passScore = passScore;
    }
}
