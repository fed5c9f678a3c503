/*
 * Holds one caption in a draft, with its parameters, its in and out times in milliseconds, and
 * optional motion data.
 */
package com.brareto.crosscutting.engine.bean

/**
 * 代表草稿中的一条数据 => 1个文本
 */
data class CaptionDraftData
constructor(var param: CaptionParamBean,
            var inPointMs: Long,
            var outPointMs: Long,
            var motionData: KeyMoveData? = null,
            var applyAll:Boolean = false) {

    // Copies the parameters, and the motion data when it is not null.
    fun copyDepth(): CaptionDraftData {
        return copy(param = param.copy(), motionData = motionData?.copy())
    }

}
