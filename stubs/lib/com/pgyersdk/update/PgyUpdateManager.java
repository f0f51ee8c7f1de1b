// Stand-in for the Pgyer SDK (not served by any registry): there is no update service here, so a check always
// finds no update and tells the listener so on the main thread.
package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PgyUpdateManager {

    private static UpdateManagerListener listener;

    public static void register(Activity activity, UpdateManagerListener updateListener) {
        synchronized (PgyUpdateManager.class) {
            listener = updateListener;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UpdateManagerListener current;
                synchronized (PgyUpdateManager.class) {
                    current = listener;
                }
                if (current != null) {
                    current.onNoUpdateAvailable();
                }
            }
        });
    }

    /** A check still pending no longer reaches its listener. */
    public static synchronized void unregister() {
        listener = null;
    }
}
