package com.dortetro.mobile.data.entity;

import java.util.Date;

import org.litepal.crud.LitePalSupport;

/**
 * A favourite question, as the server returns it and as kept locally to show the favourite state.
 * LitePal owns id (the row id) once saved.
 */
public class MemberFavorites extends LitePalSupport {

    private Long id;

    private String subjectId;

    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
