package com.dalrerio.hitechzone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalrerio.hitechzone.standin.Json;
import com.dalrerio.hitechzone.standin.StandInServer;
import com.dalrerio.hitechzone.view.activity.MainActivity;
import com.dalrerio.hitechzone.view.activity.TemperatureParentActivity;
import com.dalrerio.hitechzone.view.activity.TemperatureTeacherActivity;
import com.dalrerio.hitechzone.view.activity.WebViewActivity;
import com.google.gson.JsonObject;
import com.htt.framelibrary.network.RetrofitManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Area M: temperature, access control, roll call and physical health, from the app's own menus. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class TemperatureAccessTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = ScreenDriver.startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** M1: a parent sees each child's temperature today, then the history page on the brand host. */
    @Test
    public void parentSeesChildTemperatureAndHistory() throws Exception {
        server.markPaid(40001);
        Activity screen = openCampusService(40001, "体温信息");
        assertEquals(TemperatureParentActivity.class, screen.getClass());
        assertTrue(waitForTexts(screen, "张小明", "36.5℃", "体温正常"));

        tap(screen, "历史体温");
        Intent web = ScreenDriver.nextStartedActivity(2000);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("url");
        assertTrue(url, url.startsWith(server.url() + "/brand/mobile/unit/appBodyTemperature?"));
        assertTrue(url, url.contains("depid=200101") && url.contains("userId=50001"));
        assertTrue(fetch(url).contains(java.time.LocalDate.now().minusDays(1) + " 07:36</td><td>36.7℃"));
    }

    /** M2: a head teacher's dashboard: overview, exceptions with a new remark, measured and not measured. */
    @Test
    public void teacherDashboardShowsClassAndTakesRemark() throws Exception {
        Activity screen = openCampusService(30001, "体温信息");
        assertEquals(TemperatureTeacherActivity.class, screen.getClass());
        assertTrue(waitForTexts(screen, "4人", "3人", "1人", "李思雨体温偏高，已通知家长"));

        tap(screen, "异常");
        assertTrue(waitForTexts(screen, "李思雨", "37.6", "王浩然", "35.8"));
        TextView comment = screen.findViewById(R.id.et_teacher_comment);
        comment.setText("王浩然体温偏低，已复测");
        tap(screen, "提交");
        ScreenDriver.waitUntil(() -> remarks(200101).size() == 2, 5000);
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(2, remarks(200101).size());
        assertEquals("", comment.getText().toString());
        tap(screen, "概况");
        assertTrue(waitForTexts(screen, "王浩然体温偏低，已复测"));

        tap(screen, "已测");
        assertTrue(waitForTexts(screen, "张小明", "36.5"));
        tap(screen, "未测");
        assertTrue(waitForTexts(screen, "陈一诺"));
    }

    // ---- helpers ----

    /** Starts the app as the seeded identity (splash, then the main tabs) and opens a campus 服务 function. */
    private Activity openCampusService(long userId, String function) throws Exception {
        Activity main = startApp(userId);
        main.findViewById(R.id.rb_main_campus).performClick();
        assertTrue(waitForTexts(main, "服务"));
        tap(main, "服务");
        assertTrue(waitForTexts(main, function));
        tap(main, function);
        Intent next = ScreenDriver.nextStartedActivity(3000);
        assertNotNull(next);
        return ScreenDriver.follow(next);
    }

    private Activity startApp(long userId) throws Exception {
        ScreenDriver.signIn(server, userId);
        ScreenDriver.launch(AppStartActivity.class, new Intent());
        Intent next = ScreenDriver.nextStartedActivity(10000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return ScreenDriver.follow(next);
    }

    /** Taps the shown text as a person would: the nearest clickable view holding it. */
    private static void tap(Activity screen, String text) {
        View view = ScreenDriver.findByText(screen.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" on " + screen.getClass().getSimpleName(), view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ScreenDriver.waitUntil(() -> true, 300);
    }

    private static boolean waitForTexts(Activity screen, String... texts) {
        long t0 = System.currentTimeMillis();
        try {
        boolean met = ScreenDriver.waitUntil(() -> {
            List<String> shown = ScreenDriver.visibleTexts(screen);
            for (String text : texts) {
                if (!shown.contains(text)) {
                    return false;
                }
            }
            return true;
        }, 6000);
        if (!met) {
            System.out.println("shown: " + ScreenDriver.visibleTexts(screen));
        }
        return met;
        } finally { System.out.println("TIME " + (System.currentTimeMillis() - t0) + " " + java.util.Arrays.toString(texts)); }
    }

    private static String fetch(String url) throws Exception {
        try (Response response = RetrofitManager.getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }

    private List<JsonObject> remarks(long classId) {
        synchronized (server.data()) {
            return server.data().select("tempRemarks", Json.eq("_classId", classId));
        }
    }
}
