/*
 * Holds a file path, a millisecond span, alpha, optional motion data and a flag for applying it to
 * all segments.
 */
package com.brareto.de_duplicate.engine.bean

data class PipData(
    var filePath: String,               // 素材路径
    var inPointMs: Long,                // 开始时间
    var outPointMs: Long,               // 结束时间
    var alpha: Float = 1f,              // 透明度
    var motionData: KeyMoveData? = null,// 位移缩放等keyframe
    var applyAll: Boolean = true        // 是否应用所有段落
) {
    /**
     * Also calls copy() on motionData, and keeps null when there is none.
     */
    fun copyDepth(): PipData {
        return copy(motionData = motionData?.copy())
    }
}
