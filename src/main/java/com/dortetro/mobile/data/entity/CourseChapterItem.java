/*
 * Local LitePal copy of one chapter item, linked to its chapter and course by the server ids it
 * carries, with the course name stored alongside. The watch count starts at 0 for a new item.
 */
package com.dortetro.mobile.data.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A video item of a course chapter kept locally; id is the LitePal row id, itemId the server's.
 */
public class CourseChapterItem extends LitePalSupport {

    /**
     * Primitive, so it reads 0 until LitePal saves the row and fills it in.
     */
    private long id;

    /**
     * Boxed, unlike id, so an item that has not been given its server id holds null.
     */
    private Long itemId;

    private Long chapterId;

    private Long courseId;

    private String ossId;

    private String courseName;

    private String name;

    private Integer sort;

    /**
     * Primitive, so an unset time reads 0.
     */
    private long createTime;

    /**
     * How many times the item was watched to the end.
     */
    private int studyTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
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

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(int studyTime) {
        this.studyTime = studyTime;
    }
}
