/*
 * Formats the current time as text, using the default locale.
 */
package com.brareto.utils_standard.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * 当前时间, as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getNowString() {
        // A new formatter on each call means threads never share formatter state.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
