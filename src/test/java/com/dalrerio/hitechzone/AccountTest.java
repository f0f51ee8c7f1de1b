/*
 * Drives the account, settings, feedback, update, favorites and address-book screens under
 * Robolectric against a StandInServer that setUp starts for each test and tearDown shuts down.
 * Each test opens or follows screens through ScreenDriver, fills fields and clicks by view id or
 * by visible text, then checks three things: the latest toast, the next started activity and the
 * rows the server recorded. The server is started before the app config is initialised. The small
 * helpers either pause after an action so posted work and server replies can land, or read the
 * server's records (SMS codes, stored passwords) instead of the UI.
 */
package com.dalrerio.hitechzone;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrerio.hitechzone.app.AppConfigInfo;
import com.dalrerio.hitechzone.app.AppFuncMenuHandler;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.MenuFunctionEntity;
import com.dalrerio.hitechzone.network.update.DownloadService;
import com.dalrerio.hitechzone.standin.Accounts;
import com.dalrerio.hitechzone.standin.Json;
import com.dalrerio.hitechzone.standin.StandInServer;
import com.dalrerio.hitechzone.view.activity.AppSettingActivity;
import com.dalrerio.hitechzone.view.activity.BrandMallProductDetailActivity;
import com.dalrerio.hitechzone.view.activity.LoginActivity;
import com.dalrerio.hitechzone.view.activity.MainActivity;
import com.dalrerio.hitechzone.view.activity.RegisterActivity;
import com.dalrerio.hitechzone.view.activity.UserAddressBookActivity;
import com.dalrerio.hitechzone.view.activity.UserAddressBookGroupActivity;
import com.dalrerio.hitechzone.view.activity.UserAddressBookSearchActivity;
import com.dalrerio.hitechzone.view.activity.UserCollectionActivity;
import com.dalrerio.hitechzone.view.activity.UserFeedbackActivity;
import com.dalrerio.hitechzone.view.activity.UserForgetPasswordActivity;
import com.dalrerio.hitechzone.view.activity.UserModifyPasswordActivity;
import com.dalrerio.hitechzone.view.activity.UserSetPasswordActivity;
import com.dalrerio.hitechzone.view.activity.WebViewActivity;
import com.dalrerio.hitechzone.view.dialog.UpdateDialogFragment;
import com.dalrerio.hitechzone.view.media.MediaPickerActivity;
import com.dalrerio.hitechzone.view.media.model.MediaEntity;
import com.dalrerio.im.TIMService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, passwords, logout, forced offline, settings, feedback, update, collection, address book. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class AccountTest {

    /**
     * Server for the current test only; replaced in every setUp and shut down in tearDown.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = ScreenDriver.startServer();
        AppConfigInfo.initAppConfig(ScreenDriver.application(), false);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Looks up the seeded menus row whose id field equals menuId and maps it with Gson into the
     * entity the menu handler consumes, so the tap matches what the server serves.
     */
    private MenuFunctionEntity menu(String menuId) {
        return new Gson().fromJson(server.data().byId("menus", "id", menuId), MenuFunctionEntity.class);
    }

    /** On the main tabs, a tap on the seeded menu entry as the tab adapters hand it to AppFuncMenuHandler; the screen it opens. */
    private Activity openMenu(String menuId) throws Exception {
        MainActivity main = ScreenDriver.launch(MainActivity.class, new Intent());
        MenuFunctionEntity entity = menu(menuId);
        // The handler must report that it handled the entry; null is passed for its second
        // argument.
        assertTrue(AppFuncMenuHandler.handleAppFuncMenu(main, null, entity, entity.getPageUrl()));
        // Waits up to 3 s for the intent the handler started and follows it, so the caller gets
        // the opened screen itself.
        return ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
    }

    /** The Me tab's "设置" in the profile header. */
    private AppSettingActivity openSettings() throws Exception {
        MainActivity main = ScreenDriver.launch(MainActivity.class, new Intent());
        // The Me tab is selected first so the settings text is on screen to be tapped.
        main.findViewById(R.id.rb_main_me).performClick();
        ScreenDriver.tap(main, "设置");
        return (AppSettingActivity) ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
    }


    /**
     * Clicks by id, then waits on a condition that never holds; the call only lets 600 ms pass for
     * posted work and server replies, and its false result is ignored.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ScreenDriver.waitUntil(() -> false, 600);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Polls up to 5 s for the latest toast to equal text; the failure message carries the toast
     * actually seen, so a different message shows up in the report.
     */
    private static void toastIs(String text) {
        assertTrue("toast " + ShadowToast.getTextOfLatestToast(),
                ScreenDriver.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /**
     * Class name of the activity started within ms, or null if none, so assertNull(started(500))
     * means no navigation happened.
     */
    private static String started(long ms) {
        Intent next = ScreenDriver.nextStartedActivity(ms);
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Presses the positive button of the most recent dialog, which is cast to the support
     * AlertDialog, then pauses 300 ms for the reaction.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ScreenDriver.waitUntil(() -> false, 300);
    }

    /**
     * Takes the first smsCodes row for the phone, selected in ID order; fails with a message
     * naming the phone if the app never requested a code.
     */
    private String smsCode(String phone) {
        List<JsonObject> codes = server.data().select("smsCodes", Json.eq("phone", phone), "ID", true);
        assertFalse("no code sent to " + phone, codes.isEmpty());
        return Json.s(codes.get(0), "code");
    }

    /**
     * Reads the PASSWORD field of the server's account record, so tests check what was stored
     * rather than what the screen shows.
     */
    private String password(String phone) {
        return Json.s(Accounts.account(server.data(), phone), "PASSWORD");
    }

    /**
     * After registration the new user row must have LOGINTYPE 3, and the cached user must carry
     * its ID, ISBIND 0 and the phone. The push alias must equal the ID, and the cached PSWD must
     * match the stored password.
     */
    @Test
    public void newPhoneRegistersBySmsCode() throws Exception {
        LoginActivity login = ScreenDriver.launch(LoginActivity.class, new Intent());
        click(login, R.id.user_register);
        RegisterActivity register = (RegisterActivity) ScreenDriver.follow(ScreenDriver.nextStartedActivity(2000));
        type(register, R.id.et_user_phone, "13900000021");
        click(register, R.id.tv_get_sms_send);
        toastIs("获取验证码成功");
        // The send button must be disabled right after a code goes out; the refusal test checks it
        // stays enabled when the request is refused.
        assertFalse(register.findViewById(R.id.tv_get_sms_send).isEnabled());
        type(register, R.id.et_phone_vcode, smsCode("13900000021"));
        click(register, R.id.btn_submit_register);
        assertEquals(MainActivity.class.getName(), started(5000));

        JsonObject user = server.data().first("users", Json.eq("LOGINNAME", "13900000021"));
        assertEquals(3, Json.i(user, "LOGINTYPE", 0));
        assertEquals(Json.l(user, "ID", 0), AppUserCacheInfo.getUserInfo().getID());
        assertEquals(0, AppUserCacheInfo.getUserInfo().getISBIND());
        assertEquals("13900000021", AppUserCacheInfo.getUserPhone());
        assertEquals(Json.s(user, "ID"), JPushInterface.getAlias());
        assertTrue(Accounts.passwordMatches(server.data(), "13900000021", AppUserCacheInfo.getUserInfo().getPSWD()));
    }

    /**
     * Three refusals on one screen: no phone, an already registered phone, then a wrong code for a
     * fresh phone.
     */
    @Test
    public void registerRefusesAKnownPhoneAndAWrongCode() throws Exception {
        RegisterActivity register = ScreenDriver.launch(RegisterActivity.class, new Intent());
        click(register, R.id.tv_get_sms_send);
        toastIs("请输入手机号码");
        type(register, R.id.et_user_phone, "13800000001");
        click(register, R.id.tv_get_sms_send);
        toastIs("该手机号码已注册，请直接登录");
        assertTrue(register.findViewById(R.id.tv_get_sms_send).isEnabled());
        type(register, R.id.et_user_phone, "13900000022");
        click(register, R.id.tv_get_sms_send);
        // Types a code that cannot be the one sent: if the sent code is 123456 it types 654321,
        // otherwise 123456.
        type(register, R.id.et_phone_vcode, smsCode("13900000022").equals("123456") ? "654321" : "123456");
        click(register, R.id.btn_submit_register);
        toastIs("验证码错误或已失效");
        // No account was created and no screen opened within 500 ms.
        assertNull(Accounts.account(server.data(), "13900000022"));
        assertNull(started(500));
    }

    /**
     * The reset screen hands the phone to the set-password screen as the user_phone extra. After
     * the reset both screens finish, and the still-open login screen rejects the old password and
     * accepts the new one.
     */
    @Test
    public void forgottenPasswordIsResetBySmsAndOnlyTheNewOneLogsIn() throws Exception {
        LoginActivity login = ScreenDriver.launch(LoginActivity.class, new Intent());
        click(login, R.id.lose_password);
        UserForgetPasswordActivity forget = (UserForgetPasswordActivity) ScreenDriver.follow(ScreenDriver.nextStartedActivity(2000));
        type(forget, R.id.et_user_phone, "13800000002");
        click(forget, R.id.tv_get_sms_send);
        toastIs("获取验证码成功");
        type(forget, R.id.et_phone_vcode, smsCode("13800000002"));
        click(forget, R.id.btn_next_step);
        Intent next = ScreenDriver.nextStartedActivity(3000);
        assertEquals("13800000002", next.getStringExtra("user_phone"));
        UserSetPasswordActivity set = (UserSetPasswordActivity) ScreenDriver.follow(next);
        type(set, R.id.et_user_password, "Fresh@2026");
        type(set, R.id.et_user_password_again, "Fresh@2026");
        click(set, R.id.btn_submit);
        toastIs("密码重置成功，请重新登录");
        assertTrue(set.isFinishing());
        assertTrue(forget.isFinishing());
        assertEquals("Fresh@2026", password("13800000002"));

        type(login, R.id.et_username, "13800000002");
        type(login, R.id.et_password, "Parent@123");
        ((Checkable) login.findViewById(R.id.checked)).setChecked(true);
        click(login, R.id.btn_login);
        toastIs("用户名或密码错误");
        type(login, R.id.et_password, "Fresh@2026");
        click(login, R.id.btn_login);
        // Login is given up to 8 s to reach the main screen.
        assertEquals(MainActivity.class.getName(), started(8000));
    }

    /**
     * A wrong code keeps the user on the reset screen. The set-password screen first checks that
     * both entries match, then refuses because no phone was verified, and the stored password
     * stays as seeded.
     */
    @Test
    public void passwordResetNeedsAVerifiedPhoneAndMatchingEntries() throws Exception {
        UserForgetPasswordActivity forget = ScreenDriver.launch(UserForgetPasswordActivity.class, new Intent());
        type(forget, R.id.et_user_phone, "13800000001");
        click(forget, R.id.tv_get_sms_send);
        type(forget, R.id.et_phone_vcode, smsCode("13800000001").equals("123456") ? "654321" : "123456");
        click(forget, R.id.btn_next_step);
        toastIs("验证码错误或已失效");
        assertNull(started(500));

        Intent intent = new Intent().putExtra("user_phone", "13800000001");
        // Launched directly with only the phone extra, skipping verification, so the screen's own
        // check has to refuse.
        UserSetPasswordActivity set = ScreenDriver.launch(UserSetPasswordActivity.class, intent);
        type(set, R.id.et_user_password, "Fresh@2026");
        type(set, R.id.et_user_password_again, "Fresh@2027");
        click(set, R.id.btn_submit);
        toastIs("两次密码输入不一致");
        type(set, R.id.et_user_password_again, "Fresh@2026");
        click(set, R.id.btn_submit);
        toastIs("请先验证手机号码");
        assertEquals("Teacher@123", password("13800000001"));
    }

    /**
     * Signed in as teacher 30001, whose account is the one password() reads afterwards; success
     * finishes the screen and updates the stored password.
     */
    @Test
    public void teacherChangesThePasswordFromSettings() throws Exception {
        ScreenDriver.signIn(server, 30001);
        AppSettingActivity settings = openSettings();
        ScreenDriver.tap(settings, "修改密码");
        UserModifyPasswordActivity modify = (UserModifyPasswordActivity) ScreenDriver.follow(ScreenDriver.nextStartedActivity(2000));
        type(modify, R.id.et_old_password, "Teacher@123");
        type(modify, R.id.et_new_password, "Teach@2026");
        type(modify, R.id.et_new_password_again, "Teach@2026");
        click(modify, R.id.btn_submit);
        toastIs("修改密码成功");
        assertTrue(modify.isFinishing());
        assertEquals("Teach@2026", password("13800000001"));
    }

    /**
     * Signed in as parent 40001. A five-character new password is refused locally first; then a
     * wrong old password is refused, the screen stays open and the stored password is unchanged.
     */
    @Test
    public void passwordChangeChecksTheOldPasswordOnTheParentEndpoint() throws Exception {
        ScreenDriver.signIn(server, 40001);
        UserModifyPasswordActivity modify = ScreenDriver.launch(UserModifyPasswordActivity.class, new Intent());
        type(modify, R.id.et_old_password, "Parent@123");
        type(modify, R.id.et_new_password, "12345");
        type(modify, R.id.et_new_password_again, "12345");
        click(modify, R.id.btn_submit);
        toastIs("密码至少为6位");
        type(modify, R.id.et_old_password, "Wrong@123");
        type(modify, R.id.et_new_password, "Parent@2026");
        type(modify, R.id.et_new_password_again, "Parent@2026");
        click(modify, R.id.btn_submit);
        toastIs("原密码错误");
        assertFalse(modify.isFinishing());
        assertEquals("Parent@123", password("13800000002"));
    }

    /**
     * Logout first asks for confirmation, so the screen is not finishing until confirm. Afterwards
     * the cached ID is -1, the push alias and chat login are cleared, login opens and a logout row
     * is recorded. A second sign-in and logout must report the same device value.
     */
    @Test
    public void logoutFromSettingsCleansPushAndChatAndReturnsToLogin() throws Exception {
        ScreenDriver.signIn(server, 30001);
        // Alias and chat login are set first so the test can see logout clear them.
        JPushInterface.setAlias(ScreenDriver.application(), 1, "30001");
        TIMService.loginTIM("30001", "sig", null);
        AppSettingActivity settings = openSettings();
        assertTrue(ScreenDriver.visibleTexts(settings).contains("当前版本:1.0"));
        ScreenDriver.tap(settings, "退出登录");
        assertFalse(settings.isFinishing());
        confirm();
        toastIs("退出成功");
        assertEquals(LoginActivity.class.getName(), started(3000));
        assertTrue(settings.isFinishing());
        assertEquals(-1, AppUserCacheInfo.getUserInfo().getID());
        assertNull(JPushInterface.getAlias());
        assertEquals("", TIMManager.getInstance().getLoginUser());
        JsonObject logout = server.data().first("logins", Json.eq("userId", 30001).and(Json.eq("action", "logout")));
        assertNotNull(logout);

        ScreenDriver.signIn(server, 30001);
        ScreenDriver.tap(openSettings(), "退出登录");
        confirm();
        toastIs("退出成功");
        List<JsonObject> logouts = server.data().select("logins", Json.eq("userId", 30001).and(Json.eq("action", "logout")));
        // Compares the device of the first logout row found with the second row of the full
        // selection.
        assertEquals("the app keeps its id across logins", Json.s(logout, "device"), Json.s(logouts.get(1), "device"));
    }

    /**
     * A forced offline from the chat manager shows a dialog. The user is cleared before the dialog
     * is confirmed, and confirming opens login and finishes the main screen.
     */
    @Test
    public void anotherLoginForcesTheUserOffline() throws Exception {
        ScreenDriver.signIn(server, 40001);
        JPushInterface.setAlias(ScreenDriver.application(), 1, "40001");
        TIMService.loginTIM("40001", "sig", null);
        MainActivity main = ScreenDriver.launch(MainActivity.class, new Intent());
        // Waits for the main screen's chat login as 40001 so forceOffline hits a live session; the
        // result is not asserted.
        ScreenDriver.waitUntil(() -> "40001".equals(TIMManager.getInstance().getLoginUser()), 2000);
        TIMManager.getInstance().forceOffline();
        assertTrue(ScreenDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000));
        assertTrue(ScreenDriver.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("已有用户登录该账号，您已被强制下线"));
        assertEquals(-1, AppUserCacheInfo.getUserInfo().getID());
        assertNull(JPushInterface.getAlias());
        confirm();
        assertEquals(LoginActivity.class.getName(), started(3000));
        assertTrue(main.isFinishing());
    }

    /**
     * A cached image makes the size label end in KB. Clearing empties it to 0.00B and deletes the
     * file, and a second clear only reports an empty cache. The update check finds no newer
     * version, and About and the agreement each open WebViewActivity.
     */
    @Test
    public void settingsMeasureAndClearTheCacheAndOpenAboutAgreementAndUpdateCheck() throws Exception {
        ScreenDriver.signIn(server, 30001);
        File cached = new File(AppConfigInfo.APP_IMAGES_DIR_PATH, "cached.jpg");
        // 3 * 1024 = 3072 bytes, enough for the label to show kilobytes.
        Files.write(cached.toPath(), new byte[3 * 1024]);
        AppSettingActivity settings = openSettings();
        TextView size = settings.findViewById(R.id.tv_app_cache_size);
        assertTrue(ScreenDriver.waitUntil(() -> size.getText().toString().endsWith("KB"), 3000));
        ScreenDriver.tap(settings, "清除缓存");
        confirm();
        assertTrue(ScreenDriver.waitUntil(() -> size.getText().toString().equals("0.00B"), 5000));
        assertFalse(cached.exists());
        ScreenDriver.tap(settings, "清除缓存");
        toastIs("应用缓存已清空了");

        ScreenDriver.tap(settings, "检查更新");
        toastIs("您安装的已经是最新版本了");
        ScreenDriver.tap(settings, "关于我们");
        assertEquals(WebViewActivity.class.getName(), started(2000));
        ScreenDriver.tap(settings, "使用协议");
        assertEquals(WebViewActivity.class.getName(), started(2000));
    }

    /**
     * An empty submit is refused. Tapping the first preview cell starts the media picker for a
     * result, the test returns one image, and the server row holds the text and one image.
     */
    @Test
    public void feedbackWithAnImageIsSent() throws Exception {
        ScreenDriver.signIn(server, 40001);
        ScreenDriver.tap(openSettings(), "问题反馈");
        UserFeedbackActivity feedback = (UserFeedbackActivity) ScreenDriver.follow(ScreenDriver.nextStartedActivity(2000));
        ScreenDriver.tap(feedback, "提交");
        toastIs("请输入反馈内容");
        type(feedback, R.id.edit_content, "作业页面偶尔加载很慢");
        ViewGroup pictures = feedback.findViewById(R.id.picture_preview);
        // Waits up to 2 s for the preview to hold a child that can be tapped.
        ScreenDriver.waitUntil(() -> pictures.getChildCount() > 0, 2000);
        pictures.getChildAt(0).performClick();
        Intent picker = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(MediaPickerActivity.class.getName(), picker.getComponent().getClassName());
        File photo = new File(ScreenDriver.application().getCacheDir(), "screen.png");
        // Begins with the first four bytes of the PNG signature; the rest is filler.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        MediaEntity picked = new MediaEntity();
        picked.setMediaPath(photo.getAbsolutePath());
        picked.setMimeType("image/png");
        ArrayList<MediaEntity> result = new ArrayList<>(Arrays.asList(picked));
        // Delivers the picker's result as if it had returned the list under MEDIA_PICKER_RESULT.
        shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MediaPickerActivity.MEDIA_PICKER_RESULT, result));
        ScreenDriver.tap(feedback, "提交");
        toastIs("提交成功");
        assertTrue(feedback.isFinishing());
        JsonObject row = server.data().first("feedbacks", Json.eq("userId", 40001));
        assertEquals("作业页面偶尔加载很慢", Json.s(row, "content"));
        assertEquals(1, row.getAsJsonArray("images").size());
    }

    /**
     * The dialog is built from JSON holding the version name, the release note of the server's
     * 2.1.0 row and a download URL on the server. The upgrade tap only records a service start, so
     * the test builds and starts DownloadService itself, since Robolectric does not run started
     * services.
     */
    @Test
    public void updateDialogDownloadsThePackageFromTheServer() throws Exception {
        ScreenDriver.signIn(server, 30001);
        AppSettingActivity host = ScreenDriver.launch(AppSettingActivity.class, new Intent());
        JsonObject release = server.data().first("appReleases", Json.eq("versionName", "2.1.0"));
        Bundle args = new Bundle();
        args.putString("update_info", new Gson().toJson(Json.obj("versionName", "2.1.0",
                "releaseNote", Json.s(release, "releaseNote"), "downloadURL", server.url() + "/oaweb/download/hitechzone-2.1.0.apk")));
        UpdateDialogFragment.newInstance(args).show(host.getSupportFragmentManager(), "update");
        ScreenDriver.waitUntil(() -> false, 300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(ScreenDriver.visibleTexts(dialog.getWindow().getDecorView()).contains("是否升级到2.1.0版本？"));
        ScreenDriver.tap(dialog.getWindow().getDecorView(), "立即升级");
        Intent start = shadowOf(ScreenDriver.application()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        DownloadService download = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1).get();
        File apk = new File(AppConfigInfo.APP_DOWNLOAD_DIR_PATH, "Oasmart.apk");
        // Waits on the service's static running flag, then expects the downloaded file to be 20480
        // bytes.
        assertTrue(ScreenDriver.waitUntil(() -> !DownloadService.isRunning, 5000));
        assertEquals(20480, apk.length());
        NotificationManager notices = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(ScreenDriver.waitUntil(() -> shadowOf(download).isStoppedBySelf(), 2000));
        // Notification 0 is gone once the service has stopped itself.
        assertNull(shadowOf(notices).getNotification(0));

        // A package the server lacks is a failure, and the earlier download stays.
        DownloadService.startDownloadService(host, server.url() + "/oaweb/download/hitechzone-9.9.9.apk", apk);
        // Start id 2 keeps this start apart from the first download's id 1.
        DownloadService missing = Robolectric.buildService(DownloadService.class,
                shadowOf(ScreenDriver.application()).getNextStartedService()).create().startCommand(0, 2).get();
        toastIs("下载更新文件失败");
        assertEquals(20480, apk.length());
        assertTrue(shadowOf(missing).isStoppedBySelf());
        assertNull(shadowOf(notices).getNotification(0));

        // Restarted by the system after its process died, the service has nothing to do.
        DownloadService restarted = Robolectric.buildService(DownloadService.class).create().get();
        restarted.onStartCommand(null, Service.START_FLAG_RETRY, 3);
        assertTrue(shadowOf(restarted).isStoppedBySelf());

        // The dialog's close icon must dismiss it.
        dialog.findViewById(R.id.iv_close).performClick();
        assertTrue(ScreenDriver.waitUntil(() -> !dialog.isShowing(), 2000));
    }

    /**
     * Menu 100510 opens the favorites screen. A shop row opens the shop screen and a product row
     * opens the product detail, with both free and priced items shown. Cancelling one product
     * after confirming removes its server favorite and its row.
     */
    @Test
    public void collectionListsShopsAndProductsCancelsOneAndOpensOne() throws Exception {
        ScreenDriver.signIn(server, 40001);
        UserCollectionActivity collection = (UserCollectionActivity) openMenu("100510");
        ScreenDriver.tap(collection, "书香图书专营店");
        assertTrue(ScreenDriver.visibleTexts(collection).contains("星火文具旗舰店"));
        assertEquals("com.dalrerio.hitechzone.view.activity.BrandMallShopActivity", started(2000));
        ScreenDriver.tap(collection, "商品");
        ScreenDriver.tap(collection, "三年级数学同步练习");
        assertEquals(BrandMallProductDetailActivity.class.getName(), started(2000));
        assertTrue(ScreenDriver.visibleTexts(collection).containsAll(Arrays.asList("免费", "¥12.5")));
        View row = ScreenDriver.findByText(collection.getWindow().getDecorView(), "小学生练字本");
        // Walks up from the product's text view until an ancestor holds a cancel button, which is
        // that product's row.
        while (row.findViewById(R.id.btn_cancel_collect) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.btn_cancel_collect).performClick();
        confirm();
        toastIs("取消收藏成功");
        assertNull(server.data().first("favorites", Json.eq("productId", "4001")));
        assertNull(ScreenDriver.findByText(collection.getWindow().getDecorView(), "小学生练字本"));
    }

    /**
     * Menu 100407 opens the groups screen with member counts, and a group opens its contacts.
     * Search from the contacts screen stays inside that group; search from the groups screen
     * covers everyone and reports when nothing matches.
     */
    @Test
    public void addressBookShowsGroupsContactsAndSearches() throws Exception {
        ScreenDriver.signIn(server, 30001);
        UserAddressBookGroupActivity groups = (UserAddressBookGroupActivity) openMenu("100407");
        ScreenDriver.tap(groups, "语文教研组");
        assertTrue(ScreenDriver.visibleTexts(groups).containsAll(Arrays.asList("校领导", "2位", "3位")));
        UserAddressBookActivity contacts = (UserAddressBookActivity) ScreenDriver.follow(ScreenDriver.nextStartedActivity(2000));
        ScreenDriver.tap(contacts, "孙丽");
        assertTrue(ScreenDriver.visibleTexts(contacts).containsAll(Arrays.asList("语文教研组", "陈静", "王芳")));
        ScreenDriver.tap(contacts, "搜索");
        UserAddressBookSearchActivity inGroup = (UserAddressBookSearchActivity) ScreenDriver.follow(ScreenDriver.nextStartedActivity(2000));
        searchFor(inGroup, "陈");
        ScreenDriver.tap(inGroup, "陈静");
        // A member of the group who does not match the query is not listed.
        assertNull(ScreenDriver.findByText(inGroup.getWindow().getDecorView(), "孙丽"));

        ScreenDriver.tap(groups, "搜索");
        UserAddressBookSearchActivity unit = (UserAddressBookSearchActivity) ScreenDriver.follow(ScreenDriver.nextStartedActivity(2000));
        searchFor(unit, "王");
        ScreenDriver.tap(unit, "王芳");
        searchFor(unit, "钱");
        toastIs("没有搜索到结果");
        // After the empty search the earlier match is no longer listed.
        assertNull(ScreenDriver.findByText(unit.getWindow().getDecorView(), "王芳"));
    }

    /**
     * Finds the text field inside the search view, sets the key and fires the keyboard's search
     * action, then pauses 600 ms for results.
     */
    private static void searchFor(UserAddressBookSearchActivity search, String key) {
        EditText box = findEditText(search.findViewById(R.id.search_view));
        box.setText(key);
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        ScreenDriver.waitUntil(() -> false, 600);
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree has
     * none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Menu 100505 opens a web page whose visible text includes the FAQ heading.
     */
    @Test
    public void helpCentreOpensTheHelpPage() throws Exception {
        ScreenDriver.signIn(server, 40001);
        Activity web = openMenu("100505");
        assertEquals(WebViewActivity.class.getName(), web.getClass().getName());
        assertTrue(ScreenDriver.visibleTexts(web).contains("常见问题"));
    }
}
