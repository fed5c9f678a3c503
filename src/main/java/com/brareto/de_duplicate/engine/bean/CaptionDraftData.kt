/*
 * Caption draft that pairs a CaptionParamBean with a millisecond span and optional KeyMoveData.
 */
package com.brareto.de_duplicate.engine.bean

data class CaptionDraftData(
    var param: CaptionParamBean,
    var inPointMs: Long, var outPointMs: Long,
    var motionData: KeyMoveData? = null, var applyAll: Boolean = false
) {
    /**
     * Unlike copy(), replaces param and any non-null motionData with the results of their own
     * copy() calls.
     */
    fun copyDepth(): CaptionDraftData {
        return copy(
            param = param.copy(),
            motionData = motionData?.copy()
        )
    }
}
