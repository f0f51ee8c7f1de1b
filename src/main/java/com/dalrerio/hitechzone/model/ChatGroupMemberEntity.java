/*
 * Carries the members of a chat group: ResponseEntity wraps the list, each member with id, name,
 * avatar URL and role code.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

/**
 * 聊天群成员; roleCode 2 is a teacher.
 */
public class ChatGroupMemberEntity {

    private long userId;
    private String userName;
    private String imgUrl;
    /**
     * An int, so a missing value reads as 0, which is not the teacher code 2.
     */
    private int roleCode;

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getRoleCode() {
        return roleCode;
    }

    public static final class ResponseEntity {
        private boolean SUCCESS;
        private List<ChatGroupMemberEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<ChatGroupMemberEntity> getDATA() {
            return DATA;
        }
    }
}
