/*
 * Maps one row of the local single-chat conversation table; greenDAO derives the table and its DAO
 * from these annotations, and each getter and setter only reads or writes its own field.
 */
package com.dalrerio.hitechzone.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;

/**
 * 本地保存的单聊会话记录(发送者、接收者及其名称头像)
 */
@Entity
public class UserChatConversationRecordEntity {

    /**
     * Long rather than long so that null can mark a row not yet stored; with autoincrement the
     * database assigns the key on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private int unitId;
    private long senderId;
    private long receiverId;
    /**
     * Declared NOT NULL in the table, so a row with a null receiverName cannot be stored.
     */
    @NotNull
    private String receiverName;
    private String receiverHeader;
    /**
     * identify is also a NOT NULL column; an insert with a null value fails.
     */
    @NotNull
    private String identify;
    private int conversationType;

    /**
     * Takes every column in declaration order, id first; passing a null id lets the database
     * choose one.
     */
    public UserChatConversationRecordEntity(Long id, int unitId, long senderId, long receiverId,
                                            String receiverName, String receiverHeader, String identify,
                                            int conversationType) {
        this.id = id;
        this.unitId = unitId;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.receiverName = receiverName;
        this.receiverHeader = receiverHeader;
        this.identify = identify;
        this.conversationType = conversationType;
    }

    /**
     * Empty constructor for building an entity field by field through the setters.
     */
    public UserChatConversationRecordEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverHeader() {
        return receiverHeader;
    }

    public void setReceiverHeader(String receiverHeader) {
        this.receiverHeader = receiverHeader;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }
}
