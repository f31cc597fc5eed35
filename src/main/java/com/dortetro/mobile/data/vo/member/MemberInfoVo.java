/*
 * Holds the three profile fields sent when a member's profile is saved. Each is a nullable wrapper
 * or string with no checks, so any field that is never set stays null.
 */
package com.dortetro.mobile.data.vo.member;

/**
 * Body of saving the member's profile: graduation year (grade), school and major.
 */
public class MemberInfoVo {

    /**
     * An Integer rather than an int, so it stays null until a year is set.
     */
    private Integer grade;

    private String schoolName;

    private String majorName;

    public Integer getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }
}
