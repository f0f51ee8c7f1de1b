/*
 * Plain holder for one chat message: row id, sender id, identify key, conversation type and text
 * content, kept in private fields.
 */
package com.dalrerio.hitechzone.greendao.entity;

/**
 * 详情方便存在显示各种消息
 */
public class ChatConversationMessageRecordEntity {

    private Long id;

    private long senderId;
    private String identify;
    private int conversationType;

    private String content;

}
