/*
 * Holds the chosen subtitle region as text, which may be null.
 */
package com.brareto.del.subtitle.bean

data class AiSetting(
    //指定字幕区域
    val box_range: String?,
)
