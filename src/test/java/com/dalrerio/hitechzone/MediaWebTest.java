package com.dalrerio.hitechzone;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalrerio.hitechzone.model.HomeworkEntity;
import com.dalrerio.hitechzone.model.JSObject;
import com.dalrerio.hitechzone.view.activity.AttachFileListActivity;
import com.google.gson.Gson;
import com.dalrerio.hitechzone.standin.StandInServer;
import com.dalrerio.hitechzone.view.activity.BDocViewActivity;
import com.dalrerio.hitechzone.view.activity.ImageGalleryActivity;
import com.dalrerio.hitechzone.view.activity.WebViewActivity;
import com.dalrerio.hitechzone.view.activity.SunshineServicePublishActivity;
import com.dalrerio.hitechzone.view.media.MediaPickerActivity;
import com.dalrerio.hitechzone.view.media.model.MediaEntity;
import com.htt.framelibrary.network.RetrofitManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Area Q: media picker, video recording, image gallery, web pages, documents, attachments and sharing. */
@RunWith(RobolectricTestRunner.class)
public class MediaWebTest {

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
     * The device's media store under Robolectric: answers the picker's image and video queries with
     * the files a test put on external storage.
     */
    public static class MediaStoreStandIn extends ContentProvider {

        private final List<File> files = new ArrayList<>();

        /** Writes pictures (drawn by the stand-in server) to external storage, e.g. "Pictures/Class/a.png", and lists them. */
        static void install(StandInServer server, String... paths) throws Exception {
            MediaStoreStandIn store = Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
            for (String path : paths) {
                File file = new File(Environment.getExternalStorageDirectory(), path);
                file.getParentFile().mkdirs();
                Request request = new Request.Builder().url(server.url() + "/oaweb/static/img/" + file.getName() + "?w=64&h=64").build();
                try (Response response = RetrofitManager.getOkHttpClient().newCall(request).execute();
                     FileOutputStream out = new FileOutputStream(file)) {
                    out.write(response.body().bytes());
                }
                store.files.add(file);
            }
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            boolean video = uri.getPath().contains("/video/");
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = files.size() - 1; i >= 0; i--) {
                File file = files.get(i);
                if (file.getName().endsWith(".mp4") != video) {
                    continue;
                }
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        case "_data": row[c] = file.getAbsolutePath(); break;
                        case "_display_name": row[c] = file.getName(); break;
                        case "date_added": row[c] = 1765600000L + i; break;
                        case "_id": row[c] = i + 1L; break;
                        case "bucket_display_name": row[c] = file.getParentFile().getName(); break;
                        case "_size": row[c] = file.length(); break;
                        case "mime_type": row[c] = video ? "video/mp4" : "image/png"; break;
                        case "width": case "height": row[c] = 64; break;
                        case "duration": row[c] = 5000L; break;
                        default: row[c] = null;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The picker's grid once it holds the given number of cells (the camera cell included). */
    private static RecyclerView mediaGrid(Activity picker, int cells) {
        RecyclerView grid = picker.findViewById(R.id.rv_media);
        assertTrue(ScreenDriver.waitUntil(() -> grid.getAdapter().getItemCount() == cells
                && grid.findViewHolderForAdapterPosition(cells - 1) != null, 8000));
        return grid;
    }

    private static void clickCell(RecyclerView grid, int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        ScreenDriver.waitUntil(() -> false, 600);
    }

    /** Publish screen: the add cell opens the picker; the first picture is chosen and handed back. */
    static void pickFirstPicture(Activity publish) throws Exception {
        RecyclerView previewer = publish.findViewById(R.id.picture_preview);
        assertTrue(ScreenDriver.waitUntil(() -> previewer.getChildCount() > 0, 5000));
        previewer.getChildAt(previewer.getChildCount() - 1).performClick();
        Intent request = ScreenDriver.nextStartedActivity(5000);
        Activity picker = ScreenDriver.follow(request);
        RecyclerView grid = picker.findViewById(R.id.rv_media);
        assertTrue(ScreenDriver.waitUntil(() -> grid.getAdapter().getItemCount() > 1
                && grid.findViewHolderForAdapterPosition(1) != null, 8000));
        clickCell(grid, 1);
        picker.findViewById(R.id.btn_done).performClick();
        ShadowActivity shadow = shadowOf(picker);
        shadowOf(publish).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        ScreenDriver.waitUntil(() -> false, 300);
    }

    @Test
    public void pickPhotosByFolderAndHandThemToThePublishScreen() throws Exception {
        MediaStoreStandIn.install(server, "Pictures/Class/sports_day.png", "Pictures/Class/choir.png", "DCIM/Camera/desk.png");
        ScreenDriver.signIn(server, 40002);
        Activity publish = ScreenDriver.launch(SunshineServicePublishActivity.class, new Intent());
        RecyclerView previewer = publish.findViewById(R.id.picture_preview);
        assertTrue(ScreenDriver.waitUntil(() -> previewer.getChildCount() == 1, 5000));
        previewer.getChildAt(0).performClick();
        Intent request = ScreenDriver.nextStartedActivity(5000);
        Activity picker = ScreenDriver.follow(request);
        assertEquals(MediaPickerActivity.class, picker.getClass());
        mediaGrid(picker, 4);

        picker.findViewById(R.id.btn_title_select).performClick();
        View folders = shadowOf(ScreenDriver.application()).getLatestPopupWindow().getContentView();
        assertTrue(ScreenDriver.waitUntil(() -> ScreenDriver.findByText(folders, "Class") != null, 3000));
        View row = ScreenDriver.findByText(folders, "Class");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertTrue(ScreenDriver.visibleTexts(picker).contains("Class"));
        RecyclerView grid = mediaGrid(picker, 3);
        clickCell(grid, 2);
        assertTrue(ScreenDriver.visibleTexts(picker).contains("完成(1)"));

        picker.findViewById(R.id.btn_done).performClick();
        ArrayList<MediaEntity> chosen = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("media_picker_result_list");
        assertEquals(1, chosen.size());
        assertTrue(chosen.get(0).getMediaPath().endsWith("Pictures/Class/sports_day.png"));
        shadowOf(publish).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertTrue(ScreenDriver.waitUntil(() -> previewer.getChildCount() == 2, 3000));
    }

    /** Signs in and runs the splash, which keeps the base address and the trusted hosts; returns the main tabs. */
    private Activity startApp(long userId) throws Exception {
        ScreenDriver.signIn(server, userId);
        ScreenDriver.launch(AppStartActivity.class, new Intent());
        return ScreenDriver.follow(ScreenDriver.nextStartedActivity(8000));
    }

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

    /** The course-selection page in the in-app browser, as menu 10020207 opens it. */
    private WebView openCoursePage(Activity main) throws Exception {
        WebViewActivity.startWebViewActivity(main, "选课系统", "http://www.appvendor.example/oaweb/findCourseInfo.action?id=30001&orgId=1001");
        Activity page = ScreenDriver.follow(ScreenDriver.nextStartedActivity(5000));
        assertTrue(ScreenDriver.waitUntil(() -> webView(page.getWindow().getDecorView()) != null, 5000));
        return webView(page.getWindow().getDecorView());
    }

    @Test
    public void webPageStaysOnTrustedHostsAndTakesThePageTitle() throws Exception {
        WebView web = openCoursePage(startApp(30001));
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("findCourseInfo.action?id=30001&orgId=1001"));
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web, "http://www.appvendor.example/oaweb/course.html"));
        assertFalse(client.shouldOverrideUrlLoading(web, server.url() + "/oaweb/front/news.html"));
        assertTrue(client.shouldOverrideUrlLoading(web, "http://ads.tracker.example/x"));
        assertTrue(client.shouldOverrideUrlLoading(web, "http://evilappvendor.example/x"));
        assertNull(client.shouldInterceptRequest(web, "http://ads.tracker.example/x.js").getData());

        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "选课系统 - 2026春季");
        Activity page = (Activity) web.getContext();
        assertTrue(ScreenDriver.visibleTexts(page).contains("选课系统 - 2026春季"));
    }

    @Test
    public void pageScriptOpensTheGalleryWhichSavesAPicture() throws Exception {
        WebView web = openCoursePage(startApp(30001));
        JSObject bridge = (JSObject) shadowOf(web).getJavascriptInterface("jsObject");
        String[] pictures = {server.url() + "/oaweb/static/img/course_a.png?w=64&h=64", server.url() + "/oaweb/static/img/course_b.png?w=64&h=64"};
        bridge.loadCurrentImage(1, pictures);
        Activity gallery = ScreenDriver.follow(ScreenDriver.nextStartedActivity(5000));
        assertEquals(ImageGalleryActivity.class, gallery.getClass());
        assertTrue(ScreenDriver.visibleTexts(gallery).contains("2/2"));

        gallery.findViewById(R.id.iv_save_img).performClick();
        assertTrue(ScreenDriver.waitUntil(() -> "没有外部SD卡存储".equals(ShadowToast.getTextOfLatestToast()), 3000));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ScreenDriver.waitUntil(() -> false, 600);
        gallery.findViewById(R.id.iv_save_img).performClick();
        assertTrue(ScreenDriver.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片保存成功"), 8000));
        String saved = ShadowToast.getTextOfLatestToast().substring("图片保存成功，保存地址为：".length());
        assertTrue(new File(saved).length() > 0);

        bridge.loadCurrentImage(2, pictures);
        assertNull(ScreenDriver.nextStartedActivity(500));
    }

    @Test
    public void pageScriptOpensAnOnlineDocument() throws Exception {
        WebView web = openCoursePage(startApp(30001));
        JSObject bridge = (JSObject) shadowOf(web).getJavascriptInterface("jsObject");
        bridge.openWebDoc(server.url(), "doc-501", "doc", "tk", "选课说明.doc", "");
        Activity doc = ScreenDriver.follow(ScreenDriver.nextStartedActivity(5000));
        assertEquals(BDocViewActivity.class, doc.getClass());
        assertTrue(ScreenDriver.visibleTexts(doc).contains("附件详情"));
    }

    @Test
    public void attachmentsOpenAndShareToTheSystemSheet() throws Exception {
        Activity main = startApp(40002);
        HomeworkEntity homework = new Gson().fromJson("{\"ATTACHS\": ["
                + "{\"NAME\": \"三年级数学练习.doc\", \"DOCID\": \"doc-601\", \"HOST\": \"" + server.url() + "\", \"TOKEN\": \"t1\", \"SHAREURL\": \"" + server.url() + "/oaweb/share/doc-601\"},"
                + "{\"NAME\": \"寒假安全告家长书.pdf\", \"DOCID\": \"doc-602\", \"HOST\": \"" + server.url() + "\", \"TOKEN\": \"t2\", \"SHAREURL\": \"" + server.url() + "/oaweb/share/doc-602\"}]}", HomeworkEntity.class);
        AttachFileListActivity.startAttachFileListActivity(main, homework);
        Activity list = ScreenDriver.follow(ScreenDriver.nextStartedActivity(5000));
        assertTrue(ScreenDriver.waitUntil(() -> ScreenDriver.visibleTexts(list).containsAll(
                java.util.Arrays.asList("三年级数学练习.doc", "寒假安全告家长书.pdf")), 5000));

        View row = ScreenDriver.findByText(list.getWindow().getDecorView(), "寒假安全告家长书.pdf");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent doc = ScreenDriver.nextStartedActivity(3000);
        assertEquals(BDocViewActivity.class.getName(), doc.getComponent().getClassName());

        ((View) row.findViewById(R.id.layout_attach_share)).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.ly_share_more).performClick();
        Intent chooser = ScreenDriver.nextStartedActivity(3000);
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("附件 " + server.url() + "/oaweb/share/doc-602", sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
