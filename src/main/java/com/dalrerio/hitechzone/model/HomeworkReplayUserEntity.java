/*
 * Describes one person a homework item went to, by id and name, plus a response that sorts such
 * people into two lists, each with a count. Neither class is Parcelable; both are plain holders
 * filled and read through their accessors.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

/**
 * 作业接收人
 */

public class HomeworkReplayUserEntity {

    /**
     * Held as a long, so ids beyond the int range fit.
     */
    private long EMPID;
    private String EMPNAME;

    public long getEMPID() {
        return EMPID;
    }

    public void setEMPID(long EMPID) {
        this.EMPID = EMPID;
    }

    public String getEMPNAME() {
        return EMPNAME;
    }

    public void setEMPNAME(String EMPNAME) {
        this.EMPNAME = EMPNAME;
    }

    /**
     * The counts and the lists are separate fields. Nothing here keeps existCounts equal to the
     * size of existStudent, or noExistCounts equal to the size of noExistStudent, so a caller
     * reading both should not assume they agree. A list that was never set stays null.
     */
    public static final class ResponseEntity{

        /**
         * DESC:'操作成功！',SUCCESS:true,
         existCounts:10,noExistCounts:10
         existStudent{学生信息},noExistStudent{学生信息}
         */

        private boolean SUCCESS;
        private String DESC;
        /**
         * Counterpart of existStudent; set independently of that list.
         */
        private int existCounts;
        private int noExistCounts;
        /**
         * Both lists hold the same element type and differ only by which field they sit in.
         */
        private List<HomeworkReplayUserEntity> existStudent;
        private List<HomeworkReplayUserEntity> noExistStudent;

        public int getExistCounts() {
            return existCounts;
        }

        public void setExistCounts(int existCounts) {
            this.existCounts = existCounts;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public int getNoExistCounts() {
            return noExistCounts;
        }

        public void setNoExistCounts(int noExistCounts) {
            this.noExistCounts = noExistCounts;
        }

        public String getDESC() {
            return DESC;
        }

        public void setDESC(String DESC) {
            this.DESC = DESC;
        }

        public List<HomeworkReplayUserEntity> getExistStudent() {
            return existStudent;
        }

        public void setExistStudent(List<HomeworkReplayUserEntity> existStudent) {
            this.existStudent = existStudent;
        }

        public List<HomeworkReplayUserEntity> getNoExistStudent() {
            return noExistStudent;
        }

        public void setNoExistStudent(List<HomeworkReplayUserEntity> noExistStudent) {
            this.noExistStudent = noExistStudent;
        }
    }
}
