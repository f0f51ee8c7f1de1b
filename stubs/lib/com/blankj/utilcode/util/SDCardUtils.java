// Stand-in for com.blankj:utilcode (not served by any registry): external storage state.
package com.blankj.utilcode.util;

import android.os.Environment;

public final class SDCardUtils {

    private SDCardUtils() {
    }

    public static boolean isSDCardEnableByEnvironment() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
