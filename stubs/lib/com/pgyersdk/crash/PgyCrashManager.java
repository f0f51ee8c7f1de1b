// Stand-in for the Pgyer SDK (not served by any registry): crash reporting is off here; nothing is reported.
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {

    public static void register(Context context) {
    }

    public static void reportCaughtException(Context context, Exception e) {
    }
}
