/*
 * Local LitePal copy of a chapter, identified by the server's chapterId and tied to its course
 * through courseId.
 */
package com.dortetro.mobile.data.entity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * A chapter of a course kept locally; its items are loaded separately and are not a column.
 */
public class CourseChapter extends LitePalSupport {

    private Long chapterId;

    private Long courseId;

    private String name;

    /**
     * Boxed, so a chapter sent without an order value holds null here.
     */
    private Integer sort;

    /**
     * Starts as an empty list, so getItems returns null only after setItems is given null.
     */
    private List<CourseChapterItem> items = new ArrayList<>();

    public Long getChapterId() {
        return chapterId;
    }

    public void setChapterId(Long chapterId) {
        this.chapterId = chapterId;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public List<CourseChapterItem> getItems() {
        return items;
    }

    public void setItems(List<CourseChapterItem> items) {
        this.items = items;
    }
}
