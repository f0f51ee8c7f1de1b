/*
 * Supplies show and hide animations for a view that fade and scale about its centre at the same
 * time, each built new on every call as a 200 ms set on a decelerating curve.
 */
package com.dalrerio.hitechzone.view.loadview.anim;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * 渐变+缩放动画
 */
public class FadeScaleViewAnimProvider implements ViewAnimProvider {
    @Override
    public Animation showAnimation() {
        // Passing true makes the set's interpolator apply to every child, so the fade and the
        // scale share the one decelerating curve set below.
        AnimationSet showAnimationSet = new AnimationSet(true);
        AlphaAnimation showAlpha = new AlphaAnimation(0.0f,1.0f);
        // Scales both axes from 10% to full size with the pivot at half the view's own width and
        // height, so the view grows out of its centre.
        ScaleAnimation showScale = new ScaleAnimation(0.1f,1.0f,0.1f,1.0f,
                Animation.RELATIVE_TO_SELF,0.5f,
                Animation.RELATIVE_TO_SELF,0.5f);
        // The duration set on the set governs both children, so the fade and scale finish
        // together.
        showAnimationSet.setDuration(200L);
        showAnimationSet.setInterpolator(new DecelerateInterpolator());
        showAnimationSet.addAnimation(showAlpha);
        showAnimationSet.addAnimation(showScale);
        return showAnimationSet;
    }

    @Override
    public Animation hideAnimation() {
        AnimationSet hideAnimationSet = new AnimationSet(true);
        AlphaAnimation hideAlpha = new AlphaAnimation(1.0f,0.0f);
        // Mirror of the show scale: shrinks from full size to 10% towards the centre while the
        // alpha falls to zero.
        ScaleAnimation hideScale = new ScaleAnimation(1.0f,0.1f,1.0f,0.1f,
                Animation.RELATIVE_TO_SELF,0.5f,
                Animation.RELATIVE_TO_SELF,0.5f);
        hideAnimationSet.setDuration(200L);
        hideAnimationSet.setInterpolator(new DecelerateInterpolator());
        hideAnimationSet.addAnimation(hideAlpha);
        hideAnimationSet.addAnimation(hideScale);
        return hideAnimationSet;
    }
}
