/*
 * Wraps ViewPager interception so a caller can switch paging gestures on and off in the middle of
 * a gesture through isInterceptable, while an internal listener tracks the scroll state.
 * Interception permission is cleared on every ACTION_DOWN. Turning it back on replays a synthetic
 * down to the parent class so its drag tracking starts from the current event.
 */
package com.dalrerio.hitechzone.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PreviewerViewPager extends ViewPager {

    /**
     * 是否拦截触摸事件
     */
    private boolean isInterceptable = false;

    /**
     * 是否过渡中
     */
    private boolean isTransition = false;

    /**
     * ViewPager滑动状态
     */
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    /**
     * 是否处理触摸事件
     */
    private boolean isHandleTouchEvent = true;

    public PreviewerViewPager(Context context) {
        this(context, null);
    }

    public PreviewerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.addOnPageChangeListener(new PageChangeListener());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the pager is already dragging or settling, or handling is off, the stock logic
        // decides on its own.
        if (mScrollState != ViewPager.SCROLL_STATE_IDLE || !isHandleTouchEvent) {
            //正在滑动 或是 不处理触摸事件时 父类的事件监听
            return super.onInterceptTouchEvent(ev);
        }

        boolean isIntercepted = false;

        // isTransition is set when interceptability goes from false to true; the event is briefly
        // relabelled ACTION_DOWN so ViewPager records a start point, then its real action is
        // restored.
        if (isTransition) {
            int action = ev.getAction();
            ev.setAction(MotionEvent.ACTION_DOWN);
            super.onInterceptTouchEvent(ev);
            ev.setAction(action);
            isTransition = false;
        }

        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Each new gesture starts out non-interceptable until the caller enables it again.
            isInterceptable = false;
        }
        // Moves are withheld from ViewPager while interception is not allowed, so it cannot begin
        // a drag in that state.
        if (!(action == MotionEvent.ACTION_MOVE && !isInterceptable)) {
            isIntercepted = super.onInterceptTouchEvent(ev);
        }

        // Intercepts only when the caller allows it and ViewPager also wants the event.
        if (isInterceptable && isIntercepted) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否能进行拦截
     * @param interceptable true:能
     */
    public void isInterceptable(boolean interceptable) {
        if (!isInterceptable && interceptable) {
            isTransition = true;
        }
        isInterceptable = interceptable;
    }

    /**
     * 设置是否处理触摸事件
     * @param isHandTouch false:不处理 则不进行其他的操作
     */
    public void setHandleTouchEvent(boolean isHandTouch) {
        this.isHandleTouchEvent = isHandTouch;
    }

    /**
     * 滑动状态监听器
     */
    private class PageChangeListener extends SimpleOnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            // Read by onInterceptTouchEvent to bypass the custom logic while not idle.
            mScrollState = state;
        }

    }
}
