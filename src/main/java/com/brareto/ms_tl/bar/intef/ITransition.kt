/*
 * Controls one transition: switching it by id and asset zip, changing its duration, loading or
 * reading TransitionData, checking that it exists and giving a preview range in microseconds.
 */
package com.brareto.ms_tl.bar.intef

import com.brareto.ms_tl.bar.data.TransitionData

interface ITransition {
    /**
     * 切换转场
     * @param assetZip  转场的资源包
     */
    fun changeTransition(id: String, assetZip: String)

    /**
     * 修改转场的持续时间
     */
    fun changeTransitionDurationMs(duration : Long)

    fun loadTransitionData(data: TransitionData)

    /**
     * 检测转场是否存在
     */
    fun isHasTransition() : Boolean

    fun getTransitionData() : TransitionData?

    fun getPreviewTimeRangeUs(): Array<Long?>
}
