/*
 * Swaps two views by hiding fromView and showing toView, either at once or with the hide and show
 * animations of a ViewAnimProvider, falling back to a fade when none is given. Either view may be
 * null, and passing the same view twice does nothing.
 */
package com.tencent.liteavsdk.view.anim;

import android.view.View;
import android.view.animation.Animation;

public class AnimationHelper {

    public static void switchViewByAnim(boolean animated, ViewAnimProvider animProvider, final View fromView, final View toView) {
        if (fromView == toView) return;
        if (animated) {
            if (animProvider == null)
                animProvider = new FadeViewAnimProvider();
            Animation hideAnim = animProvider.hideAnimation();
            Animation showAnim = animProvider.showAnimation();
            if (fromView != null) {
                if (hideAnim != null) {
                    hideAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // GONE is set only when the hide animation ends, so fromView stays on
                            // screen while it plays.
                            fromView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    // Without fill-after the view's drawing returns to normal when the animation
                    // ends; its visibility is what keeps it hidden or shown.
                    hideAnim.setFillAfter(false);
                    fromView.startAnimation(hideAnim);
                } else {
                    // A provider that returns no hide animation hides the view at once.
                    fromView.setVisibility(View.GONE);
                }
            }
            if (toView != null) {
                // toView must be visible before its animation starts, or the animation would not
                // be drawn.
                if (toView.getVisibility() != View.VISIBLE)
                    toView.setVisibility(View.VISIBLE);
                if (showAnim != null) {
                    showAnim.setFillAfter(false);
                    toView.startAnimation(showAnim);
                }
            }
        } else {
            if (fromView != null)
                fromView.setVisibility(View.GONE);
            if (toView != null)
                toView.setVisibility(View.VISIBLE);
        }
    }
}
