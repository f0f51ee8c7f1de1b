/*
 * Robolectric tests that drive the app through its own menus and check both the screens and the
 * rows written to a server started for each test. Every test signs in an account, launches the
 * splash activity, and follows the started intents to the screen under test. From there it taps
 * shown texts, fills fields and polls until expected texts appear. Writes are checked through
 * rows(), which queries the server's tables. The server field is the only shared state, and
 * sign-in must come before launch.
 */
package com.dalrerio.hitechzone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrerio.hitechzone.standin.Json;
import com.dalrerio.hitechzone.standin.StandInServer;
import com.dalrerio.hitechzone.view.activity.AccessControlActivity;
import com.dalrerio.hitechzone.view.activity.AccessControlStatisticsActivity;
import com.dalrerio.hitechzone.view.activity.ImageGalleryActivity;
import com.dalrerio.hitechzone.view.activity.MainActivity;
import com.dalrerio.hitechzone.view.activity.PhysicalHealthActivity;
import com.dalrerio.hitechzone.view.activity.PhysicalHealthAddActivity;
import com.dalrerio.hitechzone.view.activity.PhysicalHealthRecordActivity;
import com.dalrerio.hitechzone.view.activity.SchoolClassNameActivity;
import com.dalrerio.hitechzone.view.activity.TemperatureParentActivity;
import com.dalrerio.hitechzone.view.activity.TemperatureTeacherActivity;
import com.dalrerio.hitechzone.view.activity.WebViewActivity;
import com.dalrerio.hitechzone.view.widget.MyLineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Temperature, access control, roll call and physical health, from the app's own menus. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class TemperatureAccessTest {

    /**
     * Assigned in setUp and shut in tearDown. rows() reads its tables and the tests build expected
     * URLs from its base url().
     */
    private StandInServer server;

    @Before
    public void setUp() {
        // Started before every test, so each test runs against its own server instance.
        server = ScreenDriver.startServer();
    }

    @After
    public void tearDown() {
        // JUnit runs @After methods whatever the test's outcome, so the server is shut even when
        // an assertion fails.
        server.shutdown();
    }

    /** A parent sees each child's temperature today, then the history page on the brand host. */
    @Test
    public void parentSeesChildTemperatureAndHistory() throws Exception {
        // Temperature is a paid function for parents, as unpaidParentIsStoppedAtTemperature shows.
        // Without this the VIP prompt would block the screen.
        server.markPaid(40001);
        Activity screen = openCampusService(40001, "体温信息");
        assertEquals(TemperatureParentActivity.class, screen.getClass());
        // The three texts arrive from the server after the screen opens. A single check would race
        // that request, so waitForTexts polls for up to 6 seconds until all are shown together.
        assertTrue(waitForTexts(screen, "张小明", "36.5℃", "体温正常"));

        tap(screen, "历史体温");
        Intent web = ScreenDriver.nextStartedActivity(2000);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("url");
        // The message argument is the URL itself, so a failure prints what was actually built.
        assertTrue(url, url.startsWith(server.url() + "/brand/mobile/unit/appBodyTemperature?"));
        assertTrue(url, url.contains("depid=200101") && url.contains("userId=50001"));
        // Fetches the page directly instead of rendering it. LocalDate's toString gives the ISO
        // yyyy-MM-dd form, which has to match how the page prints yesterday's row.
        assertTrue(ScreenDriver.fetch(url).contains(LocalDate.now().minusDays(1) + " 07:36</td><td>36.7℃"));

        // Choosing the other child reloads the temperature, and 36.8℃ is expected once that
        // child's data arrives.
        ScreenDriver.choose(screen.findViewById(R.id.spinner), "五年级(1)班张小红");
        assertTrue(waitForTexts(screen, "36.8℃"));
    }

    /** A head teacher's dashboard: overview, exceptions with a new remark, measured and not measured. */
    @Test
    public void teacherDashboardShowsClassAndTakesRemark() throws Exception {
        Activity screen = openCampusService(30001, "体温信息");
        assertEquals(TemperatureTeacherActivity.class, screen.getClass());
        // The later check that remarks reach 2 rows after one submit means this remark was already
        // stored before the test.
        assertTrue(waitForTexts(screen, "4人", "3人", "1人", "李小雨体温偏高，已通知家长"));

        tap(screen, "异常");
        assertTrue(waitForTexts(screen, "李小雨", "37.6", "陈思远", "35.8"));
        TextView comment = screen.findViewById(R.id.et_teacher_comment);
        comment.setText("陈思远体温偏低，已复测");
        tap(screen, "提交");
        // The remark is saved asynchronously, so this polls the tempRemarks table for class 200101
        // for up to 5 seconds. The poll's result is ignored, so the next line asserts the count of
        // 2.
        ScreenDriver.waitUntil(() -> rows("tempRemarks", "_classId", 200101).size() == 2, 5000);
        assertEquals(2, rows("tempRemarks", "_classId", 200101).size());
        // A successful submit empties the field.
        assertEquals("", comment.getText().toString());
        tap(screen, "概况");
        // Going back to 概况 must show the new remark, so it has been read back and not only kept in
        // the field.
        assertTrue(waitForTexts(screen, "陈思远体温偏低，已复测"));

        tap(screen, "已测");
        assertTrue(waitForTexts(screen, "张小明", "36.5"));
        tap(screen, "未测");
        assertTrue(waitForTexts(screen, "陈一诺"));

        // Choosing another class in the spinner reloads the measured and not-measured lists for
        // that class.
        ScreenDriver.choose(screen.findViewById(R.id.spinner), "三年级(2)班");
        assertTrue(waitForTexts(screen, "李小雷", "刘子墨"));
    }

    /** Door records of the teacher's classes, filtered by class and name (an empty result says so); a record shows its photo. */
    @Test
    public void accessControlRecordsFilterAndShowPhoto() throws Exception {
        // Door records sit on the manage tab and are opened through openWorkFunction, not through
        // campus services.
        Activity screen = openWorkFunction(30001, "门禁记录");
        assertEquals(AccessControlActivity.class, screen.getClass());
        assertTrue(waitForTexts(screen, "张小明", "李小雨", "赵子涵", "陈思远"));

        tap(screen, "全部班级");
        chooseInDialog("三年级(2)班");
        // This waits for a row of the other class to disappear, because the class name also
        // becomes the filter button's label. Waiting for 三年级(2)班 alone could pass before the list
        // changed.
        assertTrue(ScreenDriver.waitUntil(() -> !ScreenDriver.visibleTexts(screen).contains("张小明"), 5000));
        assertTrue(waitForTexts(screen, "三年级(2)班", "赵子涵"));

        search(screen, "陈");
        // A search with no hits is reported as a toast, so the latest toast is polled. The earlier
        // hit 赵子涵 must be gone, which shows the list was cleared.
        assertTrue(ScreenDriver.waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(ScreenDriver.visibleTexts(screen).contains("赵子涵"));

        // The filter button now shows the chosen class, so tapping that text reopens the class
        // dialog.
        tap(screen, "三年级(2)班");
        chooseInDialog("全部班级");
        // The name filter 陈 is still in force after going back to all classes. 陈思远 matches and 张小明
        // must not appear.
        assertTrue(waitForTexts(screen, "全部班级", "陈思远"));
        assertFalse(ScreenDriver.visibleTexts(screen).contains("张小明"));
        tap(screen, "陈思远");
        Intent gallery = ScreenDriver.nextStartedActivity(2000);
        assertEquals(ImageGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        String[] images = gallery.getStringArrayExtra(ImageGalleryActivity.KEY_IMAGE);
        // startsWith allows anything after the image path, such as query parameters.
        assertTrue(images[0], images[0].startsWith(server.url() + "/oaweb/static/img/door_8.png"));
    }

    /** The statistics screen (from the records' title bar) counts who came in and who left today, per class. */
    @Test
    public void accessControlStatisticsCountTheDay() throws Exception {
        Activity records = openWorkFunction(30001, "门禁记录");
        tap(records, "统计");
        // 统计 starts a new activity, and follow() turns its intent into the running screen.
        Activity screen = ScreenDriver.follow(ScreenDriver.nextStartedActivity(2000));
        assertEquals(AccessControlStatisticsActivity.class, screen.getClass());
        assertTrue(waitForTexts(screen, "三年级(1)班", "已到(2人)", "未到(2人)", "张小明", "李小雨"));
        // Switching to 离校 recounts the same 4 pupils as leaving instead of arriving: 0 out, 4 not
        // out.
        tap(screen, "离校");
        assertTrue(waitForTexts(screen, "已出(0人)", "未出(4人)"));
    }

    /** Roll call: the teacher marks two absent pupils present and submits; nothing marked is refused. */
    @Test
    public void rollCallMarksPupilsPresent() throws Exception {
        Activity screen = openWorkFunction(30001, "课堂点名");
        assertEquals(SchoolClassNameActivity.class, screen.getClass());
        assertTrue(waitForTexts(screen, "已到(2)人", "未到(2)人", "张小明", "李小雨"));
        tap(screen, "未到(2)人");
        assertTrue(waitForTexts(screen, "陈思远", "陈一诺"));

        tap(screen, "提交");
        // The refusal is read right after the tap without polling, so the toast has to be shown
        // synchronously.
        assertEquals("请选择签到的人员", ShadowToast.getTextOfLatestToast());
        tap(screen, "陈思远");
        tap(screen, "陈一诺");
        tap(screen, "提交");
        // Marking the 2 absent pupils moves the counts from 2 present and 2 absent to 4 and 0. The
        // callFlows table then holds 2 rows for class 200101.
        assertTrue(waitForTexts(screen, "已到(4)人", "未到(0)人"));
        assertEquals(2, rows("callFlows", "_classId", 200101).size());
    }

    /** A child's physical health: latest measurement, the analysis and the charts of the last days. */
    @Test
    public void physicalHealthShowsLatestAnalysisAndCharts() throws Exception {
        Activity screen = openPhysicalHealth();
        // Values are matched as exact shown strings, such as 5.0 and 4.9, so any change in number
        // formatting breaks this.
        assertTrue(waitForTexts(screen, "三年级(1)班张小明", "132.5", "28.6", "5.0", "4.9",
                "身高正常", "右眼轻度视力不良", "身高曲线图"));
        assertEquals(2, points(screen));
        tap(screen, "视力");
        assertTrue(waitForTexts(screen, "视力曲线图"));
        // points() sums entries over every line, so the 4 eyesight points may be spread over
        // several lines.
        assertEquals(4, points(screen));
    }

    /** A parent adds a measurement; empty, unreadable and out-of-range values are refused before sending. */
    @Test
    public void parentAddsMeasurement() throws Exception {
        Activity health = openPhysicalHealth();
        assertTrue(waitForTexts(health, "132.5"));
        // The add screen opens from the right title-bar menu, which is clicked by id and not by
        // text.
        health.findViewById(R.id.layout_right_menu).performClick();
        Activity screen = ScreenDriver.follow(ScreenDriver.nextStartedActivity(2000));
        assertEquals(PhysicalHealthAddActivity.class, screen.getClass());
        assertTrue(waitForTexts(screen, "张小明", LocalDate.now().toString()));

        tap(screen, "提交");
        // Empty height is refused first, before the other fields are even filled.
        assertEquals("请输入身高数据", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_student_heigh, "133.4");
        type(screen, R.id.et_student_weight, "29.1");
        type(screen, R.id.et_student_left_eyesight, "5.5");
        type(screen, R.id.et_student_right_eyesight, "5.0");
        tap(screen, "提交");
        // 5.5 is above the 4.0~5.3 range named in the toast, so submitting stops there. The
        // physicals table keeps its 3 rows for pupil 50001, which proves nothing was sent.
        assertEquals("左眼视力数据必须在4.0~5.3之间", ShadowToast.getTextOfLatestToast());
        assertEquals(3, rows("physicals", "_studentId", 50001).size());

        // A lone '.' cannot be parsed as a number. With the left eye now 4.8, inside the range,
        // the parse error is what stops this submit.
        type(screen, R.id.et_student_heigh, ".");
        type(screen, R.id.et_student_left_eyesight, "4.8");
        tap(screen, "提交");
        assertEquals("解析身高数据异常", ShadowToast.getTextOfLatestToast());
        // assertFalse on waitUntil means the add screen must not finish within 2 seconds.
        assertFalse(ScreenDriver.waitUntil(screen::isFinishing, 2000));
        assertEquals(3, rows("physicals", "_studentId", 50001).size());

        // With 133.4, 29.1, 4.8 and 5.0 all valid, submitting adds a fourth row and closes the add
        // screen. The health screen then shows the new latest height and the left-eye result.
        type(screen, R.id.et_student_heigh, "133.4");
        tap(screen, "提交");
        assertTrue(ScreenDriver.waitUntil(screen::isFinishing, 5000));
        assertEquals(4, rows("physicals", "_studentId", 50001).size());
        assertTrue(waitForTexts(health, "133.4", "左眼中度视力不良"));
    }

    /** The measurement history, newest first with its source; a day without records shows none. */
    @Test
    public void measurementHistoryByDate() throws Exception {
        Activity health = openPhysicalHealth();
        assertTrue(waitForTexts(health, "132.5"));
        tap(health, "测量记录");
        Activity screen = ScreenDriver.follow(ScreenDriver.nextStartedActivity(2000));
        assertEquals(PhysicalHealthRecordActivity.class, screen.getClass());
        // The expected dates are computed from today, so the records 3 and 40 days old match
        // whatever day the test runs.
        String day3 = LocalDate.now().minusDays(3).toString();
        String day40 = LocalDate.now().minusDays(40).toString();
        // The four spaces between the time and the source are part of the shown text and must
        // match exactly.
        assertTrue(waitForTexts(screen, "身高: 132.5cm", "体测时间: " + day3 + "    数据来源: 学校",
                "身高: 132.1cm", "身高: 130.8cm", "体测时间: " + day40 + "    数据来源: 学校"));

        // Lets the list's refresh animation finish before the date picker is opened.
        settle();
        screen.findViewById(R.id.layout_right_menu).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.checkbox_today).performClick();
        // 暂无数据 is expected only if no record is dated today.
        assertTrue(waitForTexts(screen, "暂无数据"));
    }

    /** The temperature menu is a paid function: an unpaid parent gets the VIP prompt and no screen opens. */
    @Test
    public void unpaidParentIsStoppedAtTemperature() throws Exception {
        // No markPaid call here, so 40001 stays unpaid.
        ScreenDriver.signIn(server, 40001);
        ScreenDriver.launch(AppStartActivity.class, new Intent());
        // Unlike startApp, this account gets a dialog at start-up, and it must be cancelled before
        // the main screen starts.
        assertTrue(ScreenDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null, 8000));
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        Activity main = ScreenDriver.follow(ScreenDriver.nextStartedActivity(8000));
        main.findViewById(R.id.rb_main_campus).performClick();
        assertTrue(waitForTexts(main, "服务"));
        tap(main, "服务");
        assertTrue(waitForTexts(main, "体温信息"));
        tap(main, "体温信息");
        // The prompt's text lives in the dialog's own window, not in the activity's views, so it
        // is read from the dialog's decor view.
        assertTrue(ScreenDriver.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("您还不是VIP用户，暂不能使用该功能？"));
        // No screen may start within 1 second of the tap.
        assertEquals(null, ScreenDriver.nextStartedActivity(1000));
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
        // Exactly one screen must start. A second call with a 0 timeout catches a tap that opened
        // a screen twice.
        Intent next = ScreenDriver.nextStartedActivity(3000);
        assertNotNull(next);
        assertNull("a second screen opened", ScreenDriver.nextStartedActivity(0));
        return ScreenDriver.follow(next);
    }

    /**
     * Works like openCampusService for functions on the manage tab, which lists them directly with
     * no 服务 step.
     */
    private Activity openWorkFunction(long userId, String function) throws Exception {
        Activity main = startApp(userId);
        main.findViewById(R.id.rb_main_manage).performClick();
        assertTrue(waitForTexts(main, function));
        tap(main, function);
        Intent next = ScreenDriver.nextStartedActivity(3000);
        assertNotNull(next);
        assertNull("a second screen opened", ScreenDriver.nextStartedActivity(0));
        return ScreenDriver.follow(next);
    }

    /**
     * Marks parent 40001 paid before opening 体检信息, which the physical-health tests share.
     */
    private Activity openPhysicalHealth() throws Exception {
        server.markPaid(40001);
        Activity screen = openCampusService(40001, "体检信息");
        assertEquals(PhysicalHealthActivity.class, screen.getClass());
        return screen;
    }

    /**
     * Clicks the item of the latest dialog whose toString equals the text, then waits. The cast
     * requires a support AlertDialog, and an absent item fails the test.
     */
    private static void chooseInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = ((android.support.v7.app.AlertDialog) dialog).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // getView with a null convertView builds a fresh row to pass as the clicked view,
                // and position and id are both i.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in the dialog");
    }

    private static void search(Activity screen, String keywords) {
        EditText field = screen.findViewById(R.id.et_search);
        field.setText(keywords);
        // Fires the IME search action that the keyboard's search key would send, so the screen
        // runs its search on the typed text.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /** Points drawn on the physical-health chart, over its lines. */
    private static int points(Activity screen) {
        int count = 0;
        // getData() is read directly, so the chart must already hold data. Two lines of 2 entries
        // each count as 4.
        for (ILineDataSet set : ((MyLineChart) screen.findViewById(R.id.line_chart)).getData().getDataSets()) {
            count += set.getEntryCount();
        }
        return count;
    }

    /** A person's pause after an action: taps are throttled and a refresh runs its animation. */
    private static void settle() {
        // The condition never becomes true, so this always waits the full second.
        ScreenDriver.waitUntil(() -> false, 1000);
    }

    /**
     * Sets the text directly with no key events, replacing what the field held.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private Activity startApp(long userId) throws Exception {
        // Sign-in has to come before launch. The splash is then expected to start MainActivity
        // within 10 seconds.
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
        // Shown text usually sits in a non-clickable TextView inside a clickable row or tab, so
        // the search climbs parents. If nothing is clickable it stops at the root and clicks that.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Taps are throttled, so each tap is followed by a pause before the next.
        settle();
    }

    private static boolean waitForTexts(Activity screen, String... texts) {
        boolean met = ScreenDriver.waitUntil(() -> {
            List<String> shown = ScreenDriver.visibleTexts(screen);
            for (String text : texts) {
                if (!shown.contains(text)) {
                    return false;
                }
            }
            return true;
        }, 6000);
        // On timeout the texts that were shown are printed, so a failing assertTrue has something
        // to compare against.
        if (!met) {
            System.out.println("shown: " + ScreenDriver.visibleTexts(screen));
        }
        return met;
    }

    private List<JsonObject> rows(String table, String key, Object value) {
        // Holds the data object's monitor during the select, so the read cannot overlap a writer
        // that locks the same object.
        synchronized (server.data()) {
            return server.data().select(table, Json.eq(key, value));
        }
    }
}
