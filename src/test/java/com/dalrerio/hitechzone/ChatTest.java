/*
 * Drives the chat list, conversations, group member list and new-message notices under
 * Robolectric, with a StandInServer started for each test. Before a screen loads, tests set group
 * membership and display names through TIMGroupManager and TIMFriendshipManager. Messages from
 * other users are injected with TIMManager.deliver, and offline pushes with deliverOfflinePush.
 * newProcess runs before the server starts and again after it shuts down. Screens are reached by
 * chaining campus, enter and loaded, and waitTexts both waits for and asserts the visible texts.
 */
package com.dalrerio.hitechzone;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dalrerio.hitechzone.greendao.GreenDaoManager;
import com.dalrerio.hitechzone.standin.Json;
import com.dalrerio.hitechzone.standin.StandInServer;
import com.dalrerio.hitechzone.view.activity.ChatConversationActivity;
import com.dalrerio.hitechzone.view.activity.ChatConversationListActivity;
import com.dalrerio.hitechzone.view.activity.ChatGroupMemberListActivity;
import com.dalrerio.hitechzone.view.activity.LoginActivity;
import com.dalrerio.hitechzone.view.activity.MainActivity;
import com.dalrerio.hitechzone.view.media.model.MediaEntity;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMElem;
import com.tencent.TIMGroupManager;
import com.tencent.TIMImageElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMOfflinePushNotification;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat list, conversations, group members and new-message notices, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private StandInServer server;
    /**
     * Set only by openGroupChat, so a test can return to the chat list after closing conversation
     * screens.
     */
    private ChatConversationListActivity list;

    @Before
    public void setUp() throws Exception {
        newProcess();
        server = ScreenDriver.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        newProcess();
    }

    /**
     * Robolectric keeps static state from test to test, where a device starts the app afresh: the
     * screens left open would still hear the event bus, and the chat database stay connected.
     */
    private static void newProcess() throws Exception {
        // Clearing EventBus's private static default instance makes the next getDefault() build a
        // new bus without earlier subscribers.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        GreenDaoManager.getInstance().closeConnection();
    }

    /**
     * Signs in, opens the main screen on the campus tab and waits for the online-chat entry.
     */
    private MainActivity campus(long userId) {
        ScreenDriver.signIn(server, userId);
        MainActivity main = ScreenDriver.launch(MainActivity.class, new Intent());
        main.findViewById(R.id.rb_main_campus).performClick();
        waitTexts(main, "在线沟通");
        return main;
    }

    /** The chat list once it has logged in to the chat service and loaded. */
    private ChatConversationListActivity chatList(long userId) throws Exception {
        // Chains sign-in and campus tab, the click into the chat list, and the wait for login and
        // first load.
        return loaded((ChatConversationListActivity) enter(campus(userId)), userId);
    }

    /** The unread mark on the campus tab's 畅联 page title. */
    private static View campusDot(MainActivity main) {
        // Looks for the dot only inside the tab layout, not elsewhere on the main screen.
        return main.findViewById(R.id.tab_layout).findViewById(R.id.tv_tab_dot);
    }

    private static Activity enter(MainActivity main) throws Exception {
        ScreenDriver.click(main, "在线沟通");
        return ScreenDriver.next(ChatConversationListActivity.class);
    }

    /**
     * Waits up to 5 s until the chat login user equals the ID as text and the refresh layout is
     * idle, so the first load has finished.
     */
    private static <T extends Activity> T loaded(T activity, long userId) {
        RefreshRecyclerView list = activity.findViewById(R.id.refresh_recycler_view);
        assertTrue(ScreenDriver.waitUntil(() -> String.valueOf(userId).equals(TIMManager.getInstance().getLoginUser())
                && list.getRefreshLayout().getState() == RefreshState.None, 5000));
        return activity;
    }


    /**
     * Waits up to 5 s, then asserts anyway with the full visible list in the failure message; the
     * returned list lets callers check order.
     */
    private static List<String> waitTexts(Activity activity, String... texts) {
        List<String> wanted = Arrays.asList(texts);
        ScreenDriver.waitUntil(() -> ScreenDriver.visibleTexts(activity).containsAll(wanted), 5000);
        List<String> shown = ScreenDriver.visibleTexts(activity);
        assertTrue(shown.toString(), shown.containsAll(wanted));
        return shown;
    }

    /** Another user sends a text, as the IM server would hand it over. */
    private static void receive(TIMConversationType type, String to, String from, String text) {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        msg.addElement(elem);
        assertTrue(TIMManager.getInstance().deliver(type, to, from, msg));
    }

    /**
     * With 30001 in group 7001, one group and one private message arrive. The private chat must
     * sort above the group, the other class's group must not appear, and two badges read 1, one
     * for each conversation.
     */
    @Test
    public void chatListShowsTheUsersGroupsAndPrivateChatsWithLastMessageAndUnread() throws Exception {
        TIMGroupManager.getInstance().addMember("7001", "30001");
        TIMFriendshipManager.getInstance().setUserProfile("40001", "张伟", "");
        ChatConversationListActivity list = chatList(30001);
        waitTexts(list, "三年级(1)班家校群", "语数教师群");

        receive(TIMConversationType.Group, "7001", "40001", "明天几点到校？");
        receive(TIMConversationType.C2C, "30001", "40001", "王老师您好");
        List<String> shown = waitTexts(list, "张伟", "王老师您好", "明天几点到校？");
        assertFalse(shown.contains("五年级(1)班家校群"));
        assertTrue(shown.toString(), shown.indexOf("张伟") < shown.indexOf("三年级(1)班家校群"));
        assertEquals(2, Collections.frequency(shown, "1"));
        // Each load of the list counts as a chat: on opening, and again for the new private chat.
        assertEquals(2, Json.i(server.data().first("learnStats", Json.eq("_userId", "30001")), "chats", 0));
    }

    /**
     * A user in no group sees only the page title and an empty adapter; a private message then
     * adds exactly one row.
     */
    @Test
    public void aUserInNoGroupSeesAnEmptyListThenAPrivateChat() throws Exception {
        ChatConversationListActivity chats = chatList(40002);
        RecyclerView rows = ((RefreshRecyclerView) chats.findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        // Waits for the learnStats row as a sign the load finished, then 500 ms more so any late
        // rows would have appeared.
        ScreenDriver.waitUntil(() -> server.data().first("learnStats", Json.eq("_userId", "40002")) != null, 3000);
        ScreenDriver.waitUntil(() -> false, 500);
        assertEquals(Collections.singletonList("聊聊"), ScreenDriver.visibleTexts(chats));
        assertEquals(0, rows.getAdapter().getItemCount());

        TIMFriendshipManager.getInstance().setUserProfile("30001", "王芳", "");
        receive(TIMConversationType.C2C, "40002", "30001", "请明天带上作业本");
        waitTexts(chats, "王芳", "请明天带上作业本");
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    /**
     * Sets membership and the sender's name, loads the list into the field, delivers one group
     * message so there is history, and opens that group.
     */
    private ChatConversationActivity openGroupChat() throws Exception {
        TIMGroupManager.getInstance().addMember("7001", "30001");
        TIMFriendshipManager.getInstance().setUserProfile("40001", "张伟", "");
        list = chatList(30001);
        waitTexts(list, "三年级(1)班家校群");
        receive(TIMConversationType.Group, "7001", "40001", "明天几点到校？");
        ScreenDriver.click(list, "三年级(1)班家校群");
        return (ChatConversationActivity) ScreenDriver.next(ChatConversationActivity.class);
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_input_message)).setText(text);
        ScreenDriver.click(chat, "发送");
    }

    /**
     * Takes the newest message of the conversation, asserts it was sent by this user and returns
     * its first element.
     */
    private static TIMElem newest(TIMConversationType type, String peer) {
        TIMMessage msg = TIMManager.getInstance().getConversation(type, peer).getLastMsgs(1).get(0);
        assertTrue(msg.isSelf());
        return msg.getElement(0);
    }

    /**
     * One pointer at (1, 1); passing the same downTime for down and up makes them one gesture.
     */
    private static void touch(View view, int action, long downTime) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    /**
     * Opening the chat clears its unread count. Text, a picture chosen through the picker, and a
     * voice clip held just over a second are each sent as the newest message, and the clip shows a
     * one-second label.
     */
    @Test
    public void groupChatShowsHistoryAndSendsTextPictureAndVoice() throws Exception {
        ChatConversationActivity chat = openGroupChat();
        waitTexts(chat, "三年级(1)班家校群", "张伟", "明天几点到校？");
        assertEquals(0, TIMManager.getInstance().getConversation(TIMConversationType.Group, "7001").getUnreadMessageNum());

        send(chat, "八点前到校");
        waitTexts(chat, "明天几点到校？", "八点前到校");
        assertEquals("八点前到校", ((TIMTextElem) newest(TIMConversationType.Group, "7001")).getText());

        MediaWebTest.MediaStoreStandIn.install(server, "Pictures/Class/sports_day.png");
        chat.findViewById(R.id.iv_picture).performClick();
        Intent request = ScreenDriver.nextStartedActivity(3000);
        Activity picker = ScreenDriver.follow(request);
        RecyclerView grid = picker.findViewById(R.id.rv_media);
        assertTrue(ScreenDriver.waitUntil(() -> grid.findViewHolderForAdapterPosition(1) != null, 8000));
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        picker.findViewById(R.id.btn_done).performClick();
        // Hands the picker's result code and intent back by hand, since Robolectric does not route
        // results between activities.
        shadowOf(chat).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ScreenDriver.waitUntil(() -> false, 300);
        assertTrue(((TIMImageElem) newest(TIMConversationType.Group, "7001")).getPath().endsWith("sports_day.png"));

        chat.findViewById(R.id.iv_voice).performClick();
        View speak = ScreenDriver.findByText(chat.getWindow().getDecorView(), "按住 说话");
        long down = SystemClock.uptimeMillis();
        touch(speak, MotionEvent.ACTION_DOWN, down);
        // 1100 ms hold so the recording passes one second; the voice is then reported with
        // duration 1.
        Thread.sleep(1100);
        touch(speak, MotionEvent.ACTION_UP, down);
        waitTexts(chat, "1″");
        assertEquals(1, ((TIMSoundElem) newest(TIMConversationType.Group, "7001")).getDuration());
    }

    /**
     * From the group's right menu the member list opens; tapping a member opens a private chat.
     * Once both screens finish, the list shows that chat above the group.
     */
    @Test
    public void groupMembersOpenAPrivateChatThatJoinsTheList() throws Exception {
        ChatConversationActivity chat = openGroupChat();
        chat.findViewById(R.id.layout_right_menu).performClick();
        Activity members = ScreenDriver.next(ChatGroupMemberListActivity.class);
        waitTexts(members, "三年级(1)班家校群", "王芳", "张伟", "李娜");
        ScreenDriver.click(members, "张伟");
        Activity c2c = ScreenDriver.next(ChatConversationActivity.class);
        waitTexts(c2c, "张伟");
        send(c2c, "请按时接孩子");
        assertEquals("请按时接孩子", ((TIMTextElem) newest(TIMConversationType.C2C, "40001")).getText());
        c2c.finish();
        chat.finish();
        List<String> shown = waitTexts(list, "张伟", "请按时接孩子", "三年级(1)班家校群");
        assertTrue(shown.toString(), shown.indexOf("张伟") < shown.indexOf("三年级(1)班家校群"));
    }

    /**
     * A real login gives the chat login. A private message posts notification 520 with sender name
     * and text and marks the campus tab. Following the notice opens the main screen on campus, and
     * entering the list clears the mark.
     */
    @Test
    public void aPrivateMessageMarksCampusAndNotifiesWithTheSender() throws Exception {
        TIMFriendshipManager.getInstance().setUserProfile("40001", "张伟", "");
        LoginActivity login = ScreenDriver.launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("Teacher@123");
        ScreenDriver.click(login, "登录");
        MainActivity main = (MainActivity) ScreenDriver.next(MainActivity.class);
        assertEquals("30001", TIMManager.getInstance().getLoginUser());
        main.findViewById(R.id.rb_main_campus).performClick();
        waitTexts(main, "在线沟通");
        View dot = campusDot(main);
        assertFalse(dot.isShown());

        receive(TIMConversationType.C2C, "30001", "40001", "王老师您好");
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(ScreenDriver.waitUntil(() -> shadowOf(manager).getNotification(520) != null, 3000));
        assertTrue(dot.isShown());
        waitTexts(main, "在线沟通", "new");
        Notification notice = shadowOf(manager).getNotification(520);
        assertEquals("张伟", shadowOf(notice).getContentTitle().toString());
        assertEquals("王老师您好", shadowOf(notice).getContentText().toString());

        // Follows the intent saved in the notice's PendingIntent.
        MainActivity fromNotice = (MainActivity) ScreenDriver.follow(shadowOf(notice.contentIntent).getSavedIntent());
        assertTrue(((RadioButton) fromNotice.findViewById(R.id.rb_main_campus)).isChecked());
        waitTexts(fromNotice, "在线沟通");
        assertTrue(campusDot(fromNotice).isShown());
        waitTexts(fromNotice, "在线沟通", "new");
        waitTexts(enter(fromNotice), "张伟", "王老师您好");
        assertFalse(campusDot(fromNotice).isShown());
        assertFalse(ScreenDriver.visibleTexts(fromNotice).contains("new"));
    }

    /**
     * Climbs from the text view to the direct child of the RecyclerView, the row itself; fails if
     * the text is not on screen.
     */
    private static View row(Activity activity, String text) {
        View view = ScreenDriver.findByText(activity.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" on screen", view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Waits for the refresh layout to idle, triggers a refresh and waits for idle again, 3 s each;
     * neither wait is asserted.
     */
    private static void pullToRefresh(Activity activity) {
        RefreshRecyclerView list = activity.findViewById(R.id.refresh_recycler_view);
        ScreenDriver.waitUntil(() -> list.getRefreshLayout().getState() == RefreshState.None, 3000);
        list.autoRefresh();
        ScreenDriver.waitUntil(() -> list.getRefreshLayout().getState() == RefreshState.None, 3000);
    }

    /**
     * Parent 40001 joins group 7001. Tapping oneself or another parent gives an immediate refusal
     * toast and starts no screen, while tapping the teacher opens a chat.
     */
    @Test
    public void memberListRefusesChatsWithOneselfAndBetweenParents() throws Exception {
        TIMGroupManager.getInstance().addMember("7001", "40001");
        ChatConversationListActivity chats = chatList(40001);
        waitTexts(chats, "三年级(1)班家校群", "五年级(1)班家校群");
        ScreenDriver.click(chats, "三年级(1)班家校群");
        Activity chat = ScreenDriver.next(ChatConversationActivity.class);
        chat.findViewById(R.id.layout_right_menu).performClick();
        Activity members = ScreenDriver.next(ChatGroupMemberListActivity.class);
        waitTexts(members, "王芳", "张伟", "李娜");
        ScreenDriver.click(members, "张伟");
        assertEquals("抱歉，您不能选择与自己进行聊天", ShadowToast.getTextOfLatestToast());
        ScreenDriver.click(members, "李娜");
        assertEquals("抱歉，不支持家长之间进行单聊", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ScreenDriver.application()).getNextStartedActivity());
        ScreenDriver.click(members, "王芳");
        waitTexts(ScreenDriver.next(ChatConversationActivity.class), "王芳");
    }

    /**
     * 100 group messages cap the badge at 99+. Long-press on the group row is not handled, while
     * on the private row it opens a confirm dialog; the deleted chat does not come back after a
     * refresh.
     */
    @Test
    public void onlyPrivateChatsCanBeDeletedAndUnreadCountsStopAt99() throws Exception {
        TIMGroupManager.getInstance().addMember("7001", "30001");
        TIMFriendshipManager.getInstance().setUserProfile("40001", "张伟", "");
        ChatConversationListActivity chats = chatList(30001);
        waitTexts(chats, "三年级(1)班家校群");
        for (int i = 1; i <= 100; i++) {
            receive(TIMConversationType.Group, "7001", "40001", "消息" + i);
        }
        receive(TIMConversationType.C2C, "30001", "40001", "王老师您好");
        waitTexts(chats, "99+", "消息100", "张伟");

        assertFalse(row(chats, "三年级(1)班家校群").performLongClick());
        assertTrue(row(chats, "张伟").performLongClick());
        Dialog confirm = ShadowDialog.getLatestDialog();
        ScreenDriver.click(confirm.getWindow().getDecorView(), "确定");
        assertFalse(ScreenDriver.visibleTexts(chats).contains("张伟"));
        pullToRefresh(chats);
        List<String> shown = waitTexts(chats, "三年级(1)班家校群", "语数教师群");
        assertFalse(shown.contains("张伟"));
    }

    /**
     * While the chat list is open a private message raises no notice or mark. With it closed a
     * group message marks the tab without a notice, but an offline push posts notice 520 with its
     * text.
     */
    @Test
    public void noticesSkipTheChatListAndGroupMessagesButNotOfflinePushes() throws Exception {
        TIMGroupManager.getInstance().addMember("7001", "30001");
        TIMFriendshipManager.getInstance().setUserProfile("40001", "张伟", "");
        MainActivity main = campus(30001);
        Activity chats = loaded(enter(main), 30001);
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);

        receive(TIMConversationType.C2C, "30001", "40001", "王老师您好");
        waitTexts(chats, "张伟", "王老师您好");
        assertEquals(0, shadowOf(manager).size());
        assertFalse(campusDot(main).isShown());

        chats.finish();
        receive(TIMConversationType.Group, "7001", "40001", "明天几点到校？");
        assertTrue(ScreenDriver.waitUntil(() -> campusDot(main).isShown(), 3000));
        assertEquals(0, shadowOf(manager).size());

        assertTrue(TIMManager.getInstance().deliverOfflinePush(
                new TIMOfflinePushNotification(TIMConversationType.Group, "赵磊", "教研会改到周五")));
        assertTrue(ScreenDriver.waitUntil(() -> shadowOf(manager).getNotification(520) != null, 3000));
        assertEquals("教研会改到周五", shadowOf(shadowOf(manager).getNotification(520)).getContentText().toString());
    }

    /**
     * Of 25 messages the first page shows 20; one refresh adds the other 5 and another reports no
     * more history. Messages for other conversations are ignored, so only the new group message
     * raises the count to 26.
     */
    @Test
    public void chatPagesOlderHistoryAndShowsOnlyItsOwnConversation() throws Exception {
        TIMGroupManager.getInstance().addMember("7001", "30001");
        TIMGroupManager.getInstance().addMember("7003", "30001");
        ChatConversationListActivity chats = chatList(30001);
        waitTexts(chats, "三年级(1)班家校群");
        for (int i = 1; i <= 25; i++) {
            receive(TIMConversationType.Group, "7001", "40001", "消息" + i);
        }
        ScreenDriver.click(chats, "三年级(1)班家校群");
        Activity chat = ScreenDriver.next(ChatConversationActivity.class);
        RecyclerView messages = ((RefreshRecyclerView) chat.findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        waitTexts(chat, "消息25");
        assertEquals(20, messages.getAdapter().getItemCount());
        pullToRefresh(chat);
        assertEquals(25, messages.getAdapter().getItemCount());
        pullToRefresh(chat);
        assertEquals("没有更多消息记录了", ShadowToast.getTextOfLatestToast());

        receive(TIMConversationType.C2C, "30001", "40001", "私聊消息");
        receive(TIMConversationType.Group, "7003", "30002", "教研组消息");
        receive(TIMConversationType.Group, "7001", "40003", "消息26");
        waitTexts(chat, "消息26");
        assertEquals(26, messages.getAdapter().getItemCount());
    }

    @Test
    public void shortOrCancelledVoiceAndOversizedPicturesAreNotSent() throws Exception {
        ChatConversationActivity chat = openGroupChat();
        waitTexts(chat, "明天几点到校？");
        chat.findViewById(R.id.iv_voice).performClick();
        View speak = ScreenDriver.findByText(chat.getWindow().getDecorView(), "按住 说话");
        long down = SystemClock.uptimeMillis();
        touch(speak, MotionEvent.ACTION_DOWN, down);
        // Up immediately after down is refused as too short.
        touch(speak, MotionEvent.ACTION_UP, down);
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        down = SystemClock.uptimeMillis();
        touch(speak, MotionEvent.ACTION_DOWN, down);
        Thread.sleep(1100);
        // Releasing at y = -200, above the button, cancels the recording and hides the recorder
        // view.
        speak.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, -200, 0));
        ScreenDriver.waitUntil(() -> false, 300);
        assertFalse(chat.findViewById(R.id.voice_recorder_view).isShown());

        File big = new File(Environment.getExternalStorageDirectory(), "Pictures/big.png");
        big.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // 10 * 1024 * 1024 + 1 = 10485761 bytes, one byte over 10 MiB.
            file.setLength(10 * 1024 * 1024 + 1);
        }
        chat.findViewById(R.id.iv_picture).performClick();
        Intent request = ScreenDriver.nextStartedActivity(3000);
        MediaEntity picked = new MediaEntity();
        picked.setMediaPath(big.getAbsolutePath());
        ArrayList<MediaEntity> result = new ArrayList<>(Collections.singletonList(picked));
        shadowOf(chat).receiveResult(request, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("media_picker_result_list", result));
        assertEquals("发送的图片太大，发送失败", ShadowToast.getTextOfLatestToast());
        // Only the message delivered by openGroupChat remains; neither voice try nor the picture
        // was sent.
        assertEquals(1, TIMManager.getInstance().getConversation(TIMConversationType.Group, "7001").getLastMsgs(10).size());
    }
}
