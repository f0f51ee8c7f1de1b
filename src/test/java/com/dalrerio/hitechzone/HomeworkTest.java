package com.dalrerio.hitechzone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalrerio.hitechzone.standin.Json;
import com.dalrerio.hitechzone.standin.StandInServer;
import com.dalrerio.hitechzone.view.activity.HomeWorkListActivity;
import com.dalrerio.hitechzone.app.AppFuncMenuHandler;
import com.dalrerio.hitechzone.model.MenuFunctionEntity;
import com.google.gson.Gson;
import com.htt.framelibrary.mvp.BasePresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Area G: homework, from the home menu "在线作业" on. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = ScreenDriver.startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** Signs in and taps the seeded menu as the home grid does (AppFuncMenuHandler); returns the screen it opens. */
    private Activity openMenu(long userId, String menuId) throws Exception {
        ScreenDriver.signIn(server, userId);
        MenuFunctionEntity menu = new Gson().fromJson(server.data().first("menus", Json.eq("id", menuId)), MenuFunctionEntity.class);
        AppFuncMenuHandler.handleAppFuncMenu(ScreenDriver.application(), new BasePresenter<>(), menu, "");
        return ScreenDriver.follow(ScreenDriver.nextStartedActivity(5000));
    }

    /** Waits for the text on the screen and clicks it (or the first clickable view holding it). */
    private static void tap(Activity activity, String text) {
        final View root = activity.getWindow().getDecorView();
        assertTrue("no " + text + " in " + ScreenDriver.visibleTexts(root),
                ScreenDriver.waitUntil(() -> ScreenDriver.findByText(root, text) != null, 8000));
        View view = ScreenDriver.findByText(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ScreenDriver.waitUntil(() -> false, 300);
    }

    private static void shows(Activity activity, String text) {
        assertTrue(text + " not in " + ScreenDriver.visibleTexts(activity),
                ScreenDriver.waitUntil(() -> ScreenDriver.visibleTexts(activity).contains(text), 8000));
    }

    private static void confirm() {
        assertTrue(ScreenDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 3000));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    }

    @Test
    public void teacherBrowsesHomeworkAndDeletesOne() throws Exception {
        HomeWorkListActivity list = (HomeWorkListActivity) openMenu(30001, "10020402");
        shows(list, "观察一种植物，写一段话");
        assertTrue(ScreenDriver.visibleTexts(list).contains("背诵《秋天的雨》第二段"));
        assertFalse(ScreenDriver.visibleTexts(list).contains("完成练习册第12页"));

        TextView row = ScreenDriver.findByText(list.getWindow().getDecorView(), "观察一种植物，写一段话");
        View item = (View) row.getParent();
        while (item.findViewById(R.id.iv_delete) == null) {
            item = (View) item.getParent();
        }
        item.findViewById(R.id.iv_delete).performClick();
        confirm();
        assertTrue(ScreenDriver.waitUntil(() -> !ScreenDriver.visibleTexts(list).contains("观察一种植物，写一段话"), 8000));
        assertTrue(ScreenDriver.visibleTexts(list).contains("背诵《秋天的雨》第二段"));
        assertEquals(null, server.data().byId("homeworks", "ID", 3102));
    }
}
