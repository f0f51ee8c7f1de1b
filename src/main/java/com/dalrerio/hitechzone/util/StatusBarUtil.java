package com.dalrerio.hitechzone.util;

import android.content.Context;

/**
 * Status bar height, for the placeholder views of translucent-status screens.
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Gives 0 when the platform dimen is not found, so the placeholder gets no height instead
        // of an exception.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
