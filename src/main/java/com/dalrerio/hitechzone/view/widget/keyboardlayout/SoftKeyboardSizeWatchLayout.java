/*
 * A global layout listener compares the window's visible bottom edge with the edge seen on the
 * first pass, and the gap is taken as the keyboard height. Listeners hear only when that gap
 * changes: OnSoftPop with the gap when it is positive, OnSoftClose when it is zero.
 * isSoftKeyboardPop keeps the latest state.
 */
package com.dalrerio.hitechzone.view.widget.keyboardlayout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the window's visible frame and tells its listeners when the soft keyboard opens (with
 * its height) or closes.
 */
public class SoftKeyboardSizeWatchLayout extends RelativeLayout {

    private final List<OnResizeListener> listeners = new ArrayList<>();
    /**
     * Visible bottom edge on the first layout pass, taken as having no keyboard.
     */
    private int screenHeight;
    /**
     * -1 until the first pass, which only records the gap without notifying.
     */
    private int oldHeight = -1;
    protected boolean isSoftKeyboardPop;

    public SoftKeyboardSizeWatchLayout(Context context) {
        this(context, null);
    }

    public SoftKeyboardSizeWatchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoftKeyboardSizeWatchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SoftKeyboardSizeWatchLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getRootView().getWindowVisibleDisplayFrame(r);
                if (screenHeight == 0) {
                    screenHeight = r.bottom;
                }
                // E.g. a first bottom of 1920 and a current bottom of 1100 give 820, a pop;
                // returning to 1920 gives 0, a close.
                int nowHeight = screenHeight - r.bottom;
                if (oldHeight != -1 && nowHeight != oldHeight) {
                    // Updated before notifying, so listeners can read the new state.
                    isSoftKeyboardPop = nowHeight > 0;
                    // Iterates over a copy so a listener may add listeners while being notified.
                    for (OnResizeListener l : new ArrayList<>(listeners)) {
                        if (isSoftKeyboardPop) {
                            l.OnSoftPop(nowHeight);
                        } else {
                            l.OnSoftClose();
                        }
                    }
                }
                oldHeight = nowHeight;
            }
        });
    }

    public boolean isSoftKeyboardPop() {
        return isSoftKeyboardPop;
    }

    public void addOnResizeListener(OnResizeListener listener) {
        listeners.add(listener);
    }

    public interface OnResizeListener {
        void OnSoftPop(int height);

        void OnSoftClose();
    }
}
