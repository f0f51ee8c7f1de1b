// Stand-in backend (test code): child binding (school search, departments, pupil search, bind) and family invitations.
package com.dalrerio.hitechzone.standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Binding sets the pupil's _parentId (and _relation) and moves the parent identity to the pupil's
 * unit. Table "invites" (inviteid, _userId inviter, _unitId, name = relation, loginname = phone)
 * holds the family members a parent invited; invitation codes are in "smsCodes" (AccountEndpoints).
 */
final class ChildBindEndpoints {

    private static final String[][] PERIODS = {{"KINDERGARTEN", "幼儿园"}, {"PRIMARY", "小学"}, {"JUNIOR", "初中"}, {"SENIOR", "高中"}};

    private ChildBindEndpoints() {
    }

    static void register(StandInDispatcher d) {
        d.on("mobile/searchOrgan.action", ChildBindEndpoints::searchSchool)
                .on("mobile/listDepart.action", ChildBindEndpoints::departments)
                .on("mobile/searchStudent.action", ChildBindEndpoints::searchStudent)
                .on("mobile/bindChild.action", ChildBindEndpoints::bindChild)
                .on("mobile/listInviteUser.action", ChildBindEndpoints::invites)
                .on("mobile/removeSingleInviteUser.action", ChildBindEndpoints::removeInvite)
                .on("mobile/sendSmsByInvite.action", ChildBindEndpoints::inviteCode)
                .on("mobile/validateSmsAndInvite.action", ChildBindEndpoints::invite)
                .on("mobile/onInviteAction.action", ChildBindEndpoints::inviteWithAccount);
    }

    /** POST searchOrgan (name, loginapp): units whose name holds the text, as DATA [{orgId, orgName}]. */
    static Object searchSchool(Req r) {
        String name = r.str("name").trim();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject unit : r.data.select("units", row -> !name.isEmpty() && Json.s(row, "NAME").contains(name))) {
            out.add(Json.obj("orgId", Json.s(unit, "ID"), "orgName", Json.s(unit, "NAME")));
        }
        return out.isEmpty() ? Json.fail("没有找到相关学校") : Json.ok("DATA", out);
    }

    /** POST listDepart (orgId): periods (level 1) of the unit, its grades (2) and classes (3); grades sit under the first period. */
    static Object departments(Req r) {
        JsonObject unit = Accounts.unit(r.data, r.str("orgId"));
        if (unit == null) {
            return Json.fail("学校不存在");
        }
        Map<String, List<JsonObject>> grades = new LinkedHashMap<>();
        for (JsonObject cls : r.data.select("classes", Json.eq("UNITID", Json.s(unit, "ID")), "ID", false)) {
            grades.computeIfAbsent(Json.s(cls, "GRADE"), g -> new ArrayList<>())
                    .add(Json.obj("depId", Json.s(cls, "ID"), "depName", Json.s(cls, "NAME"), "depLevel", 3));
        }
        List<JsonObject> gradeNodes = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> g : grades.entrySet()) {
            gradeNodes.add(Json.obj("depId", Json.s(unit, "ID") + "-" + g.getKey(), "depName", g.getKey(),
                    "depLevel", 2, "depts", g.getValue()));
        }
        List<JsonObject> periods = new ArrayList<>();
        for (String[] period : PERIODS) {
            if (Json.i(unit, period[0], 0) == 1) {
                periods.add(Json.obj("depId", Json.s(unit, "ID") + "-" + period[0], "depName", period[1], "depLevel", 1,
                        "depts", periods.isEmpty() ? gradeNodes : new ArrayList<JsonObject>()));
            }
        }
        return Json.ok("DATA", periods);
    }

    /** POST searchStudent (orgId, depId = class, userName): the class's pupils whose name holds the text. */
    static Object searchStudent(Req r) {
        String name = r.str("userName").trim();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject student : r.data.select("students", Json.eq("_unitId", r.str("orgId"))
                .and(Json.eq("_classId", r.str("depId"))).and(row -> !name.isEmpty() && Json.s(row, "NAME").contains(name)))) {
            out.add(MainTabEndpoints.child(r.data, student));
        }
        return out.isEmpty() ? Json.fail("该班级没有找到这个学生") : Json.ok("DATA", out);
    }

    /** POST bindChild (multipart userId, childId, orgId, depId, relation, ...): the pupil becomes the parent's child. */
    static Object bindChild(Req r) {
        JsonObject user = Accounts.identity(r.data, r.str("userId"));
        if (user == null || Json.i(user, "LOGINTYPE", 0) != Accounts.PARENT) {
            return Json.fail("只有家长可以绑定小孩");
        }
        JsonObject student = r.data.first("students", Json.eq("ID", r.str("childId"))
                .and(Json.eq("_unitId", r.str("orgId"))).and(Json.eq("_classId", r.str("depId"))));
        if (student == null) {
            return Json.fail("学生不存在");
        }
        if (Json.same(student, "_parentId", Json.s(user, "ID"))) {
            return Json.fail("您已绑定该小孩");
        }
        if (!Json.s(student, "_parentId").isEmpty()) {
            return Json.fail("该小孩已被其他家长绑定，请联系其家长邀请您");
        }
        student.addProperty("_parentId", Json.l(user, "ID", 0));
        student.addProperty("_relation", r.str("relation"));
        user.addProperty("UNITID", Json.l(student, "_unitId", 0));
        return Json.ok("DESC", "绑定成功", "DATA", Accounts.userInfo(r.data, user));
    }

    /** POST listInviteUser (userid): the family members the user invited. */
    static Object invites(Req r) {
        return Json.ok("DATA", r.data.select("invites", Json.eq("_userId", r.str("userid")), "inviteid", false));
    }

    /** POST removeSingleInviteUser (inviteid, userid, unitid). */
    static Object removeInvite(Req r) {
        int removed = r.data.delete("invites", Json.eq("inviteid", r.str("inviteid"))
                .and(Json.eq("_userId", r.str("userid"))).and(Json.eq("_unitId", r.str("unitid"))));
        return removed == 0 ? Json.fail("该亲友不存在") : Json.ok("DESC", "删除成功");
    }

    /** Null when the inviter may invite the phone, otherwise the failure answer. */
    static JsonObject checkInvitee(DataStore d, JsonObject inviter, String phone) {
        if (inviter == null) {
            return Json.fail("用户不存在");
        }
        if (Json.same(inviter, "LOGINNAME", phone)) {
            return Json.fail("不能邀请自己");
        }
        if (d.first("invites", Json.eq("_userId", Json.s(inviter, "ID")).and(Json.eq("loginname", phone))) != null) {
            return Json.fail("该号码已被邀请");
        }
        return null;
    }

    /** POST sendSmsByInvite (clientencstr, loginname = invitee, userid): a code to the invitee's phone. */
    static Object inviteCode(Req r) {
        JsonObject refused = checkInvitee(r.data, Accounts.identity(r.data, r.str("userid")), r.str("loginname"));
        return refused != null ? refused : AccountEndpoints.sendCode(r, "invite");
    }

    /** POST validateSmsAndInvite (code, loginname, userid, unitid, relate): the invitee joins the family. */
    static Object invite(Req r) {
        JsonObject inviter = Accounts.identity(r.data, r.str("userid"));
        String phone = r.str("loginname");
        JsonObject refused = checkInvitee(r.data, inviter, phone);
        if (refused != null) {
            return refused;
        }
        JsonObject code = AccountEndpoints.takeCode(r.data, phone, "invite", r.str("code"));
        if (code == null) {
            return Json.fail("验证码错误或已失效");
        }
        code.addProperty("_used", 1);
        addInvite(r.data, inviter, r.str("unitid"), r.str("relate"), phone);
        return Json.ok("DESC", "邀请成功");
    }

    /** POST onInviteAction (userid, unitid, call, tomobileno, loginname, code): an account for the relative, who can log in at once. */
    static Object inviteWithAccount(Req r) {
        JsonObject inviter = Accounts.identity(r.data, r.str("userid"));
        String phone = r.str("tomobileno");
        JsonObject refused = checkInvitee(r.data, inviter, phone);
        if (refused != null) {
            return refused;
        }
        JsonObject code = AccountEndpoints.takeCode(r.data, phone, "sms", r.str("code"));
        if (code == null) {
            return Json.fail("验证码错误或已失效");
        }
        code.addProperty("_used", 1);
        if (Accounts.account(r.data, phone) == null) {
            AccountEndpoints.createAccount(r.data, phone, r.str("call"), r.lng("unitid", 0));
        }
        addInvite(r.data, inviter, r.str("unitid"), r.str("call"), phone);
        return Json.ok("DESC", "邀请成功", "SHARETEXT", Json.s(inviter, "NAME") + "邀请您使用高新教育云，登录账号：" + phone
                + "，初始密码已通过短信发送。");
    }

    private static void addInvite(DataStore d, JsonObject inviter, String unitId, String relation, String phone) {
        d.insert("invites", null, Json.obj("inviteid", String.valueOf(d.newId()), "_userId", Json.l(inviter, "ID", 0),
                "_unitId", Json.toLong(unitId, 0), "name", relation, "loginname", phone, "time", DataStore.now()));
    }
}
