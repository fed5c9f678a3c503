/*
 * Formats a millisecond duration as zero-padded minutes and seconds.
 */
package com.brareto.utils_standard.util;

public class TimeFormatUtils {

    /**
     * 格式化时间 to mm:ss
     */
    public static String formatMMSS(long mills) {
        // One millisecond is added before truncating: 59,999 gives 01:00 and 125,000 gives 02:05;
        // minutes are not capped, so an hour shows 60:00.
        int duration = (int) ((mills + 1) / 1000);
        int minute = duration / 60;
        int second = duration % 60;
        return (minute < 10 ? "0" + minute : String.valueOf(minute)) + ":" + (second < 10 ? "0" + second : String.valueOf(second));
    }
}
