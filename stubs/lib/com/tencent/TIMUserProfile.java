// Stand-in for the Tencent IM SDK (not served by any registry): a user's profile as kept in memory by TIMFriendshipManager.
package com.tencent;

import java.util.HashMap;
import java.util.Map;

public class TIMUserProfile {

    private final String identifier;
    private String nickName = "";
    private String faceUrl = "";
    private final Map<String, byte[]> customInfo = new HashMap<>();

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }

    void setNickName(String nickName) {
        this.nickName = nickName == null ? "" : nickName;
    }

    void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl == null ? "" : faceUrl;
    }
}
