/*
 * Models a nested department tree from one reply. Each node keeps its id, name and level, and
 * depts holds its children, which are again SchoolClassEntity, so walking down from the top list
 * reaches every level.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

/**
 * A department of a school (listDepart.action): level 1 period, 2 grade, 3 class; depts holds
 * the next level.
 */
public class SchoolClassEntity {

    private String depId;
    private String depName;
    private int depLevel;
    private List<SchoolClassEntity> depts;

    public String getDepId() {
        return depId;
    }

    public String getDepName() {
        return depName;
    }

    public int getDepLevel() {
        return depLevel;
    }

    /**
     * getDepts returns null when the reply gave no depts, so check before iterating.
     */
    public List<SchoolClassEntity> getDepts() {
        return depts;
    }

    public static final class ResponseEntity {
        private boolean SUCCESS;
        private List<SchoolClassEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<SchoolClassEntity> getDATA() {
            return DATA;
        }
    }
}
