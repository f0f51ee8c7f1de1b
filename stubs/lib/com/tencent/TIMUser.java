// Stand-in for the Tencent IM SDK (not served by any registry): the account that logs in.
package com.tencent;

public class TIMUser {

    private String identifier;
    private String accountType;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    String getIdentifier() {
        return identifier;
    }
}
