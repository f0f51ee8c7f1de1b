/*
 * Holds one collected entry with both shop and product fields, and ResponseEntity wraps the
 * success flag with the list of entries. Any field the reply omitted reads as null, or as 0 for
 * productPrice.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

/**
 * A collected shop or product (getFavorites.action).
 */
public class UserCollectionEntity {

    private String shopId;
    private String shopName;
    private String shopIco;
    private String productId;
    private String productName;
    private String productIco;
    /**
     * productPrice is a float, unlike the int cents of the VIP models. 9.9 is therefore stored as
     * the nearest float, and formatting it with two decimals shows 9.90.
     */
    private float productPrice;
    private String createTime;

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopIco() {
        return shopIco;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductIco() {
        return productIco;
    }

    public float getProductPrice() {
        return productPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public static final class ResponseEntity {
        private boolean SUCCESS;
        private List<UserCollectionEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<UserCollectionEntity> getDATA() {
            return DATA;
        }
    }
}
