/*
 * Builds the snapshot a history step keeps of an element. It records the IdInfo's id and type and
 * the copyDepth copies of its video, audio and mosaic/blur data. BaseHistoryStep.createAndAddEle
 * later rebuilds the element from this snapshot.
 */
package com.brareto.crosscutting.ui.v2.history.base

import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.engine.bean.AudioItemData
import com.brareto.crosscutting.engine.bean.ElementType
import com.brareto.crosscutting.engine.bean.MaSaiKeBlurData
import com.brareto.crosscutting.engine.bean.VideoItemData

/**
 * 历史记录的元素数据快照：id、类型和各类元素的数据（没有的为 null）。
 */
class HistoryEleData(val id: String) {
    var elementType: ElementType? = null
    var mainVideoData: VideoItemData? = null
    var audioData: AudioItemData? = null
    var blurData: MaSaiKeBlurData? = null
}

/**
 * 将IdInfo转换为HistoryEleData
 */
fun IdInfo.createEleHistoryData(): HistoryEleData {
    val data = HistoryEleData(id)
    data.elementType = elementType
    data.mainVideoData = video?.elementData?.copyDepth()
    data.audioData = audio?.elementData?.copyDepth()
    data.blurData = maSaiKeOrBlur?.data?.copyDepth()
    return data
}

/**
 * Keeps only the id and type, enough for findCurEleSimple to find the live element.
 */
fun IdInfo.createEleSimpleData(): HistorySimpleEle {
    return HistorySimpleEle(id, elementType)
}
