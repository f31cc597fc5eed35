package com.dortetro.mobile.data.model.member;

import java.util.List;

/**
 * A package the member bought, with the courses chosen in it.
 */
public class MemberComposeModel {

    private Long id;

    private String name;

    private List<MemberComposeDetailModel> details;

    /**
     * All the courses of the package, chosen or not; the ones not in details can still be chosen.
     */
    private List<MemberComposeDetailModel> courses;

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

    public List<MemberComposeDetailModel> getDetails() {
        return details;
    }

    public void setDetails(List<MemberComposeDetailModel> details) {
        this.details = details;
    }

    public List<MemberComposeDetailModel> getCourses() {
        return courses;
    }

    public void setCourses(List<MemberComposeDetailModel> courses) {
        this.courses = courses;
    }
}
