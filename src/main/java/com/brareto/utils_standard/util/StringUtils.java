/*
 * Looks up a string resource by id through the application context.
 */
package com.brareto.utils_standard.util;

import androidx.annotation.StringRes;

public class StringUtils {

    public static String getString(@StringRes int id) {
        return Utils.getApp().getString(id);
    }
}
