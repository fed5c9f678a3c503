package com.brareto.utils_standard.util;

import android.util.Log;

/**
 * 日志输出: every call logs under one tag, its contents joined by spaces.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void v(Object... contents) {
        Log.v(TAG, join(contents));
    }

    public static void d(Object... contents) {
        Log.d(TAG, join(contents));
    }

    public static void w(Object... contents) {
        Log.w(TAG, join(contents));
    }

    public static void e(Object... contents) {
        Log.e(TAG, join(contents));
    }

    /**
     * A single null content (e.g. a Throwable without message) is logged as "null".
     */
    private static String join(Object... contents) {
        if (contents == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < contents.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(contents[i]);
        }
        return sb.toString();
    }
}
