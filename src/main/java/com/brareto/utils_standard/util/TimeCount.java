package com.brareto.utils_standard.util;

import android.os.SystemClock;

/**
 * 耗时统计 (begin/end) and repeat-tap guards. Each guard keeps its own last tap; a tap within the
 * interval after the last accepted one counts as fast and is not remembered.
 */
public class TimeCount {

    private static final long FAST_CLICK_INTERVAL = 500;
    private static final long QUICK_CLICK_INTERVAL = 300;
    private static final long FAST_CLICK_LONG_INTERVAL = 1000;

    private static final ThreadLocal<Long> sBeginTime = new ThreadLocal<>();
    private static long sLastClickTime;
    private static long sLastQuickClickTime;
    private static long sLastLongClickTime;

    /**
     * 开始计时, per thread.
     */
    public static void begin() {
        sBeginTime.set(SystemClock.elapsedRealtime());
    }

    /**
     * 结束计时 and logs the time since this thread's begin().
     */
    public static void end(String tag) {
        Long begin = sBeginTime.get();
        long cost = begin == null ? 0 : SystemClock.elapsedRealtime() - begin;
        LogUtils.d(tag + " 耗时:" + cost + "ms");
    }

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime != 0 && now - sLastClickTime < FAST_CLICK_INTERVAL) return true;
        sLastClickTime = now;
        return false;
    }

    public static synchronized boolean isQuickClick() {
        long now = SystemClock.elapsedRealtime();
        if (sLastQuickClickTime != 0 && now - sLastQuickClickTime < QUICK_CLICK_INTERVAL) return true;
        sLastQuickClickTime = now;
        return false;
    }

    public static synchronized boolean isFastClickLong() {
        long now = SystemClock.elapsedRealtime();
        if (sLastLongClickTime != 0 && now - sLastLongClickTime < FAST_CLICK_LONG_INTERVAL) return true;
        sLastLongClickTime = now;
        return false;
    }
}
