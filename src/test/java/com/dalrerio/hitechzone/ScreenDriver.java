package com.dalrerio.hitechzone;

import android.app.Activity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrerio.hitechzone.app.AppFuncMenuHandler;
import com.dalrerio.hitechzone.app.AppUserCacheInfo;
import com.dalrerio.hitechzone.model.MenuFunctionEntity;
import com.dalrerio.hitechzone.model.UserInfoEntity;
import com.dalrerio.hitechzone.standin.Accounts;
import com.dalrerio.hitechzone.standin.Json;
import com.dalrerio.hitechzone.standin.StandInServer;
import com.dalrerio.hitechzone.view.activity.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.network.RetrofitManager;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a person would under Robolectric: starts the stand-in server and points the
 * app at it, starts screens, lets time and the network run, and reads what a screen shows.
 */
public class ScreenDriver {

    /**
     * Checked after each step of the main looper, on the test thread, which Robolectric also uses
     * as the main thread, so it may read views directly.
     */
    public interface Condition {
        boolean met();
    }

    /**
     * Granted before any screen starts, so the app's permission checks for these pass and no
     * prompt appears.
     */
    private static final String[] ASKED_PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    /** Starts the stand-in server, points every fixed address of the app at it and grants what a person allows. */
    public static StandInServer startServer() {
        StandInServer server = StandInServer.start();
        // A JVM-wide property, so it must be set again for every new server, as each test's set-up
        // does.
        System.setProperty("hitechzone.server", server.url());
        shadowOf(application()).grantPermissions(ASKED_PERMISSIONS);
        return server;
    }

    /** Caches the seeded identity as a finished login leaves it (the user info, with its password sealed). */
    public static UserInfoEntity signIn(StandInServer server, long userId) {
        UserInfoEntity user = new Gson().fromJson(
                Accounts.userInfo(server.data(), Accounts.identity(server.data(), userId)), UserInfoEntity.class);
        AppUserCacheInfo.saveUserInfo(user);
        // The phone kept in the cache is the login name.
        AppUserCacheInfo.saveUserPhone(user.getLOGINNAME());
        return user;
    }

    /** The first shown view on the screen whose text is exactly the given one; null if none. */
    public static TextView findByText(View root, String text) {
        // A hidden view hides its whole subtree, so nothing under it is searched. Matching is
        // exact, with no trimming or partial match. The search is depth-first with a parent before
        // its children, so the first match in tree order wins. text must not be null.
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the text is on screen whole: its view has the room to show every character of it (measured under native graphics). */
    public static boolean readable(View root, String text) {
        return waitUntil(() -> {
            TextView view = findByText(root, text);
            // A height above 0 means the view has been laid out. The room is the width less the
            // total padding, which includes compound drawables. For example, a width of 200 with
            // paddings of 16 and 16 leaves 168, so text measuring 170 px is not readable yet.
            return view != null && view.getHeight() > 0
                    && view.getWidth() - view.getTotalPaddingLeft() - view.getTotalPaddingRight() >= view.getPaint().measureText(text);
        }, 5000);
    }

    public static Application application() {
        return RuntimeEnvironment.getApplication();
    }

    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** Runs the main looper (and its clock) in small steps until the condition holds. */
    public static boolean waitUntil(Condition condition, long timeoutMillis) {
        // The timeout is wall-clock time, but each round moves the looper clock on by 100 ms. With
        // the 10 ms sleep, the looper clock can run up to ten times faster than the real one, so
        // delays far longer than the timeout can still fire.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.met()) {
                return true;
            }
            try {
                // The real sleep gives network threads, which the looper clock does not drive,
                // time to answer.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Keep the interrupt flag for the caller and report not met, without a last check.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // A last check after the deadline. With a timeout of 0 this is the only check, and the
        // looper is not advanced.
        return condition.met();
    }

    /** The next screen the app started, waiting for it up to the timeout; null if none. */
    public static Intent nextStartedActivity(long timeoutMillis) {
        // An array, because the anonymous class can capture only effectively final locals.
        final Intent[] next = new Intent[1];
        waitUntil(new Condition() {
            @Override
            public boolean met() {
                // getNextStartedActivity removes the intent it returns, so each started screen is
                // reported once.
                next[0] = shadowOf(application()).getNextStartedActivity();
                return next[0] != null;
            }
        }, timeoutMillis);
        return next[0];
    }

    /** Starts the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component. Its class is loaded by name and a new
        // instance is launched.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return launch(cls, intent);
    }

    /** The texts (or hints of empty fields) a person sees on the screen, top to bottom. */
    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        // Texts come in view-tree order, a parent before its children.
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // An empty field shows its hint, so the hint is collected in place of the text.
            CharSequence text = TextUtils.isEmpty(tv.getText()) ? tv.getHint() : tv.getText();
            if (!TextUtils.isEmpty(text)) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the screen into a PNG file. */
    public static void snapshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // createBitmap refuses a zero width or height, so a screen not yet laid out still gives a
        // 1×1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static boolean shows(final Activity activity, final String text) {
        boolean shown = waitUntil(new Condition() {
            @Override
            public boolean met() {
                return findByText(activity.getWindow().getDecorView(), text) != null;
            }
        }, 5000);
        if (!shown) {
            // Printed so a failing test's output shows what was on screen instead.
            System.out.println("NOT SHOWN " + text + " in " + visibleTexts(activity));
        }
        return shown;
    }

    public static boolean toasted(final String text) {
        return waitUntil(new Condition() {
            @Override
            public boolean met() {
                // Only the latest toast counts. One replaced by a later toast before this check is
                // missed.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        }, 5000);
    }

    /** Taps the shown text where a finger would: the nearest view that takes the click. */
    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    public static void click(View button) {
        // The same 600 ms gap as clicking by text, so that clicks in a row all pass the double-tap
        // guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        button.performClick();
    }

    public static void click(View root, String text) {
        // a person's taps are more than the app's half-second double-tap guard apart
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View view = findByText(root, text);
        assertNotNull("no \"" + text + "\" on screen", view);
        // Climb to the nearest ancestor that has a listener or is clickable. If none does, the
        // climb stops at the root and the root is clicked.
        while (!view.hasOnClickListeners() && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // A fixed 200 ms pause. The condition never holds, so the full timeout always runs.
        waitUntil(() -> false, 200);
    }


    public static Dialog dialogShowing(final String text) {
        waitUntil(new Condition() {
            @Override
            public boolean met() {
                // Only the most recent dialog is looked at.
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && findByText(d.getWindow().getDecorView(), text) != null;
            }
        }, 5000);
        // Returned even when the wait ran out, so the caller gets whatever dialog is latest.
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the drop-down by touch as a finger does and taps the item in the spinner's own list. */
    public static void choose(MaterialSpinner spinner, String item) {
        touch(spinner);
        ListView items = spinner.getListView();
        waitUntil(() -> findByText(items, item) != null, 3000);
        View row = findByText(items, item);
        // performItemClick and getPositionForView need the list's own row, so climb from the
        // matched text to the list's direct child.
        while (row.getParent() != items) {
            row = (View) row.getParent();
        }
        items.performItemClick(row, items.getPositionForView(row), 0);
        // Lets the selection and the closing of the popup run.
        waitUntil(() -> false, 300);
    }

    /** Signs in, opens the main tabs and taps the menu as its grid would; returns the screen it opened, or null. */
    public static Activity openMenu(StandInServer server, long userId, String menuId) throws Exception {
        signIn(server, userId);
        Activity host = launch(MainActivity.class, new Intent());
        AppFuncMenuHandler.handleAppFuncMenu(host, null, menu(server, userId, menuId), "");
        Intent next = nextStartedActivity(3000);
        return next == null ? null : follow(next);
    }

    /** The menu entry as the menu grid receives it: fee-based ones enabled for a paid, unexpired user only. */
    public static MenuFunctionEntity menu(StandInServer server, long userId, String menuId) {
        // Copied so the added properties never change the row the server holds.
        JsonObject row = server.data().first("menus", Json.eq("id", menuId)).deepCopy();
        // A row without isFee counts as free.
        boolean enabled = Json.i(row, "isFee", 0) == 0 || Accounts.paid(Accounts.identity(server.data(), userId));
        row.addProperty("enable", enabled ? 1 : 0);
        // Every "@/" becomes the server's base. For example, "@/brand/x" turns into the server url
        // followed by "/brand/x".
        row.addProperty("pageUrl", Json.s(row, "pageUrl").replace("@/", server.url() + "/"));
        return new Gson().fromJson(row, MenuFunctionEntity.class);
    }

    /** Follows the screen the app started, which must be of the expected class. */
    public static Activity next(Class<?> expected) throws Exception {
        Intent intent = nextStartedActivity(3000);
        assertNotNull("no screen opened", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return follow(intent);
    }

    /** Waits for the texts and for the screen's pull-to-refresh lists to settle; returns what the screen shows. */
    public static List<String> waitTexts(Activity activity, String... texts) {
        // containsAll ignores order and counts each wanted text once, however often it is shown.
        List<String> wanted = Arrays.asList(texts);
        waitUntil(() -> visibleTexts(activity).containsAll(wanted), 5000);
        List<String> shown = visibleTexts(activity);
        assertTrue(shown.toString(), shown.containsAll(wanted));
        // This wait does not fail if refreshing never ends, and the returned texts were read
        // before it.
        waitUntil(() -> settled(activity.getWindow().getDecorView()), 3000);
        return shown;
    }

    /** True when no pull-to-refresh list below the view is still refreshing or finishing. */
    public static boolean settled(View view) {
        // Any state other than None, finishing included, counts as busy. Hidden layouts are
        // checked too, since there is no isShown test.
        if (view instanceof SmartRefreshLayout
                && ((SmartRefreshLayout) view).getState() != RefreshState.None) {
            return false;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (!settled(((ViewGroup) view).getChildAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Waits for a shown text, taps it as click does and lets the screen answer. */
    public static void tap(View root, String text) {
        // Allows up to 8 s for the text to appear, where click fails at once.
        assertTrue("no " + text + " in " + visibleTexts(root), waitUntil(() -> findByText(root, text) != null, 8000));
        click(root, text);
        // click already pauses 200 ms after the tap; this adds 300 ms more.
        waitUntil(() -> false, 300);
    }

    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** The page at the address, fetched through the app's own client as its web view would. */
    public static String fetch(String url) throws IOException {
        // The try closes the response and its body. An HTTP error status does not throw; its body
        // is returned like any other.
        try (Response response = RetrofitManager.getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }

    /** A finger's touch: down then up on the view. */
    public static void touch(View view) {
        // Both events share one down time, and the up comes 50 ms later. The point (2, 2) lies
        // inside the view, near its top-left corner, in the view's own coordinates.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 2, 2, 0));
    }
}
