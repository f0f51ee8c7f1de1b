/*
 * Holds one student's row in a message summary: id, name, picture path, last content and time, and
 * an unread count. ResponseEntity wraps the success flag and the list of rows.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

/**
 * 班级学生的留言板概要(老师端)
 */
public class StudentMessageEntity {

    private long userId;
    private String userName;
    private String imgPath;
    private String content;
    private String lastTime;
    /**
     * unread is an int, so a row with no count reads as 0.
     */
    private int unread;

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getContent() {
        return content;
    }

    public String getLastTime() {
        return lastTime;
    }

    public int getUnread() {
        return unread;
    }

    public static final class ResponseEntity {
        private boolean SUCCESS;
        private List<StudentMessageEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<StudentMessageEntity> getDATA() {
            return DATA;
        }
    }
}
