/*
 * Holds a shop's activity list: ResponseEntity wraps a success flag, a message and one item per
 * activity with its image, title, time and content.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

/**
 * One shop activity (news item) of a mall shop.
 */
public class BrandMallShopActivityEntity {
    private String imgurl;
    private String title;
    /**
     * Kept as text and not parsed here.
     */
    private String createTime;
    private String content;

    public String getImgurl() {
        return imgurl;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public static class ResponseEntity {
        private boolean SUCCESS;
        private String DESC;
        private List<BrandMallShopActivityEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public List<BrandMallShopActivityEntity> getDATA() {
            return DATA;
        }
    }
}
