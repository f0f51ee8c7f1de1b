// Stand-in backend (test code): score analysis and comments, learning report, one-card, top-up, salary and timetables.
package com.dalrerio.hitechzone.standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

/**
 * Tables: "examBatches" (BATCHID, TITLE, _unitId, _date), "scores" (_batchId, _studentId, _subjectId,
 * SCORE), "scoreComments", "learnStats" (_userId + the analyUserData counters), "ecards" (_userId,
 * CARDNO, WORKNO, wallets), "ecardFlows" (_userId, _kind consume/recharge + OneCardPassRecordEntity),
 * "salaries" (_teacherId), "classrooms" (_unitId, code, roomName, className), "timetable" (_classCode,
 * _teacherId + ClassTableEntity.ListBean). Top-up orders go to "orders" unpaid, as every pay order here.
 */
final class ScoreCardEndpoints {

    private static final String[] BUCKETS = {"ZERO_SIXTY", "ST_SN", "ET_EN", "NT_HUND", "HUND_HT"};
    private static final String[] COLORS = {"0xFFE86A5C", "0xFFF5A623", "0xFF4A90E2", "0xFF50B86C", "0xFF9B6FD6"};

    private ScoreCardEndpoints() {
    }

    static void register(StandInDispatcher d) {
        d.on("mobile/getScoreAnalysisCondition.action", ScoreCardEndpoints::condition)
                .on("mobile/loadScoreAnalysis.action", ScoreCardEndpoints::analysis)
                .on("mobile/saveScoreComment.action", ScoreCardEndpoints::comment)
                .on("analyUserData.action", ScoreCardEndpoints::learnStats)
                .on("mobile/loadEcardFlowDataAction.action", ScoreCardEndpoints::ecardFlows)
                .on("mobile/loadSingleCardInfo.action", ScoreCardEndpoints::singleCardInfo)
                .on("pay/createSingleCardPayOrder.action", ScoreCardEndpoints::topUpOrder)
                .on("mobile/salaryListAction.action", ScoreCardEndpoints::salaries)
                .on("mobile/unit/getClassRoomName", r -> Json.obj("success", true,
                        "data", r.data.select("classrooms", Json.eq("_unitId", r.str("orgid")), "code", false)))
                .on("mobile/unit/getClassSchedule", r -> schedule(r.data.select("timetable",
                        Json.eq("_classCode", r.str("code")), "courseSection", false)))
                .on("mobile/unit/getTeacherSchedule", ScoreCardEndpoints::teacherSchedule)
                .on("mobile/unit/getStudentSchedule", ScoreCardEndpoints::studentSchedule)
                .on("front/timetable.html", ScoreCardEndpoints::timetablePage)
                .on("frontstage/html/analysis.jsp", ScoreCardEndpoints::analysisPage);
    }

    /** POST getScoreAnalysisCondition (userid, orgid, unitid): the teacher's classes and the pupils of orgid (0: the first class). */
    static Object condition(Req r) {
        JsonObject user = Accounts.identity(r.data, r.str("userid"));
        if (user == null || Json.i(user, "LOGINTYPE", 0) != Accounts.TEACHER) {
            return Json.fail("只有老师可以查看");
        }
        List<JsonObject> classes = new ArrayList<>();
        for (Long classId : Json.longs(user, "_classIds")) {
            JsonObject cls = r.data.byId("classes", "ID", classId);
            classes.add(Json.obj("GID", classId, "GNAME", Json.s(cls, "NAME")));
        }
        long orgId = r.lng("orgid", 0) == 0 && !classes.isEmpty() ? Json.l(classes.get(0), "GID", 0) : r.lng("orgid", 0);
        List<JsonObject> students = new ArrayList<>();
        for (JsonObject s : r.data.select("students", Json.eq("_classId", orgId).and(Json.eq("_unitId", r.str("unitid"))), "ID", false)) {
            students.add(Json.obj("EMPID", Json.l(s, "ID", 0), "EMPCODE", Json.s(s, "CODE"), "EMPNAME", Json.s(s, "NAME"),
                    "GENDER", Json.s(s, "GENDER")));
        }
        return Json.ok("classList", classes, "student", students);
    }

    /** POST loadScoreAnalysis (batchid 0: latest, subjectid 0: all, unitid, orgid, empid): the pupil's analysis. */
    static Object analysis(Req r) {
        JsonObject student = r.data.byId("students", "ID", r.str("empid"));
        if (student == null) {
            return Json.fail("学生不存在");
        }
        List<JsonObject> batches = new ArrayList<>();
        for (JsonObject b : r.data.select("examBatches", Json.eq("_unitId", r.str("unitid")), "_date", true)) {
            if (!scores(r.data, b, student, 0).isEmpty()) {
                batches.add(Json.obj("BATCHID", Json.l(b, "BATCHID", 0), "TITLE", Json.s(b, "TITLE"),
                        "SCORE", String.valueOf(total(scores(r.data, b, student, 0)))));
            }
        }
        if (batches.isEmpty()) {
            return Json.fail("暂无成绩数据");
        }
        JsonObject batch = r.data.byId("examBatches", "BATCHID", r.lng("batchid", 0) == 0 ? Json.s(batches.get(0), "BATCHID") : r.str("batchid"));
        if (batch == null) {
            return Json.fail("考试批次不存在");
        }
        long subjectId = r.lng("subjectid", 0);
        List<JsonObject> classmates = r.data.select("students", Json.eq("_classId", Json.s(student, "_classId")));
        List<JsonObject> subjects = new ArrayList<>();
        for (JsonObject s : scores(r.data, batch, student, 0)) {
            JsonObject subject = r.data.byId("subjects", "ID", Json.s(s, "_subjectId"));
            subjects.add(Json.obj("ID", Json.l(s, "_subjectId", 0), "TEXT", Json.s(subject, "NAME"), "SCORE", Json.s(s, "SCORE"),
                    "ClASSRANk", String.valueOf(rank(r.data, batch, student, classmates, Json.l(s, "_subjectId", 0))),
                    "COLOR", COLORS[subjects.size() % COLORS.length]));
        }
        int[] counts = new int[BUCKETS.length];
        double sum = 0;
        double best = 0;
        int taken = 0;
        for (JsonObject mate : classmates) {
            List<JsonObject> own = scores(r.data, batch, mate, subjectId);
            if (own.isEmpty()) {
                continue;
            }
            double mean = total(own) / own.size();
            counts[mean < 60 ? 0 : mean < 80 ? 1 : mean < 90 ? 2 : mean <= 100 ? 3 : 4]++;
            sum += mean;
            best = Math.max(best, mean);
            taken++;
        }
        List<JsonObject> trend = new ArrayList<>();
        for (int i = 0; i < BUCKETS.length; i++) {
            trend.add(Json.obj("NAME", BUCKETS[i], "TOTAL", counts[i], "COLOR", COLORS[i],
                    "PERSENT", taken == 0 ? "0%" : counts[i] * 100 / taken + "%"));
        }
        String actionId = Json.s(student, "ID") + "_" + Json.s(batch, "BATCHID") + "_" + subjectId;
        List<JsonObject> mine = scores(r.data, batch, student, subjectId);
        double myMean = mine.isEmpty() ? 0 : total(mine) / mine.size();
        List<JsonObject> groups = new ArrayList<>();
        groups.add(Json.obj("groupId", "1", "groupName", "成绩等级", "options", list(Json.obj("optionId", "1",
                "optionName", "等级", "optionValue", myMean >= 90 ? "A" : myMean >= 80 ? "B" : myMean >= 60 ? "C" : "D"))));
        groups.add(Json.obj("groupId", "2", "groupName", "班级对比", "options", list(
                Json.obj("optionId", "21", "optionName", "班级最高分", "optionValue", String.valueOf(best)),
                Json.obj("optionId", "22", "optionName", "班级平均分", "optionValue", String.valueOf(Math.round(sum / Math.max(1, taken) * 10) / 10.0)),
                Json.obj("optionId", "23", "optionName", "班级排名", "optionValue",
                        String.valueOf(rank(r.data, batch, student, classmates, subjectId))))));
        List<JsonObject> comments = r.data.select("scoreComments", Json.eq("_actionId", actionId), "ID", false);
        if (!comments.isEmpty()) {
            List<JsonObject> options = new ArrayList<>();
            for (JsonObject c : comments) {
                options.add(Json.obj("optionId", Json.s(c, "ID"), "optionName", Json.s(c, "PERSONNAME"), "optionValue", Json.s(c, "COMMENTCONTENT")));
            }
            groups.add(Json.obj("groupId", "3", "groupName", "评语", "options", options));
        }
        return Json.ok("DATA", Json.obj("ACTIONID", actionId, "BATCHLIST", batches, "SUBJECTSCORE", subjects,
                "TREND", Json.obj("TOTAL", taken, "List", trend), "OPTIONS", groups,
                "COMMENT", comments.isEmpty() ? null : comments.get(comments.size() - 1)));
    }

    private static List<JsonObject> list(JsonObject... items) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : items) {
            out.add(item);
        }
        return out;
    }

    private static List<JsonObject> scores(DataStore d, JsonObject batch, JsonObject student, long subjectId) {
        return d.select("scores", Json.eq("_batchId", Json.s(batch, "BATCHID")).and(Json.eq("_studentId", Json.s(student, "ID")))
                .and(row -> subjectId == 0 || Json.same(row, "_subjectId", subjectId)), "_subjectId", false);
    }

    private static double total(List<JsonObject> scores) {
        double sum = 0;
        for (JsonObject s : scores) {
            sum += Double.parseDouble(Json.s(s, "SCORE"));
        }
        return sum;
    }

    /** 1 + the classmates with a higher score (or total) in the batch. */
    private static int rank(DataStore d, JsonObject batch, JsonObject student, List<JsonObject> classmates, long subjectId) {
        double mine = total(scores(d, batch, student, subjectId));
        int rank = 1;
        for (JsonObject mate : classmates) {
            if (total(scores(d, batch, mate, subjectId)) > mine) {
                rank++;
            }
        }
        return rank;
    }

    /** POST saveScoreComment (multipart actionid, userid, username, content, persionico, usertype). */
    static Object comment(Req r) {
        JsonObject user = Accounts.identity(r.data, r.str("userid"));
        if (user == null || r.str("actionid").isEmpty()) {
            return Json.fail("参数错误");
        }
        if (r.str("content").trim().isEmpty()) {
            return Json.fail("评论内容不能为空");
        }
        String[] now = DataStore.now().split(" ");
        r.data.insert("scoreComments", "ID", Json.obj("_actionId", r.str("actionid"), "PERSONID", Json.l(user, "ID", 0),
                "PERSONNAME", r.str("username"), "PERSONICON", r.str("persionico"), "PERSONTYPE", r.integer("usertype", 0),
                "COMMENTCONTENT", r.str("content").trim(), "COMMENTDATE", now[0], "COMMENTTIME", now[1]));
        return Json.ok("DESC", "评论成功");
    }

    /** POST analyUserData (userId; loginFlag/shareFlag/chatFlag add one to those counters): DATA = the counters. */
    static Object learnStats(Req r) {
        if (Accounts.identity(r.data, r.str("userId")) == null) {
            return Json.fail("用户不存在");
        }
        JsonObject stats = r.data.first("learnStats", Json.eq("_userId", r.str("userId")));
        if (stats == null) {
            stats = r.data.insert("learnStats", null, Json.obj("_userId", r.str("userId")));
        }
        String[][] flags = {{"loginFlag", "logins"}, {"shareFlag", "shares"}, {"chatFlag", "chats"}};
        for (String[] flag : flags) {
            stats.addProperty(flag[1], Json.i(stats, flag[1], 0) + (r.integer(flag[0], 0) > 0 ? 1 : 0));
        }
        JsonObject data = new JsonObject();
        for (String key : new String[]{"shares", "publishCircles", "publishWorks", "logins", "tutors", "onlineStudys",
                "interactiveClass", "favorites", "chats", "uploadResources", "comments", "consumeRecords"}) {
            data.addProperty(key, Json.i(stats, key, 0));
        }
        return Json.ok("DATA", data);
    }

    /** POST loadEcardFlowDataAction (userid = pupil or teacher id, unitid): LIST = wallets, consume and recharge records. */
    static Object ecardFlows(Req r) {
        JsonObject card = r.data.first("ecards", Json.eq("_userId", r.str("userid")).and(Json.eq("_unitId", r.str("unitid"))));
        if (card == null) {
            return Json.fail("暂无一卡通信息");
        }
        return Json.ok("LIST", Json.obj("AMOUNT", Json.s(card, "AMOUNT"), "WALLETS", card.get("wallets"),
                "CONSUME", r.data.select("ecardFlows", Json.eq("_userId", r.str("userid")).and(Json.eq("_kind", "consume")), "DATE", true),
                "RECHARGE", r.data.select("ecardFlows", Json.eq("_userId", r.str("userid")).and(Json.eq("_kind", "recharge")), "DATE", true)));
    }

    /** POST loadSingleCardInfo (userid, unitid, usertype, loginapp): the cards one may top up (a parent's children, a teacher's own). */
    static Object singleCardInfo(Req r) {
        JsonObject user = Accounts.identity(r.data, r.str("userid"));
        if (user == null) {
            return Json.fail("用户不存在");
        }
        List<String> holders = new ArrayList<>();
        if (Json.i(user, "LOGINTYPE", 0) == Accounts.TEACHER) {
            holders.add(Json.s(user, "ID"));
        } else {
            for (JsonObject child : Accounts.children(r.data, user)) {
                holders.add(Json.s(child, "ID"));
            }
        }
        List<JsonObject> infos = new ArrayList<>();
        for (String holder : holders) {
            JsonObject card = r.data.first("ecards", Json.eq("_userId", holder).and(Json.eq("_unitId", r.str("unitid"))));
            if (card != null) {
                infos.add(Json.obj("userId", holder, "userName", Json.s(card, "NAME"), "workNo", Json.s(card, "WORKNO"),
                        "cardNo", Json.s(card, "CARDNO"), "depId", Json.s(card, "DEPID"), "depName", Json.s(card, "DEPNAME")));
            }
        }
        if (infos.isEmpty()) {
            return Json.fail("暂无绑定的一卡通");
        }
        JsonObject unit = Accounts.unit(r.data, r.str("unitid"));
        return Json.ok("DATA", Json.obj("aliPay", Json.i(unit, "_aliPay", 1), "wxPay", Json.i(unit, "_wxPay", 1),
                "amounts", r.data.select("topUpAmounts", null, "value", false), "infoList", infos));
    }

    /** POST createSingleCardPayOrder (unitId, payUserId, receiveUserId, workNo, cardNo, payMode, payFee in yuan, ...): an unpaid order. */
    static Object topUpOrder(Req r) {
        JsonObject card = r.data.first("ecards", Json.eq("_userId", r.str("receiveUserId")).and(Json.eq("_unitId", r.str("unitId"))));
        if (Accounts.identity(r.data, r.str("payUserId")) == null || card == null || !Json.same(card, "CARDNO", r.str("cardNo"))) {
            return Json.fail("一卡通信息有误");
        }
        if (r.lng("payFee", 0) <= 0) {
            return Json.fail("请选择充值金额");
        }
        String[] now = DataStore.now().split(" ");
        JsonObject order = r.data.insert("orders", "ID", Json.obj("PRODUCTID", Json.s(card, "CARDNO"),
                "PRODUCTNAME", "一卡通充值 " + Json.s(card, "NAME"), "PRODUCTIMG", "", "PRODUCTTYPE", 4, "PACKAGETYPE", 0,
                "PRICE", r.lng("payFee", 0) * 100, "TERMTYPE", 1, "TRDATE", now[0], "TRTIME", now[1], "NUM", 1,
                "_payUserId", r.str("payUserId"), "_receiveUserId", r.str("receiveUserId"), "_payMode", r.str("payMode"), "_paid", 0));
        return Json.ok("DATA", PointsPayEndpoints.payParams(r, Json.s(order, "ID"), r.str("payMode")));
    }

    /** POST salaryListAction (multipart start, limit, unitid, tid): the teacher's pay slips, newest first. */
    static Object salaries(Req r) {
        JsonObject user = Accounts.identity(r.data, r.str("tid"));
        if (user == null || Json.i(user, "LOGINTYPE", 0) != Accounts.TEACHER) {
            return Json.fail("只有老师可以查询工资");
        }
        return Json.ok("LIST", Json.page(r.data.select("salaries", Json.eq("_teacherId", r.str("tid")), "PUBLISHDATE", true),
                r.lng("start", 0), r.lng("limit", 0)));
    }

    private static JsonObject schedule(List<JsonObject> rows) {
        return rows.isEmpty() ? Json.obj("success", false, "data", 0) : Json.obj("success", true, "data", 1, "list", rows);
    }

    /** POST getTeacherSchedule (tid, tname, orgid): one teacher gives data 1 and the timetable; several give data n and the teachers. */
    static Object teacherSchedule(Req r) {
        List<JsonObject> found = r.data.select("users", Json.eq("UNITID", r.str("orgid")).and(Json.eq("LOGINTYPE", Accounts.TEACHER))
                .and(row -> r.str("tid").isEmpty() ? !r.str("tname").isEmpty() && Json.s(row, "NAME").contains(r.str("tname"))
                        : Json.same(row, "ID", r.str("tid"))), "ID", false);
        if (found.size() > 1) {
            List<JsonObject> people = new ArrayList<>();
            for (JsonObject t : found) {
                people.add(Json.obj("teacherId", Json.s(t, "ID"), "teacherName", Json.s(t, "NAME")));
            }
            return Json.obj("success", true, "data", found.size(), "list", people);
        }
        return schedule(found.isEmpty() ? new ArrayList<>()
                : r.data.select("timetable", Json.eq("_teacherId", Json.s(found.get(0), "ID")), "courseSection", false));
    }

    /** POST getStudentSchedule (sid, sname, orgid): as for teachers, the pupil's class timetable. */
    static Object studentSchedule(Req r) {
        List<JsonObject> found = r.data.select("students", Json.eq("_unitId", r.str("orgid"))
                .and(row -> r.str("sid").isEmpty() ? !r.str("sname").isEmpty() && Json.s(row, "NAME").contains(r.str("sname"))
                        : Json.same(row, "ID", r.str("sid"))), "ID", false);
        if (found.size() > 1) {
            List<JsonObject> people = new ArrayList<>();
            for (JsonObject s : found) {
                people.add(Json.obj("studentId", Json.s(s, "ID"), "studentName", Json.s(s, "NAME")));
            }
            return Json.obj("success", true, "data", found.size(), "list", people);
        }
        return schedule(found.isEmpty() ? new ArrayList<>()
                : r.data.select("timetable", Json.eq("_classId", Json.s(found.get(0), "_classId")), "courseSection", false));
    }

    /** GET front/timetable.html (userId; classNames, comma-joined, for a parent): a teacher's lessons or those of the named classes. */
    static Object timetablePage(Req r) {
        JsonObject user = Accounts.identity(r.data, r.str("userId"));
        boolean teacher = user != null && Json.i(user, "LOGINTYPE", 0) == Accounts.TEACHER;
        List<String> classNames = Arrays.asList(r.str("classNames").split(","));
        List<JsonObject> rows = r.data.select("timetable", row -> teacher ? Json.same(row, "_teacherId", r.str("userId"))
                : classNames.contains(Json.s(row, "className")), "courseSection", false);
        rows.sort(Comparator.comparing(row -> Json.i(row, "weekDay", 0)));
        StringBuilder html = new StringBuilder("<html><body><h3>课表</h3><table>");
        for (JsonObject row : rows) {
            html.append("<tr><td>星期").append(Json.s(row, "weekDay")).append(" 第").append(Json.s(row, "courseSection"))
                    .append("节</td><td>").append(Json.s(row, "courseName")).append("</td><td>").append(Json.s(row, "className"))
                    .append("</td><td>").append(Json.s(row, "teacherName")).append("</td><td>").append(Json.s(row, "roomName"))
                    .append("</td></tr>");
        }
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody(html.append(rows.isEmpty() ? "<tr><td>暂无课表</td></tr>" : "").append("</table></body></html>").toString());
    }

    /** GET frontstage/html/analysis.jsp (p1 ... p12, the analyUserData counters in their order): the learning-ability report. */
    static Object analysisPage(Req r) {
        String[] names = {"分享", "发布班级圈", "发布作品", "登录", "辅导", "在线学习", "互动课堂", "收藏", "聊天", "上传资源", "评论", "消费记录"};
        StringBuilder html = new StringBuilder("<html><body><h3>学习能力分析</h3><table>");
        for (int i = 0; i < names.length; i++) {
            html.append("<tr><td>").append(names[i]).append("</td><td>").append(r.lng("p" + (i + 1), 0)).append("</td></tr>");
        }
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody(html.append("</table></body></html>").toString());
    }
}
