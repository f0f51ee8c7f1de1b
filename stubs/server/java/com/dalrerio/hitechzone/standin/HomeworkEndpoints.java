// Stand-in backend (test code): homework (class news of type 3): its rules on publishing, page, parents'
// feedback and teachers' replies, subjects/types and the statistics. Listing, deleting and reading it
// go through the class-news endpoints (NoticeEndpoints).
package com.dalrerio.hitechzone.standin;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import okhttp3.mockwebserver.MockResponse;

/**
 * Tables: "classNews" rows of NEWSTYPE 3 (HomeworkEntity members + _unitId, _classIds, _time, _courseId,
 * _typeId, _duration), their reads in "newsReaders" (newsId, userId), "homeworkTypes" (id, name, color),
 * "homeworkComments" (HomeworkReplayEntity members + _homeworkId, _replyId: "0" for a parent's feedback,
 * else the feedback answered).
 */
final class HomeworkEndpoints {

    static final int HOMEWORK = 3;

    private HomeworkEndpoints() {
    }

    static void register(StandInDispatcher d) {
        d.on("mobile/loadClsCoTList.action", HomeworkEndpoints::subjectsAndTypes)
                .on("mobile/getWorkCommentInfo.action", HomeworkEndpoints::feedbackUsers)
                .on("mobile/getWorkCommentList.action", HomeworkEndpoints::comments)
                .on("mobile/saveWorkComment.action", HomeworkEndpoints::addComment)
                .on("mobile/deleteWorkComment.action", HomeworkEndpoints::deleteComment)
                .on("mobile/loadClsHomeExpand.action", HomeworkEndpoints::classStatistics)
                .on("mobile/classNewsAnalysis.action", HomeworkEndpoints::parentStatistics)
                .on("mobile/getSubjectTrend.action", HomeworkEndpoints::subjectTrend)
                .on("front/homework.html", HomeworkEndpoints::page);
    }

    /** Class ids the identity sees: a teacher's classes, a parent's children's classes (orgid narrows to one). */
    static List<String> classIds(DataStore d, JsonObject user, String orgId) {
        List<String> ids = new ArrayList<>();
        if (Json.i(user, "LOGINTYPE", 0) == Accounts.TEACHER) {
            for (Long id : Json.longs(user, "_classIds")) {
                ids.add(String.valueOf(id));
            }
        } else {
            for (JsonObject child : Accounts.children(d, user)) {
                ids.add(Json.s(child, "_classId"));
            }
        }
        if (!orgId.isEmpty() && !"0".equals(orgId)) {
            ids.retainAll(Collections.singletonList(orgId));
        }
        return ids;
    }

    static boolean readBy(DataStore d, JsonObject homework, String userId) {
        return d.first("newsReaders", Json.eq("newsId", Json.s(homework, "ID")).and(Json.eq("userId", userId))) != null;
    }

    /**
     * publishClassNewsAction of type 3 (multipart ..., courseid, typeid, duration; called by
     * NoticeEndpoints for a teacher): one homework per own class in clsids ("a;b"), images kept as attachments.
     */
    static Object publish(Req r, JsonObject user) {
        if (r.str("content").trim().isEmpty() && r.files.isEmpty()) {
            return Json.fail("内容不能为空");
        }
        JsonObject course = r.data.byId("subjects", "ID", r.str("courseid"));
        JsonObject type = r.data.byId("homeworkTypes", "id", r.str("typeid"));
        if (course == null || type == null) {
            return Json.fail("请选择作业科目和类型");
        }
        List<JsonObject> attachs = new ArrayList<>();
        for (Req.Part part : r.files.values()) {
            String key = r.data.putFile(part.fileName, part.contentType, part.bytes);
            attachs.add(Json.obj("ID", r.data.newId(), "NAME", part.fileName, "DOCID", key, "HOST", r.local("oaweb/upload/"),
                    "TOKEN", "", "STATUS", 1, "SHAREURL", r.local("oaweb/upload/" + key)));
        }
        String now = DataStore.now();
        int count = 0;
        for (String classId : r.str("clsids").split(";")) {
            JsonObject cls = r.data.byId("classes", "ID", classId.trim());
            if (cls == null || !Json.contains(user, "_classIds", classId.trim(), false)) {
                continue;
            }
            long id = r.data.newId();
            r.data.insert("classNews", "ID", Json.obj("ID", id, "NEWSTYPE", HOMEWORK,
                    "ORGID", Json.l(cls, "ID", 0), "ORGNAME", Json.s(cls, "NAME"), "BATCHID", Json.l(cls, "ID", 0),
                    "OPERID", Json.l(user, "ID", 0), "OPERNAME", Json.s(user, "NAME"), "TITLE", r.str("content"),
                    "PUBLISHTIME", now.substring(0, 16), "PUBLISHDATE", now.substring(0, 10), "STATUS", "1",
                    "COURSENAME", Json.s(course, "NAME"), "TYPENAME", Json.s(type, "name"), "URL", r.local("oaweb/front/homework.html?id=" + id),
                    "ATTACHS", attachs, "_unitId", r.str("unitid"), "_classIds", Collections.singletonList(Json.l(cls, "ID", 0)),
                    "_time", now, "_content", r.str("content"), "_courseId", r.str("courseid"), "_typeId", r.str("typeid"),
                    "_duration", r.integer("duration", 0)));
            count++;
        }
        return count == 0 ? Json.fail("请选择关联的班级") : Json.ok("DESC", "发布成功");
    }

    /** GET front/homework.html?id: the homework as a page. */
    static Object page(Req r) {
        JsonObject row = r.data.byId("classNews", "ID", r.str("id"));
        String body = row == null ? "作业不存在" : "<h3>" + Json.s(row, "COURSENAME") + " " + Json.s(row, "PUBLISHDATE")
                + "</h3><p>" + Json.s(row, "TITLE") + "</p>";
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><body>" + body + "</body></html>");
    }

    /** POST loadClsCoTList (unitid): DATA.course (the unit's subjects) and DATA.type (homework types). */
    static Object subjectsAndTypes(Req r) {
        List<JsonObject> courses = new ArrayList<>();
        for (JsonObject s : r.data.select("subjects", Json.eq("UNITID", r.str("unitid")))) {
            courses.add(Json.obj("id", Json.l(s, "ID", 0), "name", Json.s(s, "NAME")));
        }
        if (courses.isEmpty()) {
            return Json.fail("学校还没有设置作业科目");
        }
        List<JsonObject> types = new ArrayList<>();
        for (JsonObject t : r.data.table("homeworkTypes")) {
            types.add(Json.obj("id", Json.l(t, "id", 0), "name", Json.s(t, "name")));
        }
        return Json.ok("DATA", Json.obj("course", courses, "type", types));
    }

    /** POST getWorkCommentInfo (orgid, actionid): the class's pupils split by whether a parent gave feedback. */
    static Object feedbackUsers(Req r) {
        JsonObject homework = r.data.byId("classNews", "ID", r.str("actionid"));
        if (homework == null) {
            return Json.fail("作业不存在");
        }
        List<JsonObject> done = new ArrayList<>();
        List<JsonObject> notDone = new ArrayList<>();
        for (JsonObject pupil : r.data.select("students", Json.eq("_classId", r.str("orgid")))) {
            boolean gave = r.data.first("homeworkComments", Json.eq("_homeworkId", r.str("actionid"))
                    .and(Json.eq("_replyId", "0")).and(Json.eq("personId", Json.s(pupil, "_parentId")))) != null;
            (gave ? done : notDone).add(Json.obj("EMPID", Json.l(pupil, "ID", 0), "EMPNAME", Json.s(pupil, "NAME")));
        }
        return Json.ok("existCounts", done.size(), "noExistCounts", notDone.size(), "existStudent", done, "noExistStudent", notDone);
    }

    /** POST getWorkCommentList (multipart actionid, start, limit): parents' feedback, oldest first, each with its replies. */
    static Object comments(Req r) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> top = r.data.select("homeworkComments", Json.eq("_homeworkId", r.str("actionid"))
                .and(Json.eq("_replyId", "0")), "id", false);
        for (JsonObject c : Json.page(top, r.lng("start", 0), r.lng("limit", 0))) {
            List<JsonObject> replies = new ArrayList<>();
            for (JsonObject reply : r.data.select("homeworkComments", Json.eq("_replyId", Json.s(c, "id")), "id", false)) {
                replies.add(Json.obj("id", Json.s(reply, "id"), "personId", Json.s(reply, "personId"),
                        "personName", Json.s(reply, "personName"), "commentContent", Json.s(reply, "commentContent")));
            }
            out.add(Json.put(c.deepCopy(), "commentInfo", replies));
        }
        return Json.ok("comment", out);
    }

    /** POST saveWorkComment (multipart actionid, userid, username, replyid, content, ...): feedback or a reply to one. */
    static Object addComment(Req r) {
        String replyId = r.str("replyid", "0");
        if (r.data.byId("classNews", "ID", r.str("actionid")) == null
                || !"0".equals(replyId) && r.data.byId("homeworkComments", "id", replyId) == null) {
            return Json.fail("作业或反馈不存在");
        }
        if (r.str("content").trim().isEmpty()) {
            return Json.fail("内容不能为空");
        }
        String now = DataStore.now();
        r.data.insert("homeworkComments", null, Json.obj("id", String.valueOf(r.data.newId()), "_homeworkId", r.str("actionid"),
                "_replyId", replyId, "personId", r.str("userid"), "personName", r.str("username"),
                "personIco", r.str("persionico"), "commentContent", r.str("content"),
                "commentDate", now.substring(0, 10), "commentTime", now.substring(11, 16)));
        return Json.ok();
    }

    /** POST deleteWorkComment (id): removes the feedback or reply, and the replies to it. */
    static Object deleteComment(Req r) {
        if (r.data.delete("homeworkComments", Json.eq("id", r.str("id"))) == 0) {
            return Json.fail("反馈不存在或已删除");
        }
        r.data.delete("homeworkComments", Json.eq("_replyId", r.str("id")));
        return Json.ok();
    }

    /** Homework of one class in a month ("yyyy-MM"), optionally of one subject. */
    static List<JsonObject> monthRows(DataStore d, String classId, String month, String courseId) {
        return d.select("classNews", row -> Json.same(row, "ORGID", classId) && Json.same(row, "NEWSTYPE", HOMEWORK)
                && Json.s(row, "PUBLISHTIME").startsWith(month)
                && (courseId == null || Json.same(row, "_courseId", courseId)), "PUBLISHTIME", false);
    }

    static String percent(int part, int whole) {
        return whole == 0 ? "0%" : Math.round(part * 100.0 / whole) + "%";
    }

    /** The homework types' shares among rows: name, total, percent/persent, bgcolor ("0x...") and color ("#..."). */
    static List<JsonObject> typeShares(DataStore d, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject type : d.table("homeworkTypes")) {
            int total = count(rows, row -> Json.same(row, "_typeId", Json.s(type, "id")));
            if (total > 0) {
                String pct = percent(total, rows.size());
                out.add(Json.obj("name", Json.s(type, "name"), "total", total, "percent", pct, "persent", pct,
                        "bgcolor", "0x" + Json.s(type, "color").substring(1), "color", Json.s(type, "color")));
            }
        }
        return out;
    }

    static int count(List<JsonObject> rows, Predicate<JsonObject> where) {
        int n = 0;
        for (JsonObject row : rows) {
            if (where.test(row)) {
                n++;
            }
        }
        return n;
    }

    static int minutes(List<JsonObject> rows) {
        int sum = 0;
        for (JsonObject row : rows) {
            sum += Json.i(row, "_duration", 0);
        }
        return sum;
    }

    /** POST loadClsHomeExpand (orgid, userid, date): per subject of the month: total, average minutes, reads, type shares. */
    static Object classStatistics(Req r) {
        if (r.data.byId("classes", "ID", r.str("orgid")) == null) {
            return Json.fail("班级不存在");
        }
        Map<String, List<JsonObject>> bySubject = new LinkedHashMap<>();
        for (JsonObject row : monthRows(r.data, r.str("orgid"), r.str("date"), null)) {
            bySubject.computeIfAbsent(Json.s(row, "_courseId"), k -> new ArrayList<>()).add(row);
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : bySubject.entrySet()) {
            List<JsonObject> rows = e.getValue();
            int reads = 0;
            for (JsonObject row : rows) {
                reads += r.data.select("newsReaders", Json.eq("newsId", Json.s(row, "ID"))).size();
            }
            list.add(Json.obj("id", e.getKey(), "name", Json.s(r.data.byId("subjects", "ID", e.getKey()), "NAME"),
                    "total", rows.size(), "avgTime", String.valueOf(minutes(rows) / rows.size()), "viewTotal", reads,
                    "type", typeShares(r.data, rows)));
        }
        return Json.ok("LIST", list);
    }

    /** The parent's figures over rows: total, read, unread, average duration (minutes) and type shares. */
    static JsonObject figures(DataStore d, List<JsonObject> rows, String userId) {
        int read = count(rows, row -> readBy(d, row, userId));
        return Json.obj("total", rows.size(), "read", read, "unread", rows.size() - read,
                "duration", String.valueOf(rows.isEmpty() ? 0 : minutes(rows) / rows.size()), "types", typeShares(d, rows));
    }

    /** POST classNewsAnalysis (userid, classid, date): the child's class homework of the month for the parent, and each subject's own figures. */
    static Object parentStatistics(Req r) {
        JsonObject user = Accounts.identity(r.data, r.str("userid"));
        if (user == null || !classIds(r.data, user, "").contains(r.str("classid"))) {
            return Json.fail("没有这个班级的作业");
        }
        List<JsonObject> rows = monthRows(r.data, r.str("classid"), r.str("date"), null);
        List<JsonObject> subjects = new ArrayList<>();
        for (JsonObject s : r.data.select("subjects", Json.eq("UNITID", Json.s(user, "UNITID")))) {
            List<JsonObject> own = monthRows(r.data, r.str("classid"), r.str("date"), Json.s(s, "ID"));
            if (!own.isEmpty()) {
                subjects.add(Json.put(figures(r.data, own, r.str("userid")), "id", Json.s(s, "ID"), "name", Json.s(s, "NAME"),
                        "persent", percent(own.size(), rows.size())));
            }
        }
        return Json.ok("DATA", Json.put(figures(r.data, rows, r.str("userid")), "subjects", subjects));
    }

    /** POST getSubjectTrend (userid, classid, courseid, date): one subject's month, its weekly counts and the change from last month. */
    static Object subjectTrend(Req r) {
        JsonObject subject = r.data.byId("subjects", "ID", r.str("courseid"));
        if (subject == null || r.str("date").length() != 7) {
            return Json.fail("参数错误");
        }
        List<JsonObject> rows = monthRows(r.data, r.str("classid"), r.str("date"), r.str("courseid"));
        String last = LocalDate.parse(r.str("date") + "-01").minusMonths(1).toString().substring(0, 7);
        int before = monthRows(r.data, r.str("classid"), last, r.str("courseid")).size();
        List<JsonObject> trend = new ArrayList<>();
        for (int week = 1; week <= 5; week++) {
            int from = week * 7 - 6;
            int total = count(rows, row -> {
                int day = Integer.parseInt(Json.s(row, "PUBLISHTIME").substring(8, 10));
                return day >= from && day < from + 7;
            });
            trend.add(Json.obj("week", "第" + week + "周", "total", total));
        }
        int compare = rows.size() == before ? 1 : rows.size() > before ? 2 : 3;
        return Json.ok("DATA", Json.put(figures(r.data, rows, r.str("userid")), "id", r.str("courseid"),
                "name", Json.s(subject, "NAME"), "compare", compare, "trend", trend));
    }
}
