/*
 * Tests login through LoginActivity against a server started for each test. It covers a teacher
 * reaching MainActivity with chat and push set up, each refusal message, an account with two
 * identities choosing one, and switching identity from the home title. typeAndLogin fills both
 * fields on a newly launched LoginActivity and taps the text 登录, so every attempt starts from a
 * fresh screen. Outcomes are read from the next started Intent, the cached user in
 * AppUserCacheInfo, the TIMService and JPushInterface identifiers, and the last row of the
 * server's logins table.
 */
package com.dalrerio.hitechzone;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.standin.StandInServer;
import com.dalrerio.hitechzone.view.activity.IdentityMultiConfirmActivity;
import com.dalrerio.hitechzone.view.activity.LoginActivity;
import com.dalrerio.hitechzone.view.activity.MainActivity;
import com.dalrerio.im.TIMService;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log in from the login screen, choose an identity, switch identity from home. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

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
     * Returns the screen so a test can check its focus after a refusal. It does not wait for the
     * login to finish.
     */
    private static LoginActivity typeAndLogin(String phone, String password) {
        LoginActivity login = ScreenDriver.launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // The button is found by its visible text here, while later code clicks R.id.btn_login
        // directly.
        ScreenDriver.findByText(login.getWindow().getDecorView(), "登录").performClick();
        return login;
    }

    @Test
    public void teacherLogsInToMainWithChatAndPush() throws Exception {
        typeAndLogin("13800000001", "Teacher@123");
        Intent next = ScreenDriver.nextStartedActivity(8000);
        // A successful login starts MainActivity. The cached user, the chat login and the push
        // alias all carry the teacher's id 30001, as a number or as a string.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(30001, AppUserCacheInfo.getUserInfo().getID());
        assertEquals("30001", TIMService.getLoginUser());
        assertEquals("30001", JPushInterface.getAlias());
        // The push tags must include class_200101, the class id used across these tests.
        assertTrue(JPushInterface.getTags().contains("class_200101"));
        // The newest entry in the logins table must record a login action.
        JsonObject last = server.data().table("logins").get(server.data().table("logins").size() - 1);
        assertEquals("login", last.get("action").getAsString());
    }

    @Test
    public void emptyFieldsRefusedAgreementAndWrongPasswordShowTheirMessages() throws Exception {
        // An empty user name is refused first. An empty password is refused next and also moves
        // focus to the password field.
        LoginActivity login = typeAndLogin("", "Teacher@123");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        login = typeAndLogin("13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.et_password).isFocused());

        login = ScreenDriver.launch(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("Teacher@123");
        // A single click on the agreement box leaves it unticked, as the refusal that follows
        // shows.
        login.findViewById(R.id.checked).performClick();
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("必须同意使用协议后才能登录", ShadowToast.getTextOfLatestToast());

        typeAndLogin("13800000001", "Wrong@123");
        // The wrong-password message comes back from the server, so it is waited for. No screen
        // may start, and the cached user's id stays -1.
        assertTrue(ScreenDriver.waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertNull(ScreenDriver.nextStartedActivity(500));
        assertEquals(-1, AppUserCacheInfo.getUserInfo().getID());
    }

    @Test
    public void accountWithTwoIdentitiesChoosesTheParent() throws Exception {
        typeAndLogin("13800000003", "Multi@123");
        Intent next = ScreenDriver.nextStartedActivity(8000);
        // An account with two identities goes to IdentityMultiConfirmActivity instead of
        // MainActivity.
        assertEquals(IdentityMultiConfirmActivity.class.getName(), next.getComponent().getClassName());
        IdentityMultiConfirmActivity choose = (IdentityMultiConfirmActivity) ScreenDriver.follow(next);
        choose.findViewById(R.id.layout_parent_type).performClick();
        // The predicate never holds, so this is a 200 ms pause that lets the parent choice update
        // the view before the school name is checked.
        ScreenDriver.waitUntil(() -> false, 200);
        assertTrue(ScreenDriver.visibleTexts(choose).contains("高新区第一实验小学"));
        choose.findViewById(R.id.btn_login).performClick();
        next = ScreenDriver.nextStartedActivity(8000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The parent identity of this account is user 40002, which also becomes the push alias.
        assertEquals(40002, AppUserCacheInfo.getUserInfo().getID());
        assertEquals("40002", JPushInterface.getAlias());
    }

    @Test
    public void homeTitleButtonSwitchesToTheOtherIdentity() throws Exception {
        typeAndLogin("13800000003", "Multi@123");
        IdentityMultiConfirmActivity choose = (IdentityMultiConfirmActivity) ScreenDriver.follow(ScreenDriver.nextStartedActivity(8000));
        // This time the teacher side is chosen, giving user 30002 on the main screen.
        choose.findViewById(R.id.layout_teacher_type).performClick();
        choose.findViewById(R.id.btn_login).performClick();
        MainActivity main = (MainActivity) ScreenDriver.follow(ScreenDriver.nextStartedActivity(8000));
        assertEquals(30002, AppUserCacheInfo.getUserInfo().getID());

        // The right title menu signs the current identity out: it writes a logout row for 30002
        // and reopens the chooser.
        main.findViewById(R.id.layout_right_menu).performClick();
        Intent next = ScreenDriver.nextStartedActivity(8000);
        assertEquals(IdentityMultiConfirmActivity.class.getName(), next.getComponent().getClassName());
        JsonObject last = server.data().table("logins").get(server.data().table("logins").size() - 1);
        assertEquals("logout", last.get("action").getAsString());
        assertEquals("30002", last.get("userId").getAsString());

        choose = (IdentityMultiConfirmActivity) ScreenDriver.follow(next);
        // The chooser comes back with the identity just left, the teacher, already ticked.
        assertTrue(((CheckBox) choose.findViewById(R.id.check_teacher)).isChecked());
        choose.findViewById(R.id.layout_parent_type).performClick();
        choose.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), ScreenDriver.nextStartedActivity(8000).getComponent().getClassName());
        assertEquals(40002, AppUserCacheInfo.getUserInfo().getID());
        assertEquals("40002", JPushInterface.getAlias());
    }
}
