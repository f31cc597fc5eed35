/*
 * Holds one question of a paper as plain get/set pairs. paperSn ties the question to its paper and
 * sort gives its place in it. The member fills answerArray, and it is then sent back with the
 * paper.
 */
package com.dortetro.mobile.data.model.subject;

/**
 * A question of a paper: its page, audio and analysis, and the member's answers (sent back on
 * hand-in).
 */
public class ProductPaperSubjectModel {

    private String id;

    private String paperSn;

    private String questionId;

    private Integer sort;

    private Integer model;

    /**
     * Points for the question, boxed and null until set.
     */
    private Integer score;

    /**
     * 11 keeps the previous question's audio playing.
     */
    private int flag;

    private Integer stauts;

    private String h5Url;

    private String audiourl;

    private String analysis;

    /**
     * The member's answers, e.g. ["A", "C"]; null until answered.
     */
    private String[] answerArray;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPaperSn() {
        return paperSn;
    }

    public void setPaperSn(String paperSn) {
        this.paperSn = paperSn;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getModel() {
        return model;
    }

    public void setModel(Integer model) {
        this.model = model;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    /**
     * Primitive, so an unset flag reads as 0; that is not 11, so the previous audio is not kept.
     */
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public Integer getStauts() {
        return stauts;
    }

    public void setStauts(Integer stauts) {
        this.stauts = stauts;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getAudiourl() {
        return audiourl;
    }

    public void setAudiourl(String audiourl) {
        this.audiourl = audiourl;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    /**
     * Returns the stored array itself; null means not answered, so callers check it before reading
     * its length.
     */
    public String[] getAnswerArray() {
        return answerArray;
    }

    /**
     * Stores the given array, not a copy, so the caller's later edits show here. For example,
     * setting ["A"] and then changing its first element to "B" changes the stored answer.
     */
    public void setAnswerArray(String[] answerArray) {
        this.answerArray = answerArray;
    }
}
