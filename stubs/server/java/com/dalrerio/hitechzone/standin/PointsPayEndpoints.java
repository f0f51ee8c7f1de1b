// Stand-in backend (test code): points and gifts, VIP packages, unit payment items, pay orders, my orders and profit.
package com.dalrerio.hitechzone.standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Tables: "pointRecords" (userId, item, NAME, SCORE, time), "giftTypes" (ID, TYPECODE, TYPENAME),
 * "gifts" (UserPointsProductEntity), "pointExchanges" (UserPointsExchangeEntity), "vipPackages"
 * (_unitId), "vipFunctions" (_unitId), "serviceExplains", "payItems" (GenerationPayEntity, _unitId),
 * "orders" (MyOrderRecordEntity + _payUserId, _payMode, _paid), "profits" (MyProfitEntity + _userId);
 * users carry _points and _profit. An order is created unpaid: the stand-in is no merchant and holds
 * no merchant key, so no payment is ever completed here; only a test's markPaid sets paid.
 */
final class PointsPayEndpoints {

    private PointsPayEndpoints() {
    }

    static void register(StandInDispatcher d) {
        d.on("mobile/queryIntegral.action", PointsPayEndpoints::points)
                .on("mobile/queryIntegralTypes.action", PointsPayEndpoints::pointTypes)
                .on("mobile/queryIntegralRecord.action", PointsPayEndpoints::pointRecords)
                .on("mobile/queryIntegralGifts.action", PointsPayEndpoints::gifts)
                .on("mobile/getIntegralGiftById.action", PointsPayEndpoints::gift)
                .on("mobile/exchangeGift.action", PointsPayEndpoints::exchange)
                .on("mobile/queryIntegralExchanges.action", PointsPayEndpoints::exchanges)
                .on("mobile/loadVipPackage.action", PointsPayEndpoints::vipPackages)
                .on("mobile/loadVipFunction.action", r -> Json.ok("DATA", r.data.select("vipFunctions",
                        Json.eq("_unitId", r.str("unitid")), "_sort", false)))
                .on("mobile/loadServiceExplain.action", r -> Json.ok("DATA", r.data.select("serviceExplains", null)))
                .on("pay/prepayPackage.action", PointsPayEndpoints::prepayPackage)
                .on("mobile/loadUnitPayEntryAction.action", PointsPayEndpoints::unitPayItems)
                .on("mobile/loadParentPayByUnitAndLoginNameAction.action", PointsPayEndpoints::payItemsOf)
                .on("pay/onPrePay.action", PointsPayEndpoints::prePay)
                .on("pay/queryFlow.action", r -> orders(r, false))
                .on("pay/queryCroseWare.action", r -> orders(r, true))
                .on("pay/delFlow.action", PointsPayEndpoints::deleteOrder)
                .on("pay/getMyProfit.action", PointsPayEndpoints::profit)
                .on("pay/extrProfit.action", PointsPayEndpoints::withdraw);
    }

    /** POST queryIntegral (userid): DATA = the user's points. */
    static Object points(Req r) {
        JsonObject user = Accounts.identity(r.data, r.str("userid"));
        if (user == null) {
            return Json.fail("用户不存在");
        }
        return Json.ok("DATA", Json.obj("ID", Json.l(user, "ID", 0), "USERID", Json.l(user, "ID", 0),
                "USERNAME", Json.s(user, "NAME"), "LOGINNAME", Json.s(user, "LOGINNAME"),
                "SCORE", Json.i(user, "_points", 0), "MODIFYTIME", DataStore.now()));
    }

    /** POST queryIntegralTypes (userid): points gained per item, for the chart. */
    static Object pointTypes(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject record : r.data.select("pointRecords", Json.eq("userId", r.str("userid")), "item", false)) {
            JsonObject type = null;
            for (JsonObject o : out) {
                if (Json.same(o, "ITEM", Json.s(record, "item"))) {
                    type = o;
                }
            }
            if (type == null) {
                type = Json.obj("ITEM", Json.i(record, "item", 0), "ITEMDESC", Json.s(record, "NAME"), "SCORE", 0);
                out.add(type);
            }
            type.addProperty("SCORE", Json.i(type, "SCORE", 0) + Json.i(record, "SCORE", 0));
        }
        return Json.ok("DATA", out);
    }

    /** POST queryIntegralRecord (userid, year, month, start, limit): the month's records, newest first. */
    static Object pointRecords(Req r) {
        String month = r.str("year") + "-" + r.str("month");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject record : r.data.select("pointRecords", Json.eq("userId", r.str("userid"))
                .and(row -> !r.has("year") || Json.s(row, "time").startsWith(month)), "time", true)) {
            int score = Json.i(record, "SCORE", 0);
            out.add(Json.obj("ID", Json.s(record, "ID"), "USERID", Json.l(record, "userId", 0), "ITEM", Json.i(record, "item", 0),
                    "ITEMDESC", Json.s(record, "NAME"), "SCOREDESC", Json.s(record, "NAME"), "CREATETIME", Json.s(record, "time"),
                    "SCORE", Math.abs(score), "STATE", score < 0 ? 0 : 1));
        }
        return Json.ok("DATA", Json.page(out, r.lng("start", 0), r.lng("limit", 0)));
    }

    /** POST queryIntegralGifts (multipart gifttype, start, limit): groups of gifts; gifttype 0 gives every group. */
    static Object gifts(Req r) {
        String type = r.str("gifttype", "0");
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject group : r.data.select("giftTypes", row -> "0".equals(type) || Json.same(row, "TYPECODE", type), "TYPECODE", false)) {
            List<JsonObject> gifts = r.data.select("gifts", Json.eq("GIFTTYPE", Json.s(group, "TYPECODE"))
                    .and(Json.eq("STATE", 1)), "ID", false);
            groups.add(Json.put(group.deepCopy(), "gifts", Json.page(gifts, r.lng("start", 0), r.lng("limit", 0))));
        }
        return Json.ok("DATA", groups);
    }

    /** POST getIntegralGiftById (giftid). */
    static Object gift(Req r) {
        JsonObject gift = r.data.byId("gifts", "ID", r.str("giftid"));
        return gift == null ? Json.fail("礼品不存在") : Json.ok("DATA", gift);
    }

    /** POST exchangeGift (userid, giftid): spends the gift's points; too few points or none left is refused. */
    static Object exchange(Req r) {
        JsonObject user = Accounts.identity(r.data, r.str("userid"));
        JsonObject gift = r.data.byId("gifts", "ID", r.str("giftid"));
        if (user == null || gift == null) {
            return Json.fail("礼品不存在");
        }
        int score = Json.i(gift, "SCORE", 0);
        if (Json.i(gift, "TOTAL", 0) <= Json.i(gift, "USEDNUM", 0)) {
            return Json.fail("礼品已兑换完");
        }
        if (Json.i(user, "_points", 0) < score) {
            return Json.fail("积分不足，无法兑换");
        }
        user.addProperty("_points", Json.i(user, "_points", 0) - score);
        gift.addProperty("USEDNUM", Json.i(gift, "USEDNUM", 0) + 1);
        r.data.insert("pointRecords", "ID", Json.obj("userId", Json.s(user, "ID"), "item", 99,
                "NAME", "兑换" + Json.s(gift, "GIFTNAME"), "SCORE", -score, "time", DataStore.now()));
        r.data.insert("pointExchanges", "ID", Json.obj("USERID", Json.l(user, "ID", 0), "USERNAME", Json.s(user, "NAME"),
                "GIFTID", Json.l(gift, "ID", 0), "IMGURL", Json.s(gift, "IMGURL"), "GIFTNAME", Json.s(gift, "GIFTNAME"),
                "GIFTTYPE", Json.i(gift, "GIFTTYPE", 0), "GIFTURL", Json.s(gift, "GIFTURL"), "SCORE", score,
                "STATE", 0, "EXCHANGETIME", DataStore.now()));
        return Json.ok("DESC", "兑换成功");
    }

    /** POST queryIntegralExchanges (multipart userid, start, limit): newest first. */
    static Object exchanges(Req r) {
        return Json.ok("DATA", Json.page(r.data.select("pointExchanges", Json.eq("USERID", r.str("userid")),
                "EXCHANGETIME", true), r.lng("start", 0), r.lng("limit", 0)));
    }

    /** POST loadVipPackage (userid, unitid): the unit's VIP packages. */
    static Object vipPackages(Req r) {
        if (Accounts.identity(r.data, r.str("userid")) == null) {
            return Json.fail("用户不存在");
        }
        return Json.ok("DATA", r.data.select("vipPackages", Json.eq("_unitId", r.str("unitid")), "price", false));
    }

    /** POST prepayPackage (version, productId, receiveUserId, unitId): the package's price for all bound children. */
    static Object prepayPackage(Req r) {
        JsonObject user = Accounts.identity(r.data, r.str("receiveUserId"));
        JsonObject pack = r.data.first("vipPackages", Json.eq("id", r.str("productId")).and(Json.eq("_unitId", r.str("unitId"))));
        if (user == null || pack == null) {
            return Json.fail("套餐不存在");
        }
        List<String> kids = new ArrayList<>();
        for (JsonObject child : Accounts.children(r.data, user)) {
            kids.add(Json.s(child, "ID"));
        }
        if (kids.isEmpty()) {
            return Json.fail("您还没有关联小孩，无需缴费");
        }
        int price = Json.i(pack, "price", 0);
        return Json.ok("DATA", Json.obj("id", Json.s(pack, "id"), "name", Json.s(pack, "name"), "memo", Json.s(pack, "memo"),
                "price", price, "amount", kids.size(), "cost", price * kids.size(), "discount", "",
                "paycost", price * kids.size(), "kids", String.join(",", kids)));
    }

    /** POST loadUnitPayEntryAction (unitid, userid): the unit's payment items for that user. */
    static Object unitPayItems(Req r) {
        JsonObject user = Accounts.identity(r.data, r.str("userid"));
        if (user == null || !Json.same(user, "UNITID", r.str("unitid"))) {
            return Json.fail("用户不存在");
        }
        return payInfo(r.data, user);
    }

    /** POST loadParentPayByUnitAndLoginNameAction (unitid, loginname): the parent's items, to pay on their behalf. */
    static Object payItemsOf(Req r) {
        JsonObject user = r.data.first("users", Json.eq("LOGINNAME", r.str("loginname"))
                .and(Json.eq("UNITID", r.str("unitid"))).and(Json.eq("LOGINTYPE", Accounts.PARENT)));
        return user == null ? Json.fail("没有找到该账号的缴费信息") : payInfo(r.data, user);
    }

    static JsonObject payInfo(DataStore d, JsonObject user) {
        JsonObject info = Accounts.userInfo(d, user);
        return Json.ok("NAME", Json.s(info, "NAME"), "LOGINNAME", Json.s(info, "LOGINNAME"), "MOBILENO", Json.s(info, "MOBILENO"),
                "UNITNAME", Json.s(info, "UNITNAME"), "IMGPATH", Json.s(info, "IMGPATH"), "PARENTID", Json.l(user, "ID", 0),
                "ISEFFECTIVE", Json.i(info, "ISEFFECTIVE", 0), "EFFECDESC", Accounts.paid(user)
                        ? "VIP有效期至" + Json.s(user, "_expireDate") : "您还未缴费或已过期",
                "PAYLIST", payList(d, user));
    }

    /** The unit's items; CNT = how many paid orders of the item were made for this user. */
    static List<JsonObject> payList(DataStore d, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : d.select("payItems", Json.eq("UNITID", Json.s(user, "UNITID")), "ID", false)) {
            int paid = d.select("orders", Json.eq("PRODUCTID", Json.s(item, "ID")).and(Json.eq("_receiveUserId", Json.s(user, "ID")))
                    .and(Json.eq("_paid", 1))).size();
            out.add(Json.put(item.deepCopy(), "CNT", paid));
        }
        return out;
    }

    /** POST onPrePay (multipart productId, productName, price, payMode 1 Alipay / 2 WeChat, payUserId, ...): an unpaid order. */
    static Object prePay(Req r) {
        JsonObject payer = Accounts.identity(r.data, r.str("payUserId"));
        if (payer == null || r.str("productId").isEmpty() || r.lng("price", 0) <= 0) {
            return Json.fail("订单信息有误");
        }
        String[] now = DataStore.now().split(" ");
        JsonObject order = r.data.insert("orders", "ID", Json.obj("PRODUCTID", r.str("productId"),
                "PRODUCTNAME", r.str("productName"), "PRODUCTIMG", r.str("productImg"), "PRODUCTTYPE", r.integer("productType", 1),
                "PACKAGETYPE", r.integer("packageType", 0), "PRICE", r.lng("price", 0), "TERMTYPE", r.integer("termType", 1),
                "TRDATE", now[0], "TRTIME", now[1], "NUM", 1, "_payUserId", Json.s(payer, "ID"),
                "_receiveUserId", r.str("receiveUserId"), "_payMode", r.str("payMode"), "_extdata", r.str("extdata"), "_paid", 0));
        return payParams(r, Json.s(order, "ID"), r.str("payMode"));
    }

    /** What the app needs to start the pay SDK for an order: Alipay (payMode 1) or WeChat, DES-sealed; no merchant key. */
    static JsonObject payParams(Req r, String orderId, String payMode) {
        if ("1".equals(payMode)) {
            return Json.ok("ORDERID", orderId, "PARTNER", Accounts.encrypt("standin-partner"),
                    "SELLER", Accounts.encrypt("standin-seller"), "CALLBACKURL", Accounts.encrypt(r.base + "/oaweb/pay/notify.action"),
                    "RSA_PRIVATE", Accounts.encrypt(""));
        }
        return Json.ok("ORDERID", orderId, "APPID", Accounts.encrypt("wx_hitechzone"), "MCHID", Accounts.encrypt("standin-mch"),
                "SIGN", Accounts.encrypt(""), "TIMESTAMP", Accounts.encrypt(String.valueOf(System.currentTimeMillis() / 1000)),
                "NONCESTR", Accounts.encrypt(orderId), "PREPAY_ID", Accounts.encrypt("prepay_" + orderId));
    }

    /** POST queryFlow / queryCroseWare (userId, start, limit): the user's orders, or the paid courseware (PRODUCTTYPE 3). */
    static Object orders(Req r, boolean courseware) {
        List<JsonObject> rows = r.data.select("orders", Json.eq("_payUserId", r.str("userId"))
                .and(row -> !courseware || Json.i(row, "PRODUCTTYPE", 0) == 3 && Json.i(row, "_paid", 0) == 1), "ID", true);
        return Json.ok("DATA", Json.page(rows, r.lng("start", 0), r.lng("limit", 0)));
    }

    /** POST delFlow (orderId). */
    static Object deleteOrder(Req r) {
        return r.data.delete("orders", Json.eq("ID", r.str("orderId"))) == 0 ? Json.fail("订单不存在") : Json.ok();
    }

    /** POST getMyProfit (userId, start, limit): AMOUNT = the balance in yuan, DATA = profit rows newest first. */
    static Object profit(Req r) {
        JsonObject user = Accounts.identity(r.data, r.str("userId"));
        if (user == null) {
            return Json.fail("用户不存在");
        }
        List<JsonObject> rows = r.data.select("profits", Json.eq("_userId", r.str("userId")), "ORDERID", true);
        return Json.ok("AMOUNT", Json.s(user, "_profit").isEmpty() ? "0" : Json.s(user, "_profit"),
                "DATA", Json.page(rows, r.lng("start", 0), r.lng("limit", 0)));
    }

    /** POST extrProfit (userId, amount in yuan): takes the amount off the balance as a withdrawal row. */
    static Object withdraw(Req r) {
        JsonObject user = Accounts.identity(r.data, r.str("userId"));
        long amount = r.lng("amount", 0);
        double balance = user == null ? 0 : Double.parseDouble(Json.s(user, "_profit").isEmpty() ? "0" : Json.s(user, "_profit"));
        if (user == null || amount <= 0) {
            return Json.fail("请输入提现金额");
        }
        if (amount > balance) {
            return Json.fail("提现金额超出可提现余额");
        }
        user.addProperty("_profit", String.valueOf(balance - amount));
        String[] now = DataStore.now().split(" ");
        r.data.insert("profits", null, Json.obj("ORDERID", r.data.newId(), "TRADEMODE", 2, "ORDERNAME", "提现",
                "INCOME", amount, "TRDATE", now[0], "TRTIME", DataStore.now(), "FREEAMOUNT", balance - amount, "NUM", 1,
                "_userId", Json.s(user, "ID")));
        return Json.ok();
    }
}
