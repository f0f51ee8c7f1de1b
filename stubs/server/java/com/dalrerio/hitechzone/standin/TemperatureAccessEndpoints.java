// Stand-in backend (test code): teacher classes, temperatures (brand host), door flows and their statistics,
// roll call, and the pupils' physical-health records.
package com.dalrerio.hitechzone.standin;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

/**
 * Tables (pupils are the "students"): "temperatures" (_studentId, val, time), "tempRemarks" (_classId,
 * remark, userId, userName), "doorFlows" (_studentId, EGTYPE 1 in / 2 out, EGTIME), "callFlows"
 * (_classId, _studentId, personId), "physicals" (_studentId, height, weight, leftEye, rightEye, origin 1
 * school / 2 parent, *Msg). A row's day is its "date" (or "surveyDate"), else today minus its _daysAgo.
 */
final class TemperatureAccessEndpoints {

    private static final double HIGH = 37.3;
    private static final double LOW = 36.0;

    private TemperatureAccessEndpoints() {
    }

    static void register(StandInDispatcher d) {
        d.on("mobile/unit/loadTodayStduentTemp", TemperatureAccessEndpoints::childTemperature)
                .on("mobile/unit/loadAbnormalStduentTempList", TemperatureAccessEndpoints::abnormalTemperatures)
                .on("mobile/unit/loadStduentTempList", TemperatureAccessEndpoints::temperatureList)
                .on("mobile/unit/loadStatisticalStudentTemp", TemperatureAccessEndpoints::temperatureFacts)
                .on("mobile/unit/addTeacherRemark", TemperatureAccessEndpoints::addRemark)
                .on("mobile/unit/appBodyTemperature", TemperatureAccessEndpoints::temperatureHistoryPage)
                .on("mobile/loadDoorFlowListAction.action", TemperatureAccessEndpoints::doorFlows)
                .on("mobile/loadStudentListByDoorFlow.action", TemperatureAccessEndpoints::doorFlowStatistics)
                .on("mobile/getAttendanceInfo.action", TemperatureAccessEndpoints::attendance)
                .on("mobile/submitCallFlow.action", TemperatureAccessEndpoints::submitCall)
                .on("mobile/analysePhysical.action", TemperatureAccessEndpoints::analysePhysical)
                .on("mobile/historyPhysical.action", TemperatureAccessEndpoints::physicalHistory)
                .on("mobile/addPhysical.action", TemperatureAccessEndpoints::addPhysical);
    }

    // ---- temperatures (brand host; lower-case answers) ----

    /** GET loadTodayStduentTemp?depid&userid: the pupil's readings today, latest first. */
    static Object childTemperature(Req r) {
        JsonObject pupil = pupil(r.data, r.str("userid"));
        if (pupil == null || !Json.same(pupil, "_classId", r.str("depid"))) {
            return brandFail("学生不存在");
        }
        return brandOk("list", readings(r.data, r.str("depid"), today(), Json.s(pupil, "ID")));
    }

    /** GET loadAbnormalStduentTempList?depid&date: the class's readings of the day that are too high or too low. */
    static Object abnormalTemperatures(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject reading : readings(r.data, r.str("depid"), day(r.str("date")), null)) {
            if (!"0".equals(Json.s(reading, "warn"))) {
                list.add(reading);
            }
        }
        return brandOk("list", list);
    }

    /** GET loadStduentTempList?depid&sign&date: sign y the latest reading of each measured pupil, n the pupils not measured. */
    static Object temperatureList(Req r) {
        String date = day(r.str("date"));
        List<JsonObject> measured = latestPerPupil(readings(r.data, r.str("depid"), date, null));
        if (!"n".equals(r.str("sign"))) {
            return brandOk("list", measured);
        }
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject reading : measured) {
            names.add(Json.s(reading, "_studentId"));
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject pupil : roster(r.data, r.str("depid"))) {
            if (!names.contains(Json.s(pupil, "ID"))) {
                list.add(Json.obj("userName", Json.s(pupil, "NAME"), "imgPath", head(pupil)));
            }
        }
        return brandOk("list", list);
    }

    /** GET loadStatisticalStudentTemp?depid&date: one summary row (head counts) with the teachers' remarks of the day. */
    static Object temperatureFacts(Req r) {
        String date = day(r.str("date"));
        if (r.data.byId("classes", "ID", r.str("depid")) == null) {
            return brandFail("班级不存在");
        }
        List<JsonObject> measured = latestPerPupil(readings(r.data, r.str("depid"), date, null));
        int high = 0;
        int low = 0;
        for (JsonObject reading : measured) {
            high += "1".equals(Json.s(reading, "warn")) ? 1 : 0;
            low += "-1".equals(Json.s(reading, "warn")) ? 1 : 0;
        }
        int all = roster(r.data, r.str("depid")).size();
        List<JsonObject> remarks = new ArrayList<>();
        for (JsonObject remark : r.data.select("tempRemarks", Json.eq("_classId", r.str("depid")), "ID", false)) {
            if (date.equals(rowDay(remark, "date"))) {
                remarks.add(Json.obj("userName", Json.s(remark, "userName"), "remark", Json.s(remark, "remark"),
                        "date", date + " " + Json.s(remark, "time")));
            }
        }
        JsonObject facts = Json.obj("allTemp", all, "hasTep", measured.size(), "notTemp", all - measured.size(),
                "heightTemp", high, "lowTemp", low, "remarks", remarks);
        return brandOk("list", java.util.Collections.singletonList(facts));
    }

    /** POST addTeacherRemark (depid, date, remark, userid, username): a head teacher's remark on the class's day. */
    static Object addRemark(Req r) {
        JsonObject user = Accounts.identity(r.data, r.str("userid"));
        if (user == null || !Json.contains(user, "_classIds", r.str("depid"), false)) {
            return brandFail("您不是该班级的老师");
        }
        if (r.str("remark").trim().isEmpty()) {
            return brandFail("备注内容不能为空");
        }
        r.data.insert("tempRemarks", "ID", Json.obj("_classId", r.str("depid"), "date", day(r.str("date")),
                "time", DataStore.now().substring(11, 16), "remark", r.str("remark").trim(),
                "userId", Json.s(user, "ID"), "userName", r.str("username", Json.s(user, "NAME"))));
        return brandOk("desc", "提交成功");
    }

    /** GET appBodyTemperature?orgid&depid&userId: the history page, every reading of the pupil, newest first. */
    static Object temperatureHistoryPage(Req r) {
        JsonObject pupil = pupil(r.data, r.str("userId"));
        StringBuilder html = new StringBuilder("<html><body><h3>历史体温</h3><table>");
        if (pupil != null && Json.same(pupil, "_classId", r.str("depid"))) {
            html.append("<tr><th>").append(Json.s(pupil, "NAME")).append("</th></tr>");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : r.data.select("temperatures", Json.eq("_studentId", Json.s(pupil, "ID")))) {
                rows.add(Json.obj("date", rowDay(row, "date"), "time", Json.s(row, "time"), "val", Json.s(row, "val")));
            }
            rows.sort(Comparator.comparing((JsonObject o) -> Json.s(o, "date") + Json.s(o, "time")).reversed());
            for (JsonObject row : rows) {
                html.append("<tr><td>").append(Json.s(row, "date")).append(' ').append(Json.s(row, "time"))
                        .append("</td><td>").append(Json.s(row, "val")).append("℃</td></tr>");
            }
        }
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody(html.append("</table></body></html>").toString());
    }

    // ---- door flows and roll call ----

    /**
     * POST loadDoorFlowListAction (personid, unitid, type, name, bdate, edate, orgid, start, limit): records
     * of the teacher's classes (type 2) or the parent's children, newest first.
     */
    static Object doorFlows(Req r) {
        JsonObject user = Accounts.identity(r.data, r.str("personid"));
        if (user == null || !Json.same(user, "LOGINTYPE", r.str("type"))) {
            return Json.fail("用户不存在");
        }
        Set<String> pupils = new LinkedHashSet<>();
        if (Json.i(user, "LOGINTYPE", 0) == Accounts.TEACHER) {
            for (Long classId : Json.longs(user, "_classIds")) {
                if (r.str("orgid").isEmpty() || Json.same(Json.obj("v", classId), "v", r.str("orgid"))) {
                    for (JsonObject pupil : roster(r.data, String.valueOf(classId))) {
                        pupils.add(Json.s(pupil, "ID"));
                    }
                }
            }
        } else {
            for (JsonObject child : Accounts.children(r.data, user)) {
                pupils.add(Json.s(child, "ID"));
            }
        }
        String from = r.str("bdate");
        String to = r.str("edate");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject flow : r.data.select("doorFlows", row -> pupils.contains(Json.s(row, "_studentId")))) {
            JsonObject pupil = pupil(r.data, Json.s(flow, "_studentId"));
            String date = rowDay(flow, "EGDATE");
            if (Json.s(pupil, "NAME").contains(r.str("name").trim())
                    && (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0)) {
                list.add(Json.obj("IMAGEPATH", "@/oaweb/static/img/door_" + Json.s(flow, "ID") + ".png?w=640&h=360",
                        "USERNAME", Json.s(pupil, "NAME"), "USERCODE", Json.s(pupil, "CODE"), "EGDATE", date,
                        "EGTIME", Json.s(flow, "EGTIME"), "EGTYPE", Json.i(flow, "EGTYPE", 0)));
            }
        }
        list.sort(Comparator.comparing((JsonObject o) -> Json.s(o, "EGDATE") + Json.s(o, "EGTIME")).reversed());
        return Json.ok("LIST", Json.page(list, r.lng("start", 0), r.lng("limit", 0)));
    }

    /** POST loadStudentListByDoorFlow (orgid, unitid, etype 1 in / 2 out, type 1 done / 2 not, date): the pupils as DATA. */
    static Object doorFlowStatistics(Req r) {
        if (r.data.byId("classes", "ID", r.str("orgid")) == null) {
            return Json.fail("班级不存在");
        }
        String date = day(r.str("date"));
        Set<String> done = new LinkedHashSet<>();
        for (JsonObject flow : r.data.select("doorFlows", Json.eq("EGTYPE", r.str("etype")))) {
            if (date.equals(rowDay(flow, "EGDATE"))) {
                done.add(Json.s(flow, "_studentId"));
            }
        }
        boolean wantDone = r.integer("type", 1) == 1;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject pupil : roster(r.data, r.str("orgid"))) {
            if (done.contains(Json.s(pupil, "ID")) == wantDone) {
                list.add(Json.obj("userName", Json.s(pupil, "NAME")));
            }
        }
        return Json.ok("DATA", list);
    }

    /** POST getAttendanceInfo (orgid, unitid, edate): who arrived (came in at the door or was called) and who did not. */
    static Object attendance(Req r) {
        if (r.data.byId("classes", "ID", r.str("orgid")) == null) {
            return Json.fail("班级不存在");
        }
        Set<String> arrived = arrived(r.data, r.str("orgid"), day(r.str("edate")));
        List<JsonObject> have = new ArrayList<>();
        List<JsonObject> not = new ArrayList<>();
        for (JsonObject pupil : roster(r.data, r.str("orgid"))) {
            (arrived.contains(Json.s(pupil, "ID")) ? have : not).add(
                    Json.obj("empid", Json.l(pupil, "ID", 0), "empName", Json.s(pupil, "NAME")));
        }
        return Json.ok("LIST", Json.obj("havetoCounts", have.size(), "havetoStudent", have,
                "nottoCounts", not.size(), "nottoStudent", not));
    }

    /** POST submitCallFlow (orgid, unitid, personid, empid "a;b", empname): marks the named pupils arrived today. */
    static Object submitCall(Req r) {
        JsonObject user = Accounts.identity(r.data, r.str("personid"));
        if (user == null || !Json.contains(user, "_classIds", r.str("orgid"), false)) {
            return Json.fail("您不是该班级的老师");
        }
        if (r.str("empid").trim().isEmpty()) {
            return Json.fail("请选择签到的人员");
        }
        String[] ids = r.str("empid").split(";");
        for (String id : ids) {
            JsonObject pupil = pupil(r.data, id.trim());
            if (pupil == null || !Json.same(pupil, "_classId", r.str("orgid"))) {
                return Json.fail("学生不在该班级：" + id);
            }
        }
        for (String id : ids) {
            r.data.insert("callFlows", "ID", Json.obj("_classId", r.str("orgid"), "_studentId", id.trim(),
                    "date", today(), "personId", Json.s(user, "ID"), "time", DataStore.now()));
        }
        return Json.ok("DESC", "提交签到成功");
    }

    // ---- physical health ----

    /** POST analysePhysical (studId, depId, orgId, days): the latest record and those of the last days as DATA. */
    static Object analysePhysical(Req r) {
        JsonObject pupil = pupil(r.data, r.str("studId"));
        if (pupil == null || !Json.same(pupil, "_classId", r.str("depId"))) {
            return Json.fail("学生不存在");
        }
        List<JsonObject> records = physicals(r.data, r.str("studId"), "");
        String since = LocalDate.now().minusDays(r.integer("days", 0)).toString();
        List<JsonObject> history = new ArrayList<>();
        for (JsonObject record : records) {
            if (Json.s(record, "surveyDate").compareTo(since) >= 0) {
                history.add(record);
            }
        }
        return Json.ok("DATA", Json.obj("recent", records.isEmpty() ? null : records.get(0), "history", history));
    }

    /** POST historyPhysical (studId, date, start, limit): the pupil's records, newest first, of one day when date is set. */
    static Object physicalHistory(Req r) {
        if (pupil(r.data, r.str("studId")) == null) {
            return Json.fail("学生不存在");
        }
        return Json.ok("DATA", Json.page(physicals(r.data, r.str("studId"), r.str("date")), r.lng("start", 0), r.lng("limit", 0)));
    }

    /** POST addPhysical (multipart studId, height, weight, leftEye, rightEye, surveyDate, subId, ...): a parent's measurement. */
    static Object addPhysical(Req r) {
        JsonObject pupil = pupil(r.data, r.str("studId"));
        if (pupil == null) {
            return Json.fail("学生不存在");
        }
        double height = number(r.str("height"));
        double weight = number(r.str("weight"));
        double left = number(r.str("leftEye"));
        double right = number(r.str("rightEye"));
        if (height <= 0 || weight <= 0) {
            return Json.fail("身高、体重数据无效");
        }
        if (left < 4.0 || left > 5.3 || right < 4.0 || right > 5.3) {
            return Json.fail("视力数据必须在4.0~5.3之间");
        }
        String date = r.str("surveyDate");
        if (date.isEmpty() || date.compareTo(today()) > 0) {
            return Json.fail("测量日期不能晚于今天");
        }
        r.data.insert("physicals", "ID", Json.obj("_studentId", Json.s(pupil, "ID"), "surveyDate", date,
                "height", height, "weight", weight, "leftEye", left, "rightEye", right, "origin", 2,
                "leftEyeMsg", "左眼" + eyeGrade(left), "rightEyeMsg", "右眼" + eyeGrade(right),
                "_subId", r.str("subId"), "_subName", r.str("subName")));
        return Json.ok("DESC", "提交成功");
    }

    /** The usual grading of the five-point eye chart. */
    private static String eyeGrade(double value) {
        if (value >= 5.0) {
            return "视力正常";
        }
        if (value >= 4.9) {
            return "轻度视力不良";
        }
        return value >= 4.6 ? "中度视力不良" : "重度视力不良";
    }

    private static List<JsonObject> physicals(DataStore d, String studentId, String date) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : d.select("physicals", Json.eq("_studentId", studentId))) {
            JsonObject record = row.deepCopy();
            record.addProperty("surveyDate", rowDay(row, "surveyDate"));
            if (date.isEmpty() || date.equals(Json.s(record, "surveyDate"))) {
                list.add(record);
            }
        }
        list.sort(Comparator.comparing((JsonObject o) -> Json.s(o, "surveyDate")).reversed());
        return list;
    }

    // ---- shared ----

    /** The class's pupils, by id. */
    static List<JsonObject> roster(DataStore d, String classId) {
        return d.select("students", Json.eq("_classId", classId), "ID", false);
    }

    static JsonObject pupil(DataStore d, String id) {
        return d.byId("students", "ID", id);
    }

    private static Set<String> arrived(DataStore d, String classId, String date) {
        Set<String> ids = new LinkedHashSet<>();
        Set<String> members = new LinkedHashSet<>();
        for (JsonObject pupil : roster(d, classId)) {
            members.add(Json.s(pupil, "ID"));
        }
        for (JsonObject flow : d.select("doorFlows", Json.eq("EGTYPE", 1))) {
            if (members.contains(Json.s(flow, "_studentId")) && date.equals(rowDay(flow, "EGDATE"))) {
                ids.add(Json.s(flow, "_studentId"));
            }
        }
        for (JsonObject call : d.select("callFlows", Json.eq("_classId", classId).and(Json.eq("date", date)))) {
            ids.add(Json.s(call, "_studentId"));
        }
        return ids;
    }

    /** The class's readings of a day (of one pupil when studentId is set), latest first, as TemperatureMeasuredEntity. */
    private static List<JsonObject> readings(DataStore d, String classId, String date, String studentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject pupil : roster(d, classId)) {
            if (studentId != null && !studentId.equals(Json.s(pupil, "ID"))) {
                continue;
            }
            for (JsonObject row : d.select("temperatures", Json.eq("_studentId", Json.s(pupil, "ID")))) {
                if (date.equals(rowDay(row, "date"))) {
                    double val = number(Json.s(row, "val"));
                    list.add(Json.obj("_studentId", Json.s(pupil, "ID"), "userName", Json.s(pupil, "NAME"),
                            "imgPath", head(pupil), "val", Json.s(row, "val"),
                            "warn", val >= HIGH ? "1" : val < LOW ? "-1" : "0", "date", date, "time", Json.s(row, "time")));
                }
            }
        }
        list.sort(Comparator.comparing((JsonObject o) -> Json.s(o, "time")).reversed());
        return list;
    }

    private static List<JsonObject> latestPerPupil(List<JsonObject> readings) {
        Set<String> seen = new LinkedHashSet<>();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject reading : readings) {
            if (seen.add(Json.s(reading, "_studentId"))) {
                list.add(reading);
            }
        }
        return list;
    }

    private static String head(JsonObject pupil) {
        return "@/oaweb/static/img/pupil_" + Json.s(pupil, "ID") + ".png?w=96&h=96";
    }

    private static String rowDay(JsonObject row, String key) {
        String date = Json.s(row, key);
        return date.isEmpty() ? LocalDate.now().minusDays(Json.l(row, "_daysAgo", 0)).toString() : date;
    }

    private static String day(String date) {
        return date == null || date.trim().isEmpty() ? today() : date.trim();
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject brandOk(Object... keyValues) {
        return Json.put(Json.obj("success", true), keyValues);
    }

    private static JsonObject brandFail(String desc) {
        return Json.obj("success", false, "desc", desc);
    }
}
