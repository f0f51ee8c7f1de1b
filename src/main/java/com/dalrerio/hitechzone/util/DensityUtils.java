/*
 * Converts dp to pixels by multiplying by the display density and rounding to the nearest pixel.
 */
package com.dalrerio.hitechzone.util;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public class DensityUtils {

    public static int dp2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
