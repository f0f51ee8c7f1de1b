/*
 * Contract for a pair of animations, one played when a view is shown and one when it is hidden.
 */
package com.dalrerio.hitechzone.view.loadview.anim;

import android.view.animation.Animation;

/**
 * 动画效果提供接口
 */
public interface ViewAnimProvider {
    Animation showAnimation();
    Animation hideAnimation();
}
