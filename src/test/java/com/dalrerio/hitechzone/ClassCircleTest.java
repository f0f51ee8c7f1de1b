/*
 * Tests the class circle, class album and growth record screens under Robolectric, against a
 * StandInServer started fresh for each test. openMenu signs in, fetches the home menu for unit
 * 1001 from the server with a direct OkHttp POST, picks the row with the requested id and hands it
 * to AppFuncMenuHandler, then follows the activity that was started. The other helpers scroll a
 * list to a row, confirm the latest dialog, feed a generated picture back as the media picker's
 * result, and poll for toasts or server rows. Each test checks both the screen and the rows the
 * server stores. openPublish stores the circle it opened in a field for the calling test.
 */
package com.dalrerio.hitechzone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalrerio.hitechzone.app.AppFuncMenuHandler;
import com.dalrerio.hitechzone.model.MenuFunctionEntity;
import com.dalrerio.hitechzone.standin.Json;
import com.dalrerio.hitechzone.standin.StandInServer;
import com.dalrerio.hitechzone.view.activity.ImageGalleryActivity;
import com.dalrerio.hitechzone.view.media.model.MediaEntity;
import com.dalrerio.hitechzone.view.widget.RefreshRecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.htt.framelibrary.mvp.BasePresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Class circle, class album and growth record, from the home menus on (on a phone-sized screen: the publish forms are taller than Robolectric's default 470dp). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ClassCircleTest {

    /**
     * Set in setUp before every test and shut down in tearDown after it, so posts, likes, comments
     * and album rows never carry over between tests.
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

    /** Signs in and taps the menu as the home grid does (AppFuncMenuHandler), as the stand-in hands the home grid to this user; returns the screen it opens. */
    private Activity openMenu(long userId, String menuId) throws Exception {
        // The sign-in must come first, because both the menu request and the screens act as this
        // user.
        ScreenDriver.signIn(server, userId);
        // A synchronous POST with menuCode 1001, unit 1001 and the user id. The JSON reply holds
        // the menu rows under DATA.function.
        okhttp3.Response answer = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.url() + "/oaweb/mobile/getMenuResources.action").post(new okhttp3.FormBody.Builder()
                        .add("menuCode", "1001").add("unitId", "1001").add("userId", String.valueOf(userId)).build()).build()).execute();
        // Keeps the last row whose "id" equals menuId. The row stays null if no row matches.
        JsonObject menuRow = null;
        for (com.google.gson.JsonElement row : Json.parse(answer.body().string()).getAsJsonObject()
                .getAsJsonObject("DATA").getAsJsonArray("function")) {
            menuRow = Json.same(row.getAsJsonObject(), "id", menuId) ? row.getAsJsonObject() : menuRow;
        }
        MenuFunctionEntity menu = new Gson().fromJson(menuRow, MenuFunctionEntity.class);
        // The menu is handled with the application context and a bare BasePresenter, so the opened
        // screen is taken from the started-activity queue and then followed.
        AppFuncMenuHandler.handleAppFuncMenu(ScreenDriver.application(), new BasePresenter<>(), menu, "");
        return ScreenDriver.follow(ScreenDriver.nextStartedActivity(5000));
    }

    private static void shows(Activity activity, String text) {
        // Polls for up to 10 s. On failure, the message lists the texts that were visible.
        assertTrue(text + " not in " + ScreenDriver.visibleTexts(activity),
                ScreenDriver.waitUntil(() -> ScreenDriver.visibleTexts(activity).contains(text), 10000));
    }

    /** The list row (a direct child of the screen's list) that shows the text, scrolling the list to it as a person would. */
    private static View row(Activity screen, String text) {
        // If the text has not appeared within 3 s, scrolls to positions 0, 1, 2 and so on, pausing
        // 200 ms at each, until the text appears or the items run out. A post at adapter position
        // 7 is therefore found by the time i reaches 7. The method then climbs parents until the
        // parent is the RecyclerView, so callers can findViewById within that one item.
        View root = screen.getWindow().getDecorView();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        ScreenDriver.waitUntil(() -> ScreenDriver.findByText(root, text) != null, 3000);
        for (int i = 0; ScreenDriver.findByText(root, text) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ScreenDriver.waitUntil(() -> false, 200);
        }
        shows(screen, text);
        View view = ScreenDriver.findByText(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void confirm() {
        // Waits up to 3 s for a showing dialog, then clicks android.R.id.button1, which is the
        // AlertDialog positive button.
        assertTrue(ScreenDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 3000));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    }

    /** Taps the add cell of the screen's picture grid and picks one new picture in the media picker. */
    private static void pickPicture(Activity screen, String name) throws Exception {
        RecyclerView grid = screen.findViewById(R.id.picture_preview);
        // The click goes to the grid's last child, the add cell, and the picker Intent it started
        // is read from the shadow application.
        ScreenDriver.waitUntil(() -> grid.getChildCount() > 0, 3000);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        Intent picker = shadowOf(ScreenDriver.application()).getNextStartedActivity();
        File file = new File(screen.getCacheDir(), name);
        // Writes a real 64x48 PNG into the cache dir, so the path handed back points at a
        // decodable file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaEntity picture = new MediaEntity();
        picture.setMediaPath(file.getPath());
        ArrayList<MediaEntity> picked = new ArrayList<>();
        picked.add(picture);
        // Delivers the picked file as RESULT_OK under "media_picker_result_list", the same extra
        // the video test uses.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("media_picker_result_list", picked));
    }

    private static void toast(String text) {
        assertTrue(ScreenDriver.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    private boolean serverHas(String table, String key, Object value) {
        // Polls up to 5 s for any row in the table whose key equals the value.
        return ScreenDriver.waitUntil(() -> server.data().first(table, Json.eq(key, value)) != null, 5000);
    }

    @Test
    public void teacherBrowsesCircleLikesAndComments() throws Exception {
        // User 30001 opens entry 10020408, the class circle, as a teacher.
        Activity circle = openMenu(30001, "10020408");
        row(circle, "冬季安全小贴士");
        row(circle, "今天的班级运动会，孩子们表现很棒！");
        // A post that belongs to another class is not listed.
        assertFalse(ScreenDriver.visibleTexts(circle).contains("五年级(1)班的读书角"));

        // row is looked up again before each action, because the list can rebind its items after a
        // server reply.
        row(circle, "周末和孩子读完了《夏洛的网》").findViewById(R.id.layout_like).performClick();
        assertTrue(ScreenDriver.waitUntil(() -> server.data().first("circleUps", Json.eq("_actionId", 8102)
                .and(Json.eq("userid", 30001))) != null, 5000));
        row(circle, "周末和孩子读完了《夏洛的网》").findViewById(R.id.layout_comment).performClick();
        ((EditText) circle.findViewById(R.id.et_comment)).setText("好书推荐");
        circle.findViewById(R.id.btn_send).performClick();
        assertTrue(serverHas("circleComments", "content", "好书推荐"));
        // A new comment appears under the post as "author: text".
        shows(circle, "王芳: 好书推荐");

        // Tapping one's own comment offers to delete it, and confirming removes it from both the
        // screen and the server.
        ScreenDriver.click(circle, "王芳: 好书推荐");
        confirm();
        assertTrue(ScreenDriver.waitUntil(() -> !ScreenDriver.visibleTexts(circle).contains("王芳: 好书推荐"), 5000));
        assertNull(server.data().first("circleComments", Json.eq("content", "好书推荐")));
        // A second tap on like acts as a toggle and removes the up row for action 8102.
        ScreenDriver.click(row(circle, "周末和孩子读完了《夏洛的网》").findViewById(R.id.layout_like));
        assertTrue(ScreenDriver.waitUntil(() -> server.data().first("circleUps", Json.eq("_actionId", 8102)
                .and(Json.eq("userid", 30001))) == null, 5000));
    }

    @Test
    public void postOpensItsLinkAndPicturesFullScreen() throws Exception {
        Activity circle = openMenu(30001, "10020408");
        ScreenDriver.click(row(circle, "冬季安全小贴士").findViewById(R.id.layout_web_link));
        Intent link = ScreenDriver.nextStartedActivity(3000);
        // The link opens a screen whose "url" extra is the server's news page for id 7002.
        assertEquals(server.url() + "/oaweb/front/news.html?id=7002", link.getStringExtra("url"));

        ViewGroup grid = row(circle, "今天的班级运动会，孩子们表现很棒！").findViewById(R.id.grid_image_view);
        // Tapping the second picture opens the gallery with both image paths and position 1.
        grid.getChildAt(1).performClick();
        Activity gallery = ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
        assertEquals(ImageGalleryActivity.class, gallery.getClass());
        String[] images = gallery.getIntent().getStringArrayExtra("images");
        assertEquals(2, images.length);
        assertTrue(images[1].contains("circle_8101_2.png"));
        assertEquals(1, gallery.getIntent().getIntExtra("position", -1));
    }

    @Test
    public void circleFiltersByTypeAndCollectsToAlbumThenCancels() throws Exception {
        Activity circle = openMenu(30001, "10020408");
        shows(circle, "周末和孩子读完了《夏洛的网》");
        // Tapping the title opens a type filter, and picking one hides posts of other types.
        circle.findViewById(R.id.tv_title).performClick();
        ScreenDriver.click(ScreenDriver.dialogShowing("班级活动").getWindow().getDecorView(), "班级活动");
        assertTrue(ScreenDriver.waitUntil(() -> !ScreenDriver.visibleTexts(circle).contains("周末和孩子读完了《夏洛的网》"), 5000));
        String post = "今天的班级运动会，孩子们表现很棒！";
        shows(circle, post);

        // For a teacher, favourite asks which class to collect to. Item 1 of the list is class
        // 200102, which is stored as the album photo's _classId.
        row(circle, post).findViewById(R.id.layout_favorite).performClick();
        android.widget.ListView classes = ((AlertDialog) ScreenDriver.dialogShowing("三年级(2)班")).getListView();
        classes.performItemClick(classes.getChildAt(1), 1, 1);
        toast("收藏成功");
        assertEquals("200102", Json.s(server.data().first("albumPhotos", Json.eq("photoDesc", post)), "_classId"));
        assertTrue(ScreenDriver.waitUntil(() -> row(circle, post).findViewById(R.id.iv_favorite).isSelected(), 5000));

        // A second tap cancels the favourite, deletes the album row and clears the selected state.
        ScreenDriver.click(row(circle, post).findViewById(R.id.layout_favorite));
        toast("取消收藏成功");
        assertNull(server.data().first("albumPhotos", Json.eq("photoDesc", post)));
        assertTrue(ScreenDriver.waitUntil(() -> !row(circle, post).findViewById(R.id.iv_favorite).isSelected(), 5000));
    }

    @Test
    public void parentCollectsPostToPickedChildsGrowthRecord() throws Exception {
        // The parent is marked paid before the circle is opened.
        server.markPaid(40001);
        Activity circle = openMenu(40001, "10020408");
        String post = "今天的班级运动会，孩子们表现很棒！";
        row(circle, post).findViewById(R.id.layout_favorite).performClick();
        // For a parent, favourite lists children instead of classes. Item 1 is student 50002, who
        // receives a growth record holding the post's 2 pictures, and no album photo is made.
        android.widget.ListView children = ((AlertDialog) ScreenDriver.dialogShowing("张小红")).getListView();
        children.performItemClick(children.getChildAt(1), 1, 1);
        toast("收藏成功");
        JsonObject record = server.data().first("growthRecords", Json.eq("photoDesc", post));
        assertEquals("50002", Json.s(record, "_empId"));
        assertEquals(2, record.getAsJsonArray("list").size());
        assertNull(server.data().first("albumPhotos", Json.eq("photoDesc", post)));
    }

    @Test
    public void teacherPublishesPicturePostToPickedGroup() throws Exception {
        Activity publish = openPublish(R.id.btn_image_text_circle, "发布圈子");
        ((EditText) publish.findViewById(R.id.edit_content)).setText("期末复习计划");
        pickPicture(publish, "plan.png");
        pickRecipients(publish);
        ScreenDriver.tap(publish, "发布");
        toast("发布成功");
        JsonObject post = server.data().first("circles", Json.eq("CONTENT", "期末复习计划"));
        // Group 61 is what pickRecipients selects. KINDNAME holds the first type, because no type
        // was chosen.
        assertEquals("[61]", post.get("_groups").toString());
        assertEquals(1, post.getAsJsonArray("PICTLIST").size());
        assertEquals("班级活动", Json.s(post, "KINDNAME"));
        // Back on the circle kept by openPublish, the new post is listed.
        shows(circle, "期末复习计划");
    }

    /** The class circle that openPublish opened the post screen from. */
    private Activity circle;

    /** Opens a post screen from the class circle's publish dialog and waits for the circle types. */
    private Activity openPublish(int button, String title) throws Exception {
        // The right-hand text item opens a dialog whose button chooses the post kind. Waiting for
        // the title and the "班级活动" type ensures the type list has loaded before the test fills the
        // form.
        circle = openMenu(30001, "10020408");
        shows(circle, "周末和孩子读完了《夏洛的网》");
        circle.findViewById(R.id.titlebar_right_text_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        Activity publish = ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
        shows(publish, title);
        shows(publish, "班级活动");
        return publish;
    }

    private static void pickRecipients(Activity publish) throws Exception {
        // Picks one recipient group on a separate screen and waits until the post screen shows it.
        ScreenDriver.tap(publish, "选择关联人员");
        Activity pick = ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
        ScreenDriver.tap(pick, "三年级(1)班家长");
        ScreenDriver.tap(pick, "确定");
        shows(publish, "三年级(1)班家长");
    }

    @Test
    public void teacherPublishesVideoPostOfPickedType() throws Exception {
        Activity publish = openPublish(R.id.btn_video_circle, "视频圈子");
        // Chooses the type explicitly, and the test later expects it in KINDNAME.
        ScreenDriver.choose(publish.findViewById(R.id.spinner_subject), "安全教育");
        ((EditText) publish.findViewById(R.id.edit_content)).setText("消防演练视频");
        // Before a video is picked, the select cell shows an image and the delete button is
        // hidden.
        assertNotNull(((ImageView) publish.findViewById(R.id.select_video)).getDrawable());
        assertFalse(publish.findViewById(R.id.delet_btn).isShown());
        ScreenDriver.click(publish.findViewById(R.id.select_video));
        // The video source dialog reuses the btn_image_text_circle id for the option that opens
        // the picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_image_text_circle).performClick();
        Intent picker = ScreenDriver.nextStartedActivity(3000);
        File video = new File(publish.getCacheDir(), "drill.mp4");
        // 2048 zero bytes are enough for a file at the path. playUrl is later only checked to end
        // with the file name.
        Files.write(video.toPath(), new byte[2048]);
        MediaEntity picked = new MediaEntity();
        picked.setMediaPath(video.getPath());
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(
                "media_picker_result_list", new ArrayList<>(java.util.Collections.singletonList(picked))));
        // After the pick, the preview and delete button show and the select cell hides.
        assertTrue(publish.findViewById(R.id.video_img).isShown() && publish.findViewById(R.id.delet_btn).isShown());
        assertFalse(publish.findViewById(R.id.select_video).isShown());
        pickRecipients(publish);
        ScreenDriver.tap(publish, "发布");
        toast("发布成功");
        JsonObject post = server.data().first("circles", Json.eq("CONTENT", "消防演练视频"));
        assertEquals("安全教育", Json.s(post, "KINDNAME"));
        assertEquals("[61]", post.get("_groups").toString());
        assertTrue(Json.s(post.getAsJsonObject("VIDEOINFO"), "playUrl").endsWith("drill.mp4"));
    }

    @Test
    public void videoPostNeedsContentRecipientsAndVideo() throws Exception {
        Activity publish = openPublish(R.id.btn_video_circle, "视频圈子");
        // The checks run in order: content, then recipients, then video. Each failure gives a
        // toast, and the table size shows nothing was posted.
        int before = server.data().table("circles").size();
        ScreenDriver.tap(publish, "发布");
        toast("内容不能为空");
        ((EditText) publish.findViewById(R.id.edit_content)).setText("运动会花絮");
        ScreenDriver.click(publish, "发布");
        toast("请选择关联的人员或班级");
        pickRecipients(publish);
        ScreenDriver.click(publish, "发布");
        toast("请选择需要发布的视频");
        assertEquals(before, server.data().table("circles").size());
    }

    @Test
    public void teacherBrowsesClassAlbumAndDeletesOwnRecord() throws Exception {
        // Entry 100501 is the class album.
        Activity album = openMenu(30001, "100501");
        shows(album, "秋游合影");
        // A record of another class is not listed.
        assertFalse(ScreenDriver.visibleTexts(album).contains("三(2)班植树"));
        row(album, "手抄报展示").findViewById(R.id.iv_delete).performClick();
        confirm();
        // Confirming the delete removes the record with keyId 9102 from the server and then from
        // the list.
        assertTrue(ScreenDriver.waitUntil(() -> server.data().first("albumPhotos", Json.eq("keyId", "9102")) == null, 5000));
        assertTrue(ScreenDriver.waitUntil(() -> !ScreenDriver.visibleTexts(album).contains("手抄报展示"), 5000));
    }

    @Test
    public void teacherPublishesToClassAlbum() throws Exception {
        Activity album = openMenu(30001, "100501");
        shows(album, "秋游合影");
        album.findViewById(R.id.layout_right_menu).performClick();
        Activity publish = ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
        ((EditText) publish.findViewById(R.id.edit_content)).setText("元旦联欢会");
        pickPicture(publish, "party.png");
        ScreenDriver.tap(publish, "发布");
        toast("发布成功");
        JsonObject record = server.data().first("albumPhotos", Json.eq("photoDesc", "元旦联欢会"));
        // The new album record gets _classId 200101, and its list holds the one picked picture.
        assertEquals("200101", Json.s(record, "_classId"));
        assertEquals(1, record.getAsJsonArray("list").size());
        shows(album, "元旦联欢会");
    }

    @Test
    public void parentBrowsesGrowthRecordAndDeletesOne() throws Exception {
        server.markPaid(40001);
        // Adds ten records for student 50001, keyIds 9311 to 9320, reusing record 9202's pictures
        // and dated the 11th to the 20th of one month.
        JsonElement photos = server.data().byId("growthRecords", "keyId", "9202").get("list");
        for (int day = 11; day <= 20; day++) {
            server.data().insert("growthRecords", null, Json.obj("keyId", "93" + day, "_empId", "50001",
                    "photoDesc", "一月记录" + day, "publisherId", "40001", "list", photos, "_date", "2025-01-" + day));
        }
        Activity growth = openMenu(40001, "10020405");
        shows(growth, "学会骑自行车");
        // This record is not on the first page that is loaded.
        assertFalse(ScreenDriver.visibleTexts(growth).contains("钢琴考级"));
        // Deleting record 9201 is confirmed, then checked on both the server and the screen.
        row(growth, "第一次自己系鞋带").findViewById(R.id.iv_delete).performClick();
        confirm();
        assertTrue(ScreenDriver.waitUntil(() -> server.data().first("growthRecords", Json.eq("keyId", "9201")) == null, 5000));
        assertTrue(ScreenDriver.waitUntil(() -> !ScreenDriver.visibleTexts(growth).contains("第一次自己系鞋带"), 5000));

        // The first page held ten days; the next one brings the oldest.
        ((RefreshRecyclerView) growth.findViewById(R.id.refresh_recycler_view)).getRefreshLayout().autoLoadMore();
        row(growth, "一月记录11");
    }

    @Test
    public void parentPublishesGrowthRecord() throws Exception {
        server.markPaid(40001);
        Activity growth = openMenu(40001, "10020405");
        shows(growth, "学会骑自行车");
        growth.findViewById(R.id.layout_right_menu).performClick();
        Activity publish = ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
        ((EditText) publish.findViewById(R.id.edit_content)).setText("第一次登台演讲");
        pickPicture(publish, "speech.png");
        ScreenDriver.tap(publish, "发布");
        toast("发布成功");
        // The new record is stored for student 50001.
        assertEquals("50001", Json.s(server.data().first("growthRecords", Json.eq("photoDesc", "第一次登台演讲")), "_empId"));
        shows(growth, "第一次登台演讲");
    }

    @Test
    public void teacherSeesOwnPostsByYearAndDeletesOne() throws Exception {
        Activity circle = openMenu(30001, "10020408");
        shows(circle, "周末和孩子读完了《夏洛的网》");
        // The right-hand image item opens the teacher's own posts.
        circle.findViewById(R.id.titlebar_right_image_item).performClick();
        Activity mine = ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
        shows(mine, "我的全部");
        shows(mine, "今天的班级运动会，孩子们表现很棒！");
        // Posts are grouped under year rows such as 2025.
        row(mine, "2025");
        row(mine, "冬季安全小贴士");
        // Another author's post is not among the teacher's own posts.
        assertFalse(ScreenDriver.visibleTexts(mine).contains("周末和孩子读完了《夏洛的网》"));
        row(mine, "今天的班级运动会，孩子们表现很棒！").findViewById(R.id.iv_delete).performClick();
        confirm();
        // Deleting the post removes the row with ACTIONID 8101 from the server.
        assertTrue(ScreenDriver.waitUntil(() -> server.data().first("circles", Json.eq("ACTIONID", 8101)) == null, 5000));
        assertTrue(ScreenDriver.waitUntil(() -> !ScreenDriver.visibleTexts(mine).contains("今天的班级运动会，孩子们表现很棒！"), 5000));
    }

    @Test
    public void teacherOpensOnePostLikesAndComments() throws Exception {
        Activity circle = openMenu(30001, "10020408");
        shows(circle, "周末和孩子读完了《夏洛的网》");
        circle.findViewById(R.id.titlebar_right_image_item).performClick();
        Activity mine = ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
        // Tapping a whole row opens that post's detail screen with its existing comments.
        row(mine, "今天的班级运动会，孩子们表现很棒！").performClick();
        Activity detail = ScreenDriver.follow(ScreenDriver.nextStartedActivity(3000));
        shows(detail, "今天的班级运动会，孩子们表现很棒！");
        shows(detail, "张伟: 老师辛苦了");
        // Likes and comments from the detail screen reach the same server tables as likes and
        // comments from the list.
        detail.findViewById(R.id.iv_like_state).performClick();
        assertTrue(ScreenDriver.waitUntil(() -> server.data().first("circleUps", Json.eq("_actionId", 8101)
                .and(Json.eq("userid", 30001))) != null, 5000));
        detail.findViewById(R.id.iv_comment).performClick();
        ((EditText) detail.findViewById(R.id.et_comment)).setText("下周继续");
        detail.findViewById(R.id.btn_send).performClick();
        assertTrue(serverHas("circleComments", "content", "下周继续"));
        shows(detail, "王芳: 下周继续");
    }
}
