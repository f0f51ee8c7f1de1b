/*
 * Holds one chat-room row as five plain fields, each with a getter and a setter, so a row can be
 * built and changed field by field.
 */
package com.dalrerio.hitechzone.model;

/**
 * One row of the live chat room. msgType 1 is a text message, 2 a viewer joining, 3 a viewer
 * leaving.
 */
public class LiveMessageEntity {
    private int msgType;
    /**
     * userId is a String here, unlike the long user ids of several other models, so compare it
     * with equals, not ==.
     */
    private String userId;
    private String userName;
    private String userHead;
    private String msg;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
