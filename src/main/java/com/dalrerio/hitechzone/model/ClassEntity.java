/*
 * Carries one selectable group with id, name and mark, plus code and kindid for its other uses;
 * ResponseEntity wraps the list. Unlike most replies here, the response uses lowercase success and
 * list, and every field has a setter, so entries can also be built in code.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

/**
 * A teacher's class (group) as shown in the class spinners; also reused for classrooms
 * (code) and class-circle categories (kindid).
 */
public class ClassEntity {

    private long GID;
    private String GNAME;
    private String MARK;
    private String code;
    /**
     * long defaults to 0, so entries that never set it report kindid 0.
     */
    private long kindid;

    public long getGID() {
        return GID;
    }

    public void setGID(long GID) {
        this.GID = GID;
    }

    public String getGNAME() {
        return GNAME;
    }

    public void setGNAME(String GNAME) {
        this.GNAME = GNAME;
    }

    public String getMARK() {
        return MARK;
    }

    public void setMARK(String MARK) {
        this.MARK = MARK;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getKindid() {
        return kindid;
    }

    public void setKindid(long kindid) {
        this.kindid = kindid;
    }

    public static final class ResponseEntity {
        private boolean success;
        /**
         * null if the reply omits it.
         */
        private List<ClassEntity> list;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public List<ClassEntity> getList() {
            return list;
        }

        public void setList(List<ClassEntity> list) {
            this.list = list;
        }
    }
}
