// Stand-in for the Pgyer SDK (not served by any registry): update check callbacks and helpers for an update's details.
package com.pgyersdk.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pgyersdk.javabean.AppBean;

public abstract class UpdateManagerListener {

    public abstract void onNoUpdateAvailable();

    public abstract void onUpdateAvailable(String result);

    /** Reads an update's details from its JSON text; null when there is none or it is not JSON. */
    public static AppBean getAppBeanFromString(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            return new Gson().fromJson(result, AppBean.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** Hands the download address to whatever app views it (the browser). */
    public static void startDownloadTask(Activity activity, String downloadUrl) {
        if (activity == null || TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
        } catch (ActivityNotFoundException e) {
            // Nothing can open the address.
        }
    }
}
