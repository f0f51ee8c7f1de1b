package com.dalrerio.hitechzone;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.dalrerio.hitechzone.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: `mvn -q test -Dtest=Launcher`. Starts the stand-in server, points the app at it,
 * runs the manifest's LAUNCHER screen and lets the app route itself, printing each screen's
 * activity and visible texts and writing its picture to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    private static final int MAX_SCREENS = 8;

    @Test
    public void start() throws Exception {
        StandInServer server = ScreenDriver.startServer();
        try {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(ScreenDriver.application().getPackageName());
            ResolveInfo launcher = ScreenDriver.application().getPackageManager().resolveActivity(main, 0);
            Intent next = main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
            for (int screen = 1; next != null && screen <= MAX_SCREENS; screen++) {
                Activity activity = ScreenDriver.follow(next);
                next = ScreenDriver.nextStartedActivity(8000);
                show(screen, activity);
            }
        } finally {
            server.shutdown();
        }
    }

    private static void show(int screen, Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        File png = new File("target/screens", String.format("%02d-%s.png", screen, name));
        ScreenDriver.snapshot(activity, png);
        System.out.println("== " + screen + ". " + activity.getClass().getName());
        for (String text : ScreenDriver.visibleTexts(activity)) {
            System.out.println("   " + text);
        }
        System.out.println("   picture: " + png.getPath());
    }
}
