/*
 * Supplies plain fade-in and fade-out animations for a view, each lasting 200 ms and created fresh
 * on every call.
 */
package com.dalrerio.hitechzone.view.loadview.anim;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

/**
 * 渐进式过度动画
 */
public class FadeViewAnimProvider implements ViewAnimProvider {
    @Override
    public Animation showAnimation() {
        Animation showAlpha = new AlphaAnimation(0.0f,1.0f);
        showAlpha.setDuration(200L);
        // Fade-in starts fast and slows towards full opacity.
        showAlpha.setInterpolator(new DecelerateInterpolator());
        return showAlpha;
    }

    @Override
    public Animation hideAnimation() {
        Animation hideAlpha = new AlphaAnimation(1.0f,0.0f);
        hideAlpha.setDuration(200L);
        // Fade-out uses an accelerate-decelerate curve rather than the show animation's
        // decelerate, so it eases in at the start as well as the end.
        hideAlpha.setInterpolator(new AccelerateDecelerateInterpolator());
        return hideAlpha;
    }
}
