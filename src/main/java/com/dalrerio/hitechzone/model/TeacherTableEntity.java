/*
 * Wraps a timetable reply whose list rows come in two shapes. A lesson row fills course, class,
 * room, weekDay and courseSection, while a person row fills the teacher or student id and name.
 * The lower-case success, data and list keys differ from the upper-case SUCCESS and DATA used by
 * most other wrappers here.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

/**
 * A teacher's or student's timetable; data is the number of people matching the searched name.
 */
public class TeacherTableEntity {

    private boolean success;
    private int data;
    private List<ListBean> list;

    public boolean isSuccess() {
        return success;
    }

    public int getData() {
        return data;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** One lesson (weekDay 1-7, courseSection 1-8), or one matching person. */
    public static class ListBean {
        private String teacherId;
        private String teacherName;
        private String studentId;
        private String studentName;
        private String courseName;
        private String className;
        private String roomName;
        /**
         * weekDay and courseSection are ints, so a person row with no lesson reads both as 0,
         * which lies outside their lesson ranges.
         */
        private int weekDay;
        private int courseSection;

        public String getTeacherId() {
            return teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getStudentId() {
            return studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public String getCourseName() {
            return courseName;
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
