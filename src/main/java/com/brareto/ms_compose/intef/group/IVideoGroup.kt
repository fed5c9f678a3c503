/*
 * Video container that creates video lines and adds clips of several kinds: plain or trimmed
 * videos, image-backed videos, images, canvas elements, and MV or looping variants that pair a
 * color video with a mask video. Each element-adding method returns a nullable result, so callers
 * must handle null. Times are in milliseconds, and the looping variants default every time
 * argument to 0.
 */
package com.brareto.ms_compose.intef.group

import com.brareto.ms_compose.intef.ele.ICanvasElement
import com.brareto.ms_compose.intef.ele.IImageElement
import com.brareto.ms_compose.intef.ele.IVideoElement
import com.brareto.ms_compose.intef.ele.IVideoRepeateElement

interface IVideoGroup {
    /**
     * The track index is optional and defaults to null when omitted.
     */
    fun addVideoLine(videoTrackIndex: Int? = null): IVideoLine
    fun addVideo(videoPath: String, inPointMs: Long): IVideoElement?
    fun addVideoImage(imgPath: String, inPointMs: Long, outPointMs: Long): IVideoElement?
    fun addVideo(videoPath: String, inPointMs: Long, trimInMs: Long, trimOutMs: Long): IVideoElement?
    fun addLoopVideo(
        videoPath: String,
        inPointMs: Long = 0,
        outPointMs: Long = 0,
        trimInMs: Long = 0,
        trimOutMs: Long = 0
    ): IVideoRepeateElement?
    fun addLoopMV(
        colorVideoPath: String,
        maskVideoPath: String,
        inPointMs: Long = 0,
        outPointMs: Long = 0,
        trimInMs: Long = 0,
        trimOutMs: Long = 0
    ): IVideoRepeateElement?
    fun addMV(colorVideoPath: String, maskVideoPath: String): IVideoElement?
    fun addImage(imgPath: String, inPointMs: Long, outPointMs: Long): IImageElement?
    fun addCanvasEle(): ICanvasElement?
    fun getAllLineList(): List<IVideoLine>
    fun onTimelineChanged()
}
