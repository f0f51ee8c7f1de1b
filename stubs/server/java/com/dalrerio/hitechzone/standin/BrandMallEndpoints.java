// Stand-in backend (test code): brand mall (home, groups, search, categories, products, chapters, comments),
// shops (home, columns, products, new products, activity) and favourites.
package com.dalrerio.hitechzone.standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Tables: "mallShops" (BrandMallShopEntity / ShopSummaryEntity members, _unitId), "mallBanners"
 * (actList rows, _unitId), "mallColumns" (colid, colname, contentType, _sort), "mallProducts"
 * (BrandMallProductEntity members + _shopId, _colIds, _scolId, _depatId, _gradeId, _subjectId,
 * _createTime, _intro), "mallChapters" (ChapterEntity + _productId, _sort), "mallComments"
 * (BrandMallProductCommentEntity + _productId, _userId), "mallDepartments", "mallGrades" (_depatId),
 * "shopColumns" (ShopFilterMenuEntity + _shopId), "shopPosters", "shopMenus", "shopDynamics" (_shopId),
 * "favorites" (UserCollectionEntity members + ID, userId, favorType 1 shop / 2 product; also listed by
 * AccountEndpoints' getFavorites). A product or
 * chapter is bought only through a paid row of "orders" (PRODUCTTYPE 3, _payUserId, _paid 1,
 * PACKAGETYPE 1 whole book or _chapterIds); no order is paid here on its own.
 */
final class BrandMallEndpoints {

    private static final int HOME_GROUP_SIZE = 4;

    private BrandMallEndpoints() {
    }

    static void register(StandInDispatcher d) {
        d.on("mobile/getMallHome.action", BrandMallEndpoints::home)
                .on("mobile/getHomeMoreProduct.action", r -> productList(r, row -> Json.contains(row, "_colIds",
                        r.str("subjectId"), false), "_createTime", false))
                .on("mobile/searchKeyworld.action", r -> productList(r, row -> Json.s(row, "productName")
                        .contains(r.str("keyworld").trim()), "_createTime", false))
                .on("mobile/search.action", r -> productList(r, matches("_depatId", r.str("depatid"))
                        .and(matches("_gradeId", r.str("gradeid"))).and(matches("_subjectId", r.str("subjectid"))),
                        "_createTime", false))
                .on("mobile/searchParam.action", BrandMallEndpoints::types)
                .on("mobile/getProductDefault.action", BrandMallEndpoints::productDefault)
                .on("mobile/getProductIntroduce.action", BrandMallEndpoints::introduce)
                .on("mobile/getProductChapter.action", BrandMallEndpoints::chapters)
                .on("mobile/getProductComment.action", BrandMallEndpoints::comments)
                .on("mobile/saveProductComment.action", BrandMallEndpoints::saveComment)
                .on("addFavorites.action", BrandMallEndpoints::addFavorite)
                .on("cancelFavorites.action", BrandMallEndpoints::cancelFavorite)
                .on("mobile/getShopHome.action", BrandMallEndpoints::shopHome)
                .on("mobile/getShopCol.action", r -> Json.ok("DATA", Json.obj("colList",
                        r.data.select("shopColumns", Json.eq("_shopId", r.str("shopId")), "_sort", false))))
                .on("mobile/getWholeTypeProduct.action", BrandMallEndpoints::shopProducts)
                .on("mobile/getShopNewProduct.action", r -> Json.ok("DATA", Json.obj("productList", page(r,
                        products(r, Json.eq("_shopId", r.str("shopId")), "_createTime", true)))))
                .on("mobile/getShopDynamic.action", r -> Json.ok("DATA", page(r,
                        r.data.select("shopDynamics", Json.eq("_shopId", r.str("shopId")), "createTime", true))));
    }

    /** A filter value of "", "0" or absent takes every row. */
    private static Predicate<JsonObject> matches(String key, String value) {
        return row -> value.isEmpty() || "0".equals(value) || Json.same(row, key, value);
    }

    private static <T> List<T> page(Req r, List<T> rows) {
        return Json.page(rows, r.lng("start", 0), r.lng("limit", 0));
    }

    private static String userId(Req r) {
        return r.str("userId", r.str("userid"));
    }

    private static List<JsonObject> products(Req r, Predicate<JsonObject> where, String orderBy, boolean desc) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : r.data.select("mallProducts", where, orderBy, desc)) {
            out.add(Json.put(row.deepCopy(), "favoriteStaus", favorite(r.data, userId(r), "2", Json.s(row, "productId")) ? 1 : 0));
        }
        return out;
    }

    /** Product lists as DATA = [products], paged by start/limit. */
    private static Object productList(Req r, Predicate<JsonObject> where, String orderBy, boolean desc) {
        return Json.ok("DATA", page(r, products(r, where, orderBy, desc)));
    }

    /** POST getMallHome (userId, unitId): the unit's banners and shop, each group with its first products. */
    static Object home(Req r) {
        JsonObject shop = r.data.first("mallShops", Json.eq("_unitId", r.str("unitId")));
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject column : r.data.select("mallColumns", null, "_sort", false)) {
            List<JsonObject> list = products(r, row -> Json.contains(row, "_colIds", Json.s(column, "colid"), false),
                    "_createTime", false);
            groups.add(Json.put(column.deepCopy(), "mallProduct", Json.page(list, 0, HOME_GROUP_SIZE)));
        }
        return Json.ok("DATA", Json.obj("shopId", shop == null ? null : Json.s(shop, "shopId"),
                "actList", r.data.select("mallBanners", Json.eq("_unitId", r.str("unitId")), "_sort", false),
                "colList", groups));
    }

    /** POST searchParam (depatid): groups 1 学段, 2 年级 of that department (the first when none), 3 学科. */
    static Object types(Req r) {
        List<JsonObject> departments = r.data.select("mallDepartments", null, "id", false);
        String depatId = r.str("depatid");
        if (departments.isEmpty()) {
            return Json.fail("暂无分类");
        }
        if (r.data.byId("mallDepartments", "id", depatId) == null) {
            depatId = Json.s(departments.get(0), "id");
        }
        List<JsonObject> grades = r.data.select("mallGrades", Json.eq("_depatId", depatId), "id", false);
        List<JsonObject> subjects = new ArrayList<>();
        for (JsonObject subject : r.data.select("subjects", Json.eq("UNITID", 1001), "ID", false)) {
            subjects.add(Json.obj("id", Json.s(subject, "ID"), "name", Json.s(subject, "NAME")));
        }
        return Json.ok("DATA", Json.tree(java.util.Arrays.asList(
                Json.obj("id", "1", "name", "学段", "content", departments),
                Json.obj("id", "2", "name", "年级", "content", grades),
                Json.obj("id", "3", "name", "学科", "content", subjects))));
    }

    /** POST getProductDefault (productId, userId): the product with its shop card, one more view; sharUrl. */
    static Object productDefault(Req r) {
        JsonObject row = r.data.byId("mallProducts", "productId", r.str("productId"));
        if (row == null) {
            return Json.fail("商品不存在");
        }
        row.addProperty("browCounts", Json.i(row, "browCounts", 0) + 1);
        JsonObject product = products(r, Json.eq("productId", r.str("productId")), "productId", false).get(0);
        product.add("shopDetail", shop(r.data, Json.s(row, "_shopId")));
        return Json.ok("DATA", product, "sharUrl", "@/brand/front/product.html?id=" + Json.s(row, "productId"));
    }

    private static JsonObject shop(DataStore d, String shopId) {
        JsonObject shop = d.byId("mallShops", "shopId", shopId);
        if (shop == null) {
            return null;
        }
        return Json.put(shop.deepCopy(), "productCounts", d.select("mallProducts", Json.eq("_shopId", shopId)).size(),
                "favorCounts", d.select("favorites", Json.eq("favorType", 1).and(Json.eq("shopId", shopId))).size());
    }

    /** POST getProductIntroduce (productId): DATA = the four rich-text sections. */
    static Object introduce(Req r) {
        JsonObject row = r.data.byId("mallProducts", "productId", r.str("productId"));
        return row == null ? Json.fail("商品不存在") : Json.ok("DATA", row.get("_intro"));
    }

    /** POST getProductChapter (productId, userId): the chapters with buyState for the user. */
    static Object chapters(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject chapter : r.data.select("mallChapters", Json.eq("_productId", r.str("productId")), "_sort", false)) {
            out.add(Json.put(chapter.deepCopy(), "buyState",
                    bought(r.data, r.str("userId"), r.str("productId"), Json.s(chapter, "chapterId"))));
        }
        return Json.ok("DATA", out);
    }

    /** True when a paid order of the user covers the chapter (any chapter when chapterId is null). */
    static boolean bought(DataStore d, String userId, String productId, String chapterId) {
        for (JsonObject order : d.select("orders", Json.eq("_payUserId", userId).and(Json.eq("PRODUCTID", productId))
                .and(Json.eq("PRODUCTTYPE", 3)).and(Json.eq("_paid", 1)))) {
            if (chapterId == null || Json.i(order, "PACKAGETYPE", 1) == 1
                    || java.util.Arrays.asList(Json.s(order, "_chapterIds").split(";")).contains(chapterId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean mayComment(DataStore d, String userId, String productId) {
        JsonObject product = d.byId("mallProducts", "productId", productId);
        return product != null && (Json.l(product, "price", 0) <= 0 || bought(d, userId, productId, null));
    }

    /** POST getProductComment (productId, userId, start, limit): newest first; isBuy for the user. */
    static Object comments(Req r) {
        return Json.ok("isBuy", mayComment(r.data, r.str("userId"), r.str("productId")), "DATA", page(r,
                r.data.select("mallComments", Json.eq("_productId", r.str("productId")), "_time", true)));
    }

    /** POST saveProductComment (multipart productId, userId, userName, userIco, integral, conternt). */
    static Object saveComment(Req r) {
        if (!mayComment(r.data, r.str("userId"), r.str("productId"))) {
            return Json.fail("请先购买商品后再评价");
        }
        if (r.str("conternt").trim().isEmpty() || r.integer("integral", 0) <= 0) {
            return Json.fail("请输入评价内容");
        }
        String[] now = DataStore.now().split(" ");
        r.data.insert("mallComments", "ID", Json.obj("_productId", r.str("productId"), "_userId", r.str("userId"),
                "_time", DataStore.now(), "commentUserName", r.str("userName"), "commentUserIco", r.str("userIco"),
                "commentDate", now[0], "commentTime", now[1].substring(0, 5), "content", r.str("conternt").trim(),
                "creditIntegral", r.integer("integral", 0)));
        JsonObject product = r.data.byId("mallProducts", "productId", r.str("productId"));
        product.addProperty("scoreCounts", Json.i(product, "scoreCounts", 0) + 1);
        return Json.ok("DESC", "评价成功");
    }

    static boolean favorite(DataStore d, String userId, String type, String id) {
        return d.first("favorites", favoriteOf(userId, type, id)) != null;
    }

    private static Predicate<JsonObject> favoriteOf(String userId, String type, String id) {
        return Json.eq("userId", userId).and(Json.eq("favorType", type))
                .and(Json.eq("1".equals(type) ? "shopId" : "productId", id));
    }

    /** POST addFavorites (multipart userId, favorType 1 shop / 2 product, productId..., shopId...). */
    static Object addFavorite(Req r) {
        String type = r.str("favorType");
        String id = "1".equals(type) ? r.str("shopId") : r.str("productId");
        if (Accounts.identity(r.data, r.str("userId")) == null
                || r.data.byId("1".equals(type) ? "mallShops" : "mallProducts", "1".equals(type) ? "shopId" : "productId", id) == null) {
            return Json.fail("收藏的内容不存在");
        }
        if (favorite(r.data, r.str("userId"), type, id)) {
            return Json.fail("已经收藏过了");
        }
        r.data.insert("favorites", "ID", Json.obj("userId", r.str("userId"), "favorType", r.integer("favorType", 0),
                "productId", r.str("productId"), "productName", r.str("productName"), "productIco", r.str("productImg"),
                "productPrice", Json.toLong(r.str("productPrice"), 0), "shopId", r.str("shopId"), "shopName", r.str("shopName"),
                "shopIco", r.str("shopIco"), "createTime", DataStore.now()));
        return Json.ok("DESC", "收藏成功");
    }

    /** POST cancelFavorites (multipart userId, favorType, productId, shopId). */
    static Object cancelFavorite(Req r) {
        String type = r.str("favorType");
        int removed = r.data.delete("favorites", favoriteOf(r.str("userId"), type,
                "1".equals(type) ? r.str("shopId") : r.str("productId")));
        return removed == 0 ? Json.fail("还没有收藏") : Json.ok("DESC", "取消收藏成功");
    }

    /** POST getShopHome (userId, shopId): summary, posters, columns with their products, menu, favourite state. */
    static Object shopHome(Req r) {
        JsonObject shop = shop(r.data, r.str("shopId"));
        if (shop == null) {
            return Json.fail("店铺不存在");
        }
        List<JsonObject> columns = new ArrayList<>();
        for (JsonObject column : r.data.select("shopColumns", Json.eq("_shopId", r.str("shopId")), "_sort", false)) {
            List<JsonObject> list = products(r, Json.eq("_shopId", r.str("shopId")).and(Json.eq("_scolId",
                    Json.s(column, "scolid"))), "_createTime", true);
            columns.add(Json.put(column.deepCopy(), "counts", list.size(), "productList", Json.page(list, 0, HOME_GROUP_SIZE)));
        }
        JsonObject logo = Json.obj("shopid", Json.s(shop, "shopId"), "shopName", Json.s(shop, "shopName"),
                "shopUrl", Json.s(shop, "shopIco"), "logoUrl", Json.s(shop, "logoUrl"), "creditLevel", Json.s(shop, "creditLevel"),
                "browCounts", Json.s(shop, "browCounts"), "favorCounts", Json.s(shop, "favorCounts"));
        return Json.ok("DATA", Json.obj("favoriteStaus", favorite(r.data, userId(r), "1", r.str("shopId")) ? 1 : 0,
                "logo", logo, "posterList", r.data.select("shopPosters", Json.eq("_shopId", r.str("shopId")), "position", false),
                "colList", columns, "navigaList", r.data.select("shopMenus", null, "position", false)));
    }

    /**
     * POST getWholeTypeProduct (shopId, colId "0" all, orderCondition 1 newest / 2 sales / 3 price,
     * orderDesc 2 high first / 1 low first, start, limit): DATA.productList.
     */
    static Object shopProducts(Req r) {
        int condition = r.integer("orderCondition", 1);
        String orderBy = condition == 2 ? "buyCounts" : condition == 3 ? "discountPrice" : "_createTime";
        return Json.ok("DATA", Json.obj("productList", page(r, products(r, Json.eq("_shopId", r.str("shopId"))
                .and(matches("_scolId", r.str("colId"))), orderBy, r.integer("orderDesc", 2) != 1))));
    }
}
