/*
 * Carries a classroom's timetable as a flat list of lessons; each lesson names its course,
 * teacher, class and room and places itself by day and section.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

/**
 * A classroom's timetable.
 */
public class ClassTableEntity {

    private boolean success;
    private List<ListBean> list;

    public boolean isSuccess() {
        return success;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** One lesson: weekDay 1-7, courseSection 1-8. */
    public static class ListBean {
        private String courseName;
        private String teacherName;
        private String className;
        private String roomName;
        /**
         * Defaults to 0 when missing, outside 1-7; e.g. weekDay 3 with courseSection 2 is the
         * second section of the third day.
         */
        private int weekDay;
        private int courseSection;

        public String getCourseName() {
            return courseName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getClassName() {
            return className;
        }

        public String getRoomName() {
            return roomName;
        }

        public int getWeekDay() {
            return weekDay;
        }

        public int getCourseSection() {
            return courseSection;
        }
    }
}
