/*
 * Holds one class's detail as plain fields with getters only, wrapped by nested types that follow
 * the reply's layout. ResponseEntity carries the success flag, a description and a DATAObject. The
 * DATAObject pairs the class detail (vod) with its TeacherEntity and a play status. A reader walks
 * ResponseEntity, then DATAObject, then the class or the teacher. Nothing here assigns the fields,
 * so any value the reply lacks keeps its Java default of null, 0 or false.
 */
package com.dalrerio.hitechzone.model;

/**
 * Detail of an interactive class (the "vod" part of mobile/getLanclassInfo.action). isFree 1 or a
 * zero fee means free; supportType 2 plays the class in a web page.
 */
public class InteractiveClassDetailEntity {
    private String id;
    private String vid;
    private long userId;
    private String imgUrl;
    private String vodTitle;
    private String roomName;
    private String alias;
    private String introduce;
    private String playUrl;
    private String beginTime;
    private String endTime;
    private float fee;
    private int isFree;
    private int buyCounts;
    private int studyCounts;
    private int supportType;

    public String getId() {
        return id;
    }

    public String getVid() {
        return vid;
    }

    public long getUserId() {
        return userId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVodTitle() {
        return vodTitle;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getAlias() {
        return alias;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public float getFee() {
        return fee;
    }

    public int getIsFree() {
        return isFree;
    }

    public int getBuyCounts() {
        return buyCounts;
    }

    public int getStudyCounts() {
        return studyCounts;
    }

    public int getSupportType() {
        return supportType;
    }

    /**
     * The class's teacher (receives the payment).
     */
    public static class TeacherEntity {
        /**
         * TeacherEntity's userId is a long like the class's own userId, so the two compare
         * directly with == without any parsing.
         */
        private long userId;
        private String userName;
        private String imageUrl;
        private String introduce;

        public long getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getIntroduce() {
            return introduce;
        }
    }

    /**
     * playStauts: for a live class 1 means not started yet; for a video 2 means it must be paid.
     */
    public static class DATAObject {
        private InteractiveClassDetailEntity vod;
        private TeacherEntity teacher;
        private int playStauts;

        public InteractiveClassDetailEntity getVod() {
            return vod;
        }

        public TeacherEntity getTeacher() {
            return teacher;
        }

        public int getPlayStauts() {
            return playStauts;
        }

        /**
         * This is the only setter in the file, so the play status is the one value a caller can
         * change after the reply has been read.
         */
        public void setPlayStauts(int playStauts) {
            this.playStauts = playStauts;
        }
    }

    public static class ResponseEntity {
        /**
         * getDATA returns null whenever the reply carried no DATA, so callers should test
         * isSUCCESS and null before walking into vod or teacher.
         */
        private boolean SUCCESS;
        private String DESC;
        private DATAObject DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public DATAObject getDATA() {
            return DATA;
        }
    }
}
