/*
 * Returns a random opaque ARGB color: the alpha byte is always set, and the 24 RGB bits below it
 * are random.
 */
package com.brareto.utils_standard.util;

import java.util.Random;

public class ColorUtils {

    private static final Random RANDOM = new Random();

    /**
     * 获取随机色 (opaque)
     */
    public static int getRandomColor() {
        return 0xFF000000 | RANDOM.nextInt(0x1000000);
    }
}
