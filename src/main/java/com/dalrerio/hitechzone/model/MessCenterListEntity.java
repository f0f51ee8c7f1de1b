/*
 * Wraps a message-center reply: a success flag, a description and a list of DATABean rows. Each
 * row describes one category or message with its ids, display text, icon, time, pin flag and
 * unread count.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

/**
 * 消息中心: 消息分类列表(listUserMessage)及某分类下的消息(listUserSubMessage)
 */
public class MessCenterListEntity {

    private boolean SUCCESS;
    private String DESC;
    private List<DATABean> DATA;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public String getDESC() {
        return DESC;
    }

    public List<DATABean> getDATA() {
        return DATA;
    }

    public static class DATABean {
        private String msgId;
        private String busId;
        private String menuId;
        private String name;
        private String desc;
        private String ico;
        /**
         * time is kept as the raw string from the reply; nothing here parses it.
         */
        private String time;
        /**
         * "1" marks the pinned category.
         */
        private String isTop;
        /**
         * unread is an int, so a missing key reads as 0 unread rather than null.
         */
        private int unread;

        public String getMsgId() {
            return msgId;
        }

        public String getBusId() {
            return busId;
        }

        public String getMenuId() {
            return menuId;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getIco() {
            return ico;
        }

        public String getTime() {
            return time;
        }

        public String getIsTop() {
            return isTop;
        }

        public int getUnread() {
            return unread;
        }
    }
}
