/*
 * Serializable clip record whose trim bounds, both defaulting to -1, decide the effective
 * duration.
 */
package com.brareto.de_duplicate.model

import java.io.Serializable

data class VideoItem(
    var videoPath: String,
    val durationMills: Long = 0,
    val width: Int = 0,
    val height: Int = 0,
    val coverPath: String = "",
    val showCount: Int = 0,
    val trimInMs: Long = -1,
    val trimOutMs: Long = -1,
): Serializable {

    //是否是加号
    fun isAddPage() = videoPath.isEmpty()

    //是否裁剪过
    fun isHasTrimed() = !(trimInMs == 0L && trimOutMs == durationMills) && (trimInMs >= 0 && trimOutMs > 0)

    //裁剪后的时长
    fun getRealDurationMs(): Long {
        // A trim counts only if trimInMs >= 0, trimOutMs > 0 and the range is not exactly 0 to
        // durationMills. For example, with duration 10000 a trim of 2000 to 7000 gives 5000, while
        // the default bounds give 10000.
        return if (isHasTrimed()) (trimOutMs - trimInMs) else durationMills
    }

}
