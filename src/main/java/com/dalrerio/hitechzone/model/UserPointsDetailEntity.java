/*
 * Container for a points-detail response: ResponseEntity carries a success flag, description text
 * and a list of UserPointsRecordEntity entries in DATA. The outer class itself has no fields or
 * methods.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

/** [用户积分详情]
 *
 */

public class UserPointsDetailEntity {

    public static final class ResponseEntity{
        private String DESC;
        private boolean SUCCESS;
        /**
         * DATA is null until it is set; an empty list is a different value.
         */
        private List<UserPointsRecordEntity> DATA;

        public String getDESC() {
            return DESC;
        }

        public void setDESC(String DESC) {
            this.DESC = DESC;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public List<UserPointsRecordEntity> getDATA() {
            return DATA;
        }

        public void setDATA(List<UserPointsRecordEntity> DATA) {
            this.DATA = DATA;
        }
    }
}
