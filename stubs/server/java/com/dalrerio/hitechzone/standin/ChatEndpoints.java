// Stand-in backend (test code): chat groups of a unit and their members (the messages themselves go through the IM stand-in).
package com.dalrerio.hitechzone.standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Table "chatGroups" (groupId, groupName, groupIcon, groupType 1 class / 2 teachers, _unitId): a
 * group holds its _memberIds and, with a _classId, the class's teachers and its pupils' parents.
 */
final class ChatEndpoints {

    private ChatEndpoints() {
    }

    static void register(StandInDispatcher d) {
        d.on("mobile/getChatGroupList.action", ChatEndpoints::groups)
                .on("mobile/getGroupMemberList.action", ChatEndpoints::members);
    }

    static Set<Long> memberIds(DataStore d, JsonObject group) {
        Set<Long> ids = new LinkedHashSet<>(Json.longs(group, "_memberIds"));
        if (!group.has("_classId")) {
            return ids;
        }
        String classId = Json.s(group, "_classId");
        for (JsonObject user : d.select("users", u -> Json.contains(u, "_classIds", classId, false))) {
            ids.add(Json.l(user, "ID", 0));
        }
        for (JsonObject pupil : d.select("students", Json.eq("_classId", classId))) {
            if (pupil.has("_parentId")) {
                ids.add(Json.l(pupil, "_parentId", 0));
            }
        }
        return ids;
    }

    /** POST getChatGroupList?userId&orgId&userType: the unit's groups the user belongs to. */
    static Object groups(Req r) {
        long userId = r.lng("userId", -1);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject group : r.data.select("chatGroups", Json.eq("_unitId", r.str("orgId")), "groupId", false)) {
            if (memberIds(r.data, group).contains(userId)) {
                rows.add(group);
            }
        }
        return Json.ok("DATA", rows);
    }

    /** POST getGroupMemberList?groupId&groupType: teachers first (roleCode = LOGINTYPE). */
    static Object members(Req r) {
        JsonObject group = r.data.first("chatGroups", Json.eq("groupId", r.str("groupId"))
                .and(Json.eq("groupType", r.str("groupType"))));
        if (group == null) {
            return Json.fail("群组不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (long id : memberIds(r.data, group)) {
            JsonObject user = Accounts.identity(r.data, id);
            if (user != null) {
                rows.add(Json.obj("userId", id, "userName", Json.s(user, "NAME"), "imgUrl", Json.s(user, "IMGPATH"),
                        "roleCode", Json.i(user, "LOGINTYPE", 0)));
            }
        }
        rows.sort((a, b) -> Integer.compare(Json.i(a, "roleCode", 0), Json.i(b, "roleCode", 0)));
        return Json.ok("DATA", rows);
    }
}
