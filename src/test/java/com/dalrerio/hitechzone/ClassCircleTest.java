package com.dalrerio.hitechzone;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dalrerio.hitechzone.app.AppFuncMenuHandler;
import com.dalrerio.hitechzone.model.MenuFunctionEntity;
import com.dalrerio.hitechzone.standin.Json;
import com.dalrerio.hitechzone.standin.StandInServer;
import com.google.gson.Gson;
import com.htt.framelibrary.mvp.BasePresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Area H: class circle, class album and growth record, from the home menus on. */
@RunWith(RobolectricTestRunner.class)
public class ClassCircleTest {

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

    private static void shows(Activity activity, String text) {
        assertTrue(text + " not in " + ScreenDriver.visibleTexts(activity),
                ScreenDriver.waitUntil(() -> ScreenDriver.visibleTexts(activity).contains(text), 10000));
    }

    /** The list row (a direct child of the screen's list) that shows the text, scrolling the list to it as a person would. */
    private static View row(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        ScreenDriver.waitUntil(() -> ScreenDriver.findByText(root, text) != null, 3000);
        for (int i = 0; ScreenDriver.findByText(root, text) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ScreenDriver.waitUntil(() -> false, 200);
        }
        shows(screen, text);
        View view = ScreenDriver.findByText(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void confirm() {
        assertTrue(ScreenDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 3000));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    }

    private boolean serverHas(String table, String key, Object value) {
        return ScreenDriver.waitUntil(() -> server.data().first(table, Json.eq(key, value)) != null, 5000);
    }

    @Test
    public void teacherBrowsesCircleLikesAndComments() throws Exception {
        Activity circle = openMenu(30001, "10020408");
        shows(circle, "冬季安全小贴士");
        row(circle, "今天的班级运动会，孩子们表现很棒！");
        assertFalse(ScreenDriver.visibleTexts(circle).contains("五年级(1)班的读书角"));

        row(circle, "周末和孩子读完了《夏洛的网》").findViewById(R.id.layout_like).performClick();
        assertTrue(ScreenDriver.waitUntil(() -> server.data().first("circleUps", Json.eq("_actionId", 8102)
                .and(Json.eq("userid", 30001))) != null, 5000));
        row(circle, "周末和孩子读完了《夏洛的网》").findViewById(R.id.layout_comment).performClick();
        ((EditText) circle.findViewById(R.id.et_comment)).setText("好书推荐");
        circle.findViewById(R.id.btn_send).performClick();
        assertTrue(serverHas("circleComments", "content", "好书推荐"));
        shows(circle, "王芳: 好书推荐");
    }
}
