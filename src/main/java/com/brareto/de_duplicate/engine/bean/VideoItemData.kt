/*
 * Describes one timeline video item with source path, axis, optional transition and keyframe data,
 * and playback settings.
 */
package com.brareto.de_duplicate.engine.bean

import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.data.TransitionData

data class VideoItemData(
    var filePath: String, //源文件地址
    var axis: AxisData, //坐标轴
    var transitionData: TransitionData? = null, //转场，需要独立浅拷贝
    var isMirror: Boolean = false, //是镜像，复制不需要深拷贝
    var speed: Float = 1f, //速度，复制不需要深拷贝
    var volume: Float = 1f, //音量，复制不需要深拷贝
    var clipIndex: Int? = null, //选择的AM片段，不需要深拷贝
    var motionData: KeyMoveData? = null //关键帧数据，需要独立深拷贝
) {
    fun copyDepth(): VideoItemData {
        // Plain copy would share these objects; each gets its own copy() result, and null ones
        // stay null.
        return copy(
            axis = axis.copy(),
            transitionData = transitionData?.copy(),
            motionData = motionData?.copy()
        )
    }
}
