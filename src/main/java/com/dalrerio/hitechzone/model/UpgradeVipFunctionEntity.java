/*
 * Holds one menu item's name and icon String, plus a ResponseEntity with a success flag, DESC text
 * and the item list. References are stored without checks.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

public class UpgradeVipFunctionEntity {
    private String MENU_NAME;
    /**
     * MENU_ICO is only a String; nothing here loads or checks it.
     */
    private String MENU_ICO;

    public String getMENU_ICO() {
        return MENU_ICO;
    }

    public void setMENU_ICO(String MENU_ICO) {
        this.MENU_ICO = MENU_ICO;
    }

    public String getMENU_NAME() {
        return MENU_NAME;
    }

    public void setMENU_NAME(String MENU_NAME) {
        this.MENU_NAME = MENU_NAME;
    }

    public static final class ResponseEntity {
        private boolean SUCCESS;
        private String DESC;
        /**
         * DATA stays null until set, and the getter returns the list as stored.
         */
        private List<UpgradeVipFunctionEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public void setDESC(String DESC) {
            this.DESC = DESC;
        }

        public List<UpgradeVipFunctionEntity> getDATA() {
            return DATA;
        }

        public void setDATA(List<UpgradeVipFunctionEntity> DATA) {
            this.DATA = DATA;
        }
    }
}
