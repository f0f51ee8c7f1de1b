/*
 * Drives the points, gift exchange, VIP, payment item, proxy payment, order, courseware, profit
 * and pay-result screens through Robolectric, checking both the UI and the server's tables. Each
 * test gets its own server in setUp, which tearDown shuts down. Most tests open a screen by menu
 * id for teacher 30001 or parent 40001 and follow each started Intent with next(). The user,
 * orders and data().byId helpers read server state after an action. Some tests change that state
 * first, so the screen must load after the change.
 */
package com.dalrerio.hitechzone;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.dalrerio.hitechzone.model.event.OrderPayEvent;
import com.dalrerio.hitechzone.standin.Accounts;
import com.dalrerio.hitechzone.standin.Json;
import com.dalrerio.hitechzone.standin.StandInServer;
import com.dalrerio.hitechzone.view.activity.GenerationPaymentActivity;
import com.dalrerio.hitechzone.view.activity.UserPointsProductActivity;
import com.dalrerio.hitechzone.view.activity.UserPointsProductDetailActivity;
import com.dalrerio.hitechzone.view.activity.UserWithdrawCashActivity;
import com.dalrerio.hitechzone.view.activity.WebViewActivity;
import com.dalrerio.hitechzone.view.fragment.UserPointsExchangeRecordFragment;
import com.dalrerio.hitechzone.view.activity.BrandMallProductDetailActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static com.dalrerio.hitechzone.ScreenDriver.click;
import static com.dalrerio.hitechzone.ScreenDriver.dialogShowing;
import static com.dalrerio.hitechzone.ScreenDriver.shows;
import static com.dalrerio.hitechzone.ScreenDriver.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Points and gifts, VIP, unit payment items, fees paid on someone's behalf, orders, profit, pay results. */
@RunWith(RobolectricTestRunner.class)
public class PointsPayTest {

    /**
     * Assigned before each test and shut down after it, so tests never share server data.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = ScreenDriver.startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private JsonObject user(long id) {
        // Looks up user id through Accounts.identity; the tests read _points, _profit and paid
        // state from what it returns.
        return Accounts.identity(server.data(), id);
    }

    private Activity next() throws Exception {
        // Waits up to 3000 ms for the next started Intent and follows it to its running Activity.
        return ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
    }

    private List<JsonObject> orders(String productId) {
        // Every order row whose PRODUCTID equals the given id; product ids are passed as strings.
        return server.data().select("orders", Json.eq("PRODUCTID", productId));
    }

    /** My points and this month's records by item. */
    @Test
    public void pointsShowBalanceAndRecordsByItem() throws Exception {
        // Menu id 100511 opens the points screen; parent 40001 holds 20 points, the same value the
        // refused exchange later leaves unchanged.
        Activity points = ScreenDriver.openMenu(server, 40001, "100511");
        assertTrue(shows(points, "20"));
        assertTrue(shows(points, "每日登录"));
        assertTrue(shows(points, "阅读新闻"));
    }

    /** The gift tab lists the groups; "更多" opens every gift of that group and no other. */
    @Test
    public void giftGroupMoreOpensAllGiftsOfThatType() throws Exception {
        Activity points = ScreenDriver.openMenu(server, 40001, "100511");
        click(points, "积分商城");
        assertTrue(shows(points, "学习用品"));
        click(points, "更多");
        Activity all = next();
        assertTrue(all instanceof UserPointsProductActivity);
        assertTrue(shows(all, "学习用品"));
        assertTrue(shows(all, "彩色铅笔"));
        // A gift from another group must not appear in this group's full list.
        assertNull(ScreenDriver.findByText(all.getWindow().getDecorView(), "名师课堂月卡"));
    }

    /** The gift's detail shows what the server has left; exchanging it spends its points, counts it out and shows the new balance. */
    @Test
    public void exchangingAGiftSpendsPointsAndIsRecorded() throws Exception {
        Activity points = ScreenDriver.openMenu(server, 30001, "100511");
        click(points, "积分商城");
        assertTrue(shows(points, "笔记本套装"));
        // Sets gift 601's USEDNUM to 13 before its detail opens, so "剩余：7" proves the detail reads
        // the server: 13 used plus 7 left makes 20.
        server.data().byId("gifts", "ID", "601").addProperty("USEDNUM", 13);
        click(points, "笔记本套装");
        Activity detail = next();
        assertTrue(detail instanceof UserPointsProductDetailActivity);
        assertTrue(shows(detail, "剩余：7"));
        click(detail, "立即兑换");
        assertTrue(toasted("兑换成功"));
        // Success closes the detail screen, returning to the points screen.
        assertTrue(detail.isFinishing());
        // The user's points become 105, and the points screen must show that same new balance.
        assertEquals(105, Json.i(user(30001), "_points", 0));
        // One exchange adds one to USEDNUM, taking it from 13 to 14.
        assertEquals(14, Json.i(server.data().byId("gifts", "ID", "601"), "USEDNUM", 0));
        assertTrue(shows(points, "105"));
    }

    /** Too few points are refused with the server's reason and change nothing. */
    @Test
    public void exchangeRefusedForTooFewPoints() throws Exception {
        Activity points = ScreenDriver.openMenu(server, 40001, "100511");
        click(points, "积分商城");
        assertTrue(shows(points, "彩色铅笔"));
        click(points, "彩色铅笔");
        Activity detail = next();
        assertTrue(shows(detail, "剩余：10"));
        click(detail, "立即兑换");
        assertTrue(toasted("积分不足，无法兑换"));
        assertTrue(!detail.isFinishing());
        // A refusal leaves the 20 points as they were and adds no exchange row for this user.
        assertEquals(20, Json.i(user(40001), "_points", 0));
        assertTrue(server.data().select("pointExchanges", Json.eq("USERID", 40001)).isEmpty());
    }

    /** My exchange records; a record opens its gift page. */
    @Test
    public void exchangeRecordsListAndOpenTheGiftPage() throws Exception {
        Activity points = ScreenDriver.openMenu(server, 30001, "100511");
        click(points, "兑换记录");
        assertTrue(shows(points, "+15.0"));
        View records = null;
        // Only the exchange-record fragment's view is searched, so the gift name is matched in the
        // record list and not in the gift tab; records stays null if no such fragment is attached.
        for (Fragment f : ((FragmentActivity) points).getSupportFragmentManager().getFragments()) {
            if (f instanceof UserPointsExchangeRecordFragment) {
                records = f.getView();
            }
        }
        click(records, "笔记本套装");
        // A record opens its gift as a web page, checked by the started Intent's class name.
        assertEquals(WebViewActivity.class.getName(), ScreenDriver.nextStartedActivity(3000).getComponent().getClassName());
    }

    /** A package is priced for every bound child; paying through WeChat leaves an unpaid order only. */
    @Test
    public void vipPackagePrePaysForEveryChildAndStaysUnpaid() throws Exception {
        Activity vip = ScreenDriver.openMenu(server, 40001, "100507");
        assertTrue(shows(vip, "学期套餐"));
        // The VIP info block must have a background drawable set.
        assertNotNull(vip.findViewById(R.id.layout_vip_info).getBackground());
        click(vip, "立即支付");
        // dialogShowing returns the dialog that holds the text; ¥60.0 is the package total for the
        // children.
        Dialog confirm = dialogShowing("¥60.0");
        assertNotNull(ScreenDriver.findByText(confirm.getWindow().getDecorView(), "¥60.0"));
        confirm.findViewById(R.id.bt_pay_moneys).performClick();
        Dialog payWay = dialogShowing("微信支付");
        payWay.findViewById(R.id.btn_image_text_circle).performClick();
        // Waits for a second order of product 701; get(1) below is taken as the new one.
        assertTrue(ScreenDriver.waitUntil(() -> !orders("701").isEmpty() && orders("701").size() == 2, 5000));
        JsonObject order = orders("701").get(1);
        // PRICE 6000 is the shown ¥60.0 times 100.
        assertEquals(6000, Json.i(order, "PRICE", 0));
        // The order's extra data lists both bound children, 50001 and 50002, comma-separated.
        assertEquals("50001,50002", Json.s(order, "_extdata"));
        // The default of 1 makes a missing _paid field fail; 0 means the order stays unpaid.
        assertEquals(0, Json.i(order, "_paid", 1));
        assertTrue(!Accounts.paid(user(40001)));
    }

    /** The unit's payment items, joined beside the VIP packages; paying one makes an unpaid order. */
    @Test
    public void unitPaymentItemFromTheVipScreenMakesAnUnpaidOrder() throws Exception {
        Activity vip = ScreenDriver.openMenu(server, 40001, "100507");
        click(vip, "缴费项目");
        Activity items = next();
        assertTrue(shows(items, "校服费"));
        assertTrue(shows(items, "180.0"));
        click(items, "支付");
        // Picks the Alipay button in the pay-way dialog this time, in place of the WeChat one.
        dialogShowing("支付宝支付").findViewById(R.id.btn_video_circle).performClick();
        assertTrue(ScreenDriver.waitUntil(() -> !orders("801").isEmpty(), 5000));
        assertEquals(0, Json.i(orders("801").get(0), "_paid", 1));
    }

    /** Fees on someone's behalf: an empty account is refused, a parent's items show, an unknown one then gets the server's reason and no items. */
    @Test
    public void generationPaymentLooksUpTheParentsItems() throws Exception {
        Activity pay = ScreenDriver.openMenu(server, 30001, "100502");
        // A query with an empty account is refused before any lookup.
        click(pay, "查询");
        assertTrue(toasted("请输入缴费人账号"));
        EditText account = pay.findViewById(R.id.et_search);
        account.setText("13800000002");
        click(pay, "查询");
        assertTrue(shows(pay, "校服费"));
        // The account owner and number are shown together, separated by two spaces, inside one
        // text.
        assertTrue(ScreenDriver.visibleTexts(pay).toString().contains("张伟  13800000002"));
        account.setText("13800009999");
        click(pay, "查询");
        assertTrue(toasted("没有找到该账号的缴费信息"));
        // After a failed lookup the previous account's items are gone from the screen.
        assertNull(ScreenDriver.findByText(pay.getWindow().getDecorView(), "校服费"));
    }

    /** My orders list, newest first; deleting one asks, then removes it here and on the server. */
    @Test
    public void ordersListAndDeleteAfterConfirm() throws Exception {
        Activity orders = ScreenDriver.openMenu(server, 40001, "100506");
        assertTrue(shows(orders, "订单号910002"));
        assertTrue(shows(orders, "订单号910001"));
        // The first delete icon belongs to the newest order, 910002, the one checked below.
        orders.findViewById(R.id.iv_delete).performClick();
        Dialog ask = dialogShowing("是否删除?");
        // android.R.id.button1 is the dialog's positive button.
        ask.findViewById(android.R.id.button1).performClick();
        assertTrue(toasted("删除订单成功"));
        assertNull(server.data().byId("orders", "ID", 910002));
        assertNull(ScreenDriver.findByText(orders.getWindow().getDecorView(), "订单号910002"));
    }

    /** Bought courseware lists only paid courseware and opens the product. */
    @Test
    public void boughtCoursewareOpensTheProduct() throws Exception {
        Activity bought = ScreenDriver.openMenu(server, 40001, "100509");
        assertTrue(shows(bought, "三年级数学：两位数乘法"));
        // An unpaid product held on the server, the VIP package, must not be listed.
        assertNull(ScreenDriver.findByText(bought.getWindow().getDecorView(), "学期套餐"));
        click(bought, "三年级数学：两位数乘法");
        assertEquals(BrandMallProductDetailActivity.class.getName(),
                ScreenDriver.nextStartedActivity(3000).getComponent().getClassName());
    }

    /** Profit and withdrawal: empty, over-balance and fractional amounts are refused; a good one lowers the balance. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profitWithdrawRefusesEmptyAndTooMuch() throws Exception {
        Activity profit = ScreenDriver.openMenu(server, 30001, "100503");
        // Teacher 30001 starts with 86.5 in profit, the bound the withdrawal amounts are tested
        // against.
        assertTrue(shows(profit, "86.5"));
        assertTrue(ScreenDriver.readable(profit.getWindow().getDecorView(), "课件分成：古诗两首"));
        assertTrue(ScreenDriver.readable(profit.getWindow().getDecorView(), "课件分成：两位数乘法"));
        click(profit, "提现");
        Activity cash = next();
        assertTrue(cash instanceof UserWithdrawCashActivity);
        click(cash.findViewById(R.id.bt_withdraw));
        assertTrue(toasted("请输入提现金额"));
        EditText amount = cash.findViewById(R.id.et_cash);
        // 100 exceeds the 86.5 balance and is refused.
        amount.setText("100");
        click(cash.findViewById(R.id.bt_withdraw));
        assertTrue(toasted("提现金额超出能够提现的大小"));
        // 0.5 is within the balance but not whole, so it is refused.
        amount.setText("0.5");
        click(cash.findViewById(R.id.bt_withdraw));
        assertTrue(toasted("提现金额只能为整数"));
        // 50 succeeds, leaving 86.5 minus 50, that is 36.5, stored as a string.
        amount.setText("50");
        click(cash.findViewById(R.id.bt_withdraw));
        assertTrue(toasted("提现申请成功"));
        assertEquals("36.5", Json.s(user(30001), "_profit"));
        // Exactly one profit row with TRADEMODE 2 exists, the one made by this withdrawal.
        assertEquals(1, server.data().select("profits", Json.eq("TRADEMODE", 2)).size());
    }

    /** The Alipay result string is read by its status: 6001 fails, 8000 waits, and neither pays. */
    @Test
    public void alipayResultStatusDecidesTheMessage() throws Exception {
        Activity pay = ScreenDriver.openMenu(server, 30001, "100502");
        // Posting to the default EventBus reaches the open payment screen's subscriber without any
        // real payment; here the resultStatus is 6001.
        EventBus.getDefault().post(new OrderPayEvent("event_pay_alipay", "resultStatus={6001};memo={用户取消};result={}"));
        assertTrue(toasted("支付失败"));
        // The second post carries resultStatus 8000, which brings the message telling the user to
        // check the result later in their orders.
        EventBus.getDefault().post(new OrderPayEvent("event_pay_alipay", "resultStatus={8000};memo={};result={}"));
        assertTrue(toasted("支付结果确认中，请稍后在我的订单中查看结果。"));
        assertTrue(pay instanceof GenerationPaymentActivity);
    }
}
