/*
 * Describes a one-card top-up page in a single reply: DATA holds the payment switches, the offered
 * amounts and the cards that can be topped up. All values are read through getters only.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

/**
 * One-card top-up page: the cards that can be topped up, the amounts offered and which payments are
 * open (1 = open).
 */
public class DepositEntity {

    private boolean SUCCESS;
    private String DESC;
    private DATABean DATA;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public String getDESC() {
        return DESC;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public static class DATABean {
        /**
         * 0 when missing, so a reply without it does not read as open; the same holds for wxPay.
         */
        private int aliPay;
        private int wxPay;
        private List<AmountsBean> amounts;
        private List<InfoListBean> infoList;

        public int getAliPay() {
            return aliPay;
        }

        public int getWxPay() {
            return wxPay;
        }

        public List<AmountsBean> getAmounts() {
            return amounts;
        }

        public List<InfoListBean> getInfoList() {
            return infoList;
        }

        /** An amount offered, in fen, with its label. */
        public static class AmountsBean {
            /**
             * A double in fen, e.g. 5000 is 50.00 yuan after dividing by 100.
             */
            private double value;
            private String text;

            public double getValue() {
                return value;
            }

            public String getText() {
                return text;
            }
        }

        /** A card holder. */
        public static class InfoListBean {
            /**
             * Ids and numbers are strings, so leading zeros in workNo or cardNo are kept.
             */
            private String userId;
            private String userName;
            private String workNo;
            private String cardNo;
            private String depId;
            private String depName;

            public String getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getWorkNo() {
                return workNo;
            }

            public String getCardNo() {
                return cardNo;
            }

            public String getDepId() {
                return depId;
            }

            public String getDepName() {
                return depName;
            }
        }
    }
}
