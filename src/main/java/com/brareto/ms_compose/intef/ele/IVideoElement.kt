/*
 * Video clip on a track, adding index, transition, splitting, reindexing and export or load
 * through VideoItemData to the video base.
 */
package com.brareto.ms_compose.intef.ele

import com.brareto.ms_compose.bean.VideoItemData
import com.brareto.ms_compose.intef.base.ITransition

interface IVideoElement : IVideoBase {
    fun getIndex(): Int
    fun getTransition(): ITransition
    fun spilt(newTrimInMs: Long?): IVideoElement?
    fun changeClipIndex(newIndex: Int)
    /**
     * 加载视频数据
     */
    fun getElementData(): VideoItemData
    fun loadElementData(data: VideoItemData)
}
