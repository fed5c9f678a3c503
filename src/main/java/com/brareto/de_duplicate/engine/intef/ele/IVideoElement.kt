/*
 * Main-track clip element, covering a video or, as isVideo allows, something else. It exposes
 * source, index, transition, transform, speed and volume, and builds mirror and region-scale
 * helpers. Its state round-trips through VideoItemData, and it supports split, reorder, replace
 * and decoder switching.
 */
package com.brareto.de_duplicate.engine.intef.ele

import com.brareto.de_duplicate.engine.bean.VideoItemData
import com.brareto.de_duplicate.engine.intef.base.IKeyRegionScale
import com.brareto.de_duplicate.engine.intef.base.IMirror
import com.brareto.de_duplicate.engine.intef.base.motion.IVideoClipMotion
import com.brareto.ms_tl.bar.intef.ITransition

public interface IVideoElement : IEleCommon {
    fun getSourcePath(): String
    fun isVideo(): Boolean
    fun isMirror(): Boolean
    fun getIndex(): Int
    fun getTransition(): ITransition
    fun getMotionParams(): IVideoClipMotion
    /**
     * Returns a Boolean instead of nothing, so callers can check the result.
     */
    fun setSpeed(speed: Float): Boolean
    fun getSpeed(): Float
    fun createMirror(): IMirror
    fun createRegionScale(): IKeyRegionScale
    // 声音修改
    fun setVolume(volume: Float)
    fun getVolume(): Float
    // 快速获取原始数据
    fun getElementData(): VideoItemData
    // 直接应用数据数据
    fun loadElementData(data: VideoItemData)
    // --------- 相关处理
    fun mirror()
    // 分裂生成新的视频动作
    fun spilt(newTrimInMs: Long?): IVideoElement?
    // 切换文件
    fun changeClipIndex(newIndex: Int)
    // 替换视频文件
    fun replaceVideo(sourcePath: String, trimInMs: Long, trimOutMs: Long)
    // 切换为软解码
    fun setSoftWareDecoding()
}
