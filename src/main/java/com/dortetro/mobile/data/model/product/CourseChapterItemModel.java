/*
 * Holds one video item of a chapter as plain get/set pairs. chapterId and courseId point back to
 * its chapter and course, and sort gives its place among the chapter's items.
 */
package com.dortetro.mobile.data.model.product;

/**
 * A video item of a course chapter; ossId is its video id.
 */
public class CourseChapterItemModel {

    private Long id;

    private Long chapterId;

    private Long courseId;

    private String ossId;

    private String name;

    /**
     * Boxed order key, null when unset; ordering items by it (for example 2, 1, 3 becoming 1, 2,
     * 3) needs a null check first.
     */
    private Integer sort;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public String getOssId() {
        return ossId;
    }

    public void setOssId(String ossId) {
        this.ossId = ossId;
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
}
