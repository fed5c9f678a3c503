/*
 * Pairs a video path with mutable trim-in and trim-out times in milliseconds.
 */
package com.brareto.de_duplicate.model

data class VideoSplit(
    val videoPath: String,
    var trimInTimeMs: Long,
    var trimOutTimeMs: Long
)
