package com.dortetro.mobile.data.vo;

/**
 * Body of a nickname change.
 */
public class UpdateNameVo {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
