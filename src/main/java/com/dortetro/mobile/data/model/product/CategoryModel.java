/*
 * Holds a category's id and name. The no-argument constructor leaves both null, while the
 * two-argument one fills both at once.
 */
package com.dortetro.mobile.data.model.product;

/**
 * A product category of the home page.
 */
public class CategoryModel {

    private Long id;

    private String name;

    public CategoryModel() {
    }

    public CategoryModel(Long id, String name) {
        this.id = id;
        this.name = name;
    }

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
}
