/*
 * Holds the id and name of one course chosen in a package, with plain accessors and no logic.
 */
package com.dortetro.mobile.data.model.member;

/**
 * A course chosen in a member's package.
 */
public class MemberComposeDetailModel {

    private Long id;

    private String name;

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
