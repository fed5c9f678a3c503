/*
 * Formats a second count as MM:SS below one hour and as HH:MM:SS from one hour on, so 3725 gives
 * 01:02:05. Zero or a negative value gives 00:00, and 100 hours or more gives 99:59:59.
 */
package com.brareto.videocrop.Utils

object VideoCropTimeUtils {
    fun convertSecondsToTime(seconds: Long): String {
        val timeStr: String
        var hour = 0
        var minute = 0
        var second = 0
        if (seconds <= 0) {
            return "00:00"
        } else {
            minute = seconds.toInt() / 60
            if (minute < 60) {
                second = seconds.toInt() % 60
                timeStr = unitFormat(minute) + ":" + unitFormat(second)
            } else {
                hour = minute / 60
                if (hour > 99) return "99:59:59"
                minute = minute % 60
                second = (seconds - hour * 3600 - minute * 60).toInt()
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second)
            }
        }
        return timeStr
    }

    private fun unitFormat(i: Int): String {
        // Pads 0 to 9 with a leading zero.
        return if (i >= 0 && i < 10) "0" + Integer.toString(i) else "" + i
    }
}
