/*
 * Robolectric tests that drive the app's screens through ScreenDriver against a local server that
 * each test starts in setUp and shuts down in tearDown. A test launches an activity, follows each
 * intent it starts, clicks views found by id or text, and checks toasts, dialogs, visible texts
 * and returned results. Robolectric does not deliver activity results between screens, so each
 * result is passed back with receiveResult. MediaStoreStandIn answers the picker's media queries
 * from files written to external storage, so install must run before the picker opens. The helpers
 * chain as sign-in, splash, main tabs, then the course page or attachment list, and waitUntil with
 * a condition of false serves as a fixed pause.
 */
package com.dalrerio.hitechzone;

import android.app.Activity;
import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebChromeClient;

import cn.jpush.android.api.JPushInterface;
import com.dalrerio.hitechzone.app.JPushReceiver;
import com.dalrerio.hitechzone.standin.Json;
import com.dalrerio.hitechzone.view.activity.AttachFileListEmptyActivity;
import com.dalrerio.hitechzone.view.activity.PreviewsFileActivity;
import com.dalrerio.hitechzone.view.fragment.AgentWebViewFragment;
import com.dalrerio.hitechzone.wxapi.WXEntryActivity;
import com.tencent.liteavsdk.record.VideoRecordActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Media picker, video recording, image gallery, web pages, documents, attachments and sharing. */
@RunWith(RobolectricTestRunner.class)
public class MediaWebTest {

    /**
     * Set fresh for every test in setUp. The helpers and MediaStoreStandIn.install use it for the
     * base URL, and the WeChat tests use it for request counts and stored data.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = ScreenDriver.startServer();
    }

    @After
    public void tearDown() {
        // Releases the server started in setUp, so the next test begins with its own.
        server.shutdown();
    }

    /**
     * The device's media store under Robolectric: answers the picker's image and video queries with
     * the files a test put on external storage.
     */
    public static class MediaStoreStandIn extends ContentProvider {

        /**
         * Kept in install order. query walks it backwards, so the last file installed becomes the
         * first row, and its index sets both _id and the date columns.
         */
        private final List<File> files = new ArrayList<>();

        /** Writes pictures (drawn by the stand-in server) to external storage, e.g. "Pictures/Class/a.png", and lists them. */
        static void install(StandInServer server, String... paths) throws Exception {
            // Registers the provider under the authority "media" and returns the same instance
            // that will answer queries, which is why the files can be added to it directly.
            MediaStoreStandIn store = Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
            for (String path : paths) {
                // Paths are relative to external storage, and missing parent folders are created
                // first so the FileOutputStream can open.
                File file = new File(Environment.getExternalStorageDirectory(), path);
                file.getParentFile().mkdirs();
                // Only the file name and a fixed 64 by 64 size go into the URL, so the folder part
                // of the path has no effect on the bytes. An ".mp4" path is fetched from the same
                // image endpoint.
                Request request = new Request.Builder().url(server.url() + "/oaweb/static/img/" + file.getName() + "?w=64&h=64").build();
                // Runs synchronously on the test thread through the app's own OkHttp client.
                // try-with-resources closes both the response and the stream, even if the write
                // fails.
                try (Response response = RetrofitManager.getOkHttpClient().newCall(request).execute();
                     FileOutputStream out = new FileOutputStream(file)) {
                    out.write(response.body().bytes());
                }
                // Added only after a successful write, so an exception leaves a failed path out of
                // the listing.
                store.files.add(file);
            }
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            boolean video = uri.getPath().contains("/video/");
            boolean documents = uri.getPath().endsWith("/file");
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = files.size() - 1; i >= 0; i--) {
                File file = files.get(i);
                String name = file.getName();
                // In documents mode the extension check is skipped entirely, and only the
                // selection arguments decide which files appear.
                if (documents ? !matches(name, args) : !name.endsWith(video ? ".mp4" : ".png")) {
                    continue;
                }
                // Cells follow the caller's projection order. Any column not named in the switch
                // is left null.
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        case "_data": row[c] = file.getAbsolutePath(); break;
                        case "_display_name": row[c] = file.getName(); break;
                        // Grows with the list index, so a later-installed file always reports a
                        // larger value than an earlier one.
                        case "date_added": case "date_modified": row[c] = 1765600000L + i; break;
                        // Starts at 1 for the first file installed.
                        case "_id": row[c] = i + 1L; break;
                        // The parent folder name, e.g. "Class" for "Pictures/Class/a.png". This is
                        // the value the folder test later finds in the popup.
                        case "bucket_display_name": row[c] = file.getParentFile().getName(); break;
                        case "_size": row[c] = file.length(); break;
                        case "mime_type": row[c] = video ? "video/mp4" : "image/png"; break;
                        // Matches the w=64 and h=64 asked for in install.
                        case "width": case "height": row[c] = 64; break;
                        case "duration": row[c] = 5000L; break;
                        default: row[c] = null;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /** The document query's "_data LIKE '%.ext'" arguments. */
        private static boolean matches(String name, String[] likeArgs) {
            for (String like : likeArgs) {
                if (name.endsWith(like.substring(1))) {
                    return true;
                }
            }
            return false;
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
        // Throws if the holder at that position is not bound, which is why callers wait through
        // mediaGrid first.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Fixed pause so that the selection change or the started activity settles before the
        // caller inspects the result.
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
        // A count above 1 means at least one media file is listed beside the camera cell.
        assertTrue(ScreenDriver.waitUntil(() -> grid.getAdapter().getItemCount() > 1
                && grid.findViewHolderForAdapterPosition(1) != null, 8000));
        clickCell(grid, 1);
        picker.findViewById(R.id.btn_done).performClick();
        ShadowActivity shadow = shadowOf(picker);
        // Hands the picker's own result code and intent to the publish screen, exactly as a
        // finished picker would.
        shadowOf(publish).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        ScreenDriver.waitUntil(() -> false, 300);
    }

    @Test
    public void pickPhotosByFolderAndHandThemToThePublishScreen() throws Exception {
        MediaStoreStandIn.install(server, "Pictures/Class/sports_day.png", "Pictures/Class/choir.png", "DCIM/Camera/desk.png");
        ScreenDriver.signIn(server, 40002);
        Activity publish = ScreenDriver.launch(SunshineServicePublishActivity.class, new Intent());
        RecyclerView previewer = publish.findViewById(R.id.picture_preview);
        // One child means only the add cell is shown before anything is chosen.
        assertTrue(ScreenDriver.waitUntil(() -> previewer.getChildCount() == 1, 5000));
        previewer.getChildAt(0).performClick();
        Intent request = ScreenDriver.nextStartedActivity(5000);
        Activity picker = ScreenDriver.follow(request);
        assertEquals(MediaPickerActivity.class, picker.getClass());
        mediaGrid(picker, 4);

        picker.findViewById(R.id.btn_title_select).performClick();
        // The folder list is shown in a popup window rather than in the activity, so it is read
        // from the application shadow.
        View folders = shadowOf(ScreenDriver.application()).getLatestPopupWindow().getContentView();
        assertTrue(ScreenDriver.waitUntil(() -> ScreenDriver.findByText(folders, "Class") != null, 3000));
        View row = ScreenDriver.findByText(folders, "Class");
        // The matched text view may not be clickable itself, so the loop climbs to the nearest
        // ancestor that has a click listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertTrue(ScreenDriver.visibleTexts(picker).contains("Class"));
        // Three cells are the camera cell plus the two Class pictures.
        RecyclerView grid = mediaGrid(picker, 3);
        // query lists files in reverse install order, so choir sits at 1 and sports_day at 2. This
        // is the path the test checks below.
        clickCell(grid, 2);
        // The done button's label counts the selected items.
        assertTrue(ScreenDriver.visibleTexts(picker).contains("完成(1)"));

        picker.findViewById(R.id.btn_done).performClick();
        ArrayList<MediaEntity> chosen = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("media_picker_result_list");
        assertEquals(1, chosen.size());
        assertTrue(chosen.get(0).getMediaPath().endsWith("Pictures/Class/sports_day.png"));
        shadowOf(publish).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Two children are the chosen picture plus the add cell.
        assertTrue(ScreenDriver.waitUntil(() -> previewer.getChildCount() == 2, 3000));
    }

    /** Signs in and runs the splash, which keeps the base address and the trusted hosts; returns the main tabs. */
    private Activity startApp(long userId) throws Exception {
        // The splash starts the main tabs. The activity it starts next is followed and returned.
        ScreenDriver.signIn(server, userId);
        ScreenDriver.launch(AppStartActivity.class, new Intent());
        return ScreenDriver.follow(ScreenDriver.nextStartedActivity(8000));
    }

    private static WebView webView(View view) {
        // Depth-first search that returns the first WebView found, or null when the tree has none.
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
        // Opened straight through WebViewActivity's static starter from the main screen.
        WebViewActivity.startWebViewActivity(main, "选课系统", "http://www.appvendor.example/oaweb/findCourseInfo.action?id=30001&orgId=1001");
        Activity page = ScreenDriver.follow(ScreenDriver.nextStartedActivity(5000));
        // The WebView may be attached after the activity is created, so the helper waits for it
        // and then looks it up again.
        assertTrue(ScreenDriver.waitUntil(() -> webView(page.getWindow().getDecorView()) != null, 5000));
        return webView(page.getWindow().getDecorView());
    }

    @Test
    public void webPageStaysOnTrustedHostsAndTakesThePageTitle() throws Exception {
        WebView web = openCoursePage(startApp(30001));
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("findCourseInfo.action?id=30001&orgId=1001"));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // false lets the WebView load the URL itself, here for the vendor host.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://www.appvendor.example/oaweb/course.html"));
        // The local server's host is allowed as well, because startApp points the app's base
        // address at it.
        assertFalse(client.shouldOverrideUrlLoading(web, server.url() + "/oaweb/front/news.html"));
        // true means the client takes the navigation over and the page does not go there.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://ads.tracker.example/x"));
        // A host that only ends with the same letters as an allowed host is still refused.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://evilappvendor.example/x"));
        // A resource from a host that is not allowed gets a response with no body.
        assertNull(client.shouldInterceptRequest(web, "http://ads.tracker.example/x.js").getData());

        // The title is pushed through the chrome client just as a loaded page would report it.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "选课系统 - 2026春季");
        Activity page = (Activity) web.getContext();
        assertTrue(ScreenDriver.visibleTexts(page).contains("选课系统 - 2026春季"));
    }

    @Test
    public void pageScriptOpensTheGalleryWhichSavesAPicture() throws Exception {
        WebView web = openCoursePage(startApp(30001));
        JSObject bridge = (JSObject) shadowOf(web).getJavascriptInterface("jsObject");
        String[] pictures = {server.url() + "/oaweb/static/img/course_a.png?w=64&h=64", server.url() + "/oaweb/static/img/course_b.png?w=64&h=64"};
        // The index is zero-based, so index 1 of two pictures displays "2/2".
        bridge.loadCurrentImage(1, pictures);
        Activity gallery = ScreenDriver.follow(ScreenDriver.nextStartedActivity(5000));
        assertEquals(ImageGalleryActivity.class, gallery.getClass());
        assertTrue(ScreenDriver.visibleTexts(gallery).contains("2/2"));

        gallery.findViewById(R.id.iv_save_img).performClick();
        // External storage starts out unmounted here, so the first save is refused with this
        // toast.
        assertTrue(ScreenDriver.waitUntil(() -> "没有外部SD卡存储".equals(ShadowToast.getTextOfLatestToast()), 3000));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ScreenDriver.waitUntil(() -> false, 600);
        gallery.findViewById(R.id.iv_save_img).performClick();
        assertTrue(ScreenDriver.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片保存成功"), 8000));
        // The saved path is the part of the success toast that follows the fixed prefix.
        String saved = ShadowToast.getTextOfLatestToast().substring("图片保存成功，保存地址为：".length());
        assertTrue(new File(saved).length() > 0);

        // Index 2 is past the end of the two-picture array, so no gallery is started.
        bridge.loadCurrentImage(2, pictures);
        assertNull(ScreenDriver.nextStartedActivity(500));
    }

    @Test
    public void pageScriptScanWithoutTheCameraOffersTheSettings() throws Exception {
        WebView web = openCoursePage(startApp(30001));
        JSObject bridge = (JSObject) shadowOf(web).getJavascriptInterface("jsObject");
        Activity page = (Activity) web.getContext();
        // Camera permission is denied before the scan, so the page activity has to ask for it.
        shadowOf(ScreenDriver.application()).denyPermissions(Manifest.permission.CAMERA);
        // A page's script calls the bridge on its own thread.
        Thread script = new Thread(bridge::openQRCodeScan);
        script.start();
        // join makes sure the bridge call has returned before the test waits for the permission
        // request it posts.
        script.join();
        assertTrue(ScreenDriver.waitUntil(() -> shadowOf(page).getLastRequestedPermission() != null, 3000));
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        // Answers the request as the system would when the user declines it.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog settings = ScreenDriver.dialogShowing("权限设置");
        assertTrue(settings.isShowing());
        assertNotNull(ScreenDriver.findByText(settings.getWindow().getDecorView(), "权限设置"));
    }

    @Test
    public void pageScriptOpensAnOnlineDocument() throws Exception {
        WebView web = openCoursePage(startApp(30001));
        JSObject bridge = (JSObject) shadowOf(web).getJavascriptInterface("jsObject");
        // The host, document id, type, token and name go to the bridge, which opens the document
        // viewer.
        bridge.openWebDoc(server.url(), "doc-501", "doc", "tk", "选课说明.doc", "");
        Activity doc = ScreenDriver.follow(ScreenDriver.nextStartedActivity(5000));
        assertEquals(BDocViewActivity.class, doc.getClass());
        assertTrue(ScreenDriver.visibleTexts(doc).contains("附件详情"));
    }

    @Test
    public void attachmentsOpenAndShareToTheSystemSheet() throws Exception {
        Activity main = startApp(40002);
        // Gson maps these keys onto HomeworkEntity's attachment list. The two entries differ in
        // name, document id, token and share URL.
        HomeworkEntity homework = new Gson().fromJson("{\"ATTACHS\": ["
                + "{\"NAME\": \"三年级数学练习.doc\", \"DOCID\": \"doc-601\", \"HOST\": \"" + server.url() + "\", \"TOKEN\": \"t1\", \"SHAREURL\": \"" + server.url() + "/oaweb/share/doc-601\"},"
                + "{\"NAME\": \"寒假安全告家长书.pdf\", \"DOCID\": \"doc-602\", \"HOST\": \"" + server.url() + "\", \"TOKEN\": \"t2\", \"SHAREURL\": \"" + server.url() + "/oaweb/share/doc-602\"}]}", HomeworkEntity.class);
        AttachFileListActivity.startAttachFileListActivity(main, homework);
        Activity list = ScreenDriver.follow(ScreenDriver.nextStartedActivity(5000));
        assertTrue(ScreenDriver.waitUntil(() -> ScreenDriver.visibleTexts(list).containsAll(
                java.util.Arrays.asList("三年级数学练习.doc", "寒假安全告家长书.pdf")), 5000));

        // Uses the second attachment, so the assertions below can tell its share URL apart from
        // the first one's.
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
        // The system chooser wraps the real send intent in EXTRA_INTENT.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is "附件 " followed by that attachment's share URL.
        assertEquals("附件 " + server.url() + "/oaweb/share/doc-602", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** What the page's file input asks for, as WebView hands it to the chrome client. */
    private static WebChromeClient.FileChooserParams accepting(String type) {
        // Stands for a single-type open request without capture. The title, hint and intent are
        // null.
        return new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{type}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
    }

    /** The page's video input opens the picker in video mode; returns it once its grid holds the cells. */
    private Activity openVideoPicker(int cells) throws Exception {
        WebView web = openCoursePage(startApp(30001));
        // The callback ignores the chosen URIs, because the video tests never hand a result back.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> { }, accepting("video/*"));
        Activity picker = ScreenDriver.follow(ScreenDriver.nextStartedActivity(5000));
        // The "选择视频" title shows that the picker opened in video mode.
        assertTrue(ScreenDriver.visibleTexts(picker).contains("选择视频"));
        mediaGrid(picker, cells);
        return picker;
    }

    @Test
    public void recordAVideoFromThePickerAndHearThereIsNoCamera() throws Exception {
        // Two videos plus the record cell at position 0 give the 3 cells waited for below.
        MediaStoreStandIn.install(server, "DCIM/Video/class_song.mp4", "DCIM/Video/relay_race.mp4");
        Activity picker = openVideoPicker(3);
        clickCell(picker.findViewById(R.id.rv_media), 0);
        Intent request = ScreenDriver.nextStartedActivity(5000);
        assertEquals(VideoRecordActivity.class.getName(), request.getComponent().getClassName());
        Activity recorder = ScreenDriver.follow(request);
        assertTrue(ScreenDriver.visibleTexts(recorder).contains("长按3秒，开始录制"));

        View button = recorder.findViewById(R.id.btn_record);
        long now = SystemClock.uptimeMillis();
        // Pressing and holding the record button starts recording. With no camera available it
        // fails with the toast checked next.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 40, 0));
        assertTrue(ScreenDriver.waitUntil(() -> "录制失败，原因：no camera available".equals(ShadowToast.getTextOfLatestToast()), 8000));
        // Releases with the same down time, so the two events form one gesture.
        button.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 40, 40, 0));
        assertFalse(recorder.isFinishing());
        // A failed recording neither closes the recorder nor sets a result.
        assertNull(shadowOf(recorder).getResultIntent());
    }

    @Test
    public void recordingIsRefusedWithoutCameraAndMicrophone() throws Exception {
        // With no videos installed, the grid holds only the record cell.
        Activity picker = openVideoPicker(1);
        // Permissions are denied only after the picker is open, so the click on the record cell is
        // what triggers the request.
        shadowOf(ScreenDriver.application()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        clickCell(picker.findViewById(R.id.rv_media), 0);
        ShadowActivity.PermissionsRequest asked = shadowOf(picker).getLastRequestedPermission();
        // Both permissions come back denied, in the order they were requested.
        picker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(ScreenDriver.waitUntil(() -> "没有开启打开摄像头及录制音频的权限".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Drains every intent started within each 500 ms window and checks that none of them is
        // the recorder.
        for (Intent started = ScreenDriver.nextStartedActivity(500); started != null; started = ScreenDriver.nextStartedActivity(500)) {
            assertNotEquals(VideoRecordActivity.class.getName(), String.valueOf(started.getComponent()));
        }
    }

    @Test
    public void pageAttachesALocalDocumentAndPreviewsIt() throws Exception {
        // The picture is installed next to the two documents, so the test can check that the
        // document list leaves it out.
        MediaStoreStandIn.install(server, "Documents/选课说明.docx", "Download/课程表.pdf", "Pictures/Class/choir.png");
        WebView web = openCoursePage(startApp(30001));
        // Single-element holder so that the lambda can store the URIs the chrome client passes
        // back.
        Uri[][] sent = new Uri[1][];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> sent[0] = uris, accepting(".doc"));
        Intent request = ScreenDriver.nextStartedActivity(5000);
        Activity store = ScreenDriver.follow(request);
        boolean listed = ScreenDriver.waitUntil(() -> ScreenDriver.visibleTexts(store).containsAll(
                java.util.Arrays.asList("选择文件", "选课说明.docx", "课程表.pdf")), 5000);
        assertTrue(ScreenDriver.visibleTexts(store).toString(), listed);
        assertFalse(ScreenDriver.visibleTexts(store).contains("choir.png"));
        View row = ScreenDriver.findByText(store.getWindow().getDecorView(), "课程表.pdf");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Hands the document list's result to the page activity, which is the one that started it.
        shadowOf((Activity) web.getContext()).receiveResult(request, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        String path = new File(Environment.getExternalStorageDirectory(), "Download/课程表.pdf").getAbsolutePath();
        // The chooser callback receives the chosen file's absolute external-storage path as the
        // URI path.
        assertEquals(path, sent[0][0].getPath());

        JSObject bridge = (JSObject) shadowOf(web).getJavascriptInterface("jsObject");
        // The bridge takes a position in AgentWebViewFragment.docList, so the test looks up where
        // the attached path landed.
        bridge.loadCurrentDoc(AgentWebViewFragment.docList.indexOf(path));
        Intent open = ScreenDriver.nextStartedActivity(3000);
        assertEquals(PreviewsFileActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(path, open.getStringExtra("filepath"));
        Activity preview = ScreenDriver.follow(open);
        assertTrue(ScreenDriver.shows(preview, "附件预览"));
        // The second visible text is the file name line of the preview.
        assertTrue(ScreenDriver.visibleTexts(preview).toString(), ScreenDriver.visibleTexts(preview).get(1).startsWith("课程表.pdf"));
    }

    @Test
    public void documentPickerShowsItsEmptyStateAndPreviewIgnoresAnUnknownIndex() throws Exception {
        WebView web = openCoursePage(startApp(30001));
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> { }, accepting(".doc"));
        Activity store = ScreenDriver.follow(ScreenDriver.nextStartedActivity(5000));
        // With no documents installed, the list shows its empty-state text.
        assertTrue(ScreenDriver.visibleTexts(store).toString(), ScreenDriver.waitUntil(() -> ScreenDriver.visibleTexts(store).contains("没有找到文档"), 5000));

        JSObject bridge = (JSObject) shadowOf(web).getJavascriptInterface("jsObject");
        // Both the size of the list and -1 lie outside the valid positions, so neither call may
        // start an activity.
        bridge.loadCurrentDoc(AgentWebViewFragment.docList.size());
        bridge.loadCurrentDoc(-1);
        assertNull(ScreenDriver.nextStartedActivity(500));
    }

    @Test
    public void homeSchoolItemWithoutFilesOpensTheEmptyAttachmentScreen() throws Exception {
        ScreenDriver.signIn(server, 40001);
        // Delivers an opened notification with MessageType 1 straight to the receiver, which
        // starts the screen followed next.
        new JPushReceiver().onReceive(ScreenDriver.application(), new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"MessageType\":1}"));
        Activity centre = ScreenDriver.follow(ScreenDriver.nextStartedActivity(5000));
        tapText(centre, "家校联系本");
        Activity list = ScreenDriver.follow(ScreenDriver.nextStartedActivity(5000));
        tapText(list, "本周在校表现");
        Activity empty = ScreenDriver.follow(ScreenDriver.nextStartedActivity(5000));
        assertEquals(AttachFileListEmptyActivity.class, empty.getClass());
        assertTrue(ScreenDriver.visibleTexts(empty).containsAll(java.util.Arrays.asList("附件详情", "暂无附件")));
    }

    private static void tapText(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        // On timeout the failure message lists every text that was visible, to show what the
        // screen held.
        assertTrue(text + " not in " + ScreenDriver.visibleTexts(root),
                ScreenDriver.waitUntil(() -> ScreenDriver.findByText(root, text) != null, 8000));
        View view = ScreenDriver.findByText(root, text);
        // Climbs from the matched text view to the nearest ancestor that has a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The share sheet of the second attachment of a homework, as the attachment list opens it. */
    private Dialog openShareSheet() throws Exception {
        Activity main = startApp(40002);
        // This homework has a single attachment, so the share layout found below belongs to it.
        HomeworkEntity homework = new Gson().fromJson("{\"ATTACHS\": ["
                + "{\"NAME\": \"观察记录表.doc\", \"DOCID\": \"doc-3102\", \"HOST\": \"" + server.url() + "\", \"TOKEN\": \"t1\", \"SHAREURL\": \"" + server.url() + "/oaweb/share/doc-3102\"}]}", HomeworkEntity.class);
        AttachFileListActivity.startAttachFileListActivity(main, homework);
        Activity list = ScreenDriver.follow(ScreenDriver.nextStartedActivity(5000));
        // Waits for the list row to be bound before clicking its share control.
        assertTrue(ScreenDriver.waitUntil(() -> list.findViewById(R.id.layout_attach_share) != null, 5000));
        list.findViewById(R.id.layout_attach_share).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void wechatShareNeedsWechatAndASuccessfulShareIsCounted() throws Exception {
        Dialog share = openShareSheet();
        share.findViewById(R.id.ly_share_weichat).performClick();
        // WeChat is not installed on the test device, so the WeChat button only shows this toast.
        assertTrue(ScreenDriver.waitUntil(() -> "请安装微信APP".equals(ShadowToast.getTextOfLatestToast()), 8000));
        share.findViewById(R.id.ly_share_weichat_circle).performClick();
        // The moments button starts no activity either.
        assertNull(ScreenDriver.nextStartedActivity(1000));

        // Simulates the callback after a successful share. The screen must toast, finish, and
        // report the share to the server.
        Activity callback = ScreenDriver.launch(WXEntryActivity.class, fromWechat(BaseResp.ErrCode.ERR_OK));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(callback.isFinishing());
        assertTrue(ScreenDriver.waitUntil(() -> {
            // The server counts shares per user, so this waits until user 40002 has exactly one.
            com.google.gson.JsonObject stats = server.data().first("learnStats", Json.eq("_userId", "40002"));
            return stats != null && Json.i(stats, "shares", 0) == 1;
        }, 5000));
    }

    @Test
    public void cancelledWechatShareIsNotCounted() throws Exception {
        ScreenDriver.signIn(server, 40002);
        // Taken after sign-in, so only requests caused by the callback can change the count.
        int before = server.requestCount();
        Activity callback = ScreenDriver.launch(WXEntryActivity.class, fromWechat(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        assertTrue(callback.isFinishing());
        // Fixed one-second pause that gives any stray request time to arrive before the count is
        // compared.
        ScreenDriver.waitUntil(() -> false, 1000);
        assertEquals(before, server.requestCount());
    }

    /** The answer WeChat sends back to the app's WXEntryActivity after a share (signed as the SDK checks it). */
    private static Intent fromWechat(int errCode) {
        // The response carries the result code and a transaction id. toBundle writes both into the
        // extras.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        resp.transaction = "webpage1765600000000";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=wx_hitechzone";
        int sdkVersion = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        return new Intent(ScreenDriver.application(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX);
    }
}
