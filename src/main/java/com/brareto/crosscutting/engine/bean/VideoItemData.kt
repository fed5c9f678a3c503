/*
 * Bundles one video item's playback settings, and copyDepth gives a copy whose nested objects are
 * not shared with the source.
 */
package com.brareto.crosscutting.engine.bean

import com.brareto.ms_tl.bar.data.AxisData

data class VideoItemData(
    var filePath: String,
    var axis: AxisData,
    var isMirror: Boolean = false,//是否镜像
    var speed: Float = 1.0f,//视频播放速度
    var volume: Float = 1.0f,//音量
    var motionData: KeyMoveData? = null,
    var bgSet: VideoBgSet? = null,
    var clipIndex: Int?=null,
    var srtConent: String? = null,//字幕内容
) {
    fun copyDepth(): VideoItemData {
        // A plain copy() would share these three objects with the original, so editing the copy
        // would change it.
        return copy(
            axis = axis.copy(),
            motionData = motionData?.copy(),
            bgSet = bgSet?.copy()
        )
    }
}
