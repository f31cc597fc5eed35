package com.dortetro.mobile.data.model.product;

import java.util.List;

/**
 * Newer chapter data of a course: the server's chapter version and the chapters with their items.
 */
public class CheckVersionModel {

    private int version;

    private List<CourseChapterSimpleModel> models;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public List<CourseChapterSimpleModel> getModels() {
        return models;
    }

    public void setModels(List<CourseChapterSimpleModel> models) {
        this.models = models;
    }
}
