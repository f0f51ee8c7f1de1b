package com.tencent.liteavsdk.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Small helpers of the video recorder.
 */
public class ToolUtil {

    /**
     * The 0.5f rounds to the nearest pixel rather than down. For example, 3 dp at density 1.5
     * gives 4.5 + 0.5 = 5, where plain truncation would give 4.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Deletes the directory and everything in it. */
    public static void deleteDir(String path) {
        deleteFile(new File(path));
    }

    /**
     * Children go first because a directory is only removed once it is empty. listFiles() returns
     * null for a plain file, which ends the recursion.
     */
    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /** Milliseconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String stringForTime(long timeMs) {
        // For example, 3,725,000 ms gives 1:02:05 and 65,000 ms gives 01:05. Hours are not
        // wrapped, so 25 h shows as 25:00:00.
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
