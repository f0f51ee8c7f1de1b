/*
 * Three independent helpers that share no state. One logs the screen size and density. One opens
 * the system settings page for this app. One hands a file to another app for viewing, using a MIME
 * type guessed from the file's extension.
 */
package com.dalrerio.hitechzone.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.webkit.MimeTypeMap;

import com.blankj.utilcode.util.Utils;
import com.htt.framelibrary.log.KLog;

import java.io.File;

/**
 * Device helpers: screen facts for the log, the app's permission page, and opening a file in
 * another app.
 */
public class MobileUtil {

    public static void printResolution(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        KLog.i("resolution:" + metrics.widthPixels + "x" + metrics.heightPixels + " density:" + metrics.density);
    }

    public static void jumpAppPermissionPage(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK is needed because the context may not be an activity, and Android requires this
        // flag to start an activity from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openFile(File file) {
        Context context = Utils.getApp();
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toastMessage(context, "没有可以打开该文件的应用");
        }
    }
}
