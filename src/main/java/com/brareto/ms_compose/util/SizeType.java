/*
 * Defines aspect-ratio codes for the output canvas and converts between pixel sizes and those
 * codes. setCustomWithHeight stores a custom size in the mutable statics CUST_W and CUST_H.
 * getRatioType, getSizeWH for SIZE_CUSTOM and the minHeight overload all read those statics, so
 * until it is called the 1080 by 1080 default applies. Computed sizes are rounded down to
 * multiples of 4 or 8.
 */
package com.brareto.ms_compose.util;

public class SizeType {
    public static int CUST_W = 1080;
    public static int CUST_H = 1080;
    public final static int SIZE_1_1 = 2;
    public final static int SIZE_16_9 = 1;
    public final static int SIZE_9_16 = 4;
    public final static int SIZE_3_4 = 16;
    public final static int SIZE_4_3 = 8;
    public final static int SIZE_6_7 = 6;
    public final static int SIZE_CUSTOM = 7;

    public static int[] setCustomWithHeight(int w, int h) {
        int[] wh = new int[2];
        // Non-positive input returns {0, 0} and leaves the stored custom size unchanged.
        if (w <= 0 || h <= 0) {
            wh[0] = 0;
            wh[1] = 0;
            return wh;
        }
        // Sizes with one side at least 1080 and both at most 1920 are kept, only rounded down to a
        // multiple of 4. Otherwise the short side is scaled to 1080: 500x800 becomes 1080x1728,
        // and 3000x2000 becomes 1620x1080.
        if ((w >= 1080 || h >= 1080) && (w <= 1920 && h <= 1920)) {
            CUST_W = w / 4 * 4; //要求4的倍数
            CUST_H = h / 4 * 4; //要求4的倍数
        } else if (w < h) {
            CUST_W = 1080;
            CUST_H = 1080 * h / w;
            CUST_H = CUST_H / 4 * 4;
        } else {
            CUST_H = 1080;
            CUST_W = 1080 * w / h;
            CUST_W = CUST_W / 4 * 4;
        }
        wh[0] = CUST_W;
        wh[1] = CUST_H;
        return wh;
    }

    public static int getRatioType(int w, int h) {
        // An exact custom match wins over standard ratios; with the default 1080x1080,
        // getRatioType(1080, 1080) returns SIZE_CUSTOM, not SIZE_1_1.
        if (w == CUST_W && h == CUST_H) {
            return SizeType.SIZE_CUSTOM;
        }

        // Each ratio matches within an absolute 0.01 of width over height; anything outside every
        // band, such as 2:1, falls back to SIZE_CUSTOM.
        float ratio = w * 1.0f / h;
        if (Math.abs(ratio - 9 / 16f) <= 0.01) {
            return SizeType.SIZE_9_16;
        } else if (Math.abs(ratio - 16 / 9f) <= 0.01) {
            return SizeType.SIZE_16_9;
        } else if (Math.abs(ratio - 1f) <= 0.01) {
            return SizeType.SIZE_1_1;
        } else if (Math.abs(ratio - 4 / 3f) <= 0.01) {
            return SizeType.SIZE_4_3;
        } else if (Math.abs(ratio - 3 / 4f) <= 0.01) {
            return SizeType.SIZE_3_4;
        } else if (Math.abs(ratio - 6 / 7f) <= 0.01) {
            return SizeType.SIZE_6_7;
        }
        return SizeType.SIZE_CUSTOM;
    }

    public static int[] getSizeWH(int type) {
        if (type == SizeType.SIZE_9_16) {
            return new int[]{1080, 1920};
        } else if (type == SizeType.SIZE_16_9) {
            return new int[]{1920, 1080};
        } else if (type == SizeType.SIZE_1_1) {
            return new int[]{1080, 1080};
        } else if (type == SizeType.SIZE_3_4) {
            return new int[]{1080, 1440};
        } else if (type == SizeType.SIZE_4_3) {
            return new int[]{1440, 1080};
        } else if (type == SizeType.SIZE_CUSTOM) {
            return new int[]{CUST_W, CUST_H};
        } else if (type == SizeType.SIZE_6_7) {
            return new int[]{1200, 1400};
        } else {
            // Unknown codes fall back to 1080x1920.
            return new int[]{1080, 1920};
        }
    }

    /**
     * minHeight is the short side, e.g. 1000 gives 1000x1776 for 9:16 and 1776x1000 for 16:9.
     * Unknown types return minHeight by minHeight*16/9 without rounding.
     */
    public static int[] getSizeWH(int type, int minHeight) {
        // Only the 9:16, 16:9 and custom results are rounded to 8; e.g. minHeight 1000 with
        // SIZE_3_4 gives 1000x1333.
        int w = minHeight;
        int h = minHeight * 16 / 9;
        if (type == SIZE_9_16) {
            h = h / 8 * 8; //格式要求是8倍
        } else if (type == SIZE_16_9) {
            int temp = h / 8 * 8; //格式要求是8倍数
            h = w;
            w = temp;
        } else if (type == SIZE_1_1) {
            h = w;
        } else if (type == SIZE_3_4) {
            h = w * 4 / 3;
        } else if (type == SIZE_6_7) {
            h = w * 7 / 6;
        } else if (type == SIZE_4_3) {
            int temp = w * 4 / 3;
            h = w;
            w = temp;
        } else if (type == SIZE_CUSTOM) {
            // Fits the custom ratio inside a minHeight square, so the long side, not the short
            // side, equals minHeight: custom 1080x1920 with minHeight 1000 gives 560x1000.
            int[] wh = getMaxWH(CUST_W, CUST_H, w, w);
            w = wh[0] / 8 * 8;
            h = wh[1] / 8 * 8;
            return new int[]{w, h};
        }

        return new int[]{w, h};
    }

    /**
     * Shrinks whichever max side is too long for the w:h ratio, then rounds both down to multiples
     * of 4; e.g. 1080x1920 into 1000x1000 gives (int)(1000*0.5625)=562, and the result is
     * 560x1000.
     */
    public static int[] getMaxWH(int w, int h, int maxW, int maxH) {
        float ratio = w * 1.0f / h;
        float maxRatio = maxW * 1.0f / maxH;
        if (maxRatio > ratio) {
            maxW = (int) (maxH * ratio);
        } else {
            maxH = (int) (maxW / ratio);
        }
        maxW = maxW / 4 * 4;
        maxH = maxH / 4 * 4;
        return new int[]{maxW, maxH};
    }
}
