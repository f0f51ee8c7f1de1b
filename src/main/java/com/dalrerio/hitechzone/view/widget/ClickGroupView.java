/*
 * A FrameLayout that takes every touch for itself and gives press feedback. It shrinks to 90% on
 * press and grows back on release, each over 200 ms. It reports every release to a ClickListener
 * as a click, and the start and end of each press. Its children never receive touches, and its
 * ancestors are told not to intercept them.
 */
package com.dalrerio.hitechzone.view.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

public class ClickGroupView extends FrameLayout {
    /**
     * Bound to the creating thread's looper; animation steps are posted through it so they run
     * after the current touch dispatch finishes.
     */
    private Handler mHandler = new Handler();
    // Scale animators
    private Animator anim1, anim2;
    /**
     * True from a handled press until its release; the posted runnables check it, so a repeated
     * down or up does not restart an animation.
     */
    private boolean isClick = false;
    // The height of the content area
    private int mHeight;
    // The width of the content area
    private int mWidth;
    // The x coordinate of the clickview
    private float mX;
    // The y coordinate of the clickview
    private float mY;
    private ClickListener listener;

    public ClickGroupView(Context context, AttributeSet attrs) {
        super(context,attrs);
        init();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Size inside the padding; with mX and mY, the view's position in its parent, it feeds
        // innerImageView.
        mHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        mWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        mX = getX();
        mY = getY();
    }

    private void init(){
        // anim1 shrinks both axes from 1.0 to 0.9 for the press, and anim2 grows them back for the
        // release.
        anim1 = ObjectAnimator.ofPropertyValuesHolder(
                this,
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.9f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.9f));
        anim1.setDuration(200);
        anim1.setInterpolator(new LinearInterpolator());
        anim2 = ObjectAnimator.ofPropertyValuesHolder(
                this,
                PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1.0f));
        anim2.setDuration(200);
        anim2.setInterpolator(new LinearInterpolator());

    }

    public void setClickListener(ClickListener listener){
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Requested on every event, so a parent such as a scrolling container cannot take over the
        // gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event sends all touches to onTouchEvent, so children never see them.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isClick) {
                            if (listener != null){
                                listener.interceptParentTouchEvent(true);
                            }
                            isClick = true;
                            // A running release animation is jumped to its end before the press
                            // starts, so the two never run on the view at once.
                            anim2.end();
                            anim1.start();
                        }
                    }
                });

                break;
            case MotionEvent.ACTION_UP:
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isClick) {
                            if (listener != null){
                                listener.interceptParentTouchEvent(false);
                            }
                            isClick = false;
                            anim1.end();
                            anim2.start();
                        }
                    }
                });
                // Fires on every up, straight away and before the posted release animation runs;
                // the finger's position is not checked.
                if (listener != null){
                    listener.onClick(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        // Consuming every action keeps the rest of the gesture, including its move and up events,
        // coming to this view.
        return true;
    }

    //Judge whether x, y is in the range of view.
    protected boolean innerImageView(float x, float y){
        return x >= mX && x <= mX + mWidth && y >= mY && y <= mY + mHeight;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * interceptParentTouchEvent receives true when a press starts and false when it ends.
     */
    public interface ClickListener{
        void onClick(View v);
        void interceptParentTouchEvent(boolean intercept);
    }

}
