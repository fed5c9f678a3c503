/*
 * Converts between millisecond counts and clock-style text: minute:second labels, a zero-hour
 * timestamp with milliseconds, and parsing of hours:minutes:seconds,millis strings.
 */
package com.brareto.crosscutting.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlin.math.roundToInt

object TimeUtils {

    fun formatDouble(timeMs: Long): String {
        // Rounds to whole seconds, so 89,500 ms becomes 90 s and prints as 01:30.
        val second = ((timeMs * 1F) / 1000).roundToInt()
        val m = second / 60
        val s = second % 60
        val mStr = if (m < 10) "0$m" else "$m"
        val sStr = if (s < 10) "0$s" else "$s"
        return "$mStr:$sStr"
    }

    fun getDateTimeFromMillisecond(millisecond: Long): String {
        // Formatting in UTC keeps the local zone offset out of the result; 61,005 ms gives
        // 00:01:01.005.
        val time = "00:${SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millisecond))}"
        return "$time.${(millisecond % 1000).toString().padStart(3, '0')}"
    }

    /**
     * Expects exactly hh:mm:ss,mmm, and missing parts or non-digits throw. For 01:02:03,004 the
     * sum is 3,723,004 ms.
     */
    fun convertTime2Ms(time: String): Long {
        var sum = 0L
        val splits = time.split(":")
        sum += splits[0].toLong() * 60 * 60 * 1000L
        sum += splits[1].toLong() * 60 * 1000L
        val secondSplits = splits[2].split(",")
        sum += secondSplits[0].toLong() * 1000L
        sum += secondSplits[1].toLong()
        return sum
    }

}
