/*
 * Mutable holder for an audio file path with its AxisData, volume (default 1) and clip index
 * (default 0).
 */
package com.brareto.de_duplicate.engine.bean

import com.brareto.ms_tl.bar.data.AxisData

data class AudioItemData(
    var filePath: String,
    var axis: AxisData,
    var volume: Float = 1f,
    var clipIndex: Int = 0
){

}
