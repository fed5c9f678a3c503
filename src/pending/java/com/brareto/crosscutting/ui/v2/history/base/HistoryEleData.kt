package com.brareto.crosscutting.ui.v2.history.base

import com.brareto.crosscutting.bean.IdInfo

/**
 * 将IdInfo转换为HistoryEleData
 */
fun IdInfo.createEleHistoryData(): HistoryEleData {
    // Only the parts present on this IdInfo get data, and the others stay null so createAndAddEle
    // skips them.
    val data = HistoryEleData(id)
    data.elementType = elementType
    data.mainVideoData = video?.elementData?.copyDepth()
    data.audioData = audio?.elementData?.copyDepth()
    data.blurData = maSaiKeOrBlur?.data?.copyDepth()
    return data
}

fun IdInfo.createEleSimpleData(): HistorySimpleEle {
    return HistorySimpleEle(id, elementType)
}
