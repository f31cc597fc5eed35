package com.dortetro.mobile.data.model.subject;

/**
 * A question of a paper with its 0-based position, for the answer sheet.
 */
public class ProductPaperSubjectWithIndexModel extends ProductPaperSubjectModel {

    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
