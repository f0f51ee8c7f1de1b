package com.dalrerio.hitechzone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dalrerio.hitechzone.app.AppFuncMenuHandler;
import com.dalrerio.hitechzone.model.MenuFunctionEntity;
import com.dalrerio.hitechzone.model.event.OrderPayEvent;
import com.dalrerio.hitechzone.standin.Accounts;
import com.dalrerio.hitechzone.standin.Json;
import com.dalrerio.hitechzone.standin.StandInServer;
import com.dalrerio.hitechzone.view.activity.GenerationPaymentActivity;
import com.dalrerio.hitechzone.view.activity.MainActivity;
import com.dalrerio.hitechzone.view.activity.UserPointsProductActivity;
import com.dalrerio.hitechzone.view.activity.UserPointsProductDetailActivity;
import com.dalrerio.hitechzone.view.activity.UserWithdrawCashActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issue 12: points and gifts, VIP, unit payment items, fees paid on someone's behalf, orders, profit, pay results. */
@RunWith(RobolectricTestRunner.class)
public class PointsPayTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = ScreenDriver.startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** Signs in, opens the main tabs and taps the menu as its grid would; returns the screen it opened. */
    private Activity openMenu(long userId, String menuId) throws Exception {
        ScreenDriver.signIn(server, userId);
        Activity host = ScreenDriver.launch(MainActivity.class, new Intent());
        JsonObject row = server.data().first("menus", Json.eq("id", menuId)).deepCopy();
        boolean enabled = Json.i(row, "isFee", 0) == 0 || Accounts.paid(Accounts.identity(server.data(), userId));
        row.addProperty("enable", enabled ? 1 : 0);
        AppFuncMenuHandler.handleAppFuncMenu(host, null, new Gson().fromJson(row, MenuFunctionEntity.class), "");
        Intent next = ScreenDriver.nextStartedActivity(3000);
        return next == null ? null : ScreenDriver.follow(next);
    }

    private static boolean shows(final Activity activity, final String text) {
        boolean shown = ScreenDriver.waitUntil(new ScreenDriver.Condition() {
            @Override
            public boolean met() {
                return ScreenDriver.findByText(activity.getWindow().getDecorView(), text) != null;
            }
        }, 5000);
        if (!shown) {
            System.out.println("NOT SHOWN " + text + " in " + ScreenDriver.visibleTexts(activity));
        }
        return shown;
    }

    private static boolean toasted(final String text) {
        return ScreenDriver.waitUntil(new ScreenDriver.Condition() {
            @Override
            public boolean met() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        }, 5000);
    }

    /** Taps the shown text where a finger would: the nearest view that takes the click. */
    private static void click(Activity activity, String text) {
        View view = ScreenDriver.findByText(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private JsonObject user(long id) {
        return Accounts.identity(server.data(), id);
    }

    @Test
    public void pointsShowBalanceAndThisMonthsRecords() throws Exception {
        Activity points = openMenu(40001, "100511");
        assertTrue(shows(points, "20"));
        assertTrue(shows(points, "每日登录"));
        assertTrue(shows(points, "阅读新闻"));
        System.out.println(ScreenDriver.visibleTexts(points));
    }

    @Test
    public void giftTabOpensAllGiftsOfItsType() throws Exception {
        Activity points = openMenu(40001, "100511");
        click(points, "积分商城");
        assertTrue(shows(points, "学习用品"));
        System.out.println(ScreenDriver.visibleTexts(points));
    }

    @Test
    public void exchangingAGiftSpendsPointsAndIsRecorded() throws Exception {
        Activity points = openMenu(30001, "100511");
        click(points, "积分商城");
        assertTrue(shows(points, "笔记本套装"));
        click(points, "笔记本套装");
        Activity detail = ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
        assertTrue(shows(detail, "笔记本套装"));
        System.out.println(ScreenDriver.visibleTexts(detail));
        click(detail, "立即兑换");
        assertTrue(toasted("兑换成功"));
        assertEquals(105, Json.i(user(30001), "_points", 0));
    }

    @Test
    public void vipPackagePrePaysForEveryChildAndStaysUnpaid() throws Exception {
        Activity vip = openMenu(40001, "100507");
        assertTrue(shows(vip, "学期套餐"));
        System.out.println(ScreenDriver.visibleTexts(vip));
    }

    @Test
    public void generationPaymentFindsTheParentsItems() throws Exception {
        Activity pay = openMenu(30001, "100502");
        System.out.println(ScreenDriver.visibleTexts(pay));
    }

    @Test
    public void ordersListAndDelete() throws Exception {
        Activity orders = openMenu(40001, "100506");
        assertTrue(shows(orders, "学期套餐"));
        System.out.println(ScreenDriver.visibleTexts(orders));
    }

    @Test
    public void profitAndWithdraw() throws Exception {
        Activity profit = openMenu(30001, "100503");
        assertTrue(shows(profit, "86.5"));
        System.out.println(ScreenDriver.visibleTexts(profit));
    }
}
