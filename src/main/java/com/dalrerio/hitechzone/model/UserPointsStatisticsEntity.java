/*
 * Holds one row of points statistics: an item ID, its description and a float points total.
 * ResponseEntity carries a list of these rows in DATA with a success flag and no description
 * field. Both classes are plain holders with no logic.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

/**
 * 积分统计
 */

public class UserPointsStatisticsEntity {


    /**
     * 项目ID
     */
    private int ITEM;
    /**
     * 项目描述
     */
    private String ITEMDESC;
    /**
     * 积分
     */
    private float SCORE;

    public int getITEM() {
        return ITEM;
    }

    public void setITEM(int ITEM) {
        this.ITEM = ITEM;
    }

    public String getITEMDESC() {
        return ITEMDESC;
    }

    public void setITEMDESC(String ITEMDESC) {
        this.ITEMDESC = ITEMDESC;
    }

    public float getSCORE() {
        return SCORE;
    }

    public void setSCORE(float SCORE) {
        this.SCORE = SCORE;
    }

    public static final class ResponseEntity {
        private boolean SUCCESS;
        /**
         * DATA is null until it is set; callers should check it before iterating.
         */
        private List<UserPointsStatisticsEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public List<UserPointsStatisticsEntity> getDATA() {
            return DATA;
        }

        public void setDATA(List<UserPointsStatisticsEntity> DATA) {
            this.DATA = DATA;
        }
    }
}
