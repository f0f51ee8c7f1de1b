package com.dalrerio.hitechzone.model;

import java.util.List;

/**
 * One comment on a mall product, with the commenter's score (creditIntegral, shown as stars).
 */
public class BrandMallProductCommentEntity {
    private String commentUserIco;
    private String commentUserName;
    private String commentDate;
    private String commentTime;
    private String content;
    /**
     * A float, so fractional scores come through as they are.
     */
    private float creditIntegral;

    public String getCommentUserIco() {
        return commentUserIco;
    }

    public String getCommentUserName() {
        return commentUserName;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getContent() {
        return content;
    }

    public float getCreditIntegral() {
        return creditIntegral;
    }

    /**
     * isBuy tells whether the current user bought the product (and so may comment).
     */
    public static class ResponseEntity {
        private boolean SUCCESS;
        private String DESC;
        /**
         * The key is "isBuy". The getter takes the same name, so the field must keep it.
         */
        private boolean isBuy;
        /**
         * List of comments. May be empty when nothing has been posted.
         */
        private List<BrandMallProductCommentEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public boolean isBuy() {
            return isBuy;
        }

        public List<BrandMallProductCommentEntity> getDATA() {
            return DATA;
        }
    }
}
