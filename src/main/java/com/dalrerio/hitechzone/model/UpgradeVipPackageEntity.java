/*
 * Holds one VIP package with its name, memo, price and validity dates. DATAEntity holds the user's
 * VIP state, bound kids count and pay count. ResponseEntity wraps a success flag, a description
 * and the package list.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

/**
 * One VIP package of mobile/loadVipPackage.action. price is in cents; sdate/edate bound the
 * validity.
 */
public class UpgradeVipPackageEntity {
    private String id;
    private String name;
    private String memo;
    /**
     * price is an int in cents, so 1990 shows as 19.90 after dividing by 100.0; dividing by the
     * int 100 would drop the fraction.
     */
    private int price;
    private String sdate;
    private String edate;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMemo() {
        return memo;
    }

    public int getPrice() {
        return price;
    }

    public String getSdate() {
        return sdate;
    }

    public String getEdate() {
        return edate;
    }

    /**
     * The user's VIP state shown in the upgrade header: isVIP 1 is a VIP valid until indate.
     */
    public static class DATAEntity {
        private int isVIP;
        private String indate;
        /**
         * bindKids and payTimes are ints, so a reply without them reads as 0.
         */
        private int bindKids;
        private int payTimes;

        public int getIsVIP() {
            return isVIP;
        }

        public String getIndate() {
            return indate;
        }

        public int getBindKids() {
            return bindKids;
        }

        public int getPayTimes() {
            return payTimes;
        }
    }

    public static class ResponseEntity {
        private boolean SUCCESS;
        private String DESC;
        private List<UpgradeVipPackageEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public List<UpgradeVipPackageEntity> getDATA() {
            return DATA;
        }
    }
}
