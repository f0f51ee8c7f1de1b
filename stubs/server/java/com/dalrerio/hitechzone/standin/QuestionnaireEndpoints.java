// Stand-in backend (test code): questionnaires (lists, copy, delete, publish to classes, stop, who answered, their
// pages), the teacher's classes, the course-selection page and the sunshine-service topics and replies.
package com.dalrerio.hitechzone.standin;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

/**
 * Tables: "askPapers" (QuestionnaireEntity members + _unitId, _classIds), "askAnswers" (PAPERID, PERSONID,
 * PERSONNAME, PERSONTYPE, _time), "sunTopics" (SunshineServiceEntity members + _content, _images),
 * "sunReplies" (SunshineServiceCommentEntity).
 */
final class QuestionnaireEndpoints {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private QuestionnaireEndpoints() {
    }

    static void register(StandInDispatcher d) {
        d.on("mobile/loadMyAskPaperListAction.action", QuestionnaireEndpoints::myPapers)
                .on("mobile/loadMyAskPaperForAnswerAction.action", QuestionnaireEndpoints::papersToAnswer)
                .on("mobile/copyAskPaperAction.action", QuestionnaireEndpoints::copy)
                .on("mobile/deleteAskPaperAction.action", QuestionnaireEndpoints::delete)
                .on("mobile/publishAskPaperToClassAction.action", QuestionnaireEndpoints::publish)
                .on("mobile/stopAskPaperAction.action", QuestionnaireEndpoints::stop)
                .on("mobile/loadAskPaperAnsweredListAction.action", QuestionnaireEndpoints::answered)
                .on("loadBlankPaperInfoAction.action", r -> paperPage(r, false))
                .on("doPaperInfoAction.action", r -> paperPage(r, true))
                .on("findCourseInfo.action", QuestionnaireEndpoints::coursePage)
                .on("mobile/loadSunServiceTopicListAction.action", QuestionnaireEndpoints::topics)
                .on("mobile/loadSunServiceReplyListAction.action", QuestionnaireEndpoints::replies)
                .on("mobile/addSunServiceReplyAction.action", QuestionnaireEndpoints::reply)
                .on("mobile/addSunServiceToipcAction.action", QuestionnaireEndpoints::addTopic)
                .on("sunservice/topic.html", QuestionnaireEndpoints::topicPage);
    }

    /** POST loadMyAskPaperListAction (userid, start, limit): the teacher's own papers, newest first. */
    static Object myPapers(Req r) {
        List<JsonObject> rows = r.data.select("askPapers", Json.eq("PUBLISHER", r.str("userid")), "PAPERID", true);
        return Json.ok("LIST", papers(r.data, Json.page(rows, r.lng("start", 0), r.lng("limit", 0))));
    }

    /** POST loadMyAskPaperForAnswerAction (userid, unitid, start, limit): published papers of the children's classes. */
    static Object papersToAnswer(Req r) {
        JsonObject user = Accounts.identity(r.data, r.str("userid"));
        if (user == null || !Json.same(user, "UNITID", r.str("unitid"))) {
            return Json.fail("用户不存在");
        }
        List<String> classes = new ArrayList<>();
        for (JsonObject child : Accounts.children(r.data, user)) {
            classes.add(Json.s(child, "_classId"));
        }
        List<JsonObject> rows = r.data.select("askPapers", row -> Json.same(row, "_unitId", r.str("unitid"))
                && Json.i(row, "ISPUBLISH", 0) != 0
                && classes.stream().anyMatch(c -> Json.contains(row, "_classIds", c, false)), "PAPERID", true);
        return Json.ok("LIST", papers(r.data, Json.page(rows, r.lng("start", 0), r.lng("limit", 0))));
    }

    /** Copies for the client with NUM = answers so far. */
    private static List<JsonObject> papers(DataStore d, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            out.add(Json.put(row.deepCopy(), "NUM", d.select("askAnswers", Json.eq("PAPERID", Json.s(row, "PAPERID"))).size()));
        }
        return out;
    }

    /** POST copyAskPaperAction (paperid): a new draft with the same questions. */
    static Object copy(Req r) {
        JsonObject paper = r.data.byId("askPapers", "PAPERID", r.str("paperid"));
        if (paper == null) {
            return Json.fail("问卷不存在");
        }
        JsonObject copy = Json.put(paper.deepCopy(), "PAPERID", "P" + r.data.newId(), "PAPERNAME", Json.s(paper, "PAPERNAME") + "(复制)",
                "ISPUBLISH", 0, "ISPUBLISHCN", "草稿", "MEMO", "", "_classIds", new ArrayList<>(),
                "PUBLISHDATE", DataStore.now().substring(0, 10), "PUBLISHTIME", DataStore.now().substring(11));
        r.data.insert("askPapers", "PAPERID", copy);
        return Json.ok("PAPERID", Json.s(copy, "PAPERID"));
    }

    /** POST deleteAskPaperAction (paperid): the paper and its answers. */
    static Object delete(Req r) {
        if (r.data.delete("askPapers", Json.eq("PAPERID", r.str("paperid"))) == 0) {
            return Json.fail("问卷不存在");
        }
        r.data.delete("askAnswers", Json.eq("PAPERID", r.str("paperid")));
        return Json.ok();
    }

    /** POST publishAskPaperToClassAction (multipart userid, username, unitid, paperid, groupids "a;b"): a draft of the teacher goes to those of his classes. */
    static Object publish(Req r) {
        JsonObject paper = r.data.byId("askPapers", "PAPERID", r.str("paperid"));
        JsonObject user = Accounts.identity(r.data, r.str("userid"));
        if (paper == null || user == null || !Json.same(paper, "PUBLISHER", r.str("userid"))) {
            return Json.fail("问卷不存在");
        }
        if (Json.i(paper, "ISPUBLISH", 0) != 0) {
            return Json.fail("问卷已发布");
        }
        List<Long> classIds = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (String id : r.str("groupids").split(";")) {
            if (!Json.contains(user, "_classIds", id, false)) {
                return Json.fail("请选择需要发布到的班级");
            }
            classIds.add(Json.toLong(id, 0));
            names.add(Json.s(r.data.byId("classes", "ID", id), "NAME"));
        }
        String now = DataStore.now();
        Json.put(paper, "ISPUBLISH", 1, "ISPUBLISHCN", "收集中", "MEMO", String.join(",", names), "_classIds", classIds,
                "PUBLISHDATE", now.substring(0, 10), "PUBLISHTIME", now.substring(11));
        return Json.ok();
    }

    /** POST stopAskPaperAction (paperid): a collecting paper ends. */
    static Object stop(Req r) {
        JsonObject paper = r.data.byId("askPapers", "PAPERID", r.str("paperid"));
        if (paper == null || Json.i(paper, "ISPUBLISH", 0) != 1) {
            return Json.fail("问卷未在收集中");
        }
        Json.put(paper, "ISPUBLISH", 2, "ISPUBLISHCN", "已结束");
        return Json.ok();
    }

    /** POST loadAskPaperAnsweredListAction (paperid, start, limit): who answered, latest first, with BEFORE ("3天前"). */
    static Object answered(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : Json.page(r.data.select("askAnswers", Json.eq("PAPERID", r.str("paperid")), "_time", true),
                r.lng("start", 0), r.lng("limit", 0))) {
            out.add(Json.put(row.deepCopy(), "BEFORE", before(Json.s(row, "_time"))));
        }
        return Json.ok("LIST", out);
    }

    private static String before(String time) {
        Duration ago = Duration.between(LocalDateTime.parse(time, STAMP), LocalDateTime.now());
        if (ago.toDays() > 0) {
            return ago.toDays() + "天前";
        }
        if (ago.toHours() > 0) {
            return ago.toHours() + "小时前";
        }
        return Math.max(1, ago.toMinutes()) + "分钟前";
    }

    /** GET loadBlankPaperInfoAction?id (the paper) / doPaperInfoAction?id&userid (the paper to fill in). */
    static Object paperPage(Req r, boolean toFill) {
        JsonObject paper = r.data.byId("askPapers", "PAPERID", r.str("id"));
        if (paper == null) {
            return html("问卷不存在", "<p>问卷不存在</p>");
        }
        boolean answered = toFill && r.data.first("askAnswers", Json.eq("PAPERID", r.str("id"))
                .and(Json.eq("PERSONID", r.str("userid")))) != null;
        String state = !toFill ? Json.s(paper, "ISPUBLISHCN") : answered ? "您已提交" : "请填写问卷";
        return html(Json.s(paper, "PAPERNAME"), "<p>" + state + "</p>");
    }

    /** GET findCourseInfo?id&orgId: the unit's subjects to choose from. */
    static Object coursePage(Req r) {
        StringBuilder body = new StringBuilder("<ul>");
        for (JsonObject subject : r.data.select("subjects", Json.eq("UNITID", r.str("orgId")))) {
            body.append("<li>").append(Json.s(subject, "NAME")).append("</li>");
        }
        return html("选课系统", body.append("</ul>").toString());
    }

    /** POST loadSunServiceTopicListAction (unitid, userid, keywords, start, limit): open topics (and one's own) of the unit, newest first. */
    static Object topics(Req r) {
        String keywords = r.str("keywords").trim();
        List<JsonObject> rows = r.data.select("sunTopics", row -> Json.same(row, "UNITID", r.str("unitid"))
                && (Json.i(row, "ISOPEN", 1) == 1 || Json.same(row, "PUBLISHERID", r.str("userid")))
                && Json.s(row, "TITLE").contains(keywords), "TOPICID", true);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : Json.page(rows, r.lng("start", 0), r.lng("limit", 0))) {
            out.add(Json.put(row.deepCopy(), "COMMENTCOUNT", r.data.select("sunReplies", Json.eq("TOPICID", Json.s(row, "TOPICID"))).size(),
                    "URL", r.local("oaweb/sunservice/topic.html?id=" + Json.s(row, "TOPICID"))));
        }
        return Json.ok("LIST", out);
    }

    /** POST loadSunServiceReplyListAction (topicid, start, limit): the replies, oldest first. */
    static Object replies(Req r) {
        List<JsonObject> rows = r.data.select("sunReplies", Json.eq("TOPICID", r.str("topicid")), "ID", false);
        return Json.ok("LIST", Json.page(rows, r.lng("start", 0), r.lng("limit", 0)));
    }

    /** POST addSunServiceReplyAction (multipart userid, username, icon, topicid, content). */
    static Object reply(Req r) {
        JsonObject topic = r.data.byId("sunTopics", "TOPICID", r.str("topicid"));
        if (topic == null || Accounts.identity(r.data, r.str("userid")) == null) {
            return Json.fail("话题不存在");
        }
        if (Json.i(topic, "ISOVER", 0) == 1) {
            return Json.fail("该话题已结束，不能回复");
        }
        if (r.str("content").trim().isEmpty()) {
            return Json.fail("请输入回复内容");
        }
        String now = DataStore.now();
        r.data.insert("sunReplies", "ID", Json.obj("TOPICID", Json.l(topic, "TOPICID", 0), "CONTENT", r.str("content"),
                "PUBLISHERID", r.lng("userid", 0), "PUBLISHERNAME", r.str("username"), "PUBLISHERICON", r.str("icon"),
                "PUBLISHDATE", now.substring(0, 10), "PUBLISHTIME", now.substring(11, 16)));
        return Json.ok();
    }

    /** POST addSunServiceToipcAction (multipart userid, unitid, username, icon, title, content, images). */
    static Object addTopic(Req r) {
        JsonObject user = Accounts.identity(r.data, r.str("userid"));
        if (user == null || !Json.same(user, "UNITID", r.str("unitid"))) {
            return Json.fail("用户不存在");
        }
        if (r.str("title").trim().isEmpty() || r.str("content").trim().isEmpty()) {
            return Json.fail("请输入标题和内容");
        }
        List<String> images = new ArrayList<>();
        for (Req.Part part : r.files.values()) {
            images.add(r.local("oaweb/upload/" + r.data.putFile(part.fileName, part.contentType, part.bytes)));
        }
        String now = DataStore.now();
        JsonObject topic = r.data.insert("sunTopics", "TOPICID", Json.obj("UNITID", r.lng("unitid", 0), "TITLE", r.str("title"),
                "_content", r.str("content"), "_images", images, "PUBLISHERID", r.lng("userid", 0),
                "PUBLISHERNAME", r.str("username"), "PUBLISHERICON", r.str("icon"), "ISOPEN", 1, "ISOVER", 0,
                "PUBLISHDATE", now.substring(0, 10), "PUBLISHTIME", now.substring(11, 16)));
        return Json.ok("TOPICID", Json.l(topic, "TOPICID", 0));
    }

    /** GET sunservice/topic.html?id: the topic's text and pictures. */
    static Object topicPage(Req r) {
        JsonObject topic = r.data.byId("sunTopics", "TOPICID", r.str("id"));
        if (topic == null) {
            return html("话题不存在", "<p>话题不存在</p>");
        }
        StringBuilder body = new StringBuilder("<p>" + Json.s(topic, "_content") + "</p>");
        if (topic.has("_images")) {
            for (String image : Json.GSON.fromJson(topic.get("_images"), String[].class)) {
                body.append("<img src=\"").append(image.startsWith("@/") ? r.base + image.substring(1) : image).append("\">");
            }
        }
        return html(Json.s(topic, "TITLE"), body.toString());
    }

    private static MockResponse html(String title, String body) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                        + title + "</h3>" + body + "</body></html>");
    }
}
