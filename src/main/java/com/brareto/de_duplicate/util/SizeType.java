/*
 * Maps a width and height to one of a fixed set of aspect-ratio type codes and turns a type code
 * back into pixel sizes. The custom size lives in the mutable statics CUST_W and CUST_H.
 * setCustomWithHeight writes them, and getRatioType and both getSizeWH overloads read them, so a
 * change affects every later call.
 */
package com.brareto.de_duplicate.util;

/**
 * 尺寸
 */
public class SizeType {

    public static int CUST_W = 1080, CUST_H = 1080;
    /**
     * Codes are only compared with ==, never combined as flags.
     */
    public static final int SIZE_16_9 = 0x01;
    public static final int SIZE_1_1 = 0x02;
    public static final int SIZE_9_16 = 0x04;
    public static final int SIZE_6_7 = 0x06;
    public static final int SIZE_CUSTOM = 0x07;
    public static final int SIZE_4_3 = 0x08;
    public static final int SIZE_3_4 = 0x10;

    public static int getRatioType(int width, int height) {
        // An exact custom match wins first, so with the default 1080x1080 a square 1080x1080 input
        // is SIZE_CUSTOM, not SIZE_1_1.
        if (width == CUST_W && height == CUST_H) {
            return SIZE_CUSTOM;
        }
        int ratioType = SIZE_CUSTOM;
        // A zero height gives an infinite or NaN ratio, which matches no ratio and leaves
        // SIZE_CUSTOM.
        float ratio = width * 1f / height;
        float v = ratio - 9f / 16;
        // Ratios match within 0.01, tested in this order: 720x1280 gives 0.5625, exactly 9:16, and
        // 1080x1260 gives about 0.857, matching 6:7.
        if (Math.abs(v) <= 0.01) {
            ratioType = SIZE_9_16;
        } else {
            v = ratio - 16f / 9;
            if (Math.abs(v) <= 0.01) {
                ratioType = SIZE_16_9;
            } else {
                v = ratio - 1f / 1;
                if (Math.abs(v) <= 0.01) {
                    ratioType = SIZE_1_1;
                } else {
                    v = ratio - 4f / 3;
                    if (Math.abs(v) <= 0.01) {
                        ratioType = SIZE_4_3;
                    } else {
                        v = ratio - 3f / 4;
                        if (Math.abs(v) <= 0.01) {
                            ratioType = SIZE_3_4;
                        } else {
                            v = ratio - 6f / 7;
                            if (Math.abs(v) <= 0.01) {
                                ratioType = SIZE_6_7;
                            }
                        }
                    }
                }
            }
        }
        return ratioType;
    }

    public static int[] getSizeWH(int type) {
        if (type == SIZE_9_16) {
            return new int[]{1080, 1920};
        } else if (type == SIZE_16_9) {
            return new int[]{1920, 1080};
        } else if (type == SIZE_1_1) {
            return new int[]{1080, 1080};
        } else if (type == SIZE_3_4) {
            return new int[]{1080, 1440};
        } else if (type == SIZE_4_3) {
            return new int[]{1440, 1080};
        } else if (type == SIZE_CUSTOM) {
            return new int[]{CUST_W, CUST_H};
        } else if (type == SIZE_6_7) {
            return new int[]{1200, 1400};
        }
        // Unknown types fall back to the 9:16 size.
        return new int[]{1080, 1920};
    }

    public static int[] getSizeWH(int type, int BASE_SIZE) {
        // BASE_SIZE is the short side. Only 9:16 and 16:9 round the long side down to a multiple
        // of 8, so 720 gives 1280. Types without a branch return BASE_SIZE by BASE_SIZE*16/9.
        int width = 1080, height = 1920;
        width = BASE_SIZE;
        height = BASE_SIZE * 16 / 9;
        if (type == SIZE_9_16) {
            height = height / 8 * 8;
        } else if (type == SIZE_16_9) {
            int longSide = height / 8 * 8;
            height = width;
            width = longSide;
        } else if (type == SIZE_1_1) {
            height = width;
        } else if (type == SIZE_3_4) {
            // The shorter side stays BASE_SIZE: 720 gives 720x960 for 3:4, 720x840 for 6:7 and
            // 960x720 for 4:3.
            height = width * 4 / 3;
        } else if (type == SIZE_6_7) {
            height = width * 7 / 6;
        } else if (type == SIZE_4_3) {
            height = width;
            width = height * 4 / 3;
        } else if (type == SIZE_CUSTOM) {
            //在基准尺寸的正方形内按自定义比例计算
            int[] maxWH = getMaxWH(CUST_W, CUST_H, width, width);
            return new int[]{maxWH[0] / 8 * 8, maxWH[1] / 8 * 8};
        }
        return new int[]{width, height};
    }

    /**
     * Fits w:h inside the showW by showH box, filling whichever side binds, then rounds both down
     * to a multiple of 4: 1920x1080 in 1000x1000 gives 1000x562, then 1000x560.
     */
    public static int[] getMaxWH(int w, int h, int showW, int showH) {
        float ratio = w * 1f / h;
        int myPlayW, myPlayH;
        if (showW * 1f / showH > ratio) {
            myPlayW = (int) (showH * ratio);
            myPlayH = showH;
        } else {
            myPlayH = (int) (showW / ratio);
            myPlayW = showW;
        }
        return new int[]{myPlayW / 4 * 4, myPlayH / 4 * 4};
    }

    /**
     * Non-positive sizes leave the custom size unchanged. If either side reaches 1080, both round
     * down to a multiple of 4, so 2002x1001 gives 2000x1000. Otherwise the shorter side scales to
     * 1080, so 540x960 gives 1080x1920 and 1000x800 gives 1348x1080.
     */
    public static void setCustomWithHeight(int width, int height) {
        if (width > 0 && height > 0) {
            int w = 1080;
            int h = 1080;
            if (width >= w || height >= h) {
                CUST_W = width / 4 * 4;
                CUST_H = height / 4 * 4;
            } else {
                if (width < height) {
                    CUST_W = w;
                    CUST_H = h * height / width;
                    CUST_H = CUST_H / 4 * 4;
                } else {
                    CUST_H = h;
                    CUST_W = w * width / height;
                    CUST_W = CUST_W / 4 * 4;
                }
            }
        }
    }
}
