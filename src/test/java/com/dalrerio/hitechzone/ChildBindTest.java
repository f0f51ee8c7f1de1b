/*
 * Drives the child-binding and family-invite screens under Robolectric against a StandInServer
 * started fresh for each test, then checks both what the screens show and the rows the server
 * holds afterwards. Screens are reached either through AppFuncMenuHandler with a seeded menu row,
 * as openMenu does, or by launching an activity directly. The private helpers wrap ScreenDriver.
 * shown, click and type act only on views that are actually shown. shownTip, smsCode and toastIs
 * poll for results that arrive asynchronously. The expectations rely on seeded data: user 40003
 * starts unbound, and user 40001 starts with two invites.
 */
package com.dalrerio.hitechzone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.standin.Json;
import com.dalrerio.hitechzone.standin.StandInServer;
import com.dalrerio.hitechzone.view.activity.ChildBindActivity;
import com.dalrerio.hitechzone.view.activity.InviteFamilyActivity;
import com.dalrerio.hitechzone.view.activity.InviteFamilyFriendActivity;
import com.dalrerio.hitechzone.view.activity.InviteFamilyManagerActivity;
import com.dalrerio.hitechzone.view.activity.MessageNotifyActivity;
import com.dalrerio.hitechzone.view.activity.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalrerio.hitechzone.app.AppFuncMenuHandler;
import com.dalrerio.hitechzone.model.MenuFunctionEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Binding a child and inviting family members, from the parent's menus. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class ChildBindTest {

    /**
     * Set in setUp before every test and shut down in tearDown after it, so bindings, invites and
     * deletions made by one test never reach the next.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = ScreenDriver.startServer();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** On the main tabs, a tap on the seeded menu entry as the tab adapters hand it to AppFuncMenuHandler. */
    private MainActivity openMenu(String menuId) {
        // MainActivity is launched first so the handler has a live activity to show the tip dialog
        // on or to start the next screen from.
        MainActivity main = ScreenDriver.launch(MainActivity.class, new Intent());
        MenuFunctionEntity entity = menu(menuId);
        // A false return means the handler did not act on the entry, so a wrong menu id fails here
        // instead of at a later timed wait.
        if (!AppFuncMenuHandler.handleAppFuncMenu(main, null, entity, entity.getPageUrl())) {
            throw new AssertionError("menu not handled: " + menuId);
        }
        return main;
    }

    private MenuFunctionEntity menu(String menuId) {
        // Reads the seeded "menus" row whose "id" field equals menuId and maps it with Gson onto
        // the entity type the handler takes.
        return new Gson().fromJson(server.data().byId("menus", "id", menuId), MenuFunctionEntity.class);
    }

    private static void tap(Dialog dialog, String text) {
        // Searches the dialog's own window, because a dialog's views do not sit under the
        // activity's decor view.
        ScreenDriver.tap(dialog.getWindow().getDecorView(), text);
    }

    /** The shown view with the id (steps hidden behind the current one keep theirs). */
    @SuppressWarnings("unchecked")
    private static <T extends View> T shown(View root, int id) {
        // Depth-first search that returns the first view with the id that is also shown, or null.
        // A matching view that is hidden, or sits under a hidden ancestor, is skipped, but its
        // children are still searched. The bind screen's school, class and child steps repeat ids
        // such as et_search and btn_next_step, so a plain findViewById could hit a hidden step.
        if (root.getId() == id && root.isShown()) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return (T) found;
                }
            }
        }
        return null;
    }

    private static void click(Activity activity, int id) {
        // Fails at once if no shown view has the id. After the click it waits 600 ms on a
        // condition that never holds, which only lets posted work and server replies run before
        // the next step.
        View view = shown(activity.getWindow().getDecorView(), id);
        assertNotNull(view);
        view.performClick();
        ScreenDriver.waitUntil(() -> false, 600);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) shown(activity.getWindow().getDecorView(), id)).setText(text);
    }

    /**
     * Waits up to 3 s for a fragment tagged "tip" and returns that fragment's dialog. Callers cast
     * the result to AlertDialog to reach its buttons.
     */
    private static Dialog shownTip(FragmentActivity activity) {
        ScreenDriver.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("tip") != null, 3000);
        Fragment tip = activity.getSupportFragmentManager().findFragmentByTag("tip");
        assertNotNull(tip);
        return ((DialogFragment) tip).getDialog();
    }

    private String smsCode(String phone) {
        // Selects the smsCodes rows for the phone, ordered on "ID" as the last two arguments set,
        // and returns the first row's code. The test types that code into the form as a user would
        // from the SMS.
        List<JsonObject> codes = server.data().select("smsCodes", Json.eq("phone", phone), "ID", true);
        assertTrue("no code sent to " + phone, !codes.isEmpty());
        return Json.s(codes.get(0), "code");
    }

    private static void toastIs(String text) {
        // Polls for up to 5 s until the most recent toast has exactly this text. An earlier toast
        // with the same text no longer counts once another toast has replaced it.
        assertTrue(ScreenDriver.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void unboundParentBindsAChildFromTheMenuTip() throws Exception {
        ScreenDriver.signIn(server, 40003);
        // For unbound user 40003, this entry shows the tip instead of opening a screen.
        MainActivity main = openMenu("10020401");
        ((AlertDialog) shownTip(main)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // follow turns the Intent started by the tip's positive button into a running
        // ChildBindActivity.
        ChildBindActivity bind = (ChildBindActivity) ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));

        // School, class and child are chosen in three successive steps that share the search box
        // and the next-step button.
        type(bind, R.id.et_search, "实验小学");
        click(bind, R.id.layout_search);
        ScreenDriver.tap(bind, "高新区第一实验小学");
        click(bind, R.id.btn_next_step);
        ScreenDriver.tap(bind, "三年级(1)班");
        click(bind, R.id.btn_next_step);
        type(bind, R.id.et_search, "李小");
        click(bind, R.id.layout_search);
        ScreenDriver.tap(bind, "李小雨");
        ScreenDriver.tap(bind, "妈妈");
        click(bind, R.id.btn_bind_child);
        // Success shows up as text on the bind screen itself, not as a toast, so it is looked for
        // in the decor view.
        assertTrue(ScreenDriver.waitUntil(() -> ScreenDriver.findByText(bind.getWindow().getDecorView(), "绑定成功") != null, 5000));

        // The server records the binding on student 50004 under _parentId and _relation. The
        // cached ISBIND flag and the class_200101 push tag show the client refreshed its own state
        // after the reply.
        JsonObject child = server.data().byId("students", "ID", 50004);
        assertEquals(40003, Json.l(child, "_parentId", 0));
        assertEquals("妈妈", Json.s(child, "_relation"));
        assertEquals(1, AppUserCacheInfo.getUserInfo().getISBIND());
        assertTrue(JPushInterface.getTags().contains("class_200101"));
        ScreenDriver.tap(bind, "邀请家人使用");
        assertEquals(InviteFamilyActivity.class.getName(), ScreenDriver.nextStartedActivity(2000).getComponent().getClassName());
        ScreenDriver.tap(bind, "返回");
        assertTrue(bind.isFinishing());

        // Handled again after binding, this time with an empty page URL, the same entry starts
        // MessageNotifyActivity instead of showing the tip.
        assertTrue(AppFuncMenuHandler.handleAppFuncMenu(main, null, menu("10020401"), ""));
        assertEquals(MessageNotifyActivity.class.getName(), ScreenDriver.nextStartedActivity(2000).getComponent().getClassName());
    }

    @Test
    public void bindingChecksKeywordsAndRefusesAChildOfAnotherParent() throws Exception {
        ScreenDriver.signIn(server, 40003);
        ChildBindActivity bind = ScreenDriver.launch(ChildBindActivity.class, new Intent());
        click(bind, R.id.layout_search);
        // An empty keyword is refused with a toast.
        toastIs("请输入搜索关键字");
        type(bind, R.id.et_search, "第二中学");
        click(bind, R.id.layout_search);
        toastIs("没有找到相关学校");
        type(bind, R.id.et_search, "第一实验");
        click(bind, R.id.layout_search);
        ScreenDriver.tap(bind, "高新区第一实验小学");
        click(bind, R.id.btn_next_step);
        ScreenDriver.tap(bind, "三年级(1)班");
        click(bind, R.id.btn_next_step);
        type(bind, R.id.et_search, "张小明");
        click(bind, R.id.layout_search);
        // Student 50001 is seeded as bound to parent 40001, so user 40003 may not take it.
        ScreenDriver.tap(bind, "张小明");
        click(bind, R.id.btn_bind_child);
        toastIs("该小孩已被其他家长绑定，请联系其家长邀请您");
        // The refused bind leaves the student with its first parent and the signed-in user still
        // unbound.
        assertEquals(40001, Json.l(server.data().byId("students", "ID", 50001), "_parentId", 0));
        assertEquals(0, AppUserCacheInfo.getUserInfo().getISBIND());

        // Back does not finish the screen directly. It shows a confirmation, and only that
        // dialog's positive button finishes the activity.
        bind.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(bind.isFinishing());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(ScreenDriver.waitUntil(bind::isFinishing, 2000));
    }

    @Test
    public void parentRemovesAnInvitedFamilyMember() throws Exception {
        ScreenDriver.signIn(server, 40001);
        openMenu("100504");
        InviteFamilyManagerActivity manager = (InviteFamilyManagerActivity) ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
        // The manager lists the signed-in account by phone number, and tapping it shows that
        // account's invited members.
        ScreenDriver.tap(manager, "13900000011");
        assertTrue(ScreenDriver.visibleTexts(manager).containsAll(Arrays.asList("亲友团管理", "爷爷", "奶奶", "13900000012")));
        ScreenDriver.tap(manager, "爷爷");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        toastIs("删除成功");
        // Of the two seeded invites for user 40001, one remains.
        assertEquals(1, server.data().select("invites", Json.eq("_userId", 40001)).size());
        assertNull(ScreenDriver.findByText(manager.getWindow().getDecorView(), "爷爷"));
    }

    @Test
    public void parentInvitesAFamilyMemberBySmsCode() throws Exception {
        ScreenDriver.signIn(server, 40001);
        openMenu("100504");
        InviteFamilyManagerActivity manager = (InviteFamilyManagerActivity) ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
        ScreenDriver.tap(manager, "13900000011");
        click(manager, R.id.layout_right_menu);
        InviteFamilyFriendActivity invite = (InviteFamilyFriendActivity) ScreenDriver.follow(ScreenDriver.nextStartedActivity(2000));
        type(invite, R.id.et_user_phone, "13900000013");
        // Pressing invite before entering a code is refused with a toast.
        click(invite, R.id.bt_invite);
        toastIs("请输入验证码");
        click(invite, R.id.tv_get_sms_send);
        toastIs("获取验证码成功");
        type(invite, R.id.et_phone_vcode, smsCode("13900000013"));
        click(invite, R.id.bt_invite);
        toastIs("邀请成功");
        assertTrue(invite.isFinishing());
        // The stored invite is matched on owner, phone and the name the server stored for it.
        assertNotNull(server.data().first("invites", Json.eq("_userId", 40001).and(Json.eq("loginname", "13900000013"))
                .and(Json.eq("name", "爸爸"))));
        // Tapping the new number on the still-open manager screen checks that the list now shows
        // it.
        ScreenDriver.tap(manager, "13900000013");
    }

    @Test
    public void familyInvitationsRefuseTheOwnPhoneAPhoneAlreadyInvitedAndAWrongCode() throws Exception {
        ScreenDriver.signIn(server, 40001);
        InviteFamilyFriendActivity invite = ScreenDriver.launch(InviteFamilyFriendActivity.class, new Intent());
        // This number is the signed-in user's own login, so the code request is refused.
        type(invite, R.id.et_user_phone, "13800000002");
        click(invite, R.id.tv_get_sms_send);
        toastIs("不能邀请自己");
        type(invite, R.id.et_user_phone, "13900000012");
        click(invite, R.id.tv_get_sms_send);
        toastIs("该号码已被邀请");
        // After a refused request, the button keeps its original label, so no countdown was
        // started.
        assertEquals("获取验证码", ((TextView) invite.findViewById(R.id.tv_get_sms_send)).getText().toString());
        type(invite, R.id.et_user_phone, "13900000014");
        click(invite, R.id.tv_get_sms_send);
        toastIs("获取验证码成功");
        String code = smsCode("13900000014");
        // Picks whichever of two fixed codes differs from the real one, so the code typed is
        // always wrong.
        type(invite, R.id.et_phone_vcode, code.equals("000000") ? "111111" : "000000");
        click(invite, R.id.bt_invite);
        toastIs("验证码错误或已失效");
        // The count is still the two seeded invites, so neither refusal added a row.
        assertEquals(2, server.data().select("invites", Json.eq("_userId", 40001)).size());
    }

    @Test
    public void parentInvitesARelativeWhoGetsAnAccount() throws Exception {
        ScreenDriver.signIn(server, 40001);
        InviteFamilyActivity invite = ScreenDriver.launch(InviteFamilyActivity.class, new Intent());
        type(invite, R.id.et_user_phone, "13900000015");
        click(invite, R.id.tv_get_sms_send);
        type(invite, R.id.et_phone_vcode, smsCode("13900000015"));
        click(invite, R.id.btn_invite);
        // Inviting without choosing a relation is refused with a toast.
        toastIs("请选择被邀请者的身份");
        ScreenDriver.tap(invite, "外婆");
        click(invite, R.id.btn_invite);
        // Success shows up as text in the latest dialog, not as a toast.
        assertTrue(ScreenDriver.waitUntil(() -> ScreenDriver.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("被邀请者的号码可直接登录了"), 5000));
        // The server creates both an account and a user for the phone. The user's NAME is the
        // relation that was picked, and the user is placed in unit 1001.
        JsonObject account = server.data().first("accounts", Json.eq("LOGINNAME", "13900000015"));
        assertNotNull(account);
        JsonObject user = server.data().first("users", Json.eq("LOGINNAME", "13900000015"));
        assertEquals("外婆", Json.s(user, "NAME"));
        assertEquals(1001, Json.l(user, "UNITID", 0));
        tap(ShadowDialog.getLatestDialog(), "告诉TA");
        // The dialog's button starts a chooser whose EXTRA_INTENT carries the share intent, and
        // that intent's text includes the invited phone.
        Intent chooser = ScreenDriver.nextStartedActivity(2000);
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("13900000015"));
    }

    @Test
    public void recommendingTheAppOpensTheSystemShareSheet() throws Exception {
        ScreenDriver.signIn(server, 40001);
        // Entry 100508 opens a share dialog offering three targets instead of starting a screen.
        openMenu("100508");
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(ScreenDriver.visibleTexts(share.getWindow().getDecorView()).containsAll(Arrays.asList("微信好友", "朋友圈", "更多")));
        tap(share, "更多");
        // "更多" hands the download link to the system chooser.
        Intent shared = ScreenDriver.nextStartedActivity(2000).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("http://down.appvendor.example/app/gxqindex.html"));
        // The tap on the menu entry is also logged on the server as a behavior row for this user
        // and menu code.
        assertNotNull(server.data().first("behaviorLogs", Json.eq("menuCode", "100508").and(Json.eq("userId", 40001))));
    }
}
