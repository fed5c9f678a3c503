/*
 * Formats a millisecond count as a clock time for display, and negative counts show as zero.
 */
package com.brareto.simple_music_selector.util;

import java.util.Locale;

public class TimeUtils {

    private TimeUtils() {
    }

    /**
     * Milliseconds as "mm:ss", e.g. 65000 gives "01:05"; an hour or more gives "h:mm:ss".
     */
    public static String convertMillsToTime(long mills) {
        // Rounds down to whole seconds, e.g. 3725000 gives 3725 s, which is 1 hour, so "1:02:05".
        long seconds = Math.max(mills, 0) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
