/*
 * Mutable record of one frame's index, its areas, two flags and an optional time range.
 */
package com.brareto.del.subtitle.compose.impl

import android.graphics.Rect

data class CacheTask(
    var frameIndex: Int,
    var rectlist: List<Rect>,
    var hasFillEmptyRect: Boolean = false,
    var isForceUseOriginBitmap: Boolean = false,
    var fromTimeMills: Long? = null,
    var toTimeMills: Long? = null
)
