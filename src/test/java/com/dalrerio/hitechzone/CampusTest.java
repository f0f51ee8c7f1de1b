/*
 * Tests campus news, campus live streams and the interactive-class screens under Robolectric, each
 * against a fresh local server. Helpers sign a user in and open a main-screen tab, reach the
 * interactive-class home through the learn tab, and find a class either on that home or on its
 * group's more list. Tests drive views by visible text through ScreenDriver and check both the
 * screens and the server's data rows, such as news counts, point records, orders, class study
 * counts and chat signatures.
 */
package com.dalrerio.hitechzone;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dalrerio.hitechzone.standin.Json;
import com.dalrerio.hitechzone.standin.StandInServer;
import com.dalrerio.hitechzone.view.activity.CampusLiveActivity;
import com.dalrerio.hitechzone.view.activity.CampusNewsDetailActivity;
import com.dalrerio.hitechzone.view.activity.InteractiveClassDetailActivity;
import com.dalrerio.hitechzone.view.activity.InteractiveClassHomeActivity;
import com.dalrerio.hitechzone.view.activity.InteractiveClassLiveActivity;
import com.dalrerio.hitechzone.view.activity.InteractiveClassMoreActivity;
import com.dalrerio.hitechzone.view.activity.MainActivity;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.google.gson.JsonObject;
import com.tencent.TIMGroupManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Campus news, campus live streams and the interactive classes, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CampusTest {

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
     * Signs in, launches the main screen and clicks the given tab view, then pauses 300 through a
     * never-true condition so the tab's content can build.
     */
    private MainActivity openTab(long userId, int tabId) {
        ScreenDriver.signIn(server, userId);
        MainActivity main = ScreenDriver.launch(MainActivity.class, new Intent());
        main.findViewById(tabId).performClick();
        ScreenDriver.waitUntil(() -> false, 300);
        return main;
    }



    /**
     * Uses user 40001. It waits for the entry view because the learn tab's layout is built after
     * the click, and returns only once the home shows a group title and its first class.
     */
    private InteractiveClassHomeActivity openInteractiveClasses() throws Exception {
        MainActivity main = openTab(40001, R.id.rb_main_learn);
        ScreenDriver.waitUntil(() -> main.findViewById(R.id.layout_hdkt) != null, 2000);
        ScreenDriver.touch(main.findViewById(R.id.layout_hdkt));
        InteractiveClassHomeActivity home = (InteractiveClassHomeActivity) ScreenDriver.next(InteractiveClassHomeActivity.class);
        ScreenDriver.waitTexts(home, "名师直播", "三年级数学直播：两位数乘法");
        return home;
    }

    private static void scrollToEnd(Activity activity) {
        RecyclerView list = ((RefreshRecyclerView) activity.findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ScreenDriver.waitUntil(() -> false, 300);
    }

    /**
     * After scrolling to the end, a class that is still not on the home is reached by tapping its
     * group label and then picking it on the more list; otherwise it is tapped on the home. In
     * both cases the detail must show the title before it is returned.
     */
    private InteractiveClassDetailActivity openClass(String group, String title) throws Exception {
        InteractiveClassHomeActivity home = openInteractiveClasses();
        scrollToEnd(home);
        if (ScreenDriver.findByText(home.getWindow().getDecorView(), title) == null) {
            ScreenDriver.click(home, group);
            Activity list = ScreenDriver.next(InteractiveClassMoreActivity.class);
            ScreenDriver.waitTexts(list, title);
            ScreenDriver.click(list, title);
        } else {
            ScreenDriver.click(home, title);
        }
        InteractiveClassDetailActivity detail = (InteractiveClassDetailActivity) ScreenDriver.next(InteractiveClassDetailActivity.class);
        ScreenDriver.waitTexts(detail, title);
        return detail;
    }

    @Test
    public void campusTabListsTheUnitNewsNewestFirst() throws Exception {
        MainActivity main = openTab(40001, R.id.rb_main_campus);
        ScreenDriver.click(main, "新闻");
        List<String> shown = ScreenDriver.waitTexts(main, "我校秋季运动会圆满落幕", "356阅读", "48点赞", "2026-12-11");
        // Comparing the on-screen positions of the two items checks the list's sort order.
        assertTrue(shown.indexOf("我校秋季运动会圆满落幕") < shown.indexOf("三年级开展安全教育主题班会"));
    }

    @Test
    public void readingNewsCountsItEarnsPointsAndLikesToggle() throws Exception {
        MainActivity main = openTab(40001, R.id.rb_main_campus);
        ScreenDriver.click(main, "新闻");
        ScreenDriver.waitTexts(main, "三年级开展安全教育主题班会");
        // Point records for user 40001 are counted before the news opens, so the later check can
        // require exactly one new record.
        int earned = server.data().select("pointRecords", row -> row.get("userId").getAsString().equals("40001")).size();
        ScreenDriver.click(main, "三年级开展安全教育主题班会");
        CampusNewsDetailActivity detail = (CampusNewsDetailActivity) ScreenDriver.next(CampusNewsDetailActivity.class);
        // The news row is fetched once and read repeatedly in the waits below, so those checks
        // rely on it being the same object that requests update.
        JsonObject news = server.data().byId("news", "ID", 7002);
        assertTrue(ScreenDriver.waitUntil(() -> server.data().select("pointRecords",
                row -> row.get("userId").getAsString().equals("40001")).size() > earned, 5000));
        // After one view, READCOUNT reads 211 and exactly one point record has been added.
        assertEquals(211, news.get("READCOUNT").getAsInt());
        assertEquals(earned + 1, server.data().select("pointRecords", row -> row.get("userId").getAsString().equals("40001")).size());

        // The like view toggles: the first tap raises UPCOUNT to 32, then after a pause of 600 the
        // second tap lowers it to 31 with a toast.
        detail.findViewById(R.id.ll_read).performClick();
        assertTrue(ScreenDriver.waitUntil(() -> news.get("UPCOUNT").getAsInt() == 32, 3000));
        ScreenDriver.waitUntil(() -> false, 600);
        detail.findViewById(R.id.ll_read).performClick();
        assertTrue(ScreenDriver.waitUntil(() -> news.get("UPCOUNT").getAsInt() == 31, 3000));
        assertEquals("取消点赞成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void campusLiveShowsEachKindOfStreamAndPlaysOne() throws Exception {
        MainActivity main = openTab(40001, R.id.rb_main_home);
        // The tv_more view is looked up in the same parent as the section title. When the title
        // never appears, more stays null and assertNotNull fails.
        View more = ScreenDriver.waitUntil(() -> ScreenDriver.findByText(main.getWindow().getDecorView(), "校园直播") != null, 5000)
                ? ((View) ScreenDriver.findByText(main.getWindow().getDecorView(), "校园直播").getParent()).findViewById(R.id.tv_more) : null;
        assertNotNull(more);
        more.performClick();
        CampusLiveActivity live = (CampusLiveActivity) ScreenDriver.next(CampusLiveActivity.class);
        List<String> shown = ScreenDriver.waitTexts(live, "校园直播", "直播", "点播", "监控", "操场全景直播", "报告厅直播");
        // At first only the default tab's streams are listed, so the gate camera appears only
        // after the monitor tab is chosen.
        assertFalse(shown.contains("校门口监控"));

        ScreenDriver.click(live, "监控");
        shown = ScreenDriver.waitTexts(live, "校门口监控");
        assertFalse("a disabled camera is not listed", shown.contains("食堂监控（已停用）"));

        ScreenDriver.click(live, "直播");
        ScreenDriver.waitTexts(live, "报告厅直播");
        ScreenDriver.click(live, "报告厅直播");
        // An offline stream only shows a toast, while an online one opens the fullscreen player,
        // whose view jz_fullscreen_id is then present.
        assertEquals("设备不在线，无法观看", ShadowToast.getTextOfLatestToast());
        ScreenDriver.click(live, "操场全景直播");
        assertNotNull(live.findViewById(R.id.jz_fullscreen_id));
    }

    @Test
    public void interactiveClassHomeShowsBannersAndGroups() throws Exception {
        InteractiveClassHomeActivity home = openInteractiveClasses();
        // Free classes show "免费" and paid ones show a price such as "￥19.9", along with sign-up
        // and play counts.
        ScreenDriver.waitTexts(home, "名师直播", "三年级数学直播：两位数乘法", "免费", "40人已报名");
        scrollToEnd(home);
        ScreenDriver.waitTexts(home, "视频课堂", "视频课堂：英语绘本精读", "￥19.9", "140次播放");
    }

    @Test
    public void moreClassesFilterAndSort() throws Exception {
        InteractiveClassHomeActivity home = openInteractiveClasses();
        scrollToEnd(home);
        ScreenDriver.click(home, "视频课堂");
        InteractiveClassMoreActivity more = (InteractiveClassMoreActivity) ScreenDriver.next(InteractiveClassMoreActivity.class);
        List<String> shown = ScreenDriver.waitTexts(more, "视频课堂：认识钟表", "视频课堂：英语绘本精读", "视频课堂：初一有理数");
        // The default order is checked first; after "价格" is tapped, the index comparisons fix the
        // expected order by price.
        assertTrue(shown.indexOf("视频课堂：认识钟表") < shown.indexOf("视频课堂：英语绘本精读"));

        ScreenDriver.click(more, "价格");
        shown = ScreenDriver.waitTexts(more, "视频课堂：认识钟表");
        assertTrue(shown.toString(), shown.indexOf("视频课堂：英语绘本精读") < shown.indexOf("视频课堂：初一有理数"));
        assertTrue(shown.indexOf("视频课堂：初一有理数") < shown.indexOf("视频课堂：认识钟表"));

        ScreenDriver.click(more, "筛选");
        // The filter popup's options load asynchronously, so the test waits for the label and
        // settled before clicking. Choosing a stage then loads its grades, which are awaited the
        // same way before OK is pressed.
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(ScreenDriver.application()).getLatestPopupWindow();
        View content = popup.getContentView();
        ScreenDriver.waitUntil(() -> ScreenDriver.visibleTexts(content).contains("初中") && ScreenDriver.settled(content), 5000);
        ((View) ScreenDriver.findByText(content, "初中").getParent()).performClick();
        assertTrue(ScreenDriver.waitUntil(() -> ScreenDriver.visibleTexts(content).contains("初一") && ScreenDriver.settled(content), 5000));
        content.findViewById(R.id.btn_ok).performClick();
        shown = ScreenDriver.waitTexts(more, "视频课堂：初一有理数");
        assertFalse(shown.contains("视频课堂：认识钟表"));
    }

    @Test
    public void freeClassPlaysAndPaidClassAsksForPayment() throws Exception {
        // Class 8302 gets a fee of 9.9 before it opens, making it a paid class.
        server.data().byId("lanClasses", "id", "8302").addProperty("fee", 9.9);
        InteractiveClassDetailActivity paid = openClass("视频课堂", "视频课堂：英语绘本精读");
        ScreenDriver.waitTexts(paid, "付费播放", "140人已观看", "赵磊", "读懂一本绘本\n\n");
        int orders = server.data().table("orders").size();
        ScreenDriver.click(paid, "付费播放");
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Showing the payment dialog alone must not create an order; the size of the orders table
        // is compared before and after.
        assertEquals(orders, server.data().table("orders").size());
        // Tapping btn_video_circle in the dialog found by its option label must create an order
        // for 8302 with PRICE 990, which is 9.9 in hundredths.
        ScreenDriver.dialogShowing("支付宝支付").findViewById(R.id.btn_video_circle).performClick();
        assertTrue(ScreenDriver.waitUntil(() -> server.data().first("orders", Json.eq("PRODUCTID", "8302")) != null, 5000));
        assertEquals(990, Json.i(server.data().first("orders", Json.eq("PRODUCTID", "8302")), "PRICE", 0));
        paid.finish();

        // The free class plays directly and opens the fullscreen player.
        InteractiveClassDetailActivity free = openClass("视频课堂", "视频课堂：认识钟表");
        ScreenDriver.waitTexts(free, "播放视频", "免费");
        ScreenDriver.click(free, "播放视频");
        assertNotNull(free.findViewById(R.id.jz_fullscreen_id));
    }

    @Test
    public void liveClassJoinsItsChatRoomAndSendsMessages() throws Exception {
        InteractiveClassDetailActivity detail = openClass("互动视频", "互动视频：乘法口诀闯关");
        ScreenDriver.waitTexts(detail, "播放直播");
        ScreenDriver.click(detail, "播放直播");
        InteractiveClassLiveActivity live = (InteractiveClassLiveActivity) ScreenDriver.next(InteractiveClassLiveActivity.class);
        // The live screen first shows an AlertDialog warning about mobile data, and tapping "继续播放"
        // dismisses it so playback can start.
        android.support.v7.app.AlertDialog wifi = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ScreenDriver.visibleTexts(wifi.getWindow().getDecorView()).contains("流量使用提醒"));
        ScreenDriver.click(wifi.getWindow().getDecorView(), "继续播放");
        ScreenDriver.waitTexts(live, "王芳");
        assertTrue(ScreenDriver.waitUntil(() -> String.join("|", ScreenDriver.visibleTexts(live)).contains("在线人数："), 5000));
        // Joining the live class must raise class 8201's studyCounts to 231, and the online-count
        // text must appear.
        assertEquals(231, server.data().byId("lanClasses", "id", "8201").get("studyCounts").getAsInt());

        live.findViewById(R.id.btn_message_input).performClick();
        ((EditText) live.findViewById(R.id.et_input_message)).setText("老师好");
        // The sent message must appear in the message list view, and exactly one chatSigns row
        // with service "live" must exist; the chat group manager's string form serves as the
        // assertion message.
        live.findViewById(R.id.bt_send).performClick();
        View room = live.findViewById(R.id.lv_live_msg);
        assertTrue(ScreenDriver.waitUntil(() -> String.join("|", ScreenDriver.visibleTexts(room)).contains("老师好"), 5000));
        assertTrue(TIMGroupManager.getInstance().toString(), server.data().select("chatSigns", row ->
                "live".equals(row.get("service").getAsString())).size() == 1);
    }
}
