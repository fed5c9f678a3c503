/*
 * Writes an estimated finishing time, given in seconds, into a TextView as three styled segments
 * (a prefix word, a minute count and a completion word), built with SpanUtils. The JvmName
 * annotation sets the Java facade class name to ResponseTaskHistoryKt.
 */
@file:JvmName("ResponseTaskHistoryKt")

package com.brareto.ai_common.bean

import android.graphics.Color
import android.widget.TextView

import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.SpanUtils

// timeS is in seconds
fun setFinishTimeDesc(timeS: Int, textView: TextView) {
    val minuteDesc: String
    val minuteValue: String
    // Exactly 60 seconds, zero and negative values all take the else branch and show "less than 1
    // minute".
    if (timeS > 60) {
        val minute = timeS / 60 // 整数分钟
        val seconds = timeS % 60 // 剩余的秒
        // Rounds to the nearest minute, and exactly 30 leftover seconds rounds down: 90 gives 1
        // minute, while 91 gives 2.
        if (seconds > 30) {
            minuteDesc = "预计"
            minuteValue = "${minute + 1}分钟"
        } else {
            minuteDesc = "预计"
            minuteValue = "${minute}分钟"
        }
    } else {
        minuteDesc = "小于"
        minuteValue = "1分钟"
    }
    SpanUtils.with(textView)
        .append(minuteDesc)
        .setFontSize(SizeUtils.dp2px(11f))
        .setForegroundColor(Color.parseColor("#cccccc"))
        .append(minuteValue)
        .setFontSize(SizeUtils.dp2px(12f))
        .setForegroundColor(Color.WHITE)
        .append("完成")
        .setFontSize(SizeUtils.dp2px(11f))
        .setForegroundColor(Color.parseColor("#cccccc"))
        .create()
}
