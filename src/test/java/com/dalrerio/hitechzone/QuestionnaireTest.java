/*
 * Robolectric tests that drive the questionnaire, sunshine topic and course selection screens
 * through their real activities against a local server, then check both what the screens show and
 * what the server's data holds afterwards. Each test starts from a signed-in user and walks the
 * main screen's campus tab and service grid to a function, and the private helpers wrap
 * ScreenDriver to tap texts, pick dialog entries, wait for toasts or refreshes and read web view
 * pages. The one shared state is the server, created before and shut down after every test; its
 * data is read and sometimes edited while the app runs, so lookups lock on it.
 */
package com.dalrerio.hitechzone;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.dalrerio.hitechzone.standin.Json;
import com.dalrerio.hitechzone.standin.StandInServer;
import com.dalrerio.hitechzone.view.activity.QuestionnaireAnswerListActivity;
import com.dalrerio.hitechzone.view.activity.QuestionnaireDetailActivity;
import com.dalrerio.hitechzone.view.activity.QuestionnaireListActivity;
import com.dalrerio.hitechzone.view.activity.SunshineServiceActivity;
import com.dalrerio.hitechzone.view.activity.SunshineServiceDetailActivity;
import com.dalrerio.hitechzone.view.activity.SunshineServicePublishActivity;
import com.dalrerio.hitechzone.view.activity.WebViewActivity;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Questionnaires (menu 10020206), the sunshine service (10020205) and course selection (10020207). */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {

    /**
     * Fresh for each test, so data one test changes (copies, deletes, publish states) never leaks
     * into the next.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        // Besides starting the server, this sets the app's server address property and grants the
        // storage, camera and audio permissions before any screen starts.
        server = ScreenDriver.startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** Signs in, runs the splash (base address, trusted hosts), then campus tab, "服务", the named function. */
    private Activity openService(long userId, String name) throws Exception {
        // The identity is cached before the first screen launches; each later step waits for the
        // screen the previous one started (8 s for the first, 5 s for the function).
        ScreenDriver.signIn(server, userId);
        ScreenDriver.launch(AppStartActivity.class, new Intent());
        Activity main = ScreenDriver.follow(ScreenDriver.nextStartedActivity(8000));
        main.findViewById(R.id.rb_main_campus).performClick();
        tap(main, "服务");
        tap(main, name);
        return ScreenDriver.follow(ScreenDriver.nextStartedActivity(5000));
    }

    /** Waits for the text on the screen, then clicks it or the row / tab holding it. */
    private static void tap(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        assertTrue(text, ScreenDriver.waitUntil(() -> ScreenDriver.findByText(root, text) != null, 8000));
        View view = ScreenDriver.findByText(root, text);
        // Climbs from the text view to the first ancestor that reacts to a click; tab views are
        // accepted even without a listener of their own.
        while (!view.hasOnClickListeners() && !view.getClass().getName().endsWith("TabView")) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static void longPress(Activity activity, String text) {
        View view = ScreenDriver.findByText(activity.getWindow().getDecorView(), text);
        // Climbs to the first long-clickable ancestor, which is typically the list row rather than
        // its label.
        while (!view.isLongClickable()) {
            view = (View) view.getParent();
        }
        view.performLongClick();
        // The condition is never met, so this just runs the main looper for about 200 ms to let
        // the menu dialog appear.
        ScreenDriver.waitUntil(() -> false, 200);
    }

    private static boolean shows(Activity activity, String text) {
        // Polls up to 8 s; visibleTexts also counts the hints of empty fields, so a hint matches
        // as well as real text.
        return ScreenDriver.waitUntil(() -> ScreenDriver.visibleTexts(activity).contains(text), 8000);
    }

    /** Waits until the screen's list has finished refreshing (its pull-down header closed). */
    private static void settle(Activity activity) {
        RefreshRecyclerView list = activity.findViewById(R.id.refresh_recycler_view);
        // RefreshState.None means the header is neither refreshing nor finishing; tests call this
        // before typing a search or reply so a load still in flight cannot overwrite the result
        // they check.
        assertTrue(ScreenDriver.waitUntil(() -> list.getRefreshLayout().getState() == RefreshState.None, 5000));
    }

    private static boolean toasted(String text) {
        // Only the latest toast is compared, so a later toast with other text makes this fail even
        // if the wanted one appeared first.
        return ScreenDriver.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 8000);
    }

    /** Picks an entry of the list dialog on top. */
    private static void choose(String item) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Items are compared by String.valueOf, so entries must render to exactly the given text;
        // the first match wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // Clicks by position with a null row view; the position is also passed as the id.
                list.performItemClick(null, i, i);
                ScreenDriver.waitUntil(() -> false, 200);
                return;
            }
        }
        // Reached only when no entry of the dialog's list equals the text.
        throw new AssertionError("no item " + item);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the looper run about 200 ms so the request the dialog started can go out.
        ScreenDriver.waitUntil(() -> false, 200);
    }

    private JsonObject paper(String id) {
        // Locked on the data object because the server answers requests on its own threads while
        // the test reads it.
        synchronized (server.data()) {
            return server.data().byId("askPapers", "PAPERID", id);
        }
    }

    /**
     * Depth-first search in child order; returns the first web view found, or null when the tree
     * holds none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page the screen's web view was told to load, fetched as the web view would. */
    private static String loadedPage(Activity activity) throws Exception {
        // Waits up to 5 s because the web view may be added only after the screen's own request
        // answers.
        assertTrue(ScreenDriver.waitUntil(() -> webView(activity.getWindow().getDecorView()) != null, 5000));
        String url = shadowOf(webView(activity.getWindow().getDecorView())).getLastLoadedUrl();
        // URL and body are joined with a newline so one assertion can check the query string and
        // the page content together.
        return url + "\n" + ScreenDriver.fetch(url);
    }

    private Activity openPaper(long userId, String name) throws Exception {
        // Goes through the list screen rather than starting the detail directly, so the intent
        // carries whatever the list puts in it.
        Activity list = openService(userId, "问卷调查");
        tap(list, name);
        Activity detail = ScreenDriver.follow(ScreenDriver.nextStartedActivity(5000));
        assertEquals(QuestionnaireDetailActivity.class, detail.getClass());
        return detail;
    }

    @Test
    public void teacherListsCopiesAndDeletesQuestionnaires() throws Exception {
        Activity list = openService(30001, "问卷调查");
        assertEquals(QuestionnaireListActivity.class, list.getClass());
        assertTrue(shows(list, "课后服务需求调查"));
        // Draft and ended papers are listed too, while "五年级阅读习惯调查" must stay hidden for user
        // 30001.
        assertTrue(ScreenDriver.visibleTexts(list).containsAll(Arrays.asList("寒假安全教育问卷", "三年级家长满意度调查", "草稿", "已结束")));
        assertFalse(ScreenDriver.visibleTexts(list).contains("五年级阅读习惯调查"));

        longPress(list, "寒假安全教育问卷");
        choose("复制");
        // The long-press menu leads to a second, confirming dialog, hence choose then confirm.
        confirm();
        assertTrue(toasted("复制成功"));
        // A copy is found by its name plus the suffix "(复制)".
        assertNotNull(server.data().first("askPapers", Json.eq("PAPERNAME", "寒假安全教育问卷(复制)")));

        longPress(list, "课后服务需求调查");
        choose("删除");
        confirm();
        assertTrue(toasted("删除成功"));
        assertNull(paper("P1003"));
        assertTrue(ScreenDriver.waitUntil(() -> !ScreenDriver.visibleTexts(list).contains("课后服务需求调查"), 3000));

        // Empties the whole table behind the screen's back; only the forced refresh below can make
        // the list notice.
        server.data().delete("askPapers", row -> true);
        ((RefreshRecyclerView) list.findViewById(R.id.refresh_recycler_view)).autoRefresh();
        assertTrue(ScreenDriver.waitUntil(() -> !ScreenDriver.visibleTexts(list).contains("寒假安全教育问卷"), 5000));
    }

    @Test
    public void parentSeesTheChildsClassPapersAndOpensOneToFill() throws Exception {
        Activity list = openService(40002, "问卷调查");
        assertTrue(shows(list, "三年级家长满意度调查"));
        List<String> texts = ScreenDriver.visibleTexts(list);
        assertTrue(texts.contains("课后服务需求调查"));
        assertFalse(texts.contains("寒假安全教育问卷"));
        assertFalse(texts.contains("五年级阅读习惯调查"));

        tap(list, "三年级家长满意度调查");
        Activity detail = ScreenDriver.follow(ScreenDriver.nextStartedActivity(5000));
        String page = loadedPage(detail);
        // The assertion message is the page itself, so a failure shows the URL that was actually
        // loaded.
        assertTrue(page, page.contains("doPaperInfoAction.action?id=P1001&usertype=3&userid=40002"));
        assertTrue(page.contains("三年级家长满意度调查") && page.contains("请填写问卷"));
    }

    @Test
    public void teacherPublishesADraftToAClassThenStopsCollecting() throws Exception {
        Activity detail = openPaper(30001, "寒假安全教育问卷");
        // A draft opens the blank-paper page rather than the fill-in page the parent test sees.
        assertTrue(loadedPage(detail).contains("loadBlankPaperInfoAction.action?id=P1002"));

        detail.findViewById(R.id.titlebar_right_image_item).performClick();
        assertTrue(ScreenDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000));
        choose("三年级(2)班");
        confirm();
        assertTrue(toasted("发布成功"));
        // ISPUBLISH goes from 0 for a draft to 1 once published and to 2 once collection stops; -1
        // is the default when the field is missing.
        assertEquals(1, Json.i(paper("P1002"), "ISPUBLISH", -1));
        assertEquals("三年级(2)班", Json.s(paper("P1002"), "MEMO"));

        // Waits past the app's half-second guard against double taps, or the second title-bar tap
        // would be dropped.
        ScreenDriver.waitUntil(() -> false, 600);
        detail.findViewById(R.id.titlebar_right_image_item).performClick();
        // Stopping takes only a confirmation, with no class list to choose from.
        confirm();
        assertTrue(toasted("停止收集成功"));
        assertEquals(2, Json.i(paper("P1002"), "ISPUBLISH", -1));
    }

    @Test
    public void publishWantsAClassAndStopFailsOnceTheServerEndedIt() throws Exception {
        Activity draft = openPaper(30001, "寒假安全教育问卷");
        draft.findViewById(R.id.titlebar_right_image_item).performClick();
        assertTrue(ScreenDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000));
        // Confirming with no class chosen must be refused on the device, leaving the paper
        // unpublished.
        confirm();
        assertTrue(toasted("请选择需要发布到的班级"));
        assertEquals(0, Json.i(paper("P1002"), "ISPUBLISH", -1));

        Activity collecting = openPaper(30001, "三年级家长满意度调查");
        synchronized (server.data()) {
            // Ends the paper on the server while its screen still thinks it is collecting, so the
            // stop request is refused.
            paper("P1001").addProperty("ISPUBLISH", 2);
        }
        collecting.findViewById(R.id.titlebar_right_image_item).performClick();
        confirm();
        assertTrue(toasted("停止收集失败"));
    }

    @Test
    public void teacherSeesWhoAnswered() throws Exception {
        Activity detail = openPaper(30001, "课后服务需求调查");
        // The right text item of the title bar, unlike the image item used for publish and stop,
        // opens the answer list.
        detail.findViewById(R.id.titlebar_right_text_item).performClick();
        Activity answers = ScreenDriver.follow(ScreenDriver.nextStartedActivity(5000));
        assertEquals(QuestionnaireAnswerListActivity.class, answers.getClass());
        assertTrue(shows(answers, "张伟"));
        assertTrue(ScreenDriver.visibleTexts(answers).contains("赵磊"));
        // Answer times are shown relative to now, e.g. "3天前", so only the pattern is checked.
        assertTrue(ScreenDriver.visibleTexts(answers).stream().anyMatch(t -> t.matches("\\d+天前")));
    }

    @Test
    public void sunshineTopicsListAndSearch() throws Exception {
        Activity topics = openService(40002, "阳光服务");
        assertEquals(SunshineServiceActivity.class, topics.getClass());
        assertTrue(shows(topics, "建议增加课后托管时间"));
        assertTrue(ScreenDriver.visibleTexts(topics).containsAll(Arrays.asList("校门口接送秩序", "食堂菜品反馈", "2人回复")));

        EditText search = (EditText) topics.findViewById(R.id.search_view).findViewById(R.id.et_search);
        // Each search waits for the list to be idle first.
        settle(topics);
        search.setText("食堂");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // A search for "食堂" must drop "校门口接送秩序" while keeping "食堂菜品反馈".
        assertTrue(ScreenDriver.waitUntil(() -> !ScreenDriver.visibleTexts(topics).contains("校门口接送秩序"), 5000));
        assertTrue(ScreenDriver.visibleTexts(topics).contains("食堂菜品反馈"));

        settle(topics);
        search.setText("没有这个话题");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // A term that matches nothing must leave the list without the remaining topic.
        assertTrue(ScreenDriver.waitUntil(() -> !ScreenDriver.visibleTexts(topics).contains("食堂菜品反馈"), 5000));
    }

    @Test
    public void topicRepliesAndReplying() throws Exception {
        Activity topics = openService(40002, "阳光服务");
        tap(topics, "建议增加课后托管时间");
        Activity detail = ScreenDriver.follow(ScreenDriver.nextStartedActivity(5000));
        assertEquals(SunshineServiceDetailActivity.class, detail.getClass());
        assertTrue(shows(detail, "学校正在调研，下周公布方案。"));
        assertTrue(ScreenDriver.visibleTexts(detail).containsAll(Arrays.asList("王芳", "支持，希望尽快落实。")));

        settle(detail);
        tap(detail, "写回复...");
        ((EditText) detail.findViewById(R.id.et_comment)).setText("谢谢老师的回复");
        detail.findViewById(R.id.btn_send).performClick();
        assertTrue(toasted("评论成功"));
        RecyclerView replies = ((RefreshRecyclerView) detail.findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        // The list already held three items, so the new reply makes four.
        assertTrue(ScreenDriver.waitUntil(() -> replies.getAdapter().getItemCount() == 4, 5000));
        // Scrolls to index 3 so the new row is laid out; only shown views count as visible text.
        replies.scrollToPosition(3);
        assertTrue(shows(detail, "谢谢老师的回复"));
        // The reply must be stored under the signed-in user's id, not just shown.
        assertNotNull(server.data().first("sunReplies", Json.eq("CONTENT", "谢谢老师的回复").and(Json.eq("PUBLISHERID", 40002))));
    }

    @Test
    public void replyToAnEndedTopicShowsTheServersReason() throws Exception {
        Activity topics = openService(40002, "阳光服务");
        tap(topics, "食堂菜品反馈");
        Activity detail = ScreenDriver.follow(ScreenDriver.nextStartedActivity(5000));
        assertTrue(shows(detail, "已转食堂，本周起每餐增加一道蔬菜。"));
        settle(detail);
        tap(detail, "写回复...");
        ((EditText) detail.findViewById(R.id.et_comment)).setText("好的");
        detail.findViewById(R.id.btn_send).performClick();
        assertTrue(toasted("该话题已结束，不能回复"));
        // The refused reply leaves exactly the one existing reply of topic 3003.
        assertEquals(1, server.data().select("sunReplies", Json.eq("TOPICID", 3003)).size());
    }

    @Test
    public void publishATopicWithAPicture() throws Exception {
        // The device's media store is given one picture at this path before the app starts, so the
        // picker has something to offer.
        MediaWebTest.MediaStoreStandIn.install(server, "Pictures/Class/sports_day.png");
        Activity topics = openService(40002, "阳光服务");
        assertTrue(shows(topics, "校门口接送秩序"));
        settle(topics);
        tap(topics, "发布");
        Activity publish = ScreenDriver.follow(ScreenDriver.nextStartedActivity(5000));
        assertEquals(SunshineServicePublishActivity.class, publish.getClass());

        // The same "发布" text is now the publish screen's own button; tapping it with an empty
        // title must be rejected and move the focus to the title field.
        tap(publish, "发布");
        assertTrue(toasted("请输入标题"));
        assertTrue(publish.findViewById(R.id.edit_title).hasFocus());

        ((EditText) publish.findViewById(R.id.edit_title)).setText("希望增设自行车停放区");
        ((EditText) publish.findViewById(R.id.edit_content)).setText("很多孩子骑车上学，车辆停放无序。");
        MediaWebTest.pickFirstPicture(publish);
        tap(publish, "发布");
        assertTrue(toasted("发布成功"));
        assertTrue(ScreenDriver.waitUntil(publish::isFinishing, 5000));
        JsonObject topic = server.data().first("sunTopics", Json.eq("TITLE", "希望增设自行车停放区"));
        // The stored topic lists its uploaded pictures under _images; one picked picture gives one
        // entry.
        assertEquals(1, topic.getAsJsonArray("_images").size());
        // The topics screen, still open underneath, must show the new title once the publish
        // screen finishes.
        assertTrue(shows(topics, "希望增设自行车停放区"));
    }

    @Test
    public void courseSelectionOpensTheUnitsCoursePage() throws Exception {
        Activity web = openService(30001, "选课系统");
        assertEquals(WebViewActivity.class, web.getClass());
        String page = loadedPage(web);
        // The course page is requested with the user's id and org id 1001.
        assertTrue(page, page.contains("findCourseInfo.action?id=30001&orgId=1001"));
        assertTrue(page.contains("语文") && page.contains("科学"));
    }
}
