/*
 * Stand-in for the in-house utility library's com.syrira.common.utils.util.SizeUtils (not served
 * by any registry): unit conversion by the display metrics.
 */
package com.syrira.common.utils.util;

import android.content.res.Resources;

public final class SizeUtils {

    public static int dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(float spValue) {
        float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
