// Stand-in backend (test code): main tabs (menus per menuCode and role, adverts, columns, campus news/live lists),
// behaviour log, children, OA to-do list, unread count, profile update, news reads/likes and points.
package com.dalrerio.hitechzone.standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Tables: "menus" (MenuFunctionEntity members + _codes menuCodes it appears under, _roles, _sort),
 * "banners" (_menuCode, _unitId), "columns" (_menuCode, _unitId, colType), "homeVideos" (_colType),
 * "news" (CampusNewsEntity), "newsUps", "newsReads", "lives" (CampusLiveEntity), "adverts",
 * "backlogs" (_userId, _orgId, _done), "messages" (_userId, _orgId, _read), "behaviorLogs",
 * "pointRules", "pointRecords".
 */
final class MainTabEndpoints {

    private static final String NEWS_CODE = "100201";
    private static final String SERVICE_CODE = "100202";

    private MainTabEndpoints() {
    }

    static void register(StandInDispatcher d) {
        d.on("mobile/getMenuResources.action", MainTabEndpoints::menuResources)
                .on("mobile/getAdvertise.action", MainTabEndpoints::advert)
                .on("mobile/addBehaviorLog.action", MainTabEndpoints::behaviorLog)
                .on("mobile/loadParentChildrenAction.action", MainTabEndpoints::children)
                .on("mobile/findMydoWorkAjax", MainTabEndpoints::backlog)
                .on("mobile/findUnReadMessage.action", MainTabEndpoints::unreadCount)
                .on("mobile/updateTeacherInfoAction.action", r -> updateProfile(r, Accounts.TEACHER, "tid"))
                .on("mobile/updateParentInfoAction.action", r -> updateProfile(r, Accounts.PARENT, "pid"))
                .on("mobile/onLivetelecastListAction.action", MainTabEndpoints::liveList)
                .on("mobile/addLookCountAction.action", MainTabEndpoints::newsRead)
                .on("mobile/onUnitNewsUpAction.action", MainTabEndpoints::newsUp)
                .on("mobile/onUnitNewsCancelUpAction.action", MainTabEndpoints::newsCancelUp)
                .on("mobile/addIntegralRecord.action", MainTabEndpoints::addPoints);
    }

    /**
     * POST getMenuResources (multipart): menuCode 100201 gives DATA.news; 100202 gives DATA."100202";
     * any other code gives DATA.banner, DATA.function and DATA.column. Lists page by start/limit.
     */
    static Object menuResources(Req r) {
        String code = r.str("menuCode");
        String unitId = r.str("unitId");
        JsonObject user = Accounts.identity(r.data, r.str("userId"));
        int role = r.integer("userType", user == null ? 0 : Json.i(user, "LOGINTYPE", 0));
        long start = r.lng("start", 0);
        long limit = r.lng("limit", 0);
        JsonObject data = new JsonObject();
        if (NEWS_CODE.equals(code)) {
            data.add("news", Json.tree(Json.page(news(r.data, unitId, user), start, limit)));
        } else {
            List<JsonObject> functions = Json.page(menus(r.data, code, unitId, role, user), start, limit);
            data.add(SERVICE_CODE.equals(code) ? SERVICE_CODE : "function", Json.tree(functions));
            if (!SERVICE_CODE.equals(code)) {
                data.add("banner", Json.tree(r.data.select("banners", Json.eq("_menuCode", code)
                        .and(Json.eq("_unitId", unitId)), "_sort", false)));
                data.add("column", Json.tree(columns(r.data, code, unitId, user)));
            }
        }
        return Json.ok("DATA", data);
    }

    /** Menus of a menuCode for the role; a fee-based menu is enabled only for a paid, unexpired identity. */
    static List<JsonObject> menus(DataStore d, String code, String unitId, int role, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject menu : d.select("menus", row -> Json.contains(row, "_codes", code, false)
                && Json.contains(row, "_roles", role, true)
                && (!row.has("_unitId") || Json.same(row, "_unitId", unitId)), "_sort", false)) {
            boolean enabled = Json.i(menu, "isFee", 0) == 0 || Accounts.paid(user);
            out.add(Json.put(menu.deepCopy(), "enable", enabled ? 1 : 0));
        }
        return out;
    }

    /** The unit's news, newest first, with ISUP for the asking user. */
    static List<JsonObject> news(DataStore d, String unitId, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : d.select("news", Json.eq("UNITID", unitId), "PUBLISHTIME", true)) {
            boolean up = user != null && d.first("newsUps", Json.eq("newsId", Json.s(item, "ID"))
                    .and(Json.eq("userId", Json.s(user, "ID")))) != null;
            out.add(Json.put(item.deepCopy(), "ISUP", up ? 1 : 0));
        }
        return out;
    }

    /** Home columns: colType 11 carries newsList (latest 4 news), others content (their videos). */
    static List<JsonObject> columns(DataStore d, String code, String unitId, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject column : d.select("columns", Json.eq("_menuCode", code).and(Json.eq("_unitId", unitId)),
                "_sort", false)) {
            JsonObject copy = column.deepCopy();
            String colType = Json.s(column, "colType");
            if ("11".equals(colType)) {
                copy.add("newsList", Json.tree(Json.page(news(d, unitId, user), 0, 4)));
            } else {
                copy.add("content", Json.tree(Json.page(d.select("homeVideos", Json.eq("_colType", colType)
                        .and(Json.eq("_unitId", unitId)), "_sort", false), 0, 4)));
            }
            out.add(copy);
        }
        return out;
    }

    /** POST getAdvertise: the unit's enabled floating advert as DATA {imgUrl, title, linkUrl}. */
    static Object advert(Req r) {
        JsonObject advert = r.data.first("adverts", Json.eq("_unitId", r.str("unitId")).and(Json.eq("_enabled", 1)));
        return advert == null ? Json.fail("暂无广告") : Json.ok("DATA", advert);
    }

    /** POST addBehaviorLog: keeps the menu click in "behaviorLogs". */
    static Object behaviorLog(Req r) {
        if (r.str("menuCode").isEmpty() || Accounts.identity(r.data, r.str("userId")) == null) {
            return Json.fail("参数错误");
        }
        r.data.insert("behaviorLogs", "ID", Json.obj("menuCode", r.str("menuCode"), "userId", r.str("userId"),
                "userType", r.str("userType"), "unitId", r.str("unitId"), "loginName", r.str("loginName"),
                "time", DataStore.now()));
        return Json.ok();
    }

    /** POST loadParentChildrenAction: the parent's children in the unit as ChildEntity LIST. */
    static Object children(Req r) {
        JsonObject user = Accounts.identity(r.data, r.str("userid"));
        if (user == null || !Json.same(user, "UNITID", r.str("unitid"))) {
            return Json.fail("用户不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject student : Accounts.children(r.data, user)) {
            list.add(child(r.data, student));
        }
        return Json.ok("LIST", list);
    }

    /** A pupil as ChildEntity (ORGID = class id, EMPID = pupil id). */
    static JsonObject child(DataStore d, JsonObject student) {
        JsonObject cls = d.byId("classes", "ID", Json.s(student, "_classId"));
        return Json.obj("ORGID", Json.l(student, "_classId", 0), "CLSNAME", Json.s(cls, "NAME"),
                "EMPID", Json.l(student, "ID", 0), "EMPCODE", Json.s(student, "CODE"), "EMPNAME", Json.s(student, "NAME"),
                "childId", Json.s(student, "ID"), "childName", Json.s(student, "NAME"), "childCode", Json.s(student, "CODE"));
    }

    /** POST findMydoWorkAjax (OA host): the user's open to-do items, newest first. */
    static Object backlog(Req r) {
        return Json.ok("DATA", r.data.select("backlogs", Json.eq("_userId", r.str("userId"))
                .and(Json.eq("_orgId", r.str("orgId"))).and(row -> Json.i(row, "_done", 0) == 0), "createDateStr", true));
    }

    /** POST findUnReadMessage: DATA.count = unread messages of the user (in orgId when given), DATA.status = do-not-disturb. */
    static Object unreadCount(Req r) {
        JsonObject user = Accounts.identity(r.data, r.str("userId"));
        if (user == null) {
            return Json.fail("用户不存在");
        }
        String orgId = r.str("orgId");
        int count = r.data.select("messages", Json.eq("_userId", r.str("userId"))
                .and(row -> orgId.isEmpty() || Json.same(row, "_orgId", orgId))
                .and(row -> Json.i(row, "_read", 0) == 0)).size();
        return Json.ok("DATA", Json.obj("count", count, "status", Json.i(user, "_disturb", 0)));
    }

    /** POST update{Teacher,Parent}InfoAction (multipart name, tid/pid, image file): new name and avatar. */
    static Object updateProfile(Req r, int loginType, String idField) {
        JsonObject user = Accounts.identity(r.data, r.str(idField));
        if (user == null || Json.i(user, "LOGINTYPE", 0) != loginType) {
            return Json.fail("用户不存在");
        }
        if (!r.str("name").trim().isEmpty()) {
            user.addProperty("NAME", r.str("name").trim());
        }
        Req.Part image = r.firstFile();
        if (image != null && image.bytes.length > 0) {
            String key = r.data.putFile(image.fileName, image.contentType, image.bytes);
            user.addProperty("IMGPATH", r.local("oaweb/upload/" + key));
        }
        return Json.ok("DESC", "修改成功", "IMGPATH", Json.s(user, "IMGPATH"), "DATA", Accounts.userInfo(r.data, user));
    }

    /** POST onLivetelecastListAction: the unit's cameras/videos of LIVETYPE devtype, paged. */
    static Object liveList(Req r) {
        List<JsonObject> rows = r.data.select("lives", Json.eq("UNITID", r.str("unitid"))
                .and(row -> !r.has("devtype") || Json.same(row, "LIVETYPE", r.str("devtype")))
                .and(row -> Json.i(row, "ISENABLED", 1) == 1), "ORDERNUM", false);
        return Json.ok("LIST", Json.page(rows, r.lng("start", 0), r.lng("limit", 0)));
    }

    /** POST addLookCountAction (multipart id, userid, ...): one more read of the news. */
    static Object newsRead(Req r) {
        JsonObject item = r.data.byId("news", "ID", r.str("id"));
        if (item == null) {
            return Json.fail("新闻不存在");
        }
        item.addProperty("READCOUNT", Json.i(item, "READCOUNT", 0) + 1);
        r.data.insert("newsReads", "ID", Json.obj("newsId", Json.s(item, "ID"), "userId", r.str("userid"),
                "userName", r.str("username"), "time", DataStore.now()));
        return Json.ok("READCOUNT", Json.i(item, "READCOUNT", 0));
    }

    /** POST onUnitNewsUpAction (multipart id, userid, ...): likes the news once per user. */
    static Object newsUp(Req r) {
        JsonObject item = r.data.byId("news", "ID", r.str("id"));
        if (item == null || Accounts.identity(r.data, r.str("userid")) == null) {
            return Json.fail("新闻不存在");
        }
        if (r.data.first("newsUps", Json.eq("newsId", r.str("id")).and(Json.eq("userId", r.str("userid")))) != null) {
            return Json.fail("已经点过赞了");
        }
        r.data.insert("newsUps", "ID", Json.obj("newsId", Json.s(item, "ID"), "userId", r.str("userid"),
                "userName", r.str("username"), "time", DataStore.now()));
        item.addProperty("UPCOUNT", Json.i(item, "UPCOUNT", 0) + 1);
        return Json.ok("UPCOUNT", Json.i(item, "UPCOUNT", 0));
    }

    /** POST onUnitNewsCancelUpAction (id, userid): takes the like back. */
    static Object newsCancelUp(Req r) {
        JsonObject item = r.data.byId("news", "ID", r.str("id"));
        if (item == null || r.data.delete("newsUps", Json.eq("newsId", r.str("id"))
                .and(Json.eq("userId", r.str("userid")))) == 0) {
            return Json.fail("还没有点赞");
        }
        item.addProperty("UPCOUNT", Math.max(0, Json.i(item, "UPCOUNT", 0) - 1));
        return Json.ok("UPCOUNT", Json.i(item, "UPCOUNT", 0));
    }

    /** POST addIntegralRecord (userid, item): adds the item's points from "pointRules" to the user. */
    static Object addPoints(Req r) {
        JsonObject user = Accounts.identity(r.data, r.str("userid"));
        JsonObject rule = r.data.first("pointRules", Json.eq("item", r.str("item")));
        if (user == null || rule == null) {
            return Json.fail("积分项目不存在");
        }
        int score = Json.i(rule, "SCORE", 0);
        user.addProperty("_points", Json.i(user, "_points", 0) + score);
        r.data.insert("pointRecords", "ID", Json.obj("userId", Json.s(user, "ID"), "item", Json.s(rule, "item"),
                "NAME", Json.s(rule, "NAME"), "SCORE", score, "time", DataStore.now()));
        return Json.ok("SCORE", score, "TOTAL", Json.i(user, "_points", 0));
    }
}
