/*
 * Holds one chapter of a course outline as plain get/set pairs, with its items as a nested list of
 * CourseChapterItemModel.
 */
package com.dortetro.mobile.data.model.product;

import java.util.List;

/**
 * A chapter of a course outline, with its items.
 */
public class CourseChapterSimpleModel {

    private Long id;

    private String name;

    private Integer sort;

    /**
     * Null until set; the list is held by reference, so changing it after setItems also changes
     * this chapter.
     */
    private List<CourseChapterItemModel> items;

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

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public List<CourseChapterItemModel> getItems() {
        return items;
    }

    public void setItems(List<CourseChapterItemModel> items) {
        this.items = items;
    }
}
