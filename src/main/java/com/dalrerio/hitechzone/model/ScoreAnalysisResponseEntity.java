package com.dalrerio.hitechzone.model;

import java.util.List;

/**
 * Answer of getScoreAnalysisCondition: the teacher's classes and the students of the chosen class.
 */
public class ScoreAnalysisResponseEntity {

    /**
     * No DATA envelope: student and classList are top-level keys, so these names must stay as
     * spelled.
     */
    private boolean SUCCESS;
    private List<StudentEntity> student;
    private List<ClassEntity> classList;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public List<StudentEntity> getStudent() {
        return student;
    }

    public List<ClassEntity> getClassList() {
        return classList;
    }
}
