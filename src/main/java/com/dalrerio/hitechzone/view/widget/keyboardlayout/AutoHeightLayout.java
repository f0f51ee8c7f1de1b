/*
 * Listens to its own keyboard events. Each new keyboard height is stored per instance and in a
 * static default shared by all instances. It then goes to the subclass through
 * onSoftKeyboardHeightChanged, which also runs once after inflation with the current value. The
 * first laid-out height is kept and forced on later exact measures, so the layout does not shrink
 * when the window resizes for the keyboard. addView stacks extra children above the first one.
 */
package com.dalrerio.hitechzone.view.widget.keyboardlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keyboard-aware container: keeps its first height while the keyboard is up and reports the
 * keyboard height, so a function panel can take the keyboard's place.
 */
public abstract class AutoHeightLayout extends SoftKeyboardSizeWatchLayout
        implements SoftKeyboardSizeWatchLayout.OnResizeListener {

    /**
     * Starts at 260 dp, computed once while still zero, then follows the last height seen by any
     * instance, so new layouts start with a measured keyboard height.
     */
    private static int defKeyboardHeight;
    protected int maxParentHeight;
    protected int softKeyboardHeight;

    public AutoHeightLayout(Context context) {
        this(context, null);
    }

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoHeightLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AutoHeightLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (defKeyboardHeight == 0) {
            defKeyboardHeight = (int) (260 * context.getResources().getDisplayMetrics().density);
        }
        softKeyboardHeight = defKeyboardHeight;
        addOnResizeListener(this);
    }

    /** With more than one child, the first is pinned to the bottom and the others sit above it. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Rules can only be set on RelativeLayout params, and a single child needs no stacking.
        if (getChildCount() < 2 || !(child.getLayoutParams() instanceof LayoutParams)) {
            return;
        }
        View bottom = getChildAt(0);
        // ABOVE refers to the bottom child by id, so one is generated when it has none.
        if (bottom.getId() == View.NO_ID) {
            bottom.setId(View.generateViewId());
        }
        ((LayoutParams) bottom.getLayoutParams()).addRule(ALIGN_PARENT_BOTTOM);
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        lp.addRule(ABOVE, bottom.getId());
        child.setLayoutParams(lp);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Reports the starting height once the children exist, before any keyboard has opened.
        onSoftKeyboardHeightChanged(softKeyboardHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Recorded on the first layout only and never reset.
        if (maxParentHeight == 0) {
            maxParentHeight = b - t;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A full-height layout keeps its first height when the window shrinks for the keyboard.
        if (maxParentHeight != 0 && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxParentHeight, MeasureSpec.EXACTLY));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void OnSoftPop(int height) {
        // A repeated height triggers no callback.
        if (softKeyboardHeight != height) {
            softKeyboardHeight = height;
            defKeyboardHeight = height;
            onSoftKeyboardHeightChanged(height);
        }
    }

    @Override
    public void OnSoftClose() {
    }

    public abstract void onSoftKeyboardHeightChanged(int height);
}
