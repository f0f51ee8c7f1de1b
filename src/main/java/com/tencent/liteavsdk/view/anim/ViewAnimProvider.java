/*
 * Supplies the animations AnimationHelper plays to show and hide views.
 */
package com.tencent.liteavsdk.view.anim;

import android.view.animation.Animation;

/**
 * 动画效果接口
 */
public interface ViewAnimProvider {

    Animation showAnimation();

    Animation hideAnimation();
}
