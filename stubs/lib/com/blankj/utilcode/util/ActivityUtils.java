// Stand-in for com.blankj:utilcode (not served by any registry): starts and finishes activities from the top activity tracked by Utils.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * The newest live activity that is not finishing, or null.
     */
    public static Activity getTopActivity() {
        List<Activity> list = Utils.getActivities();
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public static void startActivity(Intent intent) {
        Activity top = getTopActivity();
        if (top != null) {
            top.startActivity(intent);
        } else {
            Context context = Utils.getApp();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void startActivity(Class<? extends Activity> clz) {
        startActivity(newIntent(clz));
    }

    public static void startActivity(Bundle extras, Class<? extends Activity> clz) {
        Intent intent = newIntent(clz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public static void startActivity(Class<? extends Activity> clz, int enterAnim, int exitAnim) {
        startActivity(newIntent(clz));
        Activity top = getTopActivity();
        if (top != null) {
            top.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Activity activity, Class<? extends Activity> clz, int requestCode) {
        activity.startActivityForResult(new Intent(activity, clz), requestCode);
    }

    public static void finishAllActivities() {
        List<Activity> list = Utils.getActivities();
        for (int i = list.size() - 1; i >= 0; i--) {
            list.get(i).finish();
        }
    }

    public static void finishAllActivitiesExceptNewest() {
        finishAllActivitiesExceptNewest(true);
    }

    /**
     * Finishes every live activity but the top one; with isLoadAnim false the finish
     * transitions are suppressed.
     */
    public static void finishAllActivitiesExceptNewest(boolean isLoadAnim) {
        Activity newest = getTopActivity();
        List<Activity> list = Utils.getActivities();
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            if (activity != newest) {
                activity.finish();
                if (!isLoadAnim) {
                    activity.overridePendingTransition(0, 0);
                }
            }
        }
    }

    private static Intent newIntent(Class<? extends Activity> clz) {
        Activity top = getTopActivity();
        Context context = top != null ? top : Utils.getApp();
        return new Intent(context, clz);
    }
}
