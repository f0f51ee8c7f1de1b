package com.dalrerio.hitechzone.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts with the application context, so a toast outlives the screen that showed it.
 */
public class ToastUtil {

    public static void toastMessage(Context context, String message) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
