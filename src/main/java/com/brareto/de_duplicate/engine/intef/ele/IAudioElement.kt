/*
 * Audio track element that exposes its clip index, source path and volume. Its whole state can be
 * read out or restored through AudioItemData.
 */
package com.brareto.de_duplicate.engine.intef.ele

import com.brareto.de_duplicate.engine.bean.AudioItemData

public interface IAudioElement : IEleCommon {
    fun getClipIndex(): Int
    // 切换文件
    fun changePath(filePath: String)
    // 单独设置音量
    fun setVolume(volume: Float)
    fun getVolume(): Float
    // 获取原始路径
    fun getSourcePath(): String
    // 获取原始数据
    fun getElementData(): AudioItemData
    // 加载原始数据
    fun loadElementData(data: AudioItemData)
}
