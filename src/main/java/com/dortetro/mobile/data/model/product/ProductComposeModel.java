package com.dortetro.mobile.data.model.product;

/**
 * A course offered in a package, listed by its group.
 */
public class ProductComposeModel {

    private String group;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
