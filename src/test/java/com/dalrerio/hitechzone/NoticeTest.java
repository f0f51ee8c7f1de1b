/*
 * Drives the notice, read-statistics, message-centre, message-board and home-school-book screens
 * through Robolectric as a signed-in teacher or parent would. Each test then checks both what the
 * screens show and what the server's tables hold afterwards. Each test starts its own server in
 * setUp and shuts it down in tearDown. openMenu and openMessageCentre sign a user in and launch
 * the first screen through the app's own menu handler or push receiver. tap, shows and confirm
 * then walk the UI. Each later screen is reached by following the next started Intent, so that
 * call must come after the click that starts it.
 */
package com.dalrerio.hitechzone;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.net.Uri;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.dalrerio.hitechzone.app.AppFuncMenuHandler;
import com.dalrerio.hitechzone.app.JPushReceiver;
import com.dalrerio.hitechzone.model.MenuFunctionEntity;
import com.dalrerio.hitechzone.standin.Json;
import com.dalrerio.hitechzone.standin.StandInServer;
import com.dalrerio.hitechzone.view.activity.MessageNotifyActivity;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notices, notice issuing, read statistics, message centre, message board, home-school book. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /**
     * Assigned before each test and shut down after it; its data() tables are what the assertions
     * read, and in places edit directly before a screen loads them.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = ScreenDriver.startServer();
    }

    @After
    public void tearDown() {
        // JUnit runs @After methods even when the test fails, so the server is shut down on every
        // outcome.
        server.shutdown();
    }

    /** Opens a menu as a tap on its grid cell does, and follows to the screen it starts. */
    private Activity openMenu(long userId, String menuId) throws Exception {
        // Sign-in comes first so the handler and the screen it starts run as this user; 30001 is
        // used for the teacher tests and 40001 for the parent tests.
        ScreenDriver.signIn(server, userId);
        // Only the id is given; Gson leaves every other field of the entity at its default, so the
        // handler receives the id and nothing else.
        MenuFunctionEntity menu = new Gson().fromJson(Json.obj("id", menuId), MenuFunctionEntity.class);
        AppFuncMenuHandler.handleAppFuncMenu(ScreenDriver.application(), null, menu, "");
        // Waits up to 3000 ms for the Intent the handler starts and follows it to a running
        // Activity, which is returned.
        return ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
    }

    private static boolean shows(final Activity activity, final String text) {
        // Polls up to 5000 ms for a view under the window's decor view holding the text; it
        // returns false instead of throwing, so callers wrap it in assertTrue or assertFalse.
        return ScreenDriver.waitUntil(() -> ScreenDriver.findByText(activity.getWindow().getDecorView(), text) != null, 5000);
    }

    /** Taps the clickable view that holds the text. */
    private static void tap(Activity activity, String text) {
        // Fails with the missing text in the message, instead of a NullPointerException in the
        // loop below.
        assertTrue("not shown: " + text, shows(activity, text));
        View view = ScreenDriver.findByText(activity.getWindow().getDecorView(), text);
        // Row text usually sits inside the clickable row, so the loop climbs from the text view to
        // the first ancestor that has a click listener.
        while (!view.hasOnClickListeners()) {
            ViewParent parent = view.getParent();
            // Rows of an AdapterView have no listener of their own; the click goes through the
            // list, so it is fired there with the row's position and item id, and the climb ends.
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            // Precondition: some ancestor is clickable or is an AdapterView before the window root
            // is reached, since every parent is cast to View.
            view = (View) parent;
        }
        view.performClick();
    }

    private static void confirm() {
        // Takes whatever dialog was shown last; it must be a support-library AlertDialog for the
        // cast and the positive button to exist.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void teacherBrowsesNoticeTabsAndDeletesOwnNotice() throws Exception {
        // Menu id 10020401 opens the notice list for teacher 30001; the cast also checks that the
        // started screen is that activity.
        MessageNotifyActivity screen = (MessageNotifyActivity) openMenu(30001, "10020401");
        assertTrue(shows(screen, "期末考试安排"));
        // Tab titles and notice titles are checked together against every text visible on screen.
        assertTrue(ScreenDriver.visibleTexts(screen).containsAll(java.util.Arrays.asList("通知公告", "校内通知", "个人通知", "家长会通知")));
        // A notice held on the server is expected to be absent from this teacher's list.
        assertFalse(ScreenDriver.visibleTexts(screen).contains("五年级研学报名"));

        // Climbs from the title to the row that holds its own delete icon, so this notice's icon
        // is pressed and not another row's.
        View row = ScreenDriver.findByText(screen.getWindow().getDecorView(), "家长会通知");
        while (row.findViewById(R.id.iv_delete) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_delete).performClick();
        confirm();
        // The server row for ID 7102 is checked once, right after the title disappears from the
        // list.
        assertTrue(ScreenDriver.waitUntil(() -> ScreenDriver.findByText(screen.getWindow().getDecorView(), "家长会通知") == null, 5000));
        assertNull(server.data().byId("classNews", "ID", 7102));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void parentReadsNoticeWithAttachmentAndSeesWhoRead() throws Exception {
        // The same menu id as the teacher tests, now for parent 40001.
        Activity list = openMenu(40001, "10020401");
        tap(list, "期末考试安排");
        Activity detail = ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
        assertTrue(shows(detail, "考试安排.docx"));
        assertTrue(ScreenDriver.visibleTexts(detail).contains("通知公告"));
        // Opening the detail should record a read of news 7101 by user 40001; it is polled because
        // it may arrive after the screen shows.
        assertTrue(ScreenDriver.waitUntil(() -> server.data().first("newsReaders",
                Json.eq("newsId", 7101).and(Json.eq("userId", 40001))) != null, 5000));

        tap(detail, "阅读统计");
        Activity stats = ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
        // Read and unread counts appear inside the tab labels, so each label is matched as one
        // whole text.
        assertTrue(shows(stats, "已读(2)"));
        assertTrue(shows(stats, "未读(1)"));
        assertTrue(ScreenDriver.visibleTexts(stats).containsAll(java.util.Arrays.asList("王芳", "张伟", "赵磊")));
        // readable is called only in tests run with native graphics mode, here and in the two
        // other places it appears.
        assertTrue(ScreenDriver.readable(stats.getWindow().getDecorView(), "张伟"));
    }

    /** A personal notice goes to the parents picked from a group. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void teacherPublishesPersonalNoticeToPickedGroup() throws Exception {
        MessageNotifyActivity notices = (MessageNotifyActivity) openMenu(30001, "10020401");
        // Switches to the personal-notice tab before publishing, so the publish screen opens for a
        // personal notice.
        ScreenDriver.click(notices, "个人通知");
        // The title bar's right menu starts the publish screen.
        notices.findViewById(R.id.layout_right_menu).performClick();
        Activity publish = ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
        ((EditText) publish.findViewById(R.id.edit_content)).setText("请带孩子的体检表");
        tap(publish, "选择关联人员");
        Activity groups = ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
        // The group name must render readably in the group list, which this test checks under
        // native graphics.
        assertTrue(ScreenDriver.readable(groups.getWindow().getDecorView(), "三年级(1)班家长"));
        tap(groups, "三年级(1)班家长");
        Activity people = ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
        // Picks one parent from the group's member list; the label joins the name and a number
        // with a hyphen.
        tap(people, "张小明家长-13800000002");
        // Confirming returns to the publish screen, which should now list the chosen person.
        tap(people, "确定");
        assertTrue(shows(publish, "张小明家长-13800000002"));
        tap(publish, "发布");
        // The publish screen finishing is taken as success, since the server row is read only
        // after it.
        assertTrue(ScreenDriver.waitUntil(publish::isFinishing, 5000));
        JsonObject row = server.data().first("privateNews", Json.eq("_content", "请带孩子的体检表"));
        // Parent 40001 is the only id stored; Gson's toString renders the JSON array as "[40001]".
        assertEquals("[40001]", row.get("_personIds").toString());
    }

    @Test
    public void teacherPublishesNoticeToPickedClass() throws Exception {
        MessageNotifyActivity notices = (MessageNotifyActivity) openMenu(30001, "10020401");
        notices.findViewById(R.id.layout_right_menu).performClick();
        Activity publish = ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
        ((EditText) publish.findViewById(R.id.edit_content)).setText("明天上午八点在操场集合");
        tap(publish, "选择关联人员");
        Activity pick = ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
        // Picks one class; its id appears as 200102 in the stored row.
        tap(pick, "三年级(2)班");
        tap(pick, "确定");
        assertTrue(shows(publish, "三年级(2)班"));
        tap(publish, "发布");
        assertTrue(ScreenDriver.waitUntil(publish::isFinishing, 5000));
        JsonObject row = server.data().first("classNews", Json.eq("_content", "明天上午八点在操场集合"));
        assertEquals("[200102]", row.get("_classIds").toString());
        // The notice list, still alive under the finished publish screen, is expected to show the
        // new notice without being reopened.
        assertTrue(shows(notices, "明天上午八点在操场集合"));
    }

    @Test
    public void teacherListsIssuedNoticesAndDeletesOne() throws Exception {
        // Menu id 10020425 opens the teacher's list of notices issued, which leaves out notices
        // seen in the general list.
        Activity issued = openMenu(30001, "10020425");
        assertTrue(shows(issued, "寒假值班安排"));
        assertFalse(ScreenDriver.visibleTexts(issued).contains("期末考试安排"));
        // findViewById returns the first delete icon in the tree, which is expected to belong to
        // the notice checked above.
        issued.findViewById(R.id.iv_delete).performClick();
        confirm();
        // The server delete and the UI removal are each polled for up to 5000 ms.
        assertTrue(ScreenDriver.waitUntil(() -> server.data().byId("classNews", "ID", 7301) == null, 5000));
        assertTrue(ScreenDriver.waitUntil(() -> ScreenDriver.findByText(issued.getWindow().getDecorView(), "寒假值班安排") == null, 5000));
    }

    @Test
    public void teacherIssuesNoticeToGroupWithFile() throws Exception {
        Activity issued = openMenu(30001, "10020425");
        issued.findViewById(R.id.layout_right_menu).performClick();
        Activity publish = ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
        ((EditText) publish.findViewById(R.id.edit_content)).setText("本周五教务会议");
        // Starts a file picker; its Intent is captured next so the result can be delivered back
        // for it.
        publish.findViewById(R.id.iv_add_file).performClick();
        Intent pickFile = ScreenDriver.nextStartedActivity(3000);
        // A real file is written into the app's cache dir so the returned file Uri points at
        // existing UTF-8 content.
        File file = new File(ScreenDriver.application().getCacheDir(), "议程.txt");
        Files.write(file.toPath(), "一、期末安排".getBytes(StandardCharsets.UTF_8));
        // Robolectric delivers this RESULT_OK with the file Uri to the publish screen's
        // onActivityResult for the captured request.
        shadowOf(publish).receiveResult(pickFile, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(shows(publish, "议程.txt"));

        tap(publish, "选择关联人员");
        Activity groups = ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
        // Opens the department first, then picks the office inside it; the chosen pair shows on
        // the publish screen joined by a hyphen.
        tap(groups, "行政部门");
        tap(groups, "教务处");
        tap(groups, "确定");
        assertTrue(shows(publish, "行政部门-教务处"));
        tap(publish, "发布");
        assertTrue(ScreenDriver.waitUntil(publish::isFinishing, 5000));
        JsonObject row = server.data().first("classNews", Json.eq("_content", "本周五教务会议"));
        // Organ group 12 is the picked office, stored as a one-element JSON array.
        assertEquals("[12]", row.get("_organGroupIds").toString());
        // The first attachment's NAME keeps the picked file's name unchanged.
        assertEquals("议程.txt", Json.s(row.getAsJsonArray("ATTACHS").get(0).getAsJsonObject(), "NAME"));
        assertTrue(shows(issued, "本周五教务会议"));
    }

    /** Opens the message centre as a tap on a push notification does. */
    private Activity openMessageCentre(long userId) throws Exception {
        ScreenDriver.signIn(server, userId);
        // An opened-notification broadcast whose extras carry MessageType 1; the receiver is
        // expected to start the message centre from it.
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"MessageType\":1}");
        // onReceive is called directly, with no broadcast delivery, so the started activity comes
        // from the receiver itself.
        new JPushReceiver().onReceive(ScreenDriver.application(), opened);
        return ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
    }

    @Test
    public void pushOpensMessageCentreWithUnreadCounts() throws Exception {
        Activity centre = openMessageCentre(40001);
        assertTrue(shows(centre, "家校联系本"));
        // The pinned entry at the top is the notices entry.
        TextView pinned = centre.findViewById(R.id.my_title);
        assertEquals("通知公告", pinned.getText().toString());
        View homework = ScreenDriver.findByText(centre.getWindow().getDecorView(), "在线作业");
        View notices = ScreenDriver.findByText(centre.getWindow().getDecorView(), "消息通知");
        // Each count label is found beside its entry title in the same parent: one unread for
        // homework and two for message notices.
        assertEquals("1", ((TextView) ((View) homework.getParent()).findViewById(R.id.tv_count)).getText().toString());
        assertEquals("2", ((TextView) ((View) notices.getParent()).findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void messageListOpensHomeSchoolAttachmentsAndPlainMessageDetail() throws Exception {
        Activity centre = openMessageCentre(40001);
        // The centre stays alive, so it is tapped again later for each entry after the nested
        // screens have been opened.
        tap(centre, "家校联系本");
        Activity list = ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
        tap(list, "寒假作业清单");
        Activity files = ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
        assertTrue(shows(files, "阅读书目.docx"));

        tap(centre, "消息通知");
        Activity plain = ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
        tap(plain, "三年级(1)班家长会通知");
        Activity detail = ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
        assertTrue(ScreenDriver.visibleTexts(detail).containsAll(java.util.Arrays.asList("消息详情", "三年级(1)班家长会通知")));
        // After one message is opened, exactly one unread message remains for user 40001 on the
        // server.
        assertEquals(1, server.data().select("messages", Json.eq("_userId", 40001).and(Json.eq("_read", 0))).size());

        // Edits message 4 in place before the homework list loads, pointing it at business id
        // 3102, so the last assertion can check that this id is passed on.
        server.data().byId("messages", "ID", 4).addProperty("_busId", 3102);
        tap(centre, "在线作业");
        Activity homework = ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
        tap(homework, "王芳老师布置了语文作业");
        Activity work = ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
        assertTrue(shows(work, "观察记录表.doc"));
        work.findViewById(R.id.layout_right_menu).performClick();
        // The right menu must start a screen with long extra "id" equal to 3102; getLongExtra
        // returns the default 0 if it is absent.
        assertEquals(3102, ScreenDriver.nextStartedActivity(3000).getLongExtra("id", 0));
    }

    @Test
    public void messageSettingsSwitchDoNotDisturbAndClearMessages() throws Exception {
        Activity centre = openMessageCentre(40001);
        centre.findViewById(R.id.layout_right_menu).performClick();
        Activity settings = ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
        Switch disturb = settings.findViewById(R.id.sw_disturb);
        // A condition that never holds turns waitUntil into a fixed 1000 ms pause, letting the
        // switch take its loaded state before it is read.
        ScreenDriver.waitUntil(() -> false, 1000);
        assertFalse(disturb.isChecked());
        disturb.performClick();
        // Toggling stores _disturb as 1 on user 40001; the 0 default fails the check if the field
        // is missing.
        assertTrue(ScreenDriver.waitUntil(() -> Json.i(server.data().byId("users", "ID", 40001), "_disturb", 0) == 1, 5000));
        tap(settings, "清除消息");
        // Clearing asks through a custom dialog with its own confirm button id, not an
        // AlertDialog, so confirm() cannot be used.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_comfirm).performClick();
        // The toast reports six messages cleared, and afterwards no message rows remain for this
        // user.
        assertTrue(ScreenDriver.waitUntil(() -> "已清除6条消息".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(server.data().select("messages", Json.eq("_userId", 40001)).isEmpty());
    }

    @Test
    public void parentReadsAndPostsOnChildMessageBoard() throws Exception {
        // Menu id 10020413 opens the message board directly on a child's board for a parent.
        Activity board = openMenu(40001, "10020413");
        assertTrue(shows(board, "谢谢王老师"));
        assertTrue(ScreenDriver.visibleTexts(board).containsAll(java.util.Arrays.asList("三年级(1)班张小明", "小明这周进步很大")));
        // Messages for the parent's other child stay hidden until the spinner switches child.
        assertFalse(ScreenDriver.visibleTexts(board).contains("小红数学作业按时完成"));

        RefreshRecyclerView list = board.findViewById(R.id.refresh_recycler_view);
        // Waits until the list's refresh state returns to None, so the new post is not made while
        // a refresh is still running.
        assertTrue(ScreenDriver.waitUntil(() -> list.getRefreshLayout().getState() == RefreshState.None, 5000));
        tap(board, "写留言");
        ((EditText) board.findViewById(R.id.et_comment)).setText("小明最近练琴很认真");
        board.findViewById(R.id.btn_send).performClick();
        assertTrue(shows(board, "小明最近练琴很认真"));
        JsonObject row = server.data().first("guestBook", Json.eq("CONTENT", "小明最近练琴很认真"));
        // The post is tied to the board's current child, student 50001, and that child's class,
        // 200101.
        assertEquals(50001, Json.l(row, "_studentId", 0));
        assertEquals(200101, Json.l(row, "_orgId", 0));

        // Switching child reloads the board: the other child's message appears and the new post
        // disappears.
        ScreenDriver.choose(board.findViewById(R.id.spinner), "五年级(1)班张小红");
        assertTrue(shows(board, "小红数学作业按时完成"));
        assertFalse(ScreenDriver.visibleTexts(board).contains("小明最近练琴很认真"));
    }

    @Test
    public void teacherPicksClassAndOpensPupilBoard() throws Exception {
        // For teacher 30001 the same menu id first shows a class and pupil list, and a pupil is
        // tapped to reach the board.
        Activity classes = openMenu(30001, "10020413");
        assertTrue(shows(classes, "张小明"));
        tap(classes, "张小明");
        Activity board = ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
        assertTrue(shows(board, "谢谢王老师"));
        // Opening the board adds 30001 to the _readBy of guestBook row 8102.
        assertTrue(server.data().byId("guestBook", "ID", 8102).get("_readBy").toString().contains("30001"));
    }

    @Test
    public void parentOpensHomeSchoolItemFilesAndItIsRead() throws Exception {
        // Menu id 10020412 opens the home-school book.
        Activity book = openMenu(40001, "10020412");
        assertTrue(shows(book, "本周在校表现"));
        tap(book, "寒假作业清单");
        Activity files = ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
        assertTrue(shows(files, "寒假作业.docx"));
        // Opening an item's files records a read of news 7502 by user 40001, polled as with
        // notices.
        assertTrue(ScreenDriver.waitUntil(() -> server.data().first("newsReaders",
                Json.eq("newsId", 7502).and(Json.eq("userId", 40001))) != null, 5000));
        // The book list under the files screen still shows the item's subject and date label.
        assertTrue(ScreenDriver.visibleTexts(book).contains("【数学】2026-12-12"));
    }

    @Test
    public void teacherDeletesHomeSchoolItem() throws Exception {
        Activity book = openMenu(30001, "10020412");
        assertTrue(shows(book, "本周在校表现"));
        // Same climb as the notice delete, so this item's own delete icon is pressed.
        View row = ScreenDriver.findByText(book.getWindow().getDecorView(), "本周在校表现");
        while (row.findViewById(R.id.iv_delete) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_delete).performClick();
        confirm();
        assertTrue(ScreenDriver.waitUntil(() -> server.data().byId("homeSchool", "ID", 7501) == null, 5000));
        assertTrue(ScreenDriver.waitUntil(() -> ScreenDriver.findByText(book.getWindow().getDecorView(), "本周在校表现") == null, 5000));
    }

    @Test
    public void publishNeedsContentAndRecipients() throws Exception {
        MessageNotifyActivity notices = (MessageNotifyActivity) openMenu(30001, "10020401");
        notices.findViewById(R.id.layout_right_menu).performClick();
        Activity publish = ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
        // The classNews row count is taken before any attempt, so the last check proves nothing
        // was stored.
        int before = server.data().table("classNews").size();
        tap(publish, "发布");
        // With empty content the content check fails first, before recipients are checked.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.edit_content)).setText("没有接收人的通知");
        // A condition that never holds makes waitUntil a fixed 600 ms pause between the two
        // publish taps.
        ScreenDriver.waitUntil(() -> false, 600);
        tap(publish, "发布");
        assertEquals("请选择关联的人员或班级", ShadowToast.getTextOfLatestToast());
        // Missing recipients are refused with a toast while the publish screen stays open.
        assertFalse(publish.isFinishing());
        assertEquals(before, server.data().table("classNews").size());
    }
}
