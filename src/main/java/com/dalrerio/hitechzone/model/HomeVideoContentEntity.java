/*
 * Holds one video card of a home column: id, title, cover image, link and video type, read through
 * getters.
 */
package com.dalrerio.hitechzone.model;

/**
 * A video item of a home page column.
 */
public class HomeVideoContentEntity {

    private String id;
    private String name;
    private String imgUrl;
    private String linkUrl;
    /**
     * A string that is not interpreted here.
     */
    private String vodType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getVodType() {
        return vodType;
    }
}
