/*
 * Exercises MainActivity's tabs and home functions with a seeded user signed in through
 * ScreenDriver and a server started for each test. It covers what each tab shows, where menu taps
 * lead, how the fee and bound-child rules block a parent, and the avatar upload. main signs in and
 * launches MainActivity with a given Intent, and shows waits up to 8000 ms for a view with a text.
 * next checks the class of the next started activity, and behaviorLogs selects the server's click
 * rows for one menu code. Menu taps are checked by the screen they start and by the click row the
 * server receives.
 */
package com.dalrerio.hitechzone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.standin.Json;
import com.dalrerio.hitechzone.standin.StandInServer;
import com.dalrerio.hitechzone.view.activity.BrandMallActivity;
import com.dalrerio.hitechzone.view.activity.HomeMoreFunctionActivity;
import com.dalrerio.hitechzone.view.activity.HomeWorkListActivity;
import com.dalrerio.hitechzone.view.activity.MainActivity;
import com.dalrerio.hitechzone.view.activity.ScoreParentAnalysisActivity;
import com.dalrerio.hitechzone.view.activity.WebViewActivity;
import com.dalrerio.hitechzone.view.media.MediaPickerActivity;
import com.dalrerio.hitechzone.view.media.model.MediaEntity;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.dalrerio.qrcode.QRCodeScanActivity;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main tabs and their functions, reached after a seeded identity has signed in. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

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
     * Sign-in comes before the launch, so the screen is built with the user already signed in. A
     * test can call this again to rebuild the screen after changing server data.
     */
    private MainActivity main(long userId, Intent intent) {
        ScreenDriver.signIn(server, userId);
        return ScreenDriver.launch(MainActivity.class, intent);
    }

    /**
     * Unlike the helper of the same name in HomeworkTest, this one returns the result for the
     * caller to assert. It also searches the view tree rather than the list of visible texts.
     */
    private static boolean shows(Activity activity, String text) {
        return ScreenDriver.waitUntil(() -> ScreenDriver.findByText(activity.getWindow().getDecorView(), text) != null, 8000);
    }

    /**
     * When nothing starts within 8000 ms, next is null and getComponent throws, which fails the
     * test at this point.
     */
    private static Intent next(Class<?> expected) {
        Intent next = ScreenDriver.nextStartedActivity(8000);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private List<JsonObject> behaviorLogs(String menuCode) {
        return server.data().select("behaviorLogs", Json.eq("menuCode", menuCode));
    }

    @Test
    public void tabsShowTheirPagesAndAChatNotificationOpensCampus() {
        // The home, work and me tabs each show a label from their own page.
        MainActivity main = main(30001, new Intent());
        assertTrue(shows(main, "消息通知"));
        main.findViewById(R.id.rb_main_manage).performClick();
        assertTrue(shows(main, "待办事项"));
        main.findViewById(R.id.rb_main_me).performClick();
        assertTrue(shows(main, "王芳"));

        // Launching with notify_type 4369 must land on the campus tab with hasNewChatMessage set
        // and the chat page shown.
        MainActivity fromNotice = ScreenDriver.launch(MainActivity.class, new Intent().putExtra("notify_type", 4369));
        assertTrue(((RadioButton) fromNotice.findViewById(R.id.rb_main_campus)).isChecked());
        assertTrue(fromNotice.hasNewChatMessage());
        assertTrue(shows(fromNotice, "在线沟通"));
    }

    @Test
    public void homeShowsBannersFunctionsColumnsAndTheAdvert() {
        MainActivity main = main(30001, new Intent());
        assertTrue(shows(main, "班级相册"));
        assertTrue(shows(main, "更多"));
        // The home grid shows the More entry but not 校园资讯, which is reached only from the More
        // screen, as the next test shows.
        assertNull(ScreenDriver.findByText(main.getWindow().getDecorView(), "校园资讯"));
        assertTrue(shows(main, "校园直播"));
        // The banner's first child is its ViewPager, whose adapter must hold two pages.
        ViewPager banner = (ViewPager) ((android.view.ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());

        TextView advert = ScreenDriver.findByText(main.getWindow().getDecorView(), "寒假研学营报名中");
        // The advert is touched on its parent view rather than clicked. It must open a
        // WebViewActivity at the server's advert page for id 1.
        ScreenDriver.touch((View) advert.getParent());
        Intent web = next(WebViewActivity.class);
        assertEquals(server.url() + "/oaweb/front/advert.html?id=1", web.getStringExtra("url"));
        android.widget.ImageView close = ((View) advert.getParent()).findViewById(R.id.iv_close);
        assertNotNull(close.getDrawable());
        // The close icon must carry an image, and clicking it removes the advert text from the
        // screen.
        close.performClick();
        assertNull(ScreenDriver.findByText(main.getWindow().getDecorView(), "寒假研学营报名中"));
    }

    @Test
    public void moreFunctionsOpenAndAnUnknownMenuFallsBackToItsWebPage() throws Exception {
        MainActivity main = main(30001, new Intent());
        assertTrue(shows(main, "校园直播"));
        ScreenDriver.tap(main, "更多");
        Activity more = ScreenDriver.follow(next(HomeMoreFunctionActivity.class));
        assertTrue(shows(more, "研学活动"));
        ScreenDriver.tap(more, "校园资讯");
        // A menu with no screen of its own opens a web page. Its url carries the org id, user id,
        // login name and login type, and the click is logged once under code 10020430.
        Intent web = next(WebViewActivity.class);
        assertEquals(server.url() + "/oaweb/front/info.html?orgId=1001&userId=30001&loginName=13800000001&loginType=2",
                web.getStringExtra("url"));
        assertTrue(ScreenDriver.waitUntil(() -> behaviorLogs("10020430").size() == 1, 5000));
    }

    @Test
    public void homeFunctionOpensItsScreenAndTheClickIsLogged() {
        MainActivity main = main(30001, new Intent());
        ScreenDriver.tap(main, "在线作业");
        next(HomeWorkListActivity.class);
        assertTrue(ScreenDriver.waitUntil(() -> behaviorLogs("10020402").size() == 1, 5000));
        // The logged row must name the user as the string "30001".
        assertEquals("30001", Json.s(behaviorLogs("10020402").get(0), "userId"));
    }

    @Test
    public void feeMenuIsRefusedToAnUnpaidParentUntilPaid() {
        MainActivity main = main(40001, new Intent());
        ScreenDriver.tap(main, "成绩分析");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An unpaid parent gets a dialog instead of a screen. No click row is written, so a
        // blocked open is never logged.
        assertTrue(ScreenDriver.visibleTexts(dialog.getWindow().getDecorView()).contains("您还不是VIP用户，暂不能使用该功能？"));
        assertNull(ScreenDriver.nextStartedActivity(500));
        assertTrue(behaviorLogs("10020404").isEmpty());
        dialog.dismiss();

        // After markPaid the screen is rebuilt. Its list must pass through Refreshing and back to
        // None, so the tap below comes after the reload ends.
        server.markPaid(40001);
        main = main(40001, new Intent());
        SmartRefreshLayout refresh = ((RefreshRecyclerView) main.findViewById(R.id.refresh_recycler_view)).getRefreshLayout();
        assertTrue(ScreenDriver.waitUntil(() -> refresh.getState() == RefreshState.Refreshing, 5000));
        assertTrue(ScreenDriver.waitUntil(() -> refresh.getState() == RefreshState.None, 5000));
        ScreenDriver.tap(main, "成绩分析");
        next(ScoreParentAnalysisActivity.class);
        assertTrue(ScreenDriver.waitUntil(() -> behaviorLogs("10020404").size() == 1, 5000));
    }

    @Test
    public void parentWithoutABoundChildIsAskedToBindFirst() {
        // Removing this parent's students rows leaves the parent with no bound child.
        server.data().delete("students", Json.eq("_parentId", 40001));
        MainActivity main = main(40001, new Intent());
        ScreenDriver.tap(main, "在线作业");
        // The refusal is a fragment tagged "tip"; its text is read from the latest dialog's
        // window.
        assertTrue(ScreenDriver.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("tip") != null, 3000));
        assertTrue(ScreenDriver.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("您还没有绑定小孩，绑定后才能使用该功能"));
        assertNull(ScreenDriver.nextStartedActivity(500));
        assertTrue(behaviorLogs("10020402").isEmpty());
    }

    @Test
    public void scanButtonOpensTheScanner() {
        MainActivity main = main(30001, new Intent());
        // The title's back area on the home tab opens QRCodeScanActivity.
        main.findViewById(R.id.layout_back).performClick();
        next(QRCodeScanActivity.class);
    }

    @Test
    public void learnTabShowsItsBannerAndOpensTheMall() {
        MainActivity main = main(40001, new Intent());
        main.findViewById(R.id.rb_main_learn).performClick();
        assertTrue(shows(main, "品牌商城"));
        View learn = main.findViewById(R.id.layout_brand_mall);
        ViewPager banner = (ViewPager) ((android.view.ViewGroup) ((View) learn.getParent()).findViewById(R.id.banner)).getChildAt(0);
        // The banner fills after its data loads, so the adapter is polled until it exists and
        // holds two pages.
        assertTrue(ScreenDriver.waitUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2, 5000));
        ScreenDriver.touch(learn);
        next(BrandMallActivity.class);
    }

    @Test
    public void workTabShowsFunctionsAndOpenToDosOnly() {
        MainActivity main = main(30001, new Intent());
        main.findViewById(R.id.rb_main_manage).performClick();
        assertTrue(shows(main, "报修申请"));
        View view = ScreenDriver.findByText(main.getWindow().getDecorView(), "报修申请");
        // Climbs from the function label to the RecyclerView that holds both the functions and the
        // to-dos.
        while (!(view instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        RecyclerView list = (RecyclerView) view;
        // the to-dos come below the functions: scroll down to them as a person does
        assertTrue(ScreenDriver.waitUntil(() -> {
            // The scroll is repeated on every poll, because items that arrive after a load could
            // sit below the last scrolled position.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return ScreenDriver.findByText(main.getWindow().getDecorView(), "填报：三年级(1)班期末考试安排") != null;
        }, 8000));
        // This to-do must not be listed, while the two shown above it are.
        assertNull(ScreenDriver.findByText(main.getWindow().getDecorView(), "审阅：十一月教研活动记录"));
        ScreenDriver.tap(main, "审批：赵磊 12月16日事假申请");
        Intent web = next(WebViewActivity.class);
        // The approval to-do opens a web page with the work-content title and the server's work
        // page for id 1.
        assertEquals("工作内容", web.getStringExtra("title"));
        assertEquals(server.url() + "/oaweb/front/work.html?id=1", web.getStringExtra("url"));
    }

    @Test
    public void campusTabPagesShowChatServiceNewsAndLive() {
        MainActivity main = main(40001, new Intent());
        main.findViewById(R.id.rb_main_campus).performClick();
        assertTrue(shows(main, "留言板"));
        // The campus sub-pages are switched by tapping their titles, and each must show a label of
        // its own.
        ScreenDriver.tap(main, "服务");
        assertTrue(shows(main, "一卡通充值"));
        ScreenDriver.tap(main, "新闻");
        assertTrue(shows(main, "我校秋季运动会圆满落幕"));
        ScreenDriver.tap(main, "直播");
        assertTrue(shows(main, "操场全景直播"));
    }

    @Test
    public void meTabShowsProfileMenusUnreadCountAndUploadsANewAvatar() throws Exception {
        MainActivity main = main(40001, new Intent());
        main.findViewById(R.id.rb_main_me).performClick();
        assertTrue(shows(main, "张伟"));
        assertTrue(shows(main, "邀请亲友代管"));
        // The tab dot shows 3 as the unread count.
        assertEquals("3", ((TextView) main.findViewById(R.id.tv_tab_dot)).getText().toString());

        main.findViewById(R.id.user_info_icon_container).performClick();
        assertTrue(ScreenDriver.waitUntil(() -> ScreenDriver.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册") != null, 3000));
        View album = ScreenDriver.findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        ((ListView) album.getParent()).performItemClick(album, 0, 0);
        ShadowActivity shadow = shadowOf(main);
        // The picker is started for a result, so its Intent is taken from the shadow rather than
        // from nextStartedActivity.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaPickerActivity.class.getName(), picker.getComponent().getClassName());
        File photo = new File(main.getCacheDir(), "photo.png");
        // A real PNG, copied from the app's own logo, is returned as the single MediaEntity under
        // media_picker_result_list.
        Files.write(photo.toPath(), Files.readAllBytes(new File("src/main/res/mipmap-xhdpi/ic_logo.png").toPath()));
        MediaEntity media = new MediaEntity();
        media.setMediaPath(photo.getAbsolutePath());
        ArrayList<MediaEntity> picked = new ArrayList<>();
        picked.add(media);
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("media_picker_result_list", picked));

        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The app then asks for a crop. The test writes the photo to the crop's EXTRA_OUTPUT path
        // itself and returns RESULT_OK, as a crop app would.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        File cropped = new File(((android.net.Uri) crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        Files.copy(photo.toPath(), cropped.toPath());
        cropped.deleteOnExit();
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());

        assertTrue(ScreenDriver.waitUntil(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
        String avatar = Json.s(server.data().byId("users", "ID", 40001), "IMGPATH");
        // The server stores IMGPATH starting with "@/oaweb/upload/". The cached path is the server
        // url followed by that value minus its first character, so "@/oaweb/upload/a.png" becomes
        // url + "/oaweb/upload/a.png".
        assertTrue(avatar, avatar.startsWith("@/oaweb/upload/"));
        assertEquals(server.url() + avatar.substring(1), AppUserCacheInfo.getUserInfo().getIMGPATH());
    }
}
