package com.dalrerio.hitechzone.util;

import android.content.Context;
import android.widget.Toast;

import com.htt.framelibrary.network.HttpExceptionHandler;

/**
 * Short toasts with the application context, so a toast outlives the screen that showed it.
 */
public class ToastUtil {

    /**
     * A null context shows nothing.
     */
    public static void toastMessage(Context context, String message) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /** A failed request's own message. */
    public static void toastMessage(Context context, HttpExceptionHandler.ResponseThrowable throwable) {
        // The throwable must not be null.
        toastMessage(context, throwable.message);
    }
}
