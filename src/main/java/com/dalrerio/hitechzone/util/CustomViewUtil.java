package com.dalrerio.hitechzone.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Screen size and dp conversions for dialogs sized in code.
 */
public class CustomViewUtil {

    /**
     * Width in raw pixels from the current display metrics, so it follows the orientation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** dp to pixels. */
    public static int computeDimension(Context context, int dp) {
        // Truncates rather than rounds: 1dp at density 1.5 gives 1, where DensityUtils.dp2px gives
        // 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
