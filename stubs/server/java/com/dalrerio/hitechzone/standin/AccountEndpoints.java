// Stand-in backend (test code): account and settings: register, SMS codes, password reset and change, feedback,
// collection (favourites), address book and the app update download.
package com.dalrerio.hitechzone.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Tables: "smsCodes" (phone, purpose, code, time, _verified, _used; the texts a phone received),
 * "feedbacks" (with image addresses), "favorites" (the mall's table: BrandMallEndpoints adds and
 * cancels), "contactGroups" (_unitId), "contacts" (_groupId, _unitId), "appReleases"
 * (versionName, releaseNote, file, size).
 */
final class AccountEndpoints {

    private static final Random RANDOM = new Random();

    private AccountEndpoints() {
    }

    static void register(StandInDispatcher d) {
        d.on("mobile/sendSmsByRegister.action", AccountEndpoints::registerCode)
                .on("mobile/validateSmsAndRegister.action", AccountEndpoints::register)
                .on("mobile/sendSmsCodeAction.action", r -> sendCode(r, "sms"))
                .on("mobile/validateSmsCodeAction.action", AccountEndpoints::checkCode)
                .on("mobile/directUpdatePswdAction.action", AccountEndpoints::resetPassword)
                .on("mobile/updateTeacherPswdAction.action", r -> changePassword(r, Accounts.TEACHER, "tid"))
                .on("mobile/updateParentPswdAction.action", r -> changePassword(r, Accounts.PARENT, "pid"))
                .on("mobile/addFeedBack.action", AccountEndpoints::feedback)
                .on("getFavorites.action", AccountEndpoints::favorites)
                .on("mobile/getContactsGroup.action", AccountEndpoints::contactGroups)
                .on("mobile/getContactsList.action", AccountEndpoints::contacts)
                .on("mobile/searchContact.action", AccountEndpoints::searchContacts)
                .on("download/", AccountEndpoints::download);
    }

    /** Sends a 6-digit code to the phone (kept in "smsCodes") when the client sign names it. */
    static Object sendCode(Req r, String purpose) {
        String phone = r.str("loginname");
        if (!phone.matches("1\\d{10}")) {
            return Json.fail("手机号码格式不正确");
        }
        if (!Accounts.signMatches(r.str("clientencstr"), phone)) {
            return Json.fail("客户端校验失败，请检查手机时间");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        r.data.insert("smsCodes", "ID", Json.obj("phone", phone, "purpose", purpose, "code", code,
                "time", DataStore.now(), "_verified", 0, "_used", 0));
        return Json.ok("DESC", "验证码已发送");
    }

    /** The phone's latest unused code of the purpose when it equals the given one, else null. */
    static JsonObject takeCode(DataStore d, String phone, String purpose, String code) {
        List<JsonObject> codes = d.select("smsCodes", Json.eq("phone", phone).and(Json.eq("purpose", purpose))
                .and(row -> Json.i(row, "_used", 0) == 0), "ID", true);
        return codes.isEmpty() || code.isEmpty() || !Json.same(codes.get(0), "code", code) ? null : codes.get(0);
    }

    /** POST sendSmsByRegister (loginname, clientencstr): only for a phone with no account yet. */
    static Object registerCode(Req r) {
        if (Accounts.account(r.data, r.str("loginname")) != null) {
            return Json.fail("该手机号码已注册，请直接登录");
        }
        return sendCode(r, "register");
    }

    /** POST validateSmsAndRegister (loginname, code): a new account (initial password sent by SMS) with a parent identity, not yet bound to a school. */
    static Object register(Req r) {
        String phone = r.str("loginname");
        JsonObject code = takeCode(r.data, phone, "register", r.str("code"));
        if (code == null) {
            return Json.fail("验证码错误或已失效");
        }
        if (Accounts.account(r.data, phone) != null) {
            return Json.fail("该手机号码已注册，请直接登录");
        }
        code.addProperty("_used", 1);
        JsonObject user = createAccount(r.data, phone, "", 0);
        return Json.ok("DESC", "注册成功", "DATA", Accounts.userInfo(r.data, user));
    }

    /** An account with a random initial password (texted to the phone) and its parent identity in the unit. */
    static JsonObject createAccount(DataStore d, String phone, String name, long unitId) {
        String password = String.format("%06d", RANDOM.nextInt(1000000));
        d.insert("accounts", null, Json.obj("LOGINNAME", phone, "PASSWORD", password));
        d.insert("smsCodes", "ID", Json.obj("phone", phone, "purpose", "password", "code", password,
                "time", DataStore.now(), "_verified", 0, "_used", 1));
        return d.insert("users", "ID", Json.obj("LOGINNAME", phone, "NAME", name, "LOGINTYPE", Accounts.PARENT,
                "UNITID", unitId, "WORKNO", "", "EMAIL", "", "IMGPATH", "", "_paid", 0, "_points", 0, "_disturb", 0));
    }

    /** POST validateSmsCodeAction (loginname, code): the phone is verified for a password reset. */
    static Object checkCode(Req r) {
        JsonObject code = takeCode(r.data, r.str("loginname"), "sms", r.str("code"));
        if (code == null) {
            return Json.fail("验证码错误或已失效");
        }
        code.addProperty("_verified", 1);
        return Json.ok("DESC", "验证成功");
    }

    /** POST directUpdatePswdAction (loginname, pswd1, pswd2 DES, clientencstr): needs a verified code. */
    static Object resetPassword(Req r) {
        String phone = r.str("loginname");
        JsonObject account = Accounts.account(r.data, phone);
        if (account == null) {
            return Json.fail("该手机号码未注册");
        }
        if (!Accounts.signMatches(r.str("clientencstr"), phone)) {
            return Json.fail("客户端校验失败，请检查手机时间");
        }
        JsonObject verified = r.data.first("smsCodes", Json.eq("phone", phone).and(Json.eq("purpose", "sms"))
                .and(Json.eq("_verified", 1)).and(Json.eq("_used", 0)));
        if (verified == null) {
            return Json.fail("请先验证手机号码");
        }
        String password = Accounts.decrypt(r.str("pswd1"));
        if (password == null || !password.equals(Accounts.decrypt(r.str("pswd2")))) {
            return Json.fail("两次密码输入不一致");
        }
        verified.addProperty("_used", 1);
        account.addProperty("PASSWORD", password);
        return Json.ok("DESC", "密码重置成功，请重新登录");
    }

    /** POST update{Teacher,Parent}PswdAction (multipart tid/pid, oldpswd, pswd DES, loginname, clientencstr). */
    static Object changePassword(Req r, int loginType, String idField) {
        JsonObject user = Accounts.identity(r.data, r.str(idField));
        if (user == null || Json.i(user, "LOGINTYPE", 0) != loginType || !Json.same(user, "LOGINNAME", r.str("loginname"))) {
            return Json.fail("用户不存在");
        }
        String phone = Json.s(user, "LOGINNAME");
        if (!Accounts.signMatches(r.str("clientencstr"), phone)) {
            return Json.fail("客户端校验失败，请检查手机时间");
        }
        if (!Accounts.passwordMatches(r.data, phone, r.str("oldpswd"))) {
            return Json.fail("原密码错误");
        }
        String password = Accounts.decrypt(r.str("pswd"));
        if (password == null || password.length() < 6) {
            return Json.fail("密码至少为6位");
        }
        Accounts.account(r.data, phone).addProperty("PASSWORD", password);
        return Json.ok("DESC", "修改密码成功");
    }

    /** POST addFeedBack (multipart userId, userName, content, unitName, devType, image files). */
    static Object feedback(Req r) {
        if (Accounts.identity(r.data, r.str("userId")) == null) {
            return Json.fail("用户不存在");
        }
        if (r.str("content").trim().isEmpty()) {
            return Json.fail("反馈内容不能为空");
        }
        JsonArray images = new JsonArray();
        for (Req.Part part : r.files.values()) {
            images.add(r.local("oaweb/upload/" + r.data.putFile(part.fileName, part.contentType, part.bytes)));
        }
        r.data.insert("feedbacks", "ID", Json.obj("userId", r.str("userId"), "userName", r.str("userName"),
                "unitName", r.str("unitName"), "content", r.str("content"), "devType", r.str("devType"),
                "images", images, "time", DataStore.now()));
        return Json.ok("DESC", "提交成功");
    }

    /** POST getFavorites (userId, favorType, start, limit): the user's shops (1) or products (2), newest first. */
    static Object favorites(Req r) {
        return Json.ok("DATA", Json.page(r.data.select("favorites", Json.eq("userId", r.str("userId"))
                .and(Json.eq("favorType", r.str("favorType"))), "createTime", true), r.lng("start", 0), r.lng("limit", 0)));
    }

    /** POST getContactsGroup (userId, orgId): the unit's groups, status = member count. */
    static Object contactGroups(Req r) {
        if (Accounts.identity(r.data, r.str("userId")) == null) {
            return Json.fail("用户不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject group : r.data.select("contactGroups", Json.eq("_unitId", r.str("orgId")), "id", false)) {
            int count = r.data.select("contacts", Json.eq("_groupId", Json.s(group, "id"))).size();
            out.add(Json.put(group.deepCopy(), "status", count));
        }
        return Json.ok("DATA", out);
    }

    /** POST getContactsList (orgId, groupId, groupType, start, limit, userName): a group's contacts by name, paged. */
    static Object contacts(Req r) {
        JsonObject group = r.data.first("contactGroups", Json.eq("id", r.str("groupId")).and(Json.eq("_unitId", r.str("orgId"))));
        if (group == null) {
            return Json.fail("分组不存在");
        }
        String name = r.str("userName").trim();
        List<JsonObject> rows = r.data.select("contacts", Json.eq("_groupId", r.str("groupId"))
                .and(row -> Json.s(row, "userName").contains(name)), "userName", false);
        return Json.ok("DATA", Json.page(rows, r.lng("start", 0), r.lng("limit", 0)));
    }

    /** POST searchContact (orgId, userId, userName): contacts of the whole unit by name, each person once. */
    static Object searchContacts(Req r) {
        String name = r.str("userName").trim();
        List<JsonObject> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonObject row : r.data.select("contacts", Json.eq("_unitId", r.str("orgId"))
                .and(c -> Json.s(c, "userName").contains(name)), "userName", false)) {
            if (!seen.contains(Json.s(row, "mobile"))) {
                seen.add(Json.s(row, "mobile"));
                out.add(row);
            }
        }
        return Json.ok("DATA", out);
    }

    /** GET download/FILE: the release's package, "size" bytes. */
    static Object download(Req r) {
        JsonObject release = r.data.first("appReleases", Json.eq("file", r.route.substring("download/".length())));
        if (release == null) {
            return new MockResponse().setResponseCode(404);
        }
        byte[] seed = (Json.s(release, "versionName") + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[Json.i(release, "size", 0)];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = seed[i % seed.length];
        }
        return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                .setBody(new Buffer().write(bytes));
    }
}
