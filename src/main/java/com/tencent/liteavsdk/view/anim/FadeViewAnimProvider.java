/*
 * Supplies 200 ms alpha fades for showing and hiding a view; AnimationHelper uses it when given no
 * provider.
 */
package com.tencent.liteavsdk.view.anim;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

/**
 * 透明度改变的显隐动画
 */
public class FadeViewAnimProvider implements ViewAnimProvider {

    @Override
    public Animation showAnimation() {
        Animation showAnim = new AlphaAnimation(0, 1);
        showAnim.setDuration(200);
        showAnim.setInterpolator(new DecelerateInterpolator());
        return showAnim;
    }

    @Override
    public Animation hideAnimation() {
        Animation hideAnimation = new AlphaAnimation(1, 0);
        hideAnimation.setDuration(200);
        // Hiding eases in and out, while showing only decelerates.
        hideAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        return hideAnimation;
    }
}
