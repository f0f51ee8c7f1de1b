package com.dalrerio.hitechzone.model;

/**
 * A banner of the getMenuResources response: image and the page it links to.
 */
public class MenuBannerEntity {

    /**
     * Read-only: with no setters, only the parsed response fills these.
     */
    private String imgUrl;
    private String linkUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
