// Stand-in backend (test code): class circle (posts, likes, comments, types, collecting), class album and growth record.
package com.dalrerio.hitechzone.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables: "circles" (ClassCircleEntity members + _unitId, _groups: user group GIDs it is shown to;
 * PICTLIST and VIDEOINFO kept as trees), "circleTypes" (id, name, _unitId), "circleUps" (_actionId + ThumbUpEntity
 * members), "circleComments" (_actionId + CommentEntity members), "circleFavorites" (_actionId, _userId),
 * "userGroups" (GID, GNAME, MARK, _ownerId, _classId or _memberIds), "albumPhotos" (_classId) and
 * "growthRecords" (_empId): ChildGrowthRecordEntity members + _date, _actionId.
 */
final class ClassCircleEndpoints {

    private static final Comparator<JsonObject> NEWEST_FIRST = Comparator.comparing(
            (JsonObject row) -> Json.s(row, "PUBLISHDATE") + " " + Json.s(row, "PUBLISHTIME")).reversed();

    private ClassCircleEndpoints() {
    }

    static void register(StandInDispatcher d) {
        d.on("mobile/getCommunityList.action", ClassCircleEndpoints::list)
                .on("mobile/getOwnCommunityInfoAction.action", ClassCircleEndpoints::ownList)
                .on("mobile/getCommunity.action", ClassCircleEndpoints::detail)
                .on("mobile/listCircleType.action", r -> Json.ok("LIST", r.data.select("circleTypes", Json.eq("_unitId", r.str("unitid")))))
                .on("mobile/addCommunityAction.action", ClassCircleEndpoints::publish)
                .on("mobile/deleteCommunityAction.action", ClassCircleEndpoints::delete)
                .on("mobile/communityUpAction.action", ClassCircleEndpoints::up)
                .on("mobile/communityCancelUpAction.action", ClassCircleEndpoints::cancelUp)
                .on("mobile/communityCommentAction.action", ClassCircleEndpoints::comment)
                .on("mobile/deleteCommunityCommentAction.action", ClassCircleEndpoints::deleteComment)
                .on("mobile/favoritesClassPhoto.action", r -> collect(r, "albumPhotos", "_classId", r.str("classid")))
                .on("mobile/favoritesPhoto.action", r -> collect(r, "growthRecords", "_empId", r.str("empid")))
                .on("mobile/canFavorPhoto.action", ClassCircleEndpoints::cancelCollect)
                .on("mobile/getClassPhotoInfo.action", r -> photos(r, "albumPhotos", "_classId", albumClass(r.data, r.str("classid"))))
                .on("mobile/getGrowthArchivesInfo.action", r -> photos(r, "growthRecords", "_empId", r.str("empid")))
                .on("mobile/saveClassPhoto.action", r -> savePhotos(r, "albumPhotos", "_classId", albumClass(r.data, r.str("classid"))))
                .on("mobile/saveGrowthArchives.action", r -> savePhotos(r, "growthRecords", "_empId", r.str("empid")))
                .on("mobile/deleteClassPhoto.action", r -> deletePhoto(r, "albumPhotos"))
                .on("mobile/deleteGrowthArchives.action", r -> deletePhoto(r, "growthRecords"));
    }

    /** The users a user group reaches: a class group the class's parents and teachers, another group its members; and its owner. */
    static List<String> audience(DataStore d, String gid) {
        JsonObject group = d.byId("userGroups", "GID", gid);
        List<String> ids = new ArrayList<>();
        if (group == null) {
            return ids;
        }
        ids.add(Json.s(group, "_ownerId"));
        if (group.has("_classId")) {
            for (JsonObject pupil : d.select("students", Json.eq("_classId", Json.s(group, "_classId")))) {
                ids.add(Json.s(pupil, "_parentId"));
            }
            for (JsonObject user : d.select("users", row -> Json.contains(row, "_classIds", Json.s(group, "_classId"), false))) {
                ids.add(Json.s(user, "ID"));
            }
        }
        for (Long id : Json.longs(group, "_memberIds")) {
            ids.add(String.valueOf(id));
        }
        return ids;
    }

    static boolean visible(DataStore d, JsonObject post, String userId) {
        if (Json.same(post, "PUBLISHERID", userId)) {
            return true;
        }
        for (Long gid : Json.longs(post, "_groups")) {
            if (audience(d, String.valueOf(gid)).contains(userId)) {
                return true;
            }
        }
        return false;
    }

    /** A post as the user sees it: UPLIST, COMMENTLIST, PICTLIST and VIDEOINFO as JSON text (addresses in full), counts, ISUP, FAVORITES. */
    static JsonObject view(DataStore d, JsonObject post, String userId, String base) {
        String id = Json.s(post, "ACTIONID");
        List<JsonObject> ups = d.select("circleUps", Json.eq("_actionId", id));
        List<JsonObject> comments = d.select("circleComments", Json.eq("_actionId", id), "id", false);
        JsonObject out = post.deepCopy();
        out.remove("PICTLIST");
        if (post.has("VIDEOINFO") && post.get("VIDEOINFO").isJsonObject()) {
            out.addProperty("VIDEOINFO", Json.GSON.toJson(StandInDispatcher.render(post.get("VIDEOINFO"), base)));
        }
        JsonArray pictures = post.has("PICTLIST") ? post.getAsJsonArray("PICTLIST") : new JsonArray();
        return Json.put(out, "PICTLIST", pictures.size() == 0 ? "" : Json.GSON.toJson(StandInDispatcher.render(pictures, base)),
                "UPLIST", ups.isEmpty() ? "" : Json.GSON.toJson(StandInDispatcher.render(Json.tree(ups), base)),
                "COMMENTLIST", comments.isEmpty() ? "" : Json.GSON.toJson(StandInDispatcher.render(Json.tree(comments), base)),
                "UPCOUNT", ups.size(), "COMMENTCOUNT", comments.size(),
                "ISUP", d.first("circleUps", Json.eq("_actionId", id).and(Json.eq("userid", userId))) != null ? 1 : 0,
                "FAVORITES", d.first("circleFavorites", Json.eq("_actionId", id).and(Json.eq("_userId", userId))) != null ? 1 : 0);
    }

    /** POST getCommunityList (userid, unitid, kindid 0 = all, start, limit): the posts shown to the user, newest first. */
    static Object list(Req r) {
        String userId = r.str("userid");
        List<JsonObject> rows = r.data.select("circles", row -> Json.same(row, "_unitId", r.str("unitid"))
                && (r.lng("kindid", 0) == 0 || Json.same(row, "KINDID", r.str("kindid")))
                && visible(r.data, row, userId));
        rows.sort(NEWEST_FIRST);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : Json.page(rows, r.lng("start", 0), r.lng("limit", 0))) {
            out.add(view(r.data, row, userId, r.base));
        }
        return Json.ok("LIST", out);
    }

    /** POST getOwnCommunityInfoAction (userid whose posts, kindid, unitid, start, limit): that user's posts, newest first. */
    static Object ownList(Req r) {
        List<JsonObject> rows = r.data.select("circles", row -> Json.same(row, "PUBLISHERID", r.str("userid"))
                && Json.same(row, "_unitId", r.str("unitid"))
                && (r.lng("kindid", 0) == 0 || Json.same(row, "KINDID", r.str("kindid"))));
        rows.sort(NEWEST_FIRST);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : Json.page(rows, r.lng("start", 0), r.lng("limit", 0))) {
            out.add(view(r.data, row, r.str("userid"), r.base));
        }
        return Json.ok("LIST", out);
    }

    /** POST getCommunity (actionid, userid): one post as DATA. */
    static Object detail(Req r) {
        JsonObject post = r.data.byId("circles", "ACTIONID", r.str("actionid"));
        return post == null ? Json.fail("该圈子已被删除") : Json.ok("DATA", view(r.data, post, r.str("userid"), r.base));
    }

    /** POST addCommunityAction (multipart userid, content, kindid, groupids "a;b", images or video + videoThumbnail). */
    static Object publish(Req r) {
        JsonObject user = Accounts.identity(r.data, r.str("userid"));
        if (user == null) {
            return Json.fail("用户不存在");
        }
        if (r.str("content").trim().isEmpty() && r.files.isEmpty()) {
            return Json.fail("内容不能为空");
        }
        List<Long> groups = new ArrayList<>();
        for (String gid : r.str("groupids").split(";")) {
            if (r.data.byId("userGroups", "GID", gid.trim()) != null) {
                groups.add(Long.parseLong(gid.trim()));
            }
        }
        if (groups.isEmpty()) {
            return Json.fail("请选择可见的群组");
        }
        JsonObject type = r.data.first("circleTypes", Json.eq("id", r.str("kindid")));
        List<JsonObject> pictures = new ArrayList<>();
        String video = "";
        String thumb = "";
        for (Req.Part part : r.files.values()) {
            String url = r.local("oaweb/upload/" + r.data.putFile(part.fileName, part.contentType, part.bytes));
            if ("video".equals(part.name)) {
                video = url;
            } else if ("videoThumbnail".equals(part.name)) {
                thumb = url;
            } else {
                pictures.add(Json.obj("url", url, "th_url", url));
            }
        }
        String now = DataStore.now();
        r.data.insert("circles", "ACTIONID", Json.obj("CONTENT", r.str("content"), "PUBLISHERID", Json.l(user, "ID", 0),
                "PUBLISHERNAME", Json.s(user, "NAME"), "PUBLISHERICON", Json.s(user, "IMGPATH"),
                "PUBLISHDATE", now.substring(0, 10), "PUBLISHTIME", now.substring(11, 16),
                "PUBLISHDATEYEAR", Integer.parseInt(now.substring(0, 4)), "KINDID", Json.l(type, "id", 0),
                "KINDNAME", Json.s(type, "name"), "HYPERTEXT", "",
                "VIDEOINFO", video.isEmpty() ? Json.tree("") : Json.obj("playUrl", video, "imgUrl", thumb),
                "PICTLIST", pictures, "_unitId", Json.l(user, "UNITID", 0), "_groups", groups));
        return Json.ok("DESC", "发布成功");
    }

    /** POST deleteCommunityAction (userid, actionid): only the publisher removes a post. */
    static Object delete(Req r) {
        if (r.data.delete("circles", Json.eq("ACTIONID", r.str("actionid")).and(Json.eq("PUBLISHERID", r.str("userid")))) == 0) {
            return Json.fail("只能删除自己发布的圈子");
        }
        r.data.delete("circleUps", Json.eq("_actionId", r.str("actionid")));
        r.data.delete("circleComments", Json.eq("_actionId", r.str("actionid")));
        return Json.ok();
    }

    /** POST communityUpAction (multipart userid, username, actionid, usericon, usertype, score): one like per user. */
    static Object up(Req r) {
        if (r.data.byId("circles", "ACTIONID", r.str("actionid")) == null) {
            return Json.fail("该圈子已被删除");
        }
        if (r.data.first("circleUps", Json.eq("_actionId", r.str("actionid")).and(Json.eq("userid", r.str("userid")))) != null) {
            return Json.fail("已经点过赞了");
        }
        r.data.insert("circleUps", null, Json.obj("_actionId", r.lng("actionid", 0), "userid", r.lng("userid", 0),
                "username", r.str("username"), "usericon", r.str("usericon"), "usertype", r.integer("usertype", 0),
                "score", r.integer("score", 1)));
        return Json.ok();
    }

    /** POST communityCancelUpAction (userid, actionid). */
    static Object cancelUp(Req r) {
        return r.data.delete("circleUps", Json.eq("_actionId", r.str("actionid")).and(Json.eq("userid", r.str("userid")))) == 0
                ? Json.fail("还没有点赞") : Json.ok();
    }

    /** POST communityCommentAction (multipart userid, username, actionid, content, ...): COMMENTID of the new comment. */
    static Object comment(Req r) {
        if (r.data.byId("circles", "ACTIONID", r.str("actionid")) == null) {
            return Json.fail("该圈子已被删除");
        }
        if (r.str("content").trim().isEmpty()) {
            return Json.fail("评论内容不能为空");
        }
        JsonObject row = r.data.insert("circleComments", "id", Json.obj("_actionId", r.lng("actionid", 0),
                "actionId", r.lng("actionid", 0), "userid", r.lng("userid", 0), "username", r.str("username"),
                "content", r.str("content"), "usericon", r.str("usericon"), "usertype", r.integer("usertype", 0)));
        return Json.ok("COMMENTID", Json.l(row, "id", 0));
    }

    /** POST deleteCommunityCommentAction (userid, actionid, commentid): the commenter removes a comment. */
    static Object deleteComment(Req r) {
        return r.data.delete("circleComments", Json.eq("id", r.str("commentid")).and(Json.eq("_actionId", r.str("actionid")))
                .and(Json.eq("userid", r.str("userid")))) == 0 ? Json.fail("评论不存在或已删除") : Json.ok();
    }

    /** POST favoritesClassPhoto / favoritesPhoto (multipart userid, classid or empid, desc, photourl "a;b", actionid). */
    static Object collect(Req r, String table, String ownerKey, String owner) {
        if (r.data.byId("circles", "ACTIONID", r.str("actionid")) == null || owner.isEmpty()) {
            return Json.fail("该圈子已被删除");
        }
        if (r.data.first("circleFavorites", Json.eq("_actionId", r.str("actionid")).and(Json.eq("_userId", r.str("userid")))) != null) {
            return Json.fail("已经收藏过了");
        }
        List<JsonObject> photos = new ArrayList<>();
        for (String url : r.str("photourl").split(";")) {
            if (!url.trim().isEmpty()) {
                photos.add(Json.obj("photoUrl", url.trim()));
            }
        }
        String now = DataStore.now();
        r.data.insert(table, null, Json.obj("keyId", String.valueOf(r.data.newId()), ownerKey, owner,
                "photoDesc", r.str("desc"), "publisherId", r.str("userid"), "list", photos,
                "_date", now.substring(0, 10), "_actionId", r.str("actionid")));
        r.data.insert("circleFavorites", null, Json.obj("_actionId", r.lng("actionid", 0), "_userId", r.lng("userid", 0),
                "_table", table));
        return Json.ok("DESC", "收藏成功");
    }

    /** POST canFavorPhoto (userid, actionid): takes back the collection and the album or record it made. */
    static Object cancelCollect(Req r) {
        JsonObject favorite = r.data.first("circleFavorites", Json.eq("_actionId", r.str("actionid")).and(Json.eq("_userId", r.str("userid"))));
        if (favorite == null) {
            return Json.fail("还没有收藏");
        }
        r.data.delete("circleFavorites", row -> row == favorite);
        r.data.delete(Json.s(favorite, "_table"), Json.eq("_actionId", r.str("actionid")).and(Json.eq("publisherId", r.str("userid"))));
        return Json.ok();
    }

    /** The album's class: the id itself when it is a class, else the class of the pupil with that id. */
    static String albumClass(DataStore d, String id) {
        if (d.byId("classes", "ID", id) != null) {
            return id;
        }
        JsonObject pupil = d.byId("students", "ID", id);
        return pupil == null ? "" : Json.s(pupil, "_classId");
    }

    /** The owner's photo records grouped by day, newest first; start/limit page the days. */
    static Object photos(Req r, String table, String ownerKey, String owner) {
        if (owner.isEmpty()) {
            return Json.fail("班级或学生不存在");
        }
        Map<String, List<JsonObject>> days = new LinkedHashMap<>();
        for (JsonObject row : r.data.select(table, Json.eq(ownerKey, owner), "_date", true)) {
            days.computeIfAbsent(Json.s(row, "_date"), k -> new ArrayList<>()).add(row);
        }
        List<JsonObject> groups = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> day : days.entrySet()) {
            groups.add(Json.obj("groupId", day.getKey(), "groupName", day.getKey(), "list", day.getValue()));
        }
        return Json.ok("DATA", Json.page(groups, r.lng("start", 0), r.lng("limit", 0)));
    }

    /** POST saveClassPhoto / saveGrowthArchives (multipart userid, classid or empid, desc, images). */
    static Object savePhotos(Req r, String table, String ownerKey, String owner) {
        if (owner.isEmpty() || Accounts.identity(r.data, r.str("userid")) == null) {
            return Json.fail("班级或学生不存在");
        }
        if (r.str("desc").trim().isEmpty() && r.files.isEmpty()) {
            return Json.fail("内容不能为空");
        }
        List<JsonObject> photos = new ArrayList<>();
        for (Req.Part part : r.files.values()) {
            photos.add(Json.obj("photoUrl", r.local("oaweb/upload/" + r.data.putFile(part.fileName, part.contentType, part.bytes))));
        }
        r.data.insert(table, null, Json.obj("keyId", String.valueOf(r.data.newId()), ownerKey, owner, "photoDesc", r.str("desc"),
                "publisherId", r.str("userid"), "list", photos, "_date", DataStore.now().substring(0, 10)));
        return Json.ok("DESC", "发布成功");
    }

    /** POST deleteClassPhoto / deleteGrowthArchives (groupid = day, photoid = keyId). */
    static Object deletePhoto(Req r, String table) {
        return r.data.delete(table, Json.eq("keyId", r.str("photoid")).and(Json.eq("_date", r.str("groupid")))) == 0
                ? Json.fail("记录不存在或已删除") : Json.ok();
    }
}
