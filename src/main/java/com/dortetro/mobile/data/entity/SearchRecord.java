/*
 * Local LitePal row of the search history, with one constructor for reading records and one for
 * creating them.
 */
package com.dortetro.mobile.data.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A search keyword and when it was last searched (epoch ms).
 */
public class SearchRecord extends LitePalSupport {

    private String keyword;

    private long time;

    /**
     * LitePal builds instances through this no-argument constructor when it reads rows.
     */
    public SearchRecord() {
    }

    /**
     * Used when recording a new search, with the time given in epoch milliseconds.
     */
    public SearchRecord(String keyword, long time) {
        this.keyword = keyword;
        this.time = time;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
