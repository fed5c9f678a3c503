/*
 * Turns a byte count into text with three decimals, dividing by 1024 for each step up through KB,
 * MB and GB.
 */
package com.brareto.utils_standard.util;

import java.util.Locale;

public class ConvertUtils {

    private static final long KB = 1024;
    private static final long MB = 1024 * KB;
    private static final long GB = 1024 * MB;

    /**
     * 字节数转合适的内存大小, 保留 3 位小数: 1536 gives "1.500KB".
     */
    public static String byte2FitMemorySize(long byteSize) {
        // The thresholds are strict, so exactly 1024 gives "1.000KB" and 1048576 gives "1.000MB";
        // Locale.US keeps the decimal point a dot whatever the device locale is.
        if (byteSize < KB) {
            return String.format(Locale.US, "%.3fB", (double) byteSize);
        } else if (byteSize < MB) {
            return String.format(Locale.US, "%.3fKB", (double) byteSize / KB);
        } else if (byteSize < GB) {
            return String.format(Locale.US, "%.3fMB", (double) byteSize / MB);
        } else {
            return String.format(Locale.US, "%.3fGB", (double) byteSize / GB);
        }
    }
}
