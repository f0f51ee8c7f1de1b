/*
 * Holds the feedback thread of a homework item two levels deep: each reply carries its author,
 * icon, text, date and time, and commentInfo lists the teacher's answers to it. ResponseEntity
 * delivers the replies in a field named comment rather than DATA.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

/**
 * 作业反馈(家长回复)及老师对它的回复
 */
public class HomeworkReplayEntity {

    private String id;
    private String personId;
    private String personName;
    private String personIco;
    private String commentContent;
    /**
     * Date and time arrive as separate strings and are not combined here.
     */
    private String commentDate;
    private String commentTime;
    /**
     * null when a reply has no answers.
     */
    private List<HomeworkReplayCommentEntity> commentInfo;

    public String getId() {
        return id;
    }

    public String getPersonId() {
        return personId;
    }

    public String getPersonName() {
        return personName;
    }

    public String getPersonIco() {
        return personIco;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public List<HomeworkReplayCommentEntity> getCommentInfo() {
        return commentInfo;
    }

    /**
     * A nested answer has no icon, date or time, only its author and text.
     */
    public static final class HomeworkReplayCommentEntity {
        private String id;
        private String personId;
        private String personName;
        private String commentContent;

        public String getId() {
            return id;
        }

        public String getPersonId() {
            return personId;
        }

        public String getPersonName() {
            return personName;
        }

        public String getCommentContent() {
            return commentContent;
        }
    }

    public static final class ResponseEntity {
        private boolean SUCCESS;
        /**
         * null when the reply has no feedback.
         */
        private List<HomeworkReplayEntity> comment;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<HomeworkReplayEntity> getComment() {
            return comment;
        }
    }
}
