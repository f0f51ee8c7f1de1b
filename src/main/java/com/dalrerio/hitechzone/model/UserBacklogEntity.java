/*
 * Holds one to-do item's text, creation date and link, and ResponseEntity wraps the success flag
 * with the list of items. The date stays the string the reply sent.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

/**
 * An OA to-do item (findMydoWorkAjax), opened as a web page.
 */
public class UserBacklogEntity {

    private String content;
    private String createDateStr;
    private String url;

    public String getContent() {
        return content;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public String getUrl() {
        return url;
    }

    public static final class ResponseEntity {
        private boolean SUCCESS;
        private List<UserBacklogEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<UserBacklogEntity> getDATA() {
            return DATA;
        }
    }
}
