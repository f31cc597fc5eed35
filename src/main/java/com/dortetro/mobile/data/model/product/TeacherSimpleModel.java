/*
 * Holds a teacher's name, avatar and detail image as plain get/set pairs. It is Serializable, so
 * it can sit in the teacher list of a serialized ProductSimpleModel.
 */
package com.dortetro.mobile.data.model.product;

import java.io.Serializable;

/**
 * A teacher of a product: name, avatar and the detail image.
 */
public class TeacherSimpleModel implements Serializable {

    /**
     * A fixed version id, so serialized copies stay readable across compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String name;

    private String avatar;

    private String detail;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
