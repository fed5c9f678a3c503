/*
 * Declares one main-track element: its index, ids, source, time axis, transition, scale and mirror
 * controls, and split, delete and source replacement; its state is exposed and loaded as
 * ElementData.
 */
package com.brareto.crosscutting.engine.intef.base

import com.brareto.crosscutting.engine.bean.ElementData

interface IElementV2 {
    val index: Int
    val uniqId: String
    val sourcePath: String
    val transition: ITransition
    val timeAxis: IAxis
    val isVideo: Boolean
    val autoScaleAction: IAutoScale
    val mirrorAction: IMirror
    val elementData: ElementData

    /**
     * 删除
     */
    fun delete()

    /**
     * 分割
     * @param newTrimInMs 新的视频的入点
     */
    fun spilt(newTrimInMs: Long?): IElementV2?

    /**
     * 素材替换
     * @return 替换新的文件在主轨的位置，容错，不可靠
     */
    fun replaceSource(newFilePath: String): Int?

    fun loadElementData(data: ElementData)

    /**
     * 是否打开抽帧
     */
    fun setFrameExtractionSwitch(isOpen: Boolean)
}
