// Stand-in for com.htt.framelibrary (the app's own log helper, not served by any registry): writes to android.util.Log when enabled.
package com.htt.framelibrary.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class KLog {

    private static final String DEFAULT_TAG = "KLog";
    private static volatile boolean enabled = true;

    private KLog() {
    }

    /**
     * Turns all output on or off.
     */
    public static void init(boolean isShowLog) {
        enabled = isShowLog;
    }

    public static void i(Object msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, Object msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(Object msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, Object msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(Object msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, Object msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    /**
     * Logs a JSON text indented; text that is not JSON is logged as it is.
     */
    public static void json(String json) {
        if (!enabled) {
            return;
        }
        String text = String.valueOf(json);
        try {
            String trimmed = text.trim();
            if (trimmed.startsWith("{")) {
                text = new JSONObject(trimmed).toString(4);
            } else if (trimmed.startsWith("[")) {
                text = new JSONArray(trimmed).toString(4);
            }
        } catch (JSONException e) {
            // not JSON: keep the raw text
        }
        Log.d(DEFAULT_TAG, text);
    }
}
