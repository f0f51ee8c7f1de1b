// Stand-in for the Tencent IM SDK (not served by any registry): group membership kept in memory; the logged-in user joins and quits groups.
package com.tencent;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Unlike the Tencent IM SDK, which sends join and quit requests to its server, membership here
 * lives only in this process's memory. A join by the logged-in user succeeds at once, with no
 * approval step.
 */
public class TIMGroupManager {

    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private final Map<String, Set<String>> members = new HashMap<>();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self.isEmpty()) {
            TIMManager.postError(callback, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (TextUtils.isEmpty(groupId)) {
            TIMManager.postError(callback, TIMManager.ERR_INVALID_PARAMETERS, "groupId is empty");
            return;
        }
        addMember(groupId, self);
        TIMManager.postSuccess(callback);
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self.isEmpty()) {
            TIMManager.postError(callback, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        boolean removed;
        synchronized (this) {
            Set<String> group = members.get(groupId);
            removed = group != null && group.remove(self);
        }
        if (removed) {
            TIMManager.postSuccess(callback);
        } else {
            TIMManager.postError(callback, TIMManager.ERR_NOT_GROUP_MEMBER, "not a member of the group");
        }
    }

    /** Puts a user into a group, as the group's owner would on the server. */
    public synchronized void addMember(String groupId, String identifier) {
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(identifier)) {
            return;
        }
        Set<String> group = members.get(groupId);
        if (group == null) {
            group = new HashSet<>();
            members.put(groupId, group);
        }
        group.add(identifier);
    }

    synchronized boolean isMember(String groupId, String identifier) {
        Set<String> group = members.get(groupId);
        return group != null && group.contains(identifier);
    }

    synchronized void reset() {
        members.clear();
    }
}
