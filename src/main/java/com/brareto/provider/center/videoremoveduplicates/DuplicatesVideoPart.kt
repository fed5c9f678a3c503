package com.brareto.provider.center.videoremoveduplicates

/**
 * One clip of a de-duplicated video: [trimIn]..[trimOut] of the file at [path], placed at
 * [startTimeMs]..[endTimeMs] of the output; all in milliseconds.
 */
data class DuplicatesVideoPart(
    val path: String,
    val trimIn: Long,
    val trimOut: Long,
    val startTimeMs: Long,
    val endTimeMs: Long
)
