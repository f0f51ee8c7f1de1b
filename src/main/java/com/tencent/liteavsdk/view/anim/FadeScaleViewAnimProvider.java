/*
 * Supplies show and hide animations that fade a view and scale it about its centre together, over
 * 200 ms with deceleration.
 */
package com.tencent.liteavsdk.view.anim;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * 大小缩放及透明效果的显隐动画
 */
public class FadeScaleViewAnimProvider implements ViewAnimProvider {

    @Override
    public Animation showAnimation() {
        // Passing true makes the alpha and scale children share the set's interpolator.
        AnimationSet anim = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        // Scales from 10% to full size on both axes, pivoting on the view's middle (0.5 relative
        // to itself).
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f, 1f, 0.1f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(200);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addAnimation(alphaAnimation);
        anim.addAnimation(scaleAnimation);
        return anim;
    }

    @Override
    public Animation hideAnimation() {
        AnimationSet anim = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        // Mirror of the show animation: shrinks from full size to 10% while fading out.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.1f, 1f, 0.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(200);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addAnimation(alphaAnimation);
        anim.addAnimation(scaleAnimation);
        return anim;
    }
}
