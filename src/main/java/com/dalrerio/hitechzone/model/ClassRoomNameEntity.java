/*
 * Carries the reply listing a unit's classrooms: a success flag and one DataBean per room with its
 * code, room name and class name.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

/**
 * The classrooms of a unit; code identifies the room in getClassSchedule.
 */
public class ClassRoomNameEntity {

    private boolean success;
    /**
     * null if the reply omits it.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String code;
        private String roomName;
        private String className;

        public String getCode() {
            return code;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getClassName() {
            return className;
        }
    }
}
