/*
 * Main-track video clip that adds an index, clip-index change, split, and VideoItemData save or
 * load.
 */
package com.brareto.crosscutting.engine.intef.element

import com.brareto.crosscutting.engine.bean.VideoItemData

/**
 * 主视频
 */
interface IVideoElement : IVideoBase {
    fun changeClipIndex(newClipIndex: Int)

    /**
     * 分割
     * @param newTrimInMs 新的视频的入点 毫秒
     */
    fun spilt(newTrimInMs: Long?): IVideoElement?

    val index: Int

    val elementData: VideoItemData

    fun loadElementData(data: VideoItemData)
}
