// Stand-in backend (test code): notices (class, school, personal and issued), their readers, recipient
// groups, the message centre and its settings, the message board and the home-school contact book.
package com.dalrerio.hitechzone.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import okhttp3.mockwebserver.MockResponse;

/**
 * Tables: "classNews" (MessageNotifyEntity/HomeworkEntity members; NEWSTYPE 1 class notice, 3
 * homework (its own members and rules in HomeworkEndpoints), 4 school notice; _unitId, _classIds,
 * _teacherGroupIds, _organGroupIds, _area 1 for notices issued to organisation groups, _content), "privateNews" (_personIds), "homeSchool" (HomeworkEntity
 * members, _classIds), "newsReaders" (newsId, userId, ...), "teacherGroups" (GID, GNAME, _memberIds),
 * "userGroups" (_ownerId, MARK CLASS_GROUP with _classId or TEACHER_GROUP with _memberIds),
 * "organGroups" (id, name, groups with _memberIds), "messageTypes" (TYPE, menuId, name, ico, isTop) over
 * "messages" (_busId opens a notice), "guestBook" (_studentId, _orgId, _readBy).
 */
final class NoticeEndpoints {

    private static final int PARENT = Accounts.PARENT;

    private NoticeEndpoints() {
    }

    static void register(StandInDispatcher d) {
        d.on("mobile/loadOutClassNewsAction.action", NoticeEndpoints::classNewsList)
                .on("mobile/loadInClassNewsAction.action", NoticeEndpoints::classNewsList)
                .on("mobile/loadInSchoolNews.action", NoticeEndpoints::classNewsList)
                .on("homeSchool.action", r -> newsList(r, "homeSchool"))
                .on("mobile/loadPrivateNewsListAction.action", NoticeEndpoints::privateNewsList)
                .on("mobile/deleteClsNewsByIdAction.action", r -> delete(r, "classNews", "homeSchool"))
                .on("mobile/deletePrivateNewsByIdAction.action", r -> delete(r, "privateNews"))
                .on("mobile/loadClassNewsInfoAction.action", r -> info(r, "classNews"))
                .on("gethomeSchool.action", r -> info(r, "homeSchool"))
                .on("mobile/addClsLookCountAction.action", NoticeEndpoints::addReader)
                .on("mobile/loadReadedNewsAction.action", r -> readers(r, true))
                .on("mobile/loadUnReadedNewsAction.action", r -> readers(r, false))
                .on("mobile/publishClassNewsAction.action", NoticeEndpoints::publishClassNews)
                .on("mobile/publishPrivateNewsAction.action", NoticeEndpoints::publishPrivateNews)
                .on("front/notice.html", NoticeEndpoints::page)
                .on("mobile/loadTeacherClassAction.action", NoticeEndpoints::teacherClasses)
                .on("mobile/loadTeacherGroupAction.action", NoticeEndpoints::teacherGroups)
                .on("mobile/loadUserGroupAction.action", NoticeEndpoints::userGroups)
                .on("mobile/loadClassParentItemListAction.action", NoticeEndpoints::classParents)
                .on("mobile/loadTGroupItemListAction.action", NoticeEndpoints::groupTeachers)
                .on("mobile/listOrganGroup.action", NoticeEndpoints::organGroups)
                .on("mobile/listUserMessage.action", NoticeEndpoints::messageTypes)
                .on("mobile/listUserSubMessage.action", NoticeEndpoints::messages)
                .on("mobile/removeUserMessage.action", NoticeEndpoints::removeMessages)
                .on("mobile/findDisturb.action", r -> disturb(r, -1))
                .on("mobile/setDisturb.action", r -> disturb(r, 1))
                .on("mobile/cancelDisturb.action", r -> disturb(r, 0))
                .on("mobile/loadGuestBook.action", NoticeEndpoints::guestBook)
                .on("mobile/saveGuest.action", NoticeEndpoints::saveGuest)
                .on("mobile/loadStudentOfGuestBook.action", NoticeEndpoints::classGuestBooks);
    }

    /** Classes of an identity: a teacher's own, a parent's children's. */
    static List<Long> classIds(DataStore d, JsonObject user) {
        if (Json.i(user, "LOGINTYPE", 0) != PARENT) {
            return Json.longs(user, "_classIds");
        }
        List<Long> ids = new ArrayList<>();
        for (JsonObject child : Accounts.children(d, user)) {
            ids.add(Json.l(child, "_classId", 0));
        }
        return ids;
    }

    /** Everyone a notice is for (users.ID): parents of its classes, members of its groups, its persons. */
    static Set<Long> recipients(DataStore d, JsonObject news) {
        Set<Long> ids = new LinkedHashSet<>(Json.longs(news, "_personIds"));
        for (Long classId : Json.longs(news, "_classIds")) {
            for (JsonObject student : d.select("students", Json.eq("_classId", classId))) {
                ids.add(Json.l(student, "_parentId", 0));
            }
        }
        for (Long groupId : Json.longs(news, "_teacherGroupIds")) {
            ids.addAll(Json.longs(d.byId("teacherGroups", "GID", groupId), "_memberIds"));
        }
        for (JsonObject organ : d.table("organGroups")) {
            for (JsonElement group : organ.getAsJsonArray("groups")) {
                if (Json.longs(news, "_organGroupIds").contains(Json.l(group.getAsJsonObject(), "id", 0))) {
                    ids.addAll(Json.longs(group.getAsJsonObject(), "_memberIds"));
                }
            }
        }
        return ids;
    }

    /** The publisher, a recipient, or (class notices) a teacher of one of its classes sees it. */
    static boolean sees(DataStore d, JsonObject user, JsonObject news) {
        if (Json.same(news, "OPERID", Json.s(user, "ID")) || recipients(d, news).contains(Json.l(user, "ID", 0))) {
            return true;
        }
        for (Long classId : classIds(d, user)) {
            if (Json.contains(news, "_classIds", classId, false)) {
                return true;
            }
        }
        return false;
    }

    /** A row for the client: READED and NUM for the asking user, bookkeeping dropped on render. */
    static JsonObject forUser(DataStore d, JsonObject news, String userId) {
        boolean read = d.first("newsReaders", Json.eq("newsId", Json.s(news, "ID")).and(Json.eq("userId", userId))) != null;
        return Json.put(news.deepCopy(), "READED", read ? 1 : 0,
                "NUM", d.select("newsReaders", Json.eq("newsId", Json.s(news, "ID"))).size());
    }

    /** load{Out,In}ClassNews / loadInSchoolNews: newstype (0 any), newstypeexclude, orgid (0 any), paged. */
    static Object classNewsList(Req r) {
        return newsList(r, "classNews");
    }

    static Object newsList(Req r, String table) {
        JsonObject user = Accounts.identity(r.data, r.str("userid"));
        if (user == null || !Json.same(user, "UNITID", r.str("unitid"))) {
            return Json.fail("用户不存在");
        }
        int type = r.integer("newstype", 0);
        int exclude = r.integer("newstypeexclude", 0);
        long orgId = r.lng("orgid", 0);
        boolean school = r.route.endsWith("loadInSchoolNews.action");
        boolean outClass = r.route.endsWith("loadOutClassNewsAction.action");
        Predicate<JsonObject> where = row -> Json.same(row, "_unitId", r.str("unitid"))
                && (type == 0 || Json.i(row, "NEWSTYPE", 0) == type)
                && (exclude == 0 || Json.i(row, "NEWSTYPE", 0) != exclude)
                && (orgId == 0 || Json.contains(row, "_classIds", orgId, false))
                && (Json.i(row, "_area", 0) == 1) == school
                && !(outClass && Json.i(row, "NEWSTYPE", 0) == 4)
                && sees(r.data, user, row);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : Json.page(r.data.select(table, where, "_time", true),
                r.lng("start", 0), r.lng("limit", 0))) {
            list.add(forUser(r.data, row, Json.s(user, "ID")));
        }
        return Json.ok("LIST", list);
    }

    /** loadPrivateNewsListAction (userid, unitid, start, limit): personal notices sent by or to the user. */
    static Object privateNewsList(Req r) {
        String userId = r.str("userid");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : Json.page(r.data.select("privateNews", row -> Json.same(row, "_unitId", r.str("unitid"))
                && (Json.same(row, "OPERID", userId) || Json.contains(row, "_personIds", userId, false)),
                "_time", true), r.lng("start", 0), r.lng("limit", 0))) {
            list.add(forUser(r.data, row, userId));
        }
        return Json.ok("LIST", list);
    }

    /** delete{Cls,Private}NewsByIdAction (id): the item with its reads (and a homework's feedback). */
    static Object delete(Req r, String... tables) {
        for (String table : tables) {
            if (r.data.delete(table, Json.eq("ID", r.str("id"))) > 0) {
                r.data.delete("newsReaders", Json.eq("newsId", r.str("id")));
                r.data.delete("homeworkComments", Json.eq("_homeworkId", r.str("id")));
                return Json.ok("DESC", "删除成功");
            }
        }
        return Json.fail("该消息已被删除");
    }

    /** loadClassNewsInfoAction / gethomeSchool (id): DATA is the item. */
    static Object info(Req r, String table) {
        JsonObject row = r.data.byId(table, "ID", r.str("id"));
        return row == null ? Json.fail("该消息已被删除") : Json.ok("DATA", row);
    }

    /** addClsLookCountAction (multipart id, userid, username, usericon, usertype): the user has read it. */
    static Object addReader(Req r) {
        String id = r.str("id");
        if (r.data.byId("classNews", "ID", id) == null && r.data.byId("homeSchool", "ID", id) == null
                && r.data.byId("privateNews", "ID", id) == null) {
            return Json.fail("该消息已被删除");
        }
        if (r.data.first("newsReaders", Json.eq("newsId", id).and(Json.eq("userId", r.str("userid")))) == null) {
            String now = DataStore.now();
            r.data.insert("newsReaders", null, Json.obj("newsId", Json.toLong(id, 0), "userId", r.lng("userid", 0),
                    "PERSONID", r.lng("userid", 0), "PERSONNAME", r.str("username"), "PERSONICON", r.str("usericon"),
                    "PERSONTYPE", r.integer("usertype", 0), "NUM", 1,
                    "LOOKDATE", now.substring(0, 10), "LOOKTIME", now.substring(11, 16)));
        }
        return Json.ok();
    }

    /** load{Readed,UnReaded}NewsAction (id, start, limit): who has read it, or which recipients have not. */
    static Object readers(Req r, boolean read) {
        JsonObject news = r.data.byId("classNews", "ID", r.str("id"));
        if (news == null) {
            news = r.data.byId("homeSchool", "ID", r.str("id"));
        }
        if (news == null) {
            return Json.fail("该消息已被删除");
        }
        List<JsonObject> list = new ArrayList<>();
        if (read) {
            list.addAll(r.data.select("newsReaders", Json.eq("newsId", r.str("id")), "LOOKDATE", true));
        } else {
            for (Long userId : recipients(r.data, news)) {
                JsonObject user = Accounts.identity(r.data, userId);
                if (user != null && r.data.first("newsReaders", Json.eq("newsId", r.str("id"))
                        .and(Json.eq("userId", userId))) == null) {
                    list.add(Json.obj("PERSONID", userId, "PERSONNAME", Json.s(user, "NAME"),
                            "PERSONICON", Json.s(user, "IMGPATH"), "PERSONTYPE", Json.i(user, "LOGINTYPE", 0), "NUM", 0));
                }
            }
        }
        return Json.ok("LIST", Json.page(list, r.lng("start", 0), r.lng("limit", 0)));
    }

    /**
     * publishClassNewsAction (multipart userid, username, unitid, content, type, clsids "a;b",
     * usertype, area, images, file1..): a class notice (clsids are classes), a homework (type 3, see
     * HomeworkEndpoints.publish), a school notice (type 4: teacher groups) or, with area 1, a notice
     * issued to organisation groups.
     */
    static Object publishClassNews(Req r) {
        JsonObject user = Accounts.identity(r.data, r.str("userid"));
        if (user == null || Json.i(user, "LOGINTYPE", 0) == PARENT) {
            return Json.fail("没有发布权限");
        }
        int type = r.integer("type", 1);
        if (type == HomeworkEndpoints.HOMEWORK) {
            return HomeworkEndpoints.publish(r, user);
        }
        List<Long> targets = ids(r.str("clsids"));
        if (targets.isEmpty()) {
            return Json.fail("请选择接收对象");
        }
        boolean issued = "1".equals(r.str("area"));
        JsonObject row = newRow(r, user);
        Json.put(row, "NEWSTYPE", type, "ORGNAME", Json.s(Accounts.unit(r.data, r.str("unitid")), "NAME"),
                issued ? "_organGroupIds" : type == 4 ? "_teacherGroupIds" : "_classIds", targets,
                "_area", issued ? 1 : 0, "ATTACHS", attachments(r));
        if (!issued && type != 4) {
            row.addProperty("ORGID", targets.get(0));
        }
        r.data.insert("classNews", null, row);
        return Json.ok("DESC", "发布成功", "ID", Json.l(row, "ID", 0));
    }

    /** publishPrivateNewsAction (multipart ..., personids "a;b"): a personal notice to those users. */
    static Object publishPrivateNews(Req r) {
        JsonObject user = Accounts.identity(r.data, r.str("userid"));
        if (user == null) {
            return Json.fail("用户不存在");
        }
        List<Long> persons = ids(r.str("personids"));
        if (persons.isEmpty()) {
            return Json.fail("请选择接收对象");
        }
        r.data.insert("privateNews", null, Json.put(newRow(r, user), "NEWSTYPE", 6, "_personIds", persons));
        return Json.ok("DESC", "发布成功");
    }

    private static JsonObject newRow(Req r, JsonObject user) {
        long id = r.data.newId();
        String content = r.str("content");
        String now = DataStore.now();
        List<String> images = new ArrayList<>();
        for (Req.Part part : r.files.values()) {
            if (part.contentType.startsWith("image/")) {
                images.add(r.local("oaweb/upload/" + r.data.putFile(part.fileName, part.contentType, part.bytes)));
            }
        }
        String title = content.isEmpty() ? "图片消息" : content.split("\n")[0];
        return Json.obj("ID", id, "TITLE", title.length() > 20 ? title.substring(0, 20) : title,
                "URL", r.local("oaweb/front/notice.html?id=" + id), "PUBLISHDATE", now.substring(0, 10),
                "PUBLISHTIME", now.substring(11, 16), "_time", now,
                "OPERID", Json.l(user, "ID", 0), "OPERNAME", Json.s(user, "NAME"), "BATCHID", id,
                "_unitId", Json.l(user, "UNITID", 0), "_content", content, "_images", images);
    }

    private static List<JsonObject> attachments(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (Req.Part part : r.files.values()) {
            if (part.name.startsWith("file")) {
                String key = r.data.putFile(part.fileName, part.contentType, part.bytes);
                list.add(Json.obj("ID", r.data.newId(), "NAME", part.fileName, "DOCID", key, "HOST", "",
                        "TOKEN", "", "STATUS", 20, "SHAREURL", r.local("oaweb/upload/" + key)));
            }
        }
        return list;
    }

    private static List<Long> ids(String joined) {
        List<Long> ids = new ArrayList<>();
        for (String part : joined.split(";")) {
            long id = Json.toLong(part, 0);
            if (id != 0) {
                ids.add(id);
            }
        }
        return ids;
    }

    /** GET front/notice.html?id: the notice's text and pictures as a page. */
    static Object page(Req r) {
        JsonObject row = r.data.byId("classNews", "ID", r.str("id"));
        if (row == null) {
            row = r.data.byId("privateNews", "ID", r.str("id"));
        }
        if (row == null) {
            return new MockResponse().setResponseCode(404);
        }
        StringBuilder html = new StringBuilder("<html><body><h3>").append(Json.s(row, "TITLE")).append("</h3><p>")
                .append(Json.s(row, "_content").replace("<", "&lt;")).append("</p>");
        for (JsonElement image : row.has("_images") ? row.getAsJsonArray("_images") : new JsonArray()) {
            html.append("<img src=\"").append(r.base).append(image.getAsString().substring(1)).append("\"/>");
        }
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody(html.append("</body></html>").toString());
    }

    /** loadTeacherClassAction (userid, unitid): the teacher's classes as GID/GNAME, MARK the picker's group type. */
    static Object teacherClasses(Req r) {
        JsonObject user = Accounts.identity(r.data, r.str("userid"));
        if (user == null || Json.i(user, "LOGINTYPE", 0) != Accounts.TEACHER || !Json.same(user, "UNITID", r.str("unitid"))) {
            return Json.fail("用户不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (Long classId : Json.longs(user, "_classIds")) {
            JsonObject cls = r.data.byId("classes", "ID", classId);
            list.add(Json.obj("GID", classId, "GNAME", Json.s(cls, "NAME"), "MARK", "CLASS_GROUP"));
        }
        return Json.ok("LIST", list);
    }

    /** loadTeacherGroupAction (userid, unitid): the unit's teacher groups. */
    static Object teacherGroups(Req r) {
        return Json.ok("LIST", r.data.select("teacherGroups", Json.eq("_unitId", r.str("unitid"))));
    }

    /** loadUserGroupAction (userid, unitid, loginType): the user's own contact groups. */
    static Object userGroups(Req r) {
        return Json.ok("LIST", r.data.select("userGroups", Json.eq("_ownerId", r.str("userid"))));
    }

    /** loadClassParentItemListAction (gid = user group, keywords): parents of the group's class. */
    static Object classParents(Req r) {
        JsonObject group = r.data.byId("userGroups", "GID", r.str("gid"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject student : r.data.select("students", Json.eq("_classId", Json.s(group, "_classId")))) {
            JsonObject parent = Accounts.identity(r.data, Json.s(student, "_parentId"));
            String name = Json.s(student, "NAME") + "家长";
            if (parent != null && name.contains(r.str("keywords"))) {
                list.add(person(parent, name, r.str("gid")));
            }
        }
        return Json.ok("LIST", list);
    }

    /** loadTGroupItemListAction (gid = user group, keywords): the group's teachers. */
    static Object groupTeachers(Req r) {
        JsonObject group = r.data.byId("userGroups", "GID", r.str("gid"));
        List<JsonObject> list = new ArrayList<>();
        for (Long id : Json.longs(group, "_memberIds")) {
            JsonObject teacher = Accounts.identity(r.data, id);
            if (teacher != null && Json.s(teacher, "NAME").contains(r.str("keywords"))) {
                list.add(person(teacher, Json.s(teacher, "NAME"), r.str("gid")));
            }
        }
        return Json.ok("LIST", list);
    }

    private static JsonObject person(JsonObject user, String name, String groupId) {
        return Json.obj("ID", Json.l(user, "ID", 0), "NAME", name, "LOGINNAME", Json.s(user, "LOGINNAME"),
                "PTYPE", Json.i(user, "LOGINTYPE", 0), "GID", Json.toLong(groupId, 0));
    }

    /** listOrganGroup (unitid): the unit's organisations with their groups. */
    static Object organGroups(Req r) {
        return Json.ok("DATA", r.data.select("organGroups", Json.eq("_unitId", r.str("unitid"))));
    }

    /** listUserMessage (userId, orgId): one entry per message type the user has, with its latest and unread count. */
    static Object messageTypes(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject type : r.data.table("messageTypes")) {
            List<JsonObject> rows = userMessages(r, Json.s(type, "TYPE"));
            if (!rows.isEmpty()) {
                int unread = 0;
                for (JsonObject row : rows) {
                    unread += Json.i(row, "_read", 0) == 0 ? 1 : 0;
                }
                list.add(Json.obj("msgId", Json.s(type, "TYPE"), "menuId", Json.s(type, "menuId"),
                        "name", Json.s(type, "name"), "ico", Json.s(type, "ico"), "isTop", Json.s(type, "isTop"),
                        "desc", Json.s(rows.get(0), "CONTENT"), "time", Json.s(rows.get(0), "CREATETIME"), "unread", unread));
            }
        }
        return Json.ok("DATA", list);
    }

    /** listUserSubMessage (userId, msgId = type, orgId, start, limit): that type's messages, newest first; now read. */
    static Object messages(Req r) {
        JsonObject type = r.data.first("messageTypes", Json.eq("TYPE", r.str("msgId")));
        if (type == null) {
            return Json.fail("消息类型不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : Json.page(userMessages(r, r.str("msgId")), r.lng("start", 0), r.lng("limit", 0))) {
            row.addProperty("_read", 1);
            list.add(Json.obj("msgId", Json.s(row, "ID"), "busId", Json.s(row, "_busId"), "menuId", Json.s(type, "menuId"),
                    "name", Json.s(row, "TITLE"), "desc", Json.s(row, "CONTENT"), "time", Json.s(row, "CREATETIME"),
                    "ico", Json.s(type, "ico")));
        }
        return Json.ok("DATA", list);
    }

    private static List<JsonObject> userMessages(Req r, String type) {
        return r.data.select("messages", Json.eq("_userId", r.str("userId")).and(Json.eq("_orgId", r.str("orgId")))
                .and(Json.eq("TYPE", type)), "CREATETIME", true);
    }

    /** removeUserMessage (userId, orgId): clears the user's messages. */
    static Object removeMessages(Req r) {
        int count = r.data.delete("messages", Json.eq("_userId", r.str("userId")).and(Json.eq("_orgId", r.str("orgId"))));
        return Json.ok("DESC", count == 0 ? "暂无消息可清除" : "已清除" + count + "条消息");
    }

    /** findDisturb / setDisturb / cancelDisturb (userId): DATA.status 1 = do not disturb. */
    static Object disturb(Req r, int status) {
        JsonObject user = Accounts.identity(r.data, r.str("userId"));
        if (user == null) {
            return Json.fail("用户不存在");
        }
        if (status >= 0) {
            user.addProperty("_disturb", status);
        }
        return Json.ok("DATA", Json.obj("status", Json.i(user, "_disturb", 0)));
    }

    /** loadGuestBook (userId = pupil, loginId, userType, start, limit): the pupil's board, newest first; now read by loginId. */
    static Object guestBook(Req r) {
        JsonObject reader = Accounts.identity(r.data, r.str("loginId"));
        JsonObject student = r.data.byId("students", "ID", r.str("userId"));
        if (reader == null || student == null || !(Json.same(student, "_parentId", r.str("loginId"))
                || Json.contains(reader, "_classIds", Json.s(student, "_classId"), false))) {
            return Json.fail("无权查看该学生的留言");
        }
        List<JsonObject> rows = Json.page(r.data.select("guestBook", Json.eq("_studentId", r.str("userId")),
                "_time", true), r.lng("start", 0), r.lng("limit", 0));
        for (JsonObject row : rows) {
            if (!Json.contains(row, "_readBy", r.str("loginId"), false)) {
                row.getAsJsonArray("_readBy").add(r.lng("loginId", 0));
            }
        }
        return Json.ok("DATA", rows);
    }

    /** saveGuest (publishId, orgId, receiveId = pupil, unitId, userType, content): a new message on the board. */
    static Object saveGuest(Req r) {
        JsonObject user = Accounts.identity(r.data, r.str("publishId"));
        if (user == null || r.data.byId("students", "ID", r.str("receiveId")) == null) {
            return Json.fail("留言对象不存在");
        }
        if (r.str("content").trim().isEmpty()) {
            return Json.fail("留言内容不能为空");
        }
        String now = DataStore.now();
        JsonArray readBy = new JsonArray();
        readBy.add(Json.l(user, "ID", 0));
        r.data.insert("guestBook", "ID", Json.obj("_studentId", r.lng("receiveId", 0), "_orgId", r.lng("orgId", 0),
                "PUBLISHID", Json.l(user, "ID", 0), "PUBLISHNAME", Json.s(user, "NAME"), "PUBLISHICO", Json.s(user, "IMGPATH"),
                "USERTYPE", r.integer("userType", 0), "CONTENT", r.str("content"), "PUBLISHDATE", now.substring(0, 10),
                "PUBLISHTIME", now.substring(11, 16), "_time", now, "_readBy", readBy));
        return Json.ok("DESC", "留言成功");
    }

    /** loadStudentOfGuestBook (orgId, loginId): the class's pupils with their last message and unread count. */
    static Object classGuestBooks(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject student : r.data.select("students", Json.eq("_classId", r.str("orgId")))) {
            List<JsonObject> rows = r.data.select("guestBook", Json.eq("_studentId", Json.s(student, "ID")), "_time", true);
            int unread = 0;
            for (JsonObject row : rows) {
                unread += Json.contains(row, "_readBy", r.str("loginId"), false) ? 0 : 1;
            }
            list.add(Json.obj("userId", Json.l(student, "ID", 0), "userName", Json.s(student, "NAME"),
                    "imgPath", "", "unread", unread,
                    "content", rows.isEmpty() ? "" : Json.s(rows.get(0), "CONTENT"),
                    "lastTime", rows.isEmpty() ? "" : Json.s(rows.get(0), "_time")));
        }
        return Json.ok("DATA", list);
    }
}
