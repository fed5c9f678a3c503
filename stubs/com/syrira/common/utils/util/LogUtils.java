/*
 * Stand-in for the in-house utility library's com.syrira.common.utils.util.LogUtils (not served
 * by any registry): error logging to logcat.
 */
package com.syrira.common.utils.util;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "LogUtils";

    public static void e(Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object content : contents) {
            sb.append(content);
        }
        Log.e(TAG, sb.toString());
    }
}
