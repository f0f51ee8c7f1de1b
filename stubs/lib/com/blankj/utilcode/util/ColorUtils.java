// Stand-in for com.blankj:utilcode (not served by any registry): random opaque colours.
package com.blankj.utilcode.util;

import java.util.Random;

public final class ColorUtils {

    private static final Random random = new Random();

    private ColorUtils() {
    }

    public static int getRandomColor() {
        return 0xff000000 | random.nextInt(0x1000000);
    }
}
