/*
 * Holds one splash ad as plain get/set pairs with no logic of its own. It is Serializable, so the
 * whole ad can be written out with Java serialization.
 */
package com.dortetro.mobile.data.model;

import java.io.Serializable;

/**
 * The splash ad: its image, the page it opens, and how many seconds it shows.
 */
public class AdModel implements Serializable {

    private Long id;

    private String title;

    private String image;

    private String url;

    /**
     * Boxed, so it stays null when never set, and a caller that unboxes it to run a countdown must
     * check for null first.
     */
    private Integer time;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }
}
