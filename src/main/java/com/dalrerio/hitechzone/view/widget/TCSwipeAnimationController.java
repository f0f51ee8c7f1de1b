/*
 * Turns the touch events passed to processEvent into a horizontal translation of the view given to
 * setAnimationView. A drag past the touch slop moves the view between 0 and the screen width, and
 * on release it slides fully off or back.
 */
package com.dalrerio.hitechzone.view.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Swipe right over the live player to slide the overlay content off screen, swipe left to bring
 * it back.
 */
public class TCSwipeAnimationController {

    private final int screenWidth;
    private final int touchSlop;
    private View animationView;
    private float downX;
    private float startTranslation;
    private boolean moving;

    public TCSwipeAnimationController(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAnimationView(View view) {
        animationView = view;
    }

    public boolean processEvent(MotionEvent event) {
        if (animationView == null) {
            // Without a view every event returns false; with one, every event returns true.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                startTranslation = animationView.getTranslationX();
                moving = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downX;
                if (!moving && Math.abs(dx) > touchSlop) {
                    moving = true;
                }
                if (moving) {
                    // The translation stays between 0 (shown) and screenWidth (fully off to the
                    // right), so a leftward drag from 0 does nothing.
                    animationView.setTranslationX(Math.max(0, Math.min(screenWidth, startTranslation + dx)));
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (moving) {
                    // A cancel is handled like a release. On a screen 1080 wide, a view that
                    // started at 0 slides off when released beyond 270. One that started at 1080
                    // comes back to 0 unless it is released above 810.
                    float target = animationView.getTranslationX() > (startTranslation == 0 ? screenWidth / 4f
                            : screenWidth * 3 / 4f) ? screenWidth : 0;
                    animationView.animate().translationX(target).setDuration(200).start();
                }
                moving = false;
                break;
        }
        return true;
    }
}
