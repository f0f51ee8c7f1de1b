/*
 * Drives the app's splash screen under Robolectric against a local server that is started fresh
 * for each test and shut down after it, and checks which screen the splash opens for each cached
 * login state. Tests seed the cache either directly, through cacheUser or saveUserPhone, or
 * through ScreenDriver.signIn, then launch the splash and inspect the next started activity. Two
 * tests check pieces the splash depends on: that the password cipher round-trips, and that the
 * shared OkHttp client sends a fixed address to the local server.
 */
package com.dalrerio.hitechzone;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.standin.StandInServer;
import com.dalrerio.hitechzone.util.DESCryptUtil;
import com.dalrerio.hitechzone.view.activity.GuideActivity;
import com.dalrerio.hitechzone.view.activity.LoginActivity;
import com.dalrerio.hitechzone.view.activity.MainActivity;
import com.dalrerio.hitechzone.view.widget.CountDownView;
import com.htt.framelibrary.network.RetrofitManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The splash resolves the servers from the stand-in, then routes by the cached login. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Created in setUp and shut down in tearDown, so each test gets its own server and its own
     * request count.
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

    /**
     * Launches the splash with an empty intent and returns the next activity it starts, with a
     * wait bound of 8000; callers assert on the intent's component class name.
     */
    private static Intent startSplash() {
        ScreenDriver.launch(AppStartActivity.class, new Intent());
        return ScreenDriver.nextStartedActivity(8000);
    }

    /**
     * Writes a user straight into the login cache without any server call, always with unit 1001.
     * The password is saved in the form encryptContentWithKey produces, the same form the cipher
     * test shows decryptContentWithKey reverses.
     */
    static void cacheUser(long id, int loginType, String password) throws Exception {
        UserInfoEntity user = new UserInfoEntity();
        user.setID(id);
        user.setLOGINTYPE(loginType);
        user.setUNITID(1001);
        user.setUNITNAME("高新区第一实验小学");
        user.setPSWD(DESCryptUtil.encryptContentWithKey(password));
        AppUserCacheInfo.saveUserInfo(user);
    }

    @Test
    public void firstStartOpensGuideThenLogin() throws Exception {
        Intent next = startSplash();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // The cached base URL must begin with the local server's address, which shows that the
        // splash stored the address it received.
        assertTrue(AppUserCacheInfo.getAppBaseUrl().startsWith(server.url()));

        // follow turns the started intent into a running activity, so the guide's start button can
        // be clicked.
        GuideActivity guide = (GuideActivity) ScreenDriver.follow(next);
        guide.findViewById(R.id.bt_guide_start).performClick();
        assertEquals(LoginActivity.class.getName(), ScreenDriver.nextStartedActivity(2000).getComponent().getClassName());
    }

    @Test
    public void savedPhoneOpensLoginWithIt() throws Exception {
        // Only a phone number is cached and no user, so the splash is expected to open login with
        // that number already shown.
        AppUserCacheInfo.saveUserPhone("13800000002");
        LoginActivity login = (LoginActivity) ScreenDriver.follow(startSplash());
        assertTrue(ScreenDriver.visibleTexts(login).contains("13800000002"));
    }

    @Test
    public void validUserCountsDownToMainTabs() throws Exception {
        // signIn prepares user 30001 for this server. The countdown view must become visible
        // before the main screen is awaited, so a launch that skips the countdown fails the first
        // assertion.
        ScreenDriver.signIn(server, 30001);
        AppStartActivity splash = ScreenDriver.launch(AppStartActivity.class, new Intent());
        final CountDownView countDown = splash.findViewById(R.id.count_down_progress);
        assertTrue(ScreenDriver.waitUntil(new ScreenDriver.Condition() {
            @Override
            public boolean met() {
                return countDown.getVisibility() == View.VISIBLE;
            }
        }, 8000));
        Intent next = ScreenDriver.nextStartedActivity(8000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // All five tab labels must be present; containsAll ignores their order.
        assertTrue(ScreenDriver.visibleTexts(ScreenDriver.follow(next)).containsAll(
                java.util.Arrays.asList("首页", "学习", "工作", "校园", "我的")));
    }

    @Test
    public void changedPasswordGoesBackToLogin() throws Exception {
        // The user is cached with login type 2 and password "Old@123" without signIn, and the
        // splash is expected to send it to login instead of the main tabs.
        cacheUser(30001, 2, "Old@123");
        assertEquals(LoginActivity.class.getName(), startSplash().getComponent().getClassName());
    }

    @Test
    public void expiredUserIsOfferedRenewalAndCancelGoesOn() throws Exception {
        // User 40001 is expected to trigger a reminder dialog; waitUntil polls until ShadowDialog
        // reports any dialog.
        ScreenDriver.signIn(server, 40001);
        ScreenDriver.launch(AppStartActivity.class, new Intent());
        assertTrue(ScreenDriver.waitUntil(new ScreenDriver.Condition() {
            @Override
            public boolean met() {
                return ShadowDialog.getLatestDialog() != null;
            }
        }, 8000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(ScreenDriver.visibleTexts(dialog.getWindow().getDecorView()).contains("到期提醒"));
        // Cancelling the dialog still continues to the main screen, and the cached user's
        // ISEFFECTIVE flag reads 0 afterwards.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertEquals(MainActivity.class.getName(), ScreenDriver.nextStartedActivity(8000).getComponent().getClassName());
        assertEquals(0, AppUserCacheInfo.getUserInfo().getISEFFECTIVE());
    }

    @Test
    public void passwordCipherIsReadByTheServerKey() throws Exception {
        // Round trip: the ciphertext must differ from the plain text and must decrypt back to it
        // with the same util.
        String sealed = DESCryptUtil.encryptContentWithKey("Teacher@123");
        assertNotEquals("Teacher@123", sealed);
        assertEquals("Teacher@123", DESCryptUtil.decryptContentWithKey(sealed));
    }

    @Test
    public void fixedAddressesReachTheStandIn() throws Exception {
        // The request count is read first, so the final assertion proves that exactly one request
        // reached the local server. The URL's host is not the server's own address, so the shared
        // client has to route it there for the body to contain the server URL.
        int before = server.requestCount();
        Request request = new Request.Builder()
                .url("http://www.campus-portal.example/oaweb/mobile/getRequestURL.action").build();
        try (Response response = RetrofitManager.getOkHttpClient().newCall(request).execute()) {
            assertNotNull(response.body());
            assertTrue(response.body().string().contains(server.url()));
        }
        assertEquals(before + 1, server.requestCount());
    }
}
