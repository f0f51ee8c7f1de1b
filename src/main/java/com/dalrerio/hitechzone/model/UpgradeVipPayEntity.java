package com.dalrerio.hitechzone.model;

/**
 * Pre-pay result of a VIP package (pay/prepayPackage.action). Amounts are in cents: cost is the
 * original total, price the unit price times amount, paycost what is paid after the discount.
 * kids is passed on to the order as its extra data.
 */
public class UpgradeVipPayEntity {
    private String id;
    private String name;
    private String memo;
    private int price;
    private int amount;
    private int cost;
    /**
     * discount is a String and is already applied in paycost, so never apply it again to cost.
     */
    private String discount;
    /**
     * Charge paycost: with cost 3000 and a discount, paycost might be 2700, while price and cost
     * stay the pre-discount amounts.
     */
    private int paycost;
    /**
     * kids is a String handed on as is.
     */
    private String kids;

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

    public int getAmount() {
        return amount;
    }

    public int getCost() {
        return cost;
    }

    public String getDiscount() {
        return discount;
    }

    public int getPaycost() {
        return paycost;
    }

    public String getKids() {
        return kids;
    }

    public static class ResponseEntity {
        private boolean SUCCESS;
        private String DESC;
        private UpgradeVipPayEntity DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public UpgradeVipPayEntity getDATA() {
            return DATA;
        }
    }
}
