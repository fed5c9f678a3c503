/*
 * Declares keyframed opacity: a KeyAlphaData list, a current frame, an extra alpha outside
 * keyframes, and delete.
 */
package com.brareto.de_duplicate.engine.intef.base

import com.brareto.de_duplicate.engine.bean.KeyAlphaData

/**
 * 不透明度
 */
interface IKeyAlpha {
    fun setKeyList(list: List<KeyAlphaData>)
    /**
     * 获取当前关键帧数据
     */
    val curMotionData: KeyAlphaData
    /**
     * 设置除关键帧外动画以外的情况下外加的透明度
     */
    fun setExtraAlpha(alpha:Float)

    fun delete()
}
