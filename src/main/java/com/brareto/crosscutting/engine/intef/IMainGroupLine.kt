/*
 * Declares the main track: a shared mutable list of its elements, a frame-extraction flag, and
 * ways to add media by path, optionally trimmed.
 */
package com.brareto.crosscutting.engine.intef

import com.meicam.sdk.NvsVideoClip
import com.brareto.crosscutting.engine.intef.base.IElementV2

interface IMainGroupLine {
    var frameExtractionSwitch: Boolean

    val allEleList: MutableList<IElementV2>
    fun addVideoOrPic(videoPath: String): IElementV2
    fun addVideo(videoPath: String, trimInUs: Long, trimOutUs: Long): IElementV2

    /**
     * Split and delete take both the element and its NvsVideoClip; split may return null.
     */
    interface IMainGroupAction {
        /**
         * 分割
         * @param newTrimInMs 新的视频的入点
         */
        fun splite(element: IElementV2, videoClip: NvsVideoClip, newTrimInMs: Long? = null): IElementV2?
        fun delete(element: IElementV2, videoClip: NvsVideoClip)
    }
}
