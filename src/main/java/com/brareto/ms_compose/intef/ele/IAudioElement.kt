/*
 * Contract for an audio clip: source path, volume, looping, clip index, and state exported to or
 * loaded from AudioItemData.
 */
package com.brareto.ms_compose.intef.ele

import com.brareto.ms_compose.bean.AudioItemData

interface IAudioElement : IEleCommon {
    fun getSourcePath(): String
    var volume: Float
    fun setIsLoop(isLoop: Boolean)

    /**
     * 用原参数 更换音乐地址
     */
    fun changePath(filePath: String)

    fun getClipIndex(): Int

    /**
     * 加载音频数据
     */
    fun getElementData(): AudioItemData
    fun loadElementData(data: AudioItemData)
}
