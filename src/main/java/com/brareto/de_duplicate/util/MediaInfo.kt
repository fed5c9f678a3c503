/*
 * Holds a video's width, height and duration from parseVideoMediaInfo.
 */
package com.brareto.de_duplicate.util

data class MediaInfo(
    var width : Int = 0,
    var Height: Int = 0,
    var durationUs: Long = 0
)
