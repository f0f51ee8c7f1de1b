/*
 * Holds one contact's name, mobile number and picture path, and ResponseEntity wraps the success
 * flag with the list of contacts. mobile stays a String, so a leading zero or plus sign is kept.
 */
package com.dalrerio.hitechzone.model;

import java.util.List;

/**
 * A contact of the address book.
 */
public class UserAddressBookEntity {

    private String userName;
    private String mobile;
    private String imgPath;

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getImgPath() {
        return imgPath;
    }

    public static final class ResponseEntity {
        private boolean SUCCESS;
        private List<UserAddressBookEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public List<UserAddressBookEntity> getDATA() {
            return DATA;
        }
    }
}
