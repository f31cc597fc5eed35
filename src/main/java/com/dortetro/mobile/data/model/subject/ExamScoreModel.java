/*
 * Holds the result of a handed-in paper as four Strings with plain accessors: the score and three
 * comment lines, each null until set.
 */
package com.dortetro.mobile.data.model.subject;

/**
 * The score of a handed-in paper, with the three comment lines shown under it.
 */
public class ExamScoreModel {

    /**
     * The score is text, not a number, so it must be parsed before any comparison, for example
     * "85" to 85.
     */
    private String score;

    private String first;

    private String second;

    private String third;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getThird() {
        return third;
    }

    public void setThird(String third) {
        this.third = third;
    }
}
