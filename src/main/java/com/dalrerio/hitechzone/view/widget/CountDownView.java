/*
 * Counts down in one-second steps by posting a Runnable on the view. setCount sets the start value
 * and the text, and start schedules the first tick. Each tick lowers the count, redraws the text
 * and posts itself again until the count reaches zero.
 */
package com.dalrerio.hitechzone.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The splash countdown: shows "跳过 N" and counts N seconds down, then tells its listener once.
 * {@link #cancel()} stops it without telling anyone.
 */
public class CountDownView extends AppCompatTextView {

    private int count;
    private OnProgressListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With setCount(3), the text reads "跳过 2" after one second and "跳过 1" after two. On
            // the third tick the count hits 0 and the listener fires, while the text still shows
            // 1.
            count--;
            if (count <= 0) {
                if (listener != null) {
                    listener.onFinish();
                }
            } else {
                showCount();
                postDelayed(this, 1000);
            }
        }
    };

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        showCount();
    }

    public void setListener(OnProgressListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Removing any pending tick first stops a repeated start from running two chains at double
        // speed.
        removeCallbacks(tick);
        postDelayed(tick, 1000);
    }

    public void cancel() {
        removeCallbacks(tick);
    }

    private void showCount() {
        setText("跳过 " + count);
    }

    public interface OnProgressListener {
        void onFinish();
    }
}
