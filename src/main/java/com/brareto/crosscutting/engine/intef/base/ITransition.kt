/*
 * Transition of an element: change it by id and package path, set its duration, and save or load
 * it as TransitionData.
 */
package com.brareto.crosscutting.engine.intef.base

import com.brareto.crosscutting.engine.bean.TransitionData

interface ITransition {
    fun changeTransition(transitionId: String?, assetPackageFilePath: String?)
    val transitionData: TransitionData
    fun changeTransitionDurationMs(durationMs: Long)

    /**
     * @return [inPoint, outPoint] 指定转场区间的绝对时间戳
     */
    val previewTimeRangeUs: Array<Long>?

    fun loadTransitionData(data: TransitionData)
}
