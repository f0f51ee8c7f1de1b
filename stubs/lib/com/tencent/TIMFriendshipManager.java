// Stand-in for the Tencent IM SDK (not served by any registry): user profiles kept in memory; the logged-in user edits their own.
package com.tencent;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMFriendshipManager {

    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private final Map<String, TIMUserProfile> profiles = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only the in-memory profile changes here, whereas the Tencent SDK saves the new value on its
     * server and reports success once the server answers.
     */
    public void setNickName(String nickName, TIMCallBack callback) {
        TIMUserProfile profile = ownProfile(callback);
        if (profile != null) {
            profile.setNickName(nickName);
            TIMManager.postSuccess(callback);
        }
    }

    public void setFaceUrl(String faceUrl, TIMCallBack callback) {
        TIMUserProfile profile = ownProfile(callback);
        if (profile != null) {
            profile.setFaceUrl(faceUrl);
            TIMManager.postSuccess(callback);
        }
    }

    public void setCustomInfo(String key, byte[] value, TIMCallBack callback) {
        if (TextUtils.isEmpty(key)) {
            TIMManager.postError(callback, TIMManager.ERR_INVALID_PARAMETERS, "key is empty");
            return;
        }
        TIMUserProfile profile = ownProfile(callback);
        if (profile != null) {
            synchronized (this) {
                profile.getCustomInfo().put(key, value);
            }
            TIMManager.postSuccess(callback);
        }
    }

    /** Profiles of the given users, on the main thread; a user never seen has an empty profile. */
    public void getUsersProfile(List<String> identifiers, final TIMValueCallBack<List<TIMUserProfile>> callback) {
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            TIMManager.postError(callback, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (identifiers == null || identifiers.isEmpty()) {
            TIMManager.postError(callback, TIMManager.ERR_INVALID_PARAMETERS, "no identifiers");
            return;
        }
        final List<TIMUserProfile> result = new ArrayList<>();
        for (String identifier : identifiers) {
            // The profile comes from memory and is created on first sight, whereas the Tencent SDK
            // fetches users' profiles from its server.
            TIMUserProfile profile = profileOf(identifier);
            if (profile != null && !result.contains(profile)) {
                result.add(profile);
            }
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /** Sets another user's profile, as that user would on their own device. */
    public void setUserProfile(String identifier, String nickName, String faceUrl) {
        TIMUserProfile profile = profileOf(identifier);
        if (profile != null) {
            profile.setNickName(nickName);
            profile.setFaceUrl(faceUrl);
        }
    }

    synchronized TIMUserProfile profileOf(String identifier) {
        if (TextUtils.isEmpty(identifier)) {
            return null;
        }
        TIMUserProfile profile = profiles.get(identifier);
        if (profile == null) {
            profile = new TIMUserProfile(identifier);
            profiles.put(identifier, profile);
        }
        return profile;
    }

    synchronized void reset() {
        profiles.clear();
    }

    private TIMUserProfile ownProfile(TIMCallBack callback) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self.isEmpty()) {
            TIMManager.postError(callback, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return null;
        }
        return profileOf(self);
    }
}
