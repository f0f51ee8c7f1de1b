package com.dalrerio.hitechzone.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Click handling that drops repeated taps on the same view within half a second, so a double tap
 * cannot open a screen or send a request twice.
 */
public class RxClickUtil {

    private static final long THROTTLE_MILLIS = 500;

    public static void handleViewClick(View view, final View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        // Each view gets its own listener and timestamp, so taps on different views do not
        // throttle each other.
        view.setOnClickListener(new View.OnClickListener() {
            // Starts one interval in the past, so the first tap always passes, even when
            // elapsedRealtime is still below 500.
            private long lastClick = -THROTTLE_MILLIS;

            @Override
            public void onClick(View v) {
                // elapsedRealtime does not jump when the wall clock is changed.
                long now = SystemClock.elapsedRealtime();
                if (now - lastClick >= THROTTLE_MILLIS) {
                    lastClick = now;
                    listener.onClick(v);
                }
            }
        });
    }
}
