// Stand-in backend (test code): interactive classes (home, more with filters and sorting, detail, play counts, online viewers).
package com.dalrerio.hitechzone.standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Tables: "lanGroups" (groupId = vodType 1 live / 2 video / 3 column video, groupName), "lanBanners",
 * "lanClasses" (InteractiveClassEntity members + _vodType, _state 0 not started / 1 on air, _online,
 * _introduce, _playUrl, _beginTime, _endTime), "lanTeachers" (userId, introduce). A paid class is
 * watched only after a paid row of "orders" (PRODUCTID, _payUserId, _paid 1) says so.
 */
final class CampusEndpoints {

    private static final int HOME_GROUP_SIZE = 4;

    private CampusEndpoints() {
    }

    static void register(StandInDispatcher d) {
        d.on("mobile/getLanclass.action", CampusEndpoints::home)
                .on("mobile/getLanclassOfMore.action", CampusEndpoints::more)
                .on("mobile/getLanclassInfo.action", CampusEndpoints::detail)
                .on("mobile/updateVodCounts.action", CampusEndpoints::played)
                .on("mobile/loadOnlineUsers.action", r -> {
                    JsonObject row = r.data.byId("lanClasses", "id", r.str("vid"));
                    return row == null ? Json.fail("课程不存在") : Json.ok("DATA", Json.i(row, "_online", 0));
                });
    }

    private static Predicate<JsonObject> matches(String key, String value) {
        return row -> value.isEmpty() || "0".equals(value) || Json.same(row, key, value);
    }

    /** POST getLanclass (userId, userType): banners, and each group with its newest classes. */
    static Object home(Req r) {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject group : r.data.select("lanGroups", null, "groupId", false)) {
            groups.add(Json.put(group.deepCopy(), "vods", Json.page(r.data.select("lanClasses",
                    Json.eq("_vodType", Json.s(group, "groupId")), "createTime", true), 0, HOME_GROUP_SIZE)));
        }
        return Json.ok("DATA", Json.obj("bannerList", r.data.select("lanBanners", null, "_sort", false), "vods", groups));
    }

    /**
     * POST getLanclassOfMore (vodType, depatId/gradeId/subjectId "0" all, orderCondition 1 plays /
     * 2 price / 3 newest, orderDesc 2 high first / 1 low first, start, limit).
     */
    static Object more(Req r) {
        int condition = r.integer("orderCondition", 3);
        String orderBy = condition == 1 ? "studyCounts" : condition == 2 ? "fee" : "createTime";
        List<JsonObject> rows = r.data.select("lanClasses", Json.eq("_vodType", r.str("vodType"))
                .and(matches("depatmentId", r.str("depatId"))).and(matches("gradeId", r.str("gradeId")))
                .and(matches("subjectId", r.str("subjectId"))), orderBy, r.integer("orderDesc", 2) != 1);
        return Json.ok("DATA", Json.page(rows, r.lng("start", 0), r.lng("limit", 0)));
    }

    static boolean paid(DataStore d, String userId, String classId) {
        return d.first("orders", Json.eq("_payUserId", userId).and(Json.eq("PRODUCTID", classId))
                .and(Json.eq("_paid", 1))) != null;
    }

    /**
     * POST getLanclassInfo (userId, vodType, vid, isFree): vod, teacher and playStauts: for a live
     * class 1 while it has not started; otherwise 2 while a paid class is not paid for.
     */
    static Object detail(Req r) {
        JsonObject row = r.data.first("lanClasses", Json.eq("id", r.str("vid")).and(Json.eq("_vodType", r.str("vodType"))));
        if (row == null) {
            return Json.fail("课程不存在或已下架");
        }
        int playState;
        if ("1".equals(r.str("vodType"))) {
            playState = Json.i(row, "_state", 0) == 0 ? 1 : 0;
        } else {
            boolean charged = Json.i(row, "isFree", 0) != 1 && Json.l(row, "fee", 0) > 0;
            playState = charged && !paid(r.data, r.str("userId"), Json.s(row, "id")) ? 2 : 0;
        }
        JsonObject teacher = Accounts.identity(r.data, Json.s(row, "userId"));
        JsonObject intro = r.data.byId("lanTeachers", "userId", Json.s(row, "userId"));
        JsonObject vod = Json.put(row.deepCopy(), "introduce", Json.s(row, "_introduce"), "playUrl", Json.s(row, "_playUrl"),
                "beginTime", Json.s(row, "_beginTime"), "endTime", Json.s(row, "_endTime"), "alias", Json.s(teacher, "NAME"));
        return Json.ok("DATA", Json.obj("vod", vod, "playStauts", playState, "teacher", teacher == null ? null
                : Json.obj("userId", Json.l(teacher, "ID", 0), "userName", Json.s(teacher, "NAME"),
                "imageUrl", Json.s(teacher, "IMGPATH"), "introduce", Json.s(intro, "introduce"))));
    }

    /** POST updateVodCounts?vid&vodType: one more play, one more viewer in the room. */
    static Object played(Req r) {
        JsonObject row = r.data.first("lanClasses", Json.eq("id", r.str("vid")).and(Json.eq("_vodType", r.str("vodType"))));
        if (row == null) {
            return Json.fail("课程不存在");
        }
        row.addProperty("studyCounts", Json.i(row, "studyCounts", 0) + 1);
        row.addProperty("_online", Json.i(row, "_online", 0) + 1);
        return Json.ok();
    }
}
