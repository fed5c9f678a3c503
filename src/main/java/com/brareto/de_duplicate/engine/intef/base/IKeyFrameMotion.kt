/*
 * Declares keyframed movement as a KeyMoveData list, the current frame, and delete.
 */
package com.brareto.de_duplicate.engine.intef.base

import com.brareto.de_duplicate.engine.bean.KeyMoveData

/**
 * 关键帧动画
 */
interface IKeyFrameMotion {
    var keyList:List<KeyMoveData>
    /**
     * 获取当前关键帧数据
     */
    val curMotionData:KeyMoveData

    fun delete()
}
