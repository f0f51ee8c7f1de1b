/*
 * Adds a view to a RelativeLayout with an instance of this class as its touch listener, which
 * tracks each gesture. The down event records the start point and the view's translation. A move
 * past the touch slop shifts the view within the parent. On release the view either slides
 * sideways to the nearer edge or, if it never moved, counts as a click.
 */
package com.dalrerio.hitechzone.view.widget;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Makes a view float over a RelativeLayout (bottom right at first): it can be dragged, snaps to
 * the nearer side when released, and a tap without dragging runs the click listener.
 */
public class FloatDragView implements View.OnTouchListener {

    private final ViewGroup parent;
    private final View.OnClickListener clickListener;
    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private float startX;
    private float startY;
    private boolean dragging;

    private FloatDragView(ViewGroup parent, View.OnClickListener clickListener) {
        this.parent = parent;
        this.clickListener = clickListener;
        this.touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
    }

    public static void addFloatDragView(Activity activity, RelativeLayout parent, View view,
                                        View.OnClickListener clickListener) {
        // This is 16dp in pixels; the bottom margin is five times that, 80dp.
        int margin = (int) (16 * activity.getResources().getDisplayMetrics().density);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.setMargins(margin, margin, margin, margin * 5);
        view.setOnTouchListener(new FloatDragView(parent, clickListener));
        parent.addView(view, lp);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = v.getTranslationX();
                startY = v.getTranslationY();
                dragging = false;
                // Returning true on down is what lets the view receive the move and up events that
                // follow.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Until the finger has moved farther than the touch slop from where it landed, the
                // gesture still counts as a tap.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // The bounds keep the view's edges inside the parent. A translation of -left
                    // puts its left edge at 0, and parentWidth - right puts its right edge at the
                    // parent's right edge.
                    v.setTranslationX(clamp(startX + dx, -v.getLeft(), parent.getWidth() - v.getRight()));
                    v.setTranslationY(clamp(startY + dy, -v.getTop(), parent.getHeight() - v.getBottom()));
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    float centerX = v.getLeft() + v.getTranslationX() + v.getWidth() / 2f;
                    // Only X snaps; Y stays where the view was dropped. For example, with a parent
                    // 1080 wide and a view spanning 900 to 1040, a drop at translation -500 puts
                    // the centre at 470. That is under 540, so the view slides to -900, flush
                    // left.
                    float target = centerX < parent.getWidth() / 2f ? -v.getLeft() : parent.getWidth() - v.getRight();
                    v.animate().translationX(target).setDuration(200).start();
                } else if (clickListener != null) {
                    clickListener.onClick(v);
                }
                return true;
            default:
                return false;
        }
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }
}
