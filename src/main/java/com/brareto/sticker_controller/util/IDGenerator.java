package com.brareto.sticker_controller.util;

/**
 * Ids for stickers and the temp files made for them: the time in milliseconds with a count behind
 * it, so two ids made in the same millisecond still differ.
 */
public class IDGenerator {
    private static long lastTime;
    private static int count;

    public static synchronized String createID() {
        long now = System.currentTimeMillis();
        if (now == lastTime) {
            count++;
        } else {
            lastTime = now;
            count = 0;
        }
        return now + String.format("%03d", count);
    }
}
