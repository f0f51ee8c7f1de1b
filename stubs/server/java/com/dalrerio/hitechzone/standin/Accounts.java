// Stand-in backend (test code): accounts, identities and their passwords, expiry and payment, shared by all areas.
package com.dalrerio.hitechzone.standin;

import com.dalrerio.hitechzone.util.DESCryptUtil;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Tables: "accounts" (LOGINNAME, PASSWORD in clear) and "users" (one row per identity = account x
 * unit x LOGINTYPE, UserInfoEntity members plus _paid, _expireDate yyyy-MM-dd, _classIds). Units are
 * in "units", pupils in "students" (_unitId, _classId, _parentId), classes in "classes".
 */
public final class Accounts {

    public static final int TEACHER = 2;
    public static final int PARENT = 3;

    private Accounts() {
    }

    public static JsonObject account(DataStore d, String loginName) {
        return d.first("accounts", Json.eq("LOGINNAME", loginName));
    }

    public static JsonObject identity(DataStore d, Object userId) {
        return d.byId("users", "ID", userId);
    }

    public static List<JsonObject> identities(DataStore d, String loginName) {
        return d.select("users", Json.eq("LOGINNAME", loginName));
    }

    public static JsonObject unit(DataStore d, Object unitId) {
        return d.byId("units", "ID", unitId);
    }

    /** DES text from the app to clear text, or null when it does not decrypt. */
    public static String decrypt(String encrypted) {
        if (encrypted == null || encrypted.isEmpty()) {
            return null;
        }
        try {
            return DESCryptUtil.decryptContentWithKey(encrypted);
        } catch (Exception e) {
            return null;
        }
    }

    public static String encrypt(String clear) {
        try {
            return DESCryptUtil.encryptContentWithKey(clear);
        } catch (Exception e) {
            return "";
        }
    }

    /** True when the DES-encrypted password is the account's current password. */
    public static boolean passwordMatches(DataStore d, String loginName, String encryptedPassword) {
        JsonObject account = account(d, loginName);
        String clear = decrypt(encryptedPassword);
        return account != null && clear != null && clear.equals(Json.s(account, "PASSWORD"));
    }

    /** The client sign is DES("phone:yyyy-MM-dd"); it must name the same phone. */
    public static boolean signMatches(String encryptedSign, String loginName) {
        String clear = decrypt(encryptedSign);
        return clear != null && clear.startsWith(loginName + ":");
    }

    public static boolean expired(JsonObject user) {
        String date = Json.s(user, "_expireDate");
        return !date.isEmpty() && LocalDate.parse(date).isBefore(LocalDate.now());
    }

    /** Paid and not expired: fee-based menus are enabled. */
    public static boolean paid(JsonObject user) {
        return user != null && Json.i(user, "_paid", 0) == 1 && !expired(user);
    }

    public static void markPaid(JsonObject user) {
        user.addProperty("_paid", 1);
        user.addProperty("_expireDate", LocalDate.now().plusYears(1).toString());
    }

    public static List<JsonObject> children(DataStore d, JsonObject user) {
        return d.select("students", Json.eq("_parentId", Json.s(user, "ID"))
                .and(Json.eq("_unitId", Json.s(user, "UNITID"))));
    }

    public static List<String> tags(DataStore d, JsonObject user) {
        List<String> tags = new ArrayList<>();
        tags.add("unit_" + Json.s(user, "UNITID"));
        tags.add(Json.i(user, "LOGINTYPE", 0) == TEACHER ? "teacher" : "parent");
        if (Json.i(user, "LOGINTYPE", 0) == TEACHER) {
            for (Long classId : Json.longs(user, "_classIds")) {
                tags.add("class_" + classId);
            }
        } else {
            for (JsonObject child : children(d, user)) {
                tags.add("class_" + Json.s(child, "_classId"));
            }
        }
        return tags;
    }

    /** The identity as UserInfoEntity (USERINFO / list entries of the login answers). */
    public static JsonObject userInfo(DataStore d, JsonObject user) {
        JsonObject info = user.deepCopy();
        JsonObject unit = unit(d, Json.s(user, "UNITID"));
        JsonObject account = account(d, Json.s(user, "LOGINNAME"));
        boolean teacher = Json.i(user, "LOGINTYPE", 0) == TEACHER;
        boolean expired = expired(user);
        Json.put(info,
                "MOBILENO", Json.s(user, "LOGINNAME"),
                "UNITNAME", Json.s(unit, "NAME"),
                "TYPENAME", teacher ? "教师" : "家长",
                "PRIMARY", Json.i(unit, "PRIMARY", 0),
                "JUNIOR", Json.i(unit, "JUNIOR", 0),
                "SENIOR", Json.i(unit, "SENIOR", 0),
                "KINDERGARTEN", Json.i(unit, "KINDERGARTEN", 0),
                "ISEFFECTIVE", expired ? 0 : 1,
                "EFFECDESC", expired ? "有效期已于" + Json.s(user, "_expireDate") + "到期，请续费" : "",
                "ISBIND", teacher || !children(d, user).isEmpty() ? 1 : 0,
                "PSWD", account == null ? "" : encrypt(Json.s(account, "PASSWORD")),
                "TAGS", tags(d, user));
        return info;
    }
}
