/*
 * Declares a transition that loads TransitionData, replaces its effect by id and asset zip, sets
 * its duration in milliseconds and reports a preview range.
 */
package com.brareto.de_duplicate.engine.intef.base

import com.brareto.de_duplicate.engine.bean.TransitionData

interface ITransition {
    fun getTransitionData(): TransitionData?

    /** 是否是有效转场的，只代表引擎是否在使用 */
    fun isHasTransition(): Boolean

    /**添加、替换 转场动画*/
    fun changeTransition(id: String, assetZip: String)

    /**修改转场时长*/
    fun changeTransitionDurationMs(validDuration: Long)

    /**转场预览的时间范围*/
    fun getPreviewTimeRangeUs(): Array<Long?>

    fun loadTransitionData(data: TransitionData)
}
