/*
 * Drives the app's score, one-card, top-up, salary and timetable screens under Robolectric against
 * a local server whose tables the tests read and change directly. Each test opens a menu entry by
 * its code as a given user id, with 30001 acting as a teacher and 40001 as a parent. It then
 * asserts on visible text and toasts, and often checks the server's tables to prove what the
 * screen sent. Tests that need the following screen go through next(), and those that end on a web
 * page read its url and fetch it. Each test starts its own server in setUp and shuts it down in
 * tearDown.
 */
package com.dalrerio.hitechzone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dalrerio.hitechzone.app.AppFuncMenuHandler;
import com.dalrerio.hitechzone.standin.Accounts;
import com.dalrerio.hitechzone.standin.Json;
import com.dalrerio.hitechzone.standin.StandInServer;
import com.dalrerio.hitechzone.view.activity.MainActivity;
import com.dalrerio.hitechzone.view.activity.OneCardPassInfoActivity;
import com.dalrerio.hitechzone.view.activity.ScoreParentAnalysisActivity;
import com.dalrerio.hitechzone.view.activity.ScoreTeacherAnalysisActivity;
import com.dalrerio.hitechzone.view.activity.UserLearnAbilityAnalysisActivity;
import com.dalrerio.hitechzone.view.activity.WebViewActivity;
import com.dalrerio.hitechzone.view.fragment.AgentWebViewFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.dalrerio.hitechzone.ScreenDriver.click;
import static com.dalrerio.hitechzone.ScreenDriver.dialogShowing;
import static com.dalrerio.hitechzone.ScreenDriver.shows;
import static com.dalrerio.hitechzone.ScreenDriver.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Score analysis and comments, learning report; one-card, top-up, campus spending, salary and timetables. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ScoreCardTest {

    /**
     * Set anew for every test by setUp; its data() tables are where the tests look for comments,
     * orders and cards, and where they delete rows to force failures.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = ScreenDriver.startServer();
    }

    @After
    public void tearDown() {
        // Stops the server this test started, so every test pairs one startServer with one
        // shutdown.
        server.shutdown();
    }

    private JsonObject user(long id) {
        return Accounts.identity(server.data(), id);
    }

    /**
     * Takes the intent the last action started, waiting with 3000 passed on as the limit, and
     * returns the activity ScreenDriver.follow builds from it.
     */
    private Activity next() throws Exception {
        return ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
    }

    /** An unpaid parent meets the VIP gate; once paid, the child's latest exam shows by subject. */
    @Test
    public void parentScoreAnalysisBehindTheVipGate() throws Exception {
        // While unpaid, menu code 10020404 opens no screen and the upgrade dialog shows instead.
        assertNull(ScreenDriver.openMenu(server, 40001, "10020404"));
        assertNotNull(dialogShowing("去升级VIP"));
        // After markPaid, the same menu code must open the parent analysis screen.
        server.markPaid(40001);
        Activity scores = ScreenDriver.openMenu(server, 40001, "10020404");
        assertTrue(scores instanceof ScoreParentAnalysisActivity);
        // With batchid 0, analysis picks the first entry of BATCHLIST. That list is selected by
        // _date with newest first, so the latest exam with scores is shown.
        assertTrue(shows(scores, "2026秋十二月月考"));
        assertTrue(shows(scores, "语文"));
        assertTrue(shows(scores, "数学"));
        // This is the name of the second option group analysis builds, holding class highest
        // score, average and rank.
        assertTrue(shows(scores, "班级对比"));
        // Counted before sending, so the assertion below proves saveScoreComment added exactly one
        // row.
        int comments = server.data().table("scoreComments").size();
        ((EditText) scores.findViewById(R.id.et_comment)).setText("孩子最近很努力");
        click(scores.findViewById(R.id.btn_send));
        assertTrue(toasted("评论成功"));
        assertEquals(comments + 1, server.data().table("scoreComments").size());
    }

    /** A teacher picks a class and a pupil, sees the pupil's scores and leaves a comment. */
    @Test
    public void teacherPicksAPupilAndComments() throws Exception {
        // No markPaid here: as a teacher, the same menu code opens the class and pupil picker
        // filled from getScoreAnalysisCondition.
        Activity pick = ScreenDriver.openMenu(server, 30001, "10020404");
        assertTrue(shows(pick, "三年级(1)班"));
        assertTrue(shows(pick, "李小雨"));
        assertTrue(shows(pick, "陈思远"));
        click(pick, "张小明");
        Activity student = next();
        assertTrue(student instanceof ScoreTeacherAnalysisActivity);
        assertTrue(shows(student, "三年级(1)班  张小明"));
        assertTrue(shows(student, "2026秋十二月月考"));
        click(student, "评语");
        ((EditText) student.findViewById(R.id.et_comment)).setText("进步明显，继续保持");
        click(student.findViewById(R.id.btn_send));
        assertTrue(toasted("评论成功"));
        // The key is the actionId analysis builds from pupil id, batch id and subject id joined by
        // "_". The trailing 0 means all subjects, and saveScoreComment stores the trimmed content
        // under that key.
        assertEquals("进步明显，继续保持", Json.s(server.data().first("scoreComments", Json.eq("_actionId", "50001_812_0")), "COMMENTCONTENT"));
    }

    /** The learn tab's learning analysis opens the report page with the user's counters. */
    @Test
    public void learningAnalysisOpensTheReportWithTheCounters() throws Exception {
        ScreenDriver.signIn(server, 40001);
        Activity main = ScreenDriver.launch(MainActivity.class, new Intent());
        ((android.widget.RadioGroup) main.findViewById(R.id.rg_main_tab)).check(R.id.rb_main_learn);
        // The learn tab fills in after the check, so the tile is polled for up to 3000 ms instead
        // of read at once.
        assertTrue(ScreenDriver.waitUntil(() -> main.findViewById(R.id.layout_xxfx) != null, 3000));
        View analysis = main.findViewById(R.id.layout_xxfx);
        // the tile answers touches, not clicks
        analysis.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The up event at time 50 on the same point as the down at time 0 makes the pair a short
        // tap.
        analysis.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        Activity report = next();
        assertTrue(report instanceof UserLearnAbilityAnalysisActivity);
        // The report's fragment has no url until it is attached, so webUrl is polled until it
        // stops returning null.
        assertTrue(ScreenDriver.waitUntil(() -> webUrl(report) != null, 5000));
        // p1 to p12 carry the analyUserData counters in order: shares, circles, works, logins and
        // so on. So p4=40 is the login count.
        assertTrue(webUrl(report).contains("frontstage/html/analysis.jsp?p1=3&p2=2&p3=5&p4=40"));
        // analysisPage writes row i from parameter p(i+1), so p4=40 becomes the "登录" row with 40.
        assertTrue(ScreenDriver.fetch(webUrl(report)).contains("<td>登录</td><td>40</td>"));
    }

    /**
     * Returns the "url" argument of the first AgentWebViewFragment the activity holds, or null
     * while none is attached. The cast requires a FragmentActivity.
     */
    private static String webUrl(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof AgentWebViewFragment) {
                return f.getArguments().getString("url");
            }
        }
        return null;
    }

    /** A paid parent sees the first child's card, then picks the other child. */
    @Test
    public void oneCardShowsEachChildsWalletsAndRecords() throws Exception {
        server.markPaid(40001);
        Activity card = ScreenDriver.openMenu(server, 40001, "10020407");
        assertTrue(card instanceof OneCardPassInfoActivity);
        assertTrue(shows(card, "张小明"));
        assertTrue(shows(card, "48.00"));
        assertTrue(shows(card, "午餐"));
        click(card.findViewById(R.id.layout_right_menu));
        Dialog choose = dialogShowing("选择小孩");
        ListView list = ((android.support.v7.app.AlertDialog) choose).getListView();
        // Position 1 is the second child in the dialog's list, and getChildAt(1) passes that row's
        // view.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // The pick reloads the same activity, so the second child's name and balance are checked
        // on card again.
        assertTrue(shows(card, "张小红"));
        assertTrue(shows(card, "12.00"));
    }

    /** Campus spending: a teacher taps a pupil and sees that pupil's card, not the teacher's own; a pupil with no card keeps the pupil's name. */
    @Test
    public void campusSpendingShowsThePupilsCard() throws Exception {
        Activity pick = ScreenDriver.openMenu(server, 30001, "10020429");
        assertTrue(shows(pick, "校园消费"));
        assertTrue(shows(pick, "李小雨"));
        click(pick, "李小雨");
        Activity card = next();
        assertTrue(card instanceof OneCardPassInfoActivity);
        assertTrue(shows(card, "李小雨"));
        assertTrue(shows(card, "30.00"));
        // Searched over the whole window, so the teacher's own card amount showing anywhere would
        // fail the test.
        assertNull(ScreenDriver.findByText(card.getWindow().getDecorView(), "120.00"));
        click(pick, "陈思远");
        Activity noCard = next();
        // loadEcardFlowDataAction answers "暂无一卡通信息" when no card matches the pupil's id and unit,
        // yet the screen still opens.
        assertTrue(toasted("暂无一卡通信息"));
        assertTrue(shows(noCard, "陈思远"));
        // The teacher's own name must not replace the pupil's when the pupil has no card.
        assertNull(ScreenDriver.findByText(noCard.getWindow().getDecorView(), "王芳"));
    }

    /** Topping up a child's card makes an unpaid order of the chosen amount; nothing is paid. */
    @Test
    public void topUpMakesAnUnpaidOrder() throws Exception {
        Activity deposit = ScreenDriver.openMenu(server, 40001, "10020433");
        assertTrue(shows(deposit, "C0301001"));
        click(deposit.findViewById(R.id.tv_confirm));
        dialogShowing("微信支付").findViewById(R.id.btn_image_text_circle).performClick();
        assertTrue(ScreenDriver.waitUntil(() -> !server.data().select("orders", Json.eq("PRODUCTTYPE", 4)).isEmpty(), 5000));
        JsonObject order = server.data().select("orders", Json.eq("PRODUCTTYPE", 4)).get(0);
        // createSingleCardPayOrder stores PRICE as payFee times 100, so 5000 is a top-up of 50.
        assertEquals(5000, Json.i(order, "PRICE", 0));
        assertEquals("50001", Json.s(order, "_receiveUserId"));
        // The default of 1 would make a missing _paid fail, so this proves the order was written
        // unpaid.
        assertEquals(0, Json.i(order, "_paid", 1));

        // A refused order shows the server's reason, by either way of paying.
        server.data().delete("ecards", Json.eq("_userId", "50001"));
        for (int button : new int[]{R.id.btn_video_circle, R.id.btn_image_text_circle}) {
            // Clears earlier toasts so each round must raise its own refusal message.
            ShadowToast.reset();
            click(deposit.findViewById(R.id.tv_confirm));
            dialogShowing("微信支付").findViewById(button).performClick();
            assertTrue(toasted("一卡通信息有误"));
        }
        // Only the order from the first payment remains, so neither refused attempt added one.
        assertEquals(1, server.data().select("orders", Json.eq("PRODUCTTYPE", 4)).size());
    }

    /** A teacher's pay slips, newest first; a parent gets no salary screen. */
    @Test
    public void salaryForTeachersOnly() throws Exception {
        Activity salary = ScreenDriver.openMenu(server, 30001, "100406");
        // salaryListAction sorts by PUBLISHDATE with newest first, so November is listed ahead of
        // October.
        assertTrue(shows(salary, "2026年11月工资"));
        assertTrue(shows(salary, "6820.5"));
        assertTrue(shows(salary, "2026年10月工资"));
        // salaryListAction refuses any user who is not a teacher, and the parent gets no screen.
        assertNull(ScreenDriver.openMenu(server, 40001, "100406"));
    }

    /** Timetables: an empty keyword is refused, a teacher's name shows her lessons, an unknown one has none. */
    @Test
    public void timetableSearchByTeacher() throws Exception {
        Activity table = ScreenDriver.openMenu(server, 30001, "10020426");
        click(table.findViewById(R.id.tv_search));
        assertTrue(toasted("请输入您需要搜索的关键词"));
        EditText keyword = table.findViewById(R.id.et_keyword);
        keyword.setText("无名");
        click(table.findViewById(R.id.tv_search));
        // "无名" matches no teacher's name, so getTeacherSchedule returns success false with data 0.
        assertTrue(toasted("抱歉，您搜索的暂无数据"));
        keyword.setText("王芳");
        click(table.findViewById(R.id.tv_search));
        // A single teacher matched gives data 1 and her timetable rows, including this class.
        assertTrue(shows(table, "三年级(2)班"));
    }

    /** The classroom mode lists the rooms and shows the first room's timetable. */
    @Test
    public void timetableByClassroom() throws Exception {
        Activity table = ScreenDriver.openMenu(server, 30001, "10020426");
        click(table.findViewById(R.id.layout_right_menu));
        Dialog mode = dialogShowing("教室课表");
        mode.findViewById(R.id.tv_class).performClick();
        mode.findViewById(R.id.tv_confirm).performClick();
        assertTrue(shows(table, "教室课表"));
        assertTrue(shows(table, "赵磊"));
    }

    /** The subject timetable page: a teacher's lists her lessons, a parent's those of the children's classes. */
    @Test
    public void subjectTimetablePage() throws Exception {
        ScreenDriver.signIn(server, 30001);
        Activity host = ScreenDriver.launch(MainActivity.class, new Intent());
        // The handler is called directly with the host activity, and the intent it starts carries
        // the page url as an extra.
        AppFuncMenuHandler.handleAppFuncMenu(host, null, ScreenDriver.menu(server, 30001, "100405"), "");
        String teacherPage = ScreenDriver.fetch(ScreenDriver.nextStartedActivity(3000).getStringExtra("url"));
        assertTrue(teacherPage.contains("<td>语文</td><td>三年级(2)班</td><td>王芳</td>"));
        // timetablePage gives a teacher only rows whose _teacherId is her own id, so lessons
        // taught by 赵磊 are left out.
        assertFalse(teacherPage.contains("赵磊"));
        // Signing in as the parent reuses the same host activity for the second call.
        ScreenDriver.signIn(server, 40001);
        AppFuncMenuHandler.handleAppFuncMenu(host, null, ScreenDriver.menu(server, 40001, "100405"), "");
        Intent web = ScreenDriver.nextStartedActivity(5000);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // classNames carries the children's classes joined by commas. timetablePage splits it on
        // "," and keeps only rows whose className is in that list.
        assertTrue(web.getStringExtra("url").contains("timetable.html?from=app&orgId=1001&userId=40001&classNames=三年级(1)班,五年级(1)班"));
        String parentPage = ScreenDriver.fetch(web.getStringExtra("url"));
        assertTrue(parentPage.contains("<td>数学</td><td>三年级(1)班</td><td>赵磊</td>"));
        // The teacher's class is not among the children's classes, so none of its rows appear.
        assertFalse(parentPage.contains("三年级(2)班"));
    }
}
