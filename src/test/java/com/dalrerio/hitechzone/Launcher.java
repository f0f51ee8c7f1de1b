/*
 * Walks the app from its launcher screen through the screens it starts by itself, up to
 * MAX_SCREENS, against a server from ScreenDriver.startServer. Each screen's texts and picture are
 * recorded through show. Each pass builds the screen from the pending Intent and catches the next
 * Intent the app starts. On a screen with the rg_main_tab group, it also clicks and records every
 * tab. When the app starts nothing further and launcher.login holds a colon, the guide's start
 * button and then the login form are used to move on. View ids are looked up by name at run time
 * through id.
 */
package com.dalrerio.hitechzone;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalrerio.hitechzone.standin.StandInServer;

import cn.refactor.library.SmoothCheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: `mvn -q test -Dtest=Launcher`. Starts the stand-in server, points the app at it,
 * runs the manifest's LAUNCHER screen and lets the app route itself, printing each screen's
 * activity and visible texts and writing its picture to target/screens/. With
 * `-Dlauncher.login=PHONE:PASSWORD` it types that account into the login screen, accepts the
 * agreement and logs in; on the main screen it opens each tab in turn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    /**
     * Caps the walk so that an app which keeps starting screens still ends; the same counter
     * numbers the picture files.
     */
    private static final int MAX_SCREENS = 8;

    @Test
    public void start() throws Exception {
        StandInServer server = ScreenDriver.startServer();
        try {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(ScreenDriver.application().getPackageName());
            ResolveInfo launcher = ScreenDriver.application().getPackageManager().resolveActivity(main, 0);
            // Resolves the manifest's LAUNCHER activity for this package and turns the same Intent
            // into an explicit one naming that activity.
            Intent next = main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
            String login = System.getProperty("launcher.login", "");
            for (int screen = 1; next != null && screen <= MAX_SCREENS; screen++) {
                Activity activity = ScreenDriver.follow(next);
                // The next Intent is caught before any tab is clicked. Screens the tabs start are
                // then used up by the waits in the tab loop and never become the next step.
                next = ScreenDriver.nextStartedActivity(8000);
                // %02d pads the counter, so screen 3 on MainActivity is named 03-MainActivity and
                // the pictures sort in walk order.
                String name = String.format("%02d-%s", screen, activity.getClass().getSimpleName());
                show(name, activity);
                // When the screen has no tab group, tabs is null and the loop body never runs.
                RadioGroup tabs = activity.findViewById(id(activity, "rg_main_tab"));
                for (int i = 0; tabs != null && i < tabs.getChildCount(); i++) {
                    RadioButton tab = (RadioButton) tabs.getChildAt(i);
                    tab.performClick();
                    // The result is discarded. The wait gives the tab time to load and takes up
                    // any screen it starts.
                    ScreenDriver.nextStartedActivity(4000);
                    show(name + "-" + i, activity);
                }
                // Both the guide step and the login step run only when the walk would otherwise
                // stop and the property contains a colon.
                if (next == null && login.contains(":") && activity.findViewById(id(activity, "bt_guide_start")) != null) {
                    activity.findViewById(id(activity, "bt_guide_start")).performClick();
                    next = ScreenDriver.nextStartedActivity(4000);
                }
                if (next == null && login.contains(":") && activity.findViewById(id(activity, "btn_login")) != null) {
                    // The limit of 2 keeps any further colons inside the password.
                    String[] account = login.split(":", 2);
                    ((EditText) activity.findViewById(id(activity, "et_username"))).setText(account[0]);
                    ((EditText) activity.findViewById(id(activity, "et_password"))).setText(account[1]);
                    SmoothCheckBox agreement = activity.findViewById(id(activity, "checked"));
                    // The agreement is clicked only when unchecked, because clicking a checked box
                    // would clear it and the login would be refused.
                    if (!agreement.isChecked()) {
                        agreement.performClick();
                    }
                    activity.findViewById(id(activity, "btn_login")).performClick();
                    System.out.println("   (logged in as " + account[0] + ")");
                    next = ScreenDriver.nextStartedActivity(8000);
                }
            }
        } finally {
            // The finally block shuts the server even when a screen fails or throws.
            server.shutdown();
        }
    }

    /**
     * Returns the app's view id for a resource name, or 0 when no id has that name.
     */
    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /**
     * Writes the picture to target/screens/<name>.png, then prints the activity's class, each
     * visible text and the picture's path.
     */
    private static void show(String name, Activity activity) throws Exception {
        File png = new File("target/screens", name + ".png");
        ScreenDriver.snapshot(activity, png);
        System.out.println("== " + name + ": " + activity.getClass().getName());
        for (String text : ScreenDriver.visibleTexts(activity)) {
            System.out.println("   " + text);
        }
        System.out.println("   picture: " + png.getPath());
    }
}
