package com.brareto.ms_compose.bean

import com.brareto.ms_tl.bar.data.AxisData

/**
 * audio data
 */
data class AudioItemData(
    var filePath: String,
    var axis: AxisData,
    var volume: Float = 1f,
    var isLoop: Boolean = false,
    var clipIndex: Int = 0  //just for download Clip
)
