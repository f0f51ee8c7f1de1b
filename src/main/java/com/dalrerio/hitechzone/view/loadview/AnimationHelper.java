/*
 * Hides one view and shows another, either at once or through the hide and show animations of a
 * ViewAnimProvider, and falls back to a fade when none is given. Either view may be null, and then
 * only the other half of the switch happens.
 */
package com.dalrerio.hitechzone.view.loadview;

import android.view.View;
import android.view.animation.Animation;

import com.dalrerio.hitechzone.view.loadview.anim.FadeViewAnimProvider;
import com.dalrerio.hitechzone.view.loadview.anim.ViewAnimProvider;

/**
 * @Description: Animation帮助类（用于根据设置的ViewAnimProvider，对视图切换显示隐藏实现动画效果）
 */

public class AnimationHelper {

    public static void switchViewByAnim(boolean useAnimation,
                                        ViewAnimProvider viewAnimProvider,
                                        final View fromView, final View toView) {
        // Switching a view to itself does nothing, so a view already on screen is not animated out
        // and back in.
        if (fromView == toView) {
            return;
        }
        if (useAnimation) {
            if (viewAnimProvider == null) {
                viewAnimProvider = new FadeViewAnimProvider();
            }
            Animation hideAnim = viewAnimProvider.hideAnimation();
            Animation showAnim = viewAnimProvider.showAnimation();
            if (fromView != null) {
                if (hideAnim != null) {
                    hideAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The outgoing view stays visible while the hide animation runs and is
                            // set to GONE only when it ends.
                            fromView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    // Without fill-after, neither view keeps the last frame of its animation once
                    // it finishes.
                    hideAnim.setFillAfter(false);
                    fromView.startAnimation(hideAnim);
                } else {
                    fromView.setVisibility(View.GONE);
                }
            }
            if (toView != null) {
                if (toView.getVisibility() != View.VISIBLE) {
                    // The incoming view must be visible before its show animation starts, or the
                    // animation would not be seen.
                    toView.setVisibility(View.VISIBLE);
                }
                if (showAnim != null) {
                    showAnim.setFillAfter(false);
                    toView.startAnimation(showAnim);
                }
            }
        } else {
            if (fromView != null) {
                fromView.setVisibility(View.GONE);
            }
            if (toView != null) {
                toView.setVisibility(View.VISIBLE);
            }
        }
    }
}
