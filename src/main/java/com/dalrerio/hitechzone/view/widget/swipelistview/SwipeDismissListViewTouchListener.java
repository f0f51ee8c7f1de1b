/*
 * Every gesture flows through onTouch. ACTION_DOWN finds the row under the finger and arms a
 * VelocityTracker only if the callbacks allow dismissing it. MOVE decides whether the gesture is a
 * horizontal swipe and drags the row. UP or CANCEL either slides the row away or snaps it back,
 * then resets the touch state. A slid-out row enters performDismiss, which shrinks its height and
 * queues it. The callback fires once every running dismiss has finished, and the rows are then
 * restored because the list reuses them.
 */
package com.dalrerio.hitechzone.view.widget.swipelistview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Touch listener that lets the user swipe a ListView row sideways to dismiss it; rows slide out,
 * collapse, and the callbacks get the dismissed positions in descending order.
 */
public class SwipeDismissListViewTouchListener implements View.OnTouchListener {

    private final int slop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final long animationTime;
    private final ListView listView;
    private final DismissCallbacks callbacks;
    /**
     * Placeholder until the list has a width; it is re-read on each touch while below 2, then used
     * as the drag threshold, the slide-out distance and the fade scale.
     */
    private int viewWidth = 1;

    private final List<PendingDismiss> pendingDismisses = new ArrayList<>();
    /**
     * Number of dismiss animations still running; pendingDismisses is reported only when it drops
     * back to zero.
     */
    private int dismissAnimationRefCount = 0;
    private float downX;
    private float downY;
    private boolean swiping;
    /**
     * Offset subtracted from the drag so the row starts moving from 0 at the threshold instead of
     * jumping by slop.
     */
    private int swipingSlop;
    private VelocityTracker velocityTracker;
    private int downPosition;
    private View downView;
    private boolean paused;

    public interface DismissCallbacks {
        boolean canDismiss(int position);

        void onDismiss(ListView listView, int[] reverseSortedPositions);
    }

    public SwipeDismissListViewTouchListener(ListView listView, DismissCallbacks callbacks) {
        ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
        slop = vc.getScaledTouchSlop();
        // Sixteen times the system minimum, so only fast flings dismiss a row that was not dragged
        // far.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animationTime = listView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.listView = listView;
        this.callbacks = callbacks;
    }

    public void setEnabled(boolean enabled) {
        paused = !enabled;
    }

    /** Scroll listener that pauses swiping while the list scrolls. */
    public AbsListView.OnScrollListener makeScrollListener() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Finger scrolling pauses swipes; the idle and fling states re-enable them.
                setEnabled(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
            }

            @Override
            public void onScroll(AbsListView absListView, int first, int visible, int total) {
            }
        };
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (viewWidth < 2) {
            viewWidth = listView.getWidth();
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // While paused no row is armed, so later moves and the lift are ignored too.
                if (paused) {
                    return false;
                }
                Rect rect = new Rect();
                int[] listCoords = new int[2];
                listView.getLocationOnScreen(listCoords);
                // Raw screen coordinates minus the list's screen position give list coordinates,
                // the frame of each child's hit rect.
                int x = (int) event.getRawX() - listCoords[0];
                int y = (int) event.getRawY() - listCoords[1];
                for (int i = 0; i < listView.getChildCount(); i++) {
                    View child = listView.getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains(x, y)) {
                        downView = child;
                        break;
                    }
                }
                if (downView != null) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                    downPosition = listView.getPositionForView(downView);
                    // A non-null velocityTracker marks an armed gesture; the other cases do
                    // nothing without it.
                    if (callbacks.canDismiss(downPosition)) {
                        velocityTracker = VelocityTracker.obtain();
                        velocityTracker.addMovement(event);
                    } else {
                        downView = null;
                    }
                }
                // Returns false so the list still gets the down event for its own scrolling and
                // clicks.
                return false;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null) {
                    break;
                }
                // Snaps the row back only if it was moved.
                if (downView != null && swiping) {
                    downView.animate().translationX(0).alpha(1).setDuration(animationTime).setListener(null);
                }
                resetTouch();
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    break;
                }
                float deltaX = event.getRawX() - downX;
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // A drag past half the row width during a swipe dismisses in the drag's direction.
                if (Math.abs(deltaX) > viewWidth / 2 && swiping) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                        && absVelocityY < absVelocityX && swiping) {
                    // A fast, mostly horizontal fling dismisses only in the direction of the drag:
                    // deltaX -50 with velocityX -3000 dismisses left, while deltaX +50 with the
                    // same velocity does not.
                    dismiss = (velocityX < 0) == (deltaX < 0);
                    dismissRight = velocityX > 0;
                }
                if (dismiss && downPosition != ListView.INVALID_POSITION) {
                    // Copied to finals because resetTouch clears the fields before the animation
                    // ends.
                    final View dismissView = downView;
                    final int dismissPosition = downPosition;
                    // Counted before the animation starts; performDismiss decrements it when the
                    // collapse ends.
                    ++dismissAnimationRefCount;
                    downView.animate().translationX(dismissRight ? viewWidth : -viewWidth).alpha(0)
                            .setDuration(animationTime)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    performDismiss(dismissView, dismissPosition);
                                }
                            });
                } else if (downView != null) {
                    downView.animate().translationX(0).alpha(1).setDuration(animationTime).setListener(null);
                }
                resetTouch();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null || paused) {
                    break;
                }
                velocityTracker.addMovement(event);
                float deltaX = event.getRawX() - downX;
                float deltaY = event.getRawY() - downY;
                // A swipe starts once horizontal travel exceeds slop and vertical travel stays
                // under half of it.
                if (Math.abs(deltaX) > slop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swiping = true;
                    swipingSlop = deltaX > 0 ? slop : -slop;
                    // Stops the list from intercepting, then sends it a cancel so it drops its
                    // pending press or scroll.
                    listView.requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL
                            | (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    listView.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                if (swiping) {
                    downView.setTranslationX(deltaX - swipingSlop);
                    // Fades linearly to zero at half the width: with width 1000, a 250 px drag
                    // gives alpha 0.5.
                    downView.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / viewWidth)));
                    // Consumes the move so the list does not scroll meanwhile.
                    return true;
                }
                break;
            }
        }
        return false;
    }

    private void resetTouch() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        velocityTracker = null;
        downX = 0;
        downY = 0;
        downView = null;
        downPosition = ListView.INVALID_POSITION;
        swiping = false;
    }

    private static class PendingDismiss implements Comparable<PendingDismiss> {
        final int position;
        final View view;

        PendingDismiss(int position, View view) {
            this.position = position;
            this.view = view;
        }

        @Override
        public int compareTo(PendingDismiss other) {
            // The reversed comparison sorts higher positions first, e.g. 2 and 5 become 5, 2, so
            // the callback can remove items without shifting the positions still to come.
            return other.position - position;
        }
    }

    /** Collapses the row, then reports all rows dismissed meanwhile once the last one is done. */
    private void performDismiss(final View dismissView, final int dismissPosition) {
        final ViewGroup.LayoutParams lp = dismissView.getLayoutParams();
        final int originalHeight = dismissView.getHeight();
        // Shrinks the row's height from its current value down to 1 px.
        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationTime);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                --dismissAnimationRefCount;
                // Only the last collapse to finish reports, so rows dismissed in quick succession
                // arrive in one callback.
                if (dismissAnimationRefCount == 0) {
                    Collections.sort(pendingDismisses);
                    int[] positions = new int[pendingDismisses.size()];
                    for (int i = pendingDismisses.size() - 1; i >= 0; i--) {
                        positions[i] = pendingDismisses.get(i).position;
                    }
                    callbacks.onDismiss(listView, positions);
                    downPosition = ListView.INVALID_POSITION;
                    // After the callback, each queued view gets its alpha, offset and height back,
                    // since the list may reuse it for another item.
                    for (PendingDismiss pending : pendingDismisses) {
                        pending.view.setAlpha(1f);
                        pending.view.setTranslationX(0);
                        ViewGroup.LayoutParams params = pending.view.getLayoutParams();
                        params.height = originalHeight;
                        pending.view.setLayoutParams(params);
                    }
                    pendingDismisses.clear();
                }
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                lp.height = (Integer) valueAnimator.getAnimatedValue();
                dismissView.setLayoutParams(lp);
            }
        });
        // Queued before starting, so the end of the collapse always finds it in the list.
        pendingDismisses.add(new PendingDismiss(dismissPosition, dismissView));
        animator.start();
    }
}
