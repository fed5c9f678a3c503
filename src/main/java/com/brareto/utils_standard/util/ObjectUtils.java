package com.brareto.utils_standard.util;

public class ObjectUtils {

    /**
     * null or an empty text.
     */
    public static boolean isEmpty(Object obj) {
        return obj == null || (obj instanceof CharSequence && ((CharSequence) obj).length() == 0);
    }
}
