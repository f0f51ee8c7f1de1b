/*
 * Holds the reply of the message-setting calls: a success flag, a description and one DATABean.
 * Its status and count are both ints, so whichever one a call did not send reads as 0.
 */
package com.dalrerio.hitechzone.model;

/**
 * 消息设置(免打扰状态、清除消息)的返回结果
 */
public class MessSetEntity {

    private boolean SUCCESS;
    private String DESC;
    private DATABean DATA;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public String getDESC() {
        return DESC;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public static class DATABean {
        /**
         * 免打扰状态
         */
        private int status;

        public int getStatus() {
            return status;
        }

        /**
         * 未读消息数(findUnReadMessage)
         */
        private int count;

        public int getCount() {
            return count;
        }
    }
}
