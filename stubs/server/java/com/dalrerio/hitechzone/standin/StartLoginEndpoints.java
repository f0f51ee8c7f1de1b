// Stand-in backend (test code): start path (server address, trust list, session check), login, identities, chat sign, logout.
package com.dalrerio.hitechzone.standin;

import com.google.gson.JsonObject;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class StartLoginEndpoints {

    private StartLoginEndpoints() {
    }

    static void register(StandInDispatcher d) {
        d.on("mobile/getRequestURL.action", StartLoginEndpoints::requestUrl)
                .on("mobile/getTrustAssets.action", StartLoginEndpoints::trustAssets)
                .on("mobile/checkAction.action", StartLoginEndpoints::checkLogin)
                .on("mobile/loginMultipleApp.action", StartLoginEndpoints::login)
                .on("mobile/onLoginAction.action", StartLoginEndpoints::login)
                .on("mobile/confirmLogin.action", StartLoginEndpoints::confirmIdentity)
                .on("mobile/onConfirmLoginAction.action", StartLoginEndpoints::confirmIdentity)
                .on("mobile/loginOutAction.action", StartLoginEndpoints::logout)
                .on("chat/gensign.action", StartLoginEndpoints::chatSign)
                .on("live/gensign.action", StartLoginEndpoints::chatSign);
    }

    /** GET getRequestURL: this server's own addresses as the app's base and brand URLs. */
    static Object requestUrl(Req r) {
        return Json.ok("DATA", Json.obj("url", r.base + "/oaweb/", "brandUrl", r.base + "/brand/"));
    }

    /** GET getTrustAssets?unitId: the unit's trusted web domains plus the shared ones and this server. */
    static Object trustAssets(Req r) {
        String unitId = r.str("unitId");
        List<JsonObject> domains = new ArrayList<>();
        for (JsonObject row : r.data.table("trustDomains")) {
            if (!row.has("_unitId") || Json.same(row, "_unitId", unitId)) {
                domains.add(Json.obj("domain", Json.s(row, "domain")));
            }
        }
        domains.add(Json.obj("domain", URI.create(r.base).getHost()));
        return Json.ok("DATA", domains);
    }

    /** POST checkAction: EXITCODE 0 valid, 1 log in again, 2 expired; with the unit's launcher image. */
    static Object checkLogin(Req r) {
        JsonObject user = Accounts.identity(r.data, r.str("userid"));
        JsonObject unit = Accounts.unit(r.data, user == null ? r.str("unitid") : Json.s(user, "UNITID"));
        JsonObject answer = Json.obj("LAUNCHER", Json.s(unit, "LAUNCHER"), "TIMELONG", Json.i(unit, "TIMELONG", 5));
        int exitCode;
        String desc;
        if (user == null || !Json.same(user, "LOGINTYPE", r.str("logintype"))
                || !Json.same(user, "UNITID", r.str("unitid"))) {
            exitCode = 1;
            desc = "身份信息已变更，请重新登录";
        } else if (!Accounts.passwordMatches(r.data, Json.s(user, "LOGINNAME"), r.str("pswdenc"))) {
            exitCode = 1;
            desc = "密码已修改，请重新登录";
        } else if (Accounts.expired(user)) {
            exitCode = 2;
            desc = "有效期已到，是否续费？";
        } else {
            exitCode = 0;
            desc = "";
        }
        if (user != null) {
            log(r, user, "check", r.str("devicekey"));
        }
        return Json.put(answer, "SUCCESS", exitCode == 0, "EXITCODE", exitCode, "DESC", desc,
                "ISEFFECTIVE", user != null && !Accounts.expired(user) ? 1 : 0);
    }

    /** POST loginMultipleApp: CODE 0 with USERINFO for one identity, CODE 1 with TEACHERLIST/PARENTLIST for several. */
    static Object login(Req r) {
        String phone = r.str("username");
        JsonObject checked = checkPassword(r, phone);
        if (checked != null) {
            return checked;
        }
        List<JsonObject> users = Accounts.identities(r.data, phone);
        if (users.isEmpty()) {
            return Json.fail("该账号还没有可用的身份");
        }
        if (users.size() == 1) {
            return loggedIn(r, users.get(0));
        }
        List<JsonObject> teachers = new ArrayList<>();
        List<JsonObject> parents = new ArrayList<>();
        for (JsonObject user : users) {
            (Json.i(user, "LOGINTYPE", 0) == Accounts.TEACHER ? teachers : parents).add(Accounts.userInfo(r.data, user));
        }
        log(r, users.get(0), "login", r.str("loginapp"));
        return Json.ok("DESC", "请选择登录身份", "CODE", 1,
                "TEACHERLIST", teachers.isEmpty() ? null : teachers,
                "PARENTLIST", parents.isEmpty() ? null : parents);
    }

    /** POST confirmLogin: logs in as the chosen identity (unitid + type) of the account. */
    static Object confirmIdentity(Req r) {
        String phone = r.str("username");
        JsonObject checked = checkPassword(r, phone);
        if (checked != null) {
            return checked;
        }
        JsonObject user = r.data.first("users", Json.eq("LOGINNAME", phone)
                .and(Json.eq("UNITID", r.str("unitid")))
                .and(Json.eq("LOGINTYPE", r.str("type"))));
        if (user == null) {
            return Json.fail("该账号没有这个身份");
        }
        return loggedIn(r, user);
    }

    /** POST loginOutAction: ends the identity's session (identity switching starts with it). */
    static Object logout(Req r) {
        JsonObject user = Accounts.identity(r.data, r.str("userid"));
        if (user == null || !Json.same(user, "LOGINTYPE", r.str("type"))) {
            return Json.fail("用户不存在");
        }
        log(r, user, "logout", r.str("devicekey"));
        return Json.ok("DESC", "退出成功");
    }

    /** GET gensign?identifier=userId: a signature for the chat service, kept in "chatSigns". */
    static Object chatSign(Req r) throws Exception {
        JsonObject user = Accounts.identity(r.data, r.str("identifier"));
        if (user == null) {
            return Json.fail("用户不存在");
        }
        long expires = System.currentTimeMillis() / 1000 + 7 * 24 * 3600;
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(("standin-" + System.identityHashCode(r.data)).getBytes(StandardCharsets.UTF_8),
                "HmacSHA256"));
        byte[] digest = mac.doFinal((Json.s(user, "ID") + ":" + expires).getBytes(StandardCharsets.UTF_8));
        String sign = Base64.getUrlEncoder().withoutPadding().encodeToString(digest) + "." + expires;
        r.data.insert("chatSigns", null, Json.obj("identifier", Json.s(user, "ID"), "sign", sign,
                "expires", expires, "service", r.route.startsWith("live/") ? "live" : "chat"));
        return Json.ok("SIGN", sign, "IDENTIFIER", Json.s(user, "ID"), "EXPIRES", expires);
    }

    /** Null when phone, password and client sign are right, otherwise the failure answer. */
    private static JsonObject checkPassword(Req r, String phone) {
        if (Accounts.account(r.data, phone) == null) {
            return Json.fail("账号不存在");
        }
        if (!Accounts.passwordMatches(r.data, phone, r.str("password"))) {
            return Json.fail("用户名或密码错误");
        }
        if (!Accounts.signMatches(r.str("clientencstr"), phone)) {
            return Json.fail("客户端校验失败，请检查手机时间");
        }
        return null;
    }

    private static JsonObject loggedIn(Req r, JsonObject user) {
        log(r, user, "login", r.str("devicekey", r.str("loginapp")));
        JsonObject info = Accounts.userInfo(r.data, user);
        return Json.ok("DESC", "登录成功", "CODE", 0, "USERINFO", info, "TAGS", info.get("TAGS"));
    }

    private static void log(Req r, JsonObject user, String action, String device) {
        r.data.insert("logins", "ID", Json.obj("userId", Json.s(user, "ID"), "loginName", Json.s(user, "LOGINNAME"),
                "action", action, "device", device, "time", DataStore.now()));
    }
}
