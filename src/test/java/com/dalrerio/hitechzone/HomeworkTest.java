/*
 * Drives the homework screens from start to finish under Robolectric against a server that
 * ScreenDriver starts for each test. Each test checks both what the screens show and what the
 * server's data holds afterwards. A test signs in as a seeded user and reaches a screen in one of
 * two ways: it replays the home-menu tap through openMenu, or it launches the screen directly with
 * an Intent carrying org_id and id. It then acts through ScreenDriver and asserts on visible
 * texts, toasts, dialogs, started activities and server rows. The helpers shows, confirm, settle,
 * send and row hold the waiting and view-tree walking the tests share.
 */
package com.dalrerio.hitechzone;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrerio.hitechzone.standin.Json;
import com.dalrerio.hitechzone.standin.StandInServer;
import com.dalrerio.hitechzone.view.activity.HomeWorkListActivity;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.dalrerio.hitechzone.view.activity.HomeworkParentReplayActivity;
import com.dalrerio.hitechzone.view.activity.HomeworkReplayActivity;
import com.dalrerio.hitechzone.app.AppFuncMenuHandler;
import com.dalrerio.hitechzone.model.MenuFunctionEntity;
import com.google.gson.Gson;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.htt.framelibrary.mvp.BasePresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Homework, from the home menu "在线作业" on. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {

    /**
     * The server for the current test, built in setUp and shut down in tearDown. Tests read
     * server.data() to check the rows the screens wrote or removed.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = ScreenDriver.startServer();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, pass or fail, so no server outlives the test that
        // started it.
        server.shutdown();
    }

    /** Signs in and taps the seeded menu as the home grid does (AppFuncMenuHandler); returns the screen it opens. */
    private Activity openMenu(long userId, String menuId) throws Exception {
        ScreenDriver.signIn(server, userId);
        // The menu row comes from the server's seeded menus table by its id and is turned into the
        // same entity type the home grid hands to the handler.
        MenuFunctionEntity menu = new Gson().fromJson(server.data().first("menus", Json.eq("id", menuId)), MenuFunctionEntity.class);
        AppFuncMenuHandler.handleAppFuncMenu(ScreenDriver.application(), new BasePresenter<>(), menu, "");
        // The Intent the handler starts is caught within 5000 ms, and follow turns it into the
        // live screen returned to the caller.
        return ScreenDriver.follow(ScreenDriver.nextStartedActivity(5000));
    }

    /**
     * Polls for up to 15000 ms. On failure the message lists the texts the screen did show, so a
     * missing label reports what was there instead.
     */
    private static void shows(Activity activity, String text) {
        assertTrue(text + " not in " + ScreenDriver.visibleTexts(activity),
                ScreenDriver.waitUntil(() -> ScreenDriver.visibleTexts(activity).contains(text), 15000));
    }

    /**
     * Waits up to 3000 ms for the latest dialog to be showing, then presses its positive button,
     * android.R.id.button1. This is how every delete confirmation in these tests is accepted.
     */
    private static void confirm() {
        assertTrue(ScreenDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 3000));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    }

    @Test
    public void teacherBrowsesHomeworkAndDeletesOne() throws Exception {
        // User 30001 with menu 10020402 is the teacher's route to the homework list. The cast
        // fails the test if the menu opens any other screen.
        HomeWorkListActivity list = (HomeWorkListActivity) openMenu(30001, "10020402");
        shows(list, "观察一种植物，写一段话");
        assertTrue(ScreenDriver.visibleTexts(list).contains("背诵《秋天的雨》第二段"));
        // One seeded title must be absent from this teacher's list. The test therefore covers
        // which rows the list leaves out as well as which it shows.
        assertFalse(ScreenDriver.visibleTexts(list).contains("完成练习册第12页"));

        TextView row = ScreenDriver.findByText(list.getWindow().getDecorView(), "观察一种植物，写一段话");
        View item = (View) row.getParent();
        // Climbs from the title's text view to the first ancestor that contains an iv_delete view.
        // The icon clicked is therefore the nearest one above that title, not one from another
        // row.
        while (item.findViewById(R.id.iv_delete) == null) {
            item = (View) item.getParent();
        }
        item.findViewById(R.id.iv_delete).performClick();
        confirm();
        // The deleted row must leave the screen within 8000 ms while the other title stays. The
        // server must also no longer hold classNews ID 3102, the record behind that homework.
        assertTrue(ScreenDriver.waitUntil(() -> !ScreenDriver.visibleTexts(list).contains("观察一种植物，写一段话"), 8000));
        assertTrue(ScreenDriver.visibleTexts(list).contains("背诵《秋天的雨》第二段"));
        assertEquals(null, server.data().byId("classNews", "ID", 3102));
    }

    /** Lets the screen's first list load run to its end (a person waits for it before acting). */
    private static void settle(Activity screen) {
        // The SmartRefreshLayout inside the screen's RefreshRecyclerView reports RefreshState.None
        // when no refresh is in progress.
        SmartRefreshLayout layout = ((RefreshRecyclerView) screen.findViewById(R.id.refresh_recycler_view)).getRefreshLayout();
        // The predicate never holds, so this call is only a pause of up to 1500 ms that lets the
        // first load begin. Checking for None straight away could pass before the refresh had even
        // started.
        ScreenDriver.waitUntil(() -> false, 1500);
        assertTrue(ScreenDriver.waitUntil(() -> layout.getState() == RefreshState.None, 8000));
    }

    /** Types into the open comment box and sends. */
    private static void send(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_comment)).setText(text);
        // Callers open the comment box first, by tapping a prompt or a reply label. The text is
        // then set directly and the send button clicked.
        screen.findViewById(R.id.btn_send).performClick();
    }

    /** The row view (a direct child of the list) that shows the text. */
    private static View row(Activity screen, String text) {
        // Waiting through shows first ensures the text is on screen before findByText walks the
        // view tree.
        shows(screen, text);
        View view = ScreenDriver.findByText(screen.getWindow().getDecorView(), text);
        // Walks up until the parent is the RecyclerView, so the view returned is the whole list
        // item. Clicks then reach the item's own listener, and findViewById on it reaches its
        // children, such as tv_reply.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void parentReadsHomeworkWithAttachmentAndGoesToFeedback() throws Exception {
        // User 40001 is the parent and takes the same menu as the teacher above.
        Activity list = openMenu(40001, "10020402");
        row(list, "观察一种植物，写一段话").performClick();
        // Tapping the row starts the detail screen, which must list the attachment's file name.
        Activity detail = ScreenDriver.follow(ScreenDriver.nextStartedActivity(5000));
        shows(detail, "观察记录表.doc");
        // Opening the detail must record a read: a newsReaders row pairing newsId 3102 with userId
        // 40001 has to appear within 5000 ms.
        assertTrue(ScreenDriver.waitUntil(() -> server.data().first("newsReaders",
                Json.eq("newsId", 3102).and(Json.eq("userId", 40001))) != null, 5000));
        ScreenDriver.tap(detail, "反馈");
        // The feedback button only has to start HomeworkParentReplayActivity. The class name on
        // the caught Intent is checked, and the activity is never built.
        assertEquals(HomeworkParentReplayActivity.class.getName(),
                ScreenDriver.nextStartedActivity(5000).getComponent().getClassName());
    }

    @Test
    public void parentAddsFeedbackAndDeletesOwn() throws Exception {
        ScreenDriver.signIn(server, 40001);
        // Opens the parent's feedback screen for homework 3102 in org 200101 without going through
        // the list. The id is put as a long, 3102L.
        Intent intent = new Intent(ScreenDriver.application(), HomeworkParentReplayActivity.class)
                .putExtra("org_id", 200101).putExtra("id", 3102L);
        Activity replay = ScreenDriver.launch(HomeworkParentReplayActivity.class, intent);
        // The first list load must end before the prompt is tapped, for the reason settle gives.
        settle(replay);
        ScreenDriver.tap(replay, "写反馈...");
        send(replay, "植物观察日记已完成");
        // Exactly one homeworkComments row for homework 3102 must exist after sending.
        assertTrue(ScreenDriver.waitUntil(() -> server.data().select("homeworkComments", Json.eq("_homeworkId", 3102)).size() == 1, 5000));
        View item = row(replay, "植物观察日记已完成");

        // On the parent's own feedback item, tv_reply is the control that deletes it once
        // confirmed. The next checks require the server row and the visible text to both go.
        item.findViewById(R.id.tv_reply).performClick();
        confirm();
        assertTrue(ScreenDriver.waitUntil(() -> server.data().select("homeworkComments", Json.eq("_homeworkId", 3102)).isEmpty(), 5000));
        assertTrue(ScreenDriver.waitUntil(() -> !ScreenDriver.visibleTexts(replay).contains("植物观察日记已完成"), 5000));
    }

    @Test
    public void teacherSeesWhoGaveFeedbackAndRepliesThenDeletesReply() throws Exception {
        ScreenDriver.signIn(server, 30001);
        // The teacher's view of feedback for homework 3101, opened directly with org_id 200101.
        Activity replay = ScreenDriver.launch(HomeworkReplayActivity.class, new Intent(ScreenDriver.application(),
                HomeworkReplayActivity.class).putExtra("org_id", 200101).putExtra("id", 3101L));
        // The summary counts one parent with feedback and three without for homework 3101, from
        // the seeded data.
        shows(replay, "已反馈 1 人    未反馈 3 人");
        shows(replay, "已背熟，孩子很认真");
        ScreenDriver.tap(replay, "回复");
        // Tapping the reply label opens the comment box for that feedback. The sent text must
        // reach the server as a comment whose _replyId equals the string "1".
        send(replay, "明天抽查");
        assertTrue(ScreenDriver.waitUntil(() -> server.data().first("homeworkComments",
                Json.eq("commentContent", "明天抽查").and(Json.eq("_replyId", "1"))) != null, 5000));
        shows(replay, "明天抽查");

        // Tapping the reply's own text brings up the delete confirmation. Once it is accepted, no
        // comment with that content may remain on the server.
        ScreenDriver.tap(replay, "明天抽查");
        confirm();
        assertTrue(ScreenDriver.waitUntil(() -> server.data().first("homeworkComments",
                Json.eq("commentContent", "明天抽查")) == null, 5000));
    }

    /** Moves the seeded homework into this month (statistics open on the current month). */
    private void thisMonth() {
        // LocalDate.toString gives yyyy-MM-dd, so the first eight characters are the year, the
        // month and the dash after it. Each PUBLISHTIME keeps its own text from index 8 on, its
        // day and anything after it, under the current year and month.
        String month = java.time.LocalDate.now().toString().substring(0, 8);
        // Holds server.data()'s monitor for the whole rewrite, so other code that synchronizes on
        // that object cannot run in between.
        synchronized (server.data()) {
            // Only classNews rows with NEWSTYPE 3 are moved, and addProperty overwrites each one's
            // PUBLISHTIME.
            for (com.google.gson.JsonObject row : server.data().select("classNews", Json.eq("NEWSTYPE", 3))) {
                row.addProperty("PUBLISHTIME", month + Json.s(row, "PUBLISHTIME").substring(8));
            }
        }
    }

    @Test
    public void teacherSeesClassStatisticsPerSubject() throws Exception {
        // Runs before the screen opens, so the moved rows already fall in the month the statistics
        // show first.
        thisMonth();
        Activity list = openMenu(30001, "10020402");
        // For the teacher, the title's text item leads from the list to the class statistics.
        list.findViewById(R.id.titlebar_right_text_item).performClick();
        Activity statistics = ScreenDriver.follow(ScreenDriver.nextStartedActivity(5000));
        shows(statistics, "语文:");
        // A count of 2 and an average of 25 minutes are the figures for the subject in the default
        // class once the seeded rows are in this month.
        shows(statistics, "发布量：2条");
        shows(statistics, "平均时长：25分钟");
        // Picking the other class through its spinner must replace the figures. The old count text
        // disappears within 5000 ms, while the chosen class name stays on screen.
        ScreenDriver.choose(statistics.findViewById(R.id.spinner_class), "三年级(2)班");
        assertTrue(ScreenDriver.waitUntil(() -> !ScreenDriver.visibleTexts(statistics).contains("发布量：2条"), 5000));
        assertTrue(ScreenDriver.visibleTexts(statistics).contains("三年级(2)班"));
    }

    @Test
    public void parentSeesMonthStatistics() throws Exception {
        thisMonth();
        Activity list = openMenu(40001, "10020402");
        // For a parent, the title's image item opens the month statistics. For the teacher in
        // openPublish, the same item opens the publish screen.
        list.findViewById(R.id.titlebar_right_image_item).performClick();
        Activity statistics = ScreenDriver.follow(ScreenDriver.nextStartedActivity(5000));
        shows(statistics, "作业总量: 2");
        shows(statistics, "阅读量: 1");
        // One homework of that type out of the 2 in total gives 1 / 2 = 50%.
        shows(statistics, "探究型 1 （50%)");
    }

    /** Opens the publish screen from the homework list's title icon and waits for the subjects. */
    private Activity openPublish() throws Exception {
        Activity list = openMenu(30001, "10020402");
        list.findViewById(R.id.titlebar_right_image_item).performClick();
        Activity publish = ScreenDriver.follow(ScreenDriver.nextStartedActivity(5000));
        // Waiting for the subject label makes sure the subjects have loaded before a test fills in
        // the form.
        shows(publish, "语文");
        return publish;
    }

    @Test
    public void teacherPublishesHomeworkToPickedClass() throws Exception {
        Activity publish = openPublish();
        ((EditText) publish.findViewById(R.id.edit_content)).setText("预习第五课生字");
        ((EditText) publish.findViewById(R.id.et_homework_time)).setText("20");
        // choose selects the spinner entry whose label is the given text.
        ScreenDriver.choose(publish.findViewById(R.id.spinner_type), "探究型");
        ScreenDriver.tap(publish, "选择关联人员");
        // Picking recipients happens on a separate screen. Tapping a class and confirming returns
        // to the form, which must then show that class.
        Activity pick = ScreenDriver.follow(ScreenDriver.nextStartedActivity(5000));
        ScreenDriver.tap(pick, "三年级(2)班");
        ScreenDriver.tap(pick, "确定");
        shows(publish, "三年级(2)班");
        ScreenDriver.tap(publish, "发布");
        // A successful publish finishes the screen. Only after that is the server's new classNews
        // row looked up by its title.
        assertTrue(ScreenDriver.waitUntil(publish::isFinishing, 8000));
        com.google.gson.JsonObject row = server.data().first("classNews", Json.eq("TITLE", "预习第五课生字"));
        // ORGID 200102 is the class picked on the recipient screen, not the 200101 used elsewhere.
        // TYPENAME comes from the spinner and _duration from the time field.
        assertEquals(200102, Json.i(row, "ORGID", 0));
        assertEquals("探究型", Json.s(row, "TYPENAME"));
        assertEquals(20, Json.i(row, "_duration", 0));
    }

    @Test
    public void publishingRefusesEmptyTimeEmptyContentAndNoRecipients() throws Exception {
        Activity publish = openPublish();
        // Each tap fills one more field, so the toasts show the order of the checks: time first,
        // then content, then recipients. With all three missing, only the time message appears.
        ScreenDriver.tap(publish, "发布");
        assertEquals("时长不能为空", String.valueOf(ShadowToast.getTextOfLatestToast()));
        ((EditText) publish.findViewById(R.id.et_homework_time)).setText("15");
        ScreenDriver.tap(publish, "发布");
        assertEquals("内容不能为空", String.valueOf(ShadowToast.getTextOfLatestToast()));
        ((EditText) publish.findViewById(R.id.edit_content)).setText("抄写词语表");
        ScreenDriver.tap(publish, "发布");
        assertEquals("请选择关联的人员或班级", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // After all three refusals the screen stays open, and no classNews row with that title
        // exists.
        assertFalse(publish.isFinishing());
        assertEquals(null, server.data().first("classNews", Json.eq("TITLE", "抄写词语表")));
    }

    @Test
    public void parentOpensSubjectTrendFromMonthStatistics() throws Exception {
        thisMonth();
        Activity list = openMenu(40001, "10020402");
        list.findViewById(R.id.titlebar_right_image_item).performClick();
        // The parent's month statistics, reached the same way as in parentSeesMonthStatistics.
        Activity statistics = ScreenDriver.follow(ScreenDriver.nextStartedActivity(5000));
        shows(statistics, "作业总量: 2");
        RecyclerView rows = ((RefreshRecyclerView) statistics.findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        // Scrolls to the last adapter position so the subject item at the end of the list is bound
        // and its views exist before they are searched.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        shows(statistics, "平均时长: 25分钟");
        View subject = statistics.findViewById(R.id.layout_subject_item);
        // The pie chart's centre text is the subject and its share on two lines. A single subject
        // holding both homework gives 100%.
        assertEquals("语文\n占比100%", ((PieChart) subject.findViewById(R.id.pie_chart)).getCenterText().toString());
        assertTrue(ScreenDriver.visibleTexts(subject).containsAll(java.util.Arrays.asList("作业量: 2", "阅读量: 1")));

        // Clicking the whole subject item opens that subject's trend screen, which also shows an
        // unread count of 1.
        subject.performClick();
        Activity trend = ScreenDriver.follow(ScreenDriver.nextStartedActivity(5000));
        shows(trend, "语文");
        shows(trend, "未读量: 1");
        LineChart weekly = trend.findViewById(R.id.line_chart);
        // The chart data arrives after loading; until then getData returns null and reading the
        // data sets would fail.
        assertTrue(ScreenDriver.waitUntil(() -> weekly.getData() != null, 5000));
        ILineDataSet weeks = weekly.getData().getDataSets().get(0);
        // The first data set must have five entries. The first two have value 1 and the third 0,
        // and the last two are not checked.
        assertEquals(5, weeks.getEntryCount());
        assertEquals(1f, weeks.getEntryForIndex(0).getY(), 0f);
        assertEquals(1f, weeks.getEntryForIndex(1).getY(), 0f);
        assertEquals(0f, weeks.getEntryForIndex(2).getY(), 0f);
        // The analysis state icon only has to carry some drawable.
        assertTrue(((ImageView) trend.findViewById(R.id.iv_subject_analysis_state)).getDrawable() != null);
    }
}
