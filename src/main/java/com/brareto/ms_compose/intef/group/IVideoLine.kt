/*
 * One video track. Elements are placed at an in-point or appended at the track end. They can be
 * videos, optionally trimmed and given a clip index, image-backed videos, images, solid colors or
 * canvas elements. They can also be MV or looping variants that pair a color video with a mask
 * video. All times are in milliseconds, and the looping variants default each time to 0. The line
 * reports its duration, index and elements, and can delete itself.
 */
package com.brareto.ms_compose.intef.group

import com.brareto.ms_compose.intef.ele.ICanvasElement
import com.brareto.ms_compose.intef.ele.IEleCommon
import com.brareto.ms_compose.intef.ele.IImageElement
import com.brareto.ms_compose.intef.ele.IVideoElement
import com.brareto.ms_compose.intef.ele.IVideoRepeateElement

interface IVideoLine {
    /**
     * 添加视频
     */
    fun addVideo(videoPath: String, inPointMs: Long): IVideoElement?
    /**
     * 添加视频图像组合
     */
    fun addVideoImage(imgPath: String, inPointMs: Long, outPointMs: Long): IVideoElement?
    fun addVideo(
        videoPath: String,
        inPointMs: Long,
        trimInMs: Long,
        trimOutMs: Long,
        clipIndex: Int? = null
    ): IVideoElement?

    fun delete(): Unit
    /**
     * 追加视频到视频轨道末尾
     */
    fun appendVideo(videoPath: String): IVideoElement?
    /**
     * 视频轨道末尾追加视频
     */
    fun appendVideo(videoPath: String, trimInMs: Long, trimOutMs: Long, clipInde: Int?): IVideoElement?

    /**
     * 追加图片到视频轨道末尾
     */
    fun appendImage(imgPath: String, durationMs: Long): IImageElement?

    /**
     * 添加视频循环播放模式
     */
    fun addLoopVideo(
        videoPath: String,
        inPointMs: Long = 0,
        outPointMs: Long = 0,
        trimInMs: Long = 0,
        trimOutMs: Long = 0
    ): IVideoRepeateElement?

    /**
     * 添加MV模式
     */
    fun addLoopMV(
        colorVideoPath: String,
        maskVideoPath: String,
        inPointMs: Long = 0,
        outPointMs: Long = 0,
        trimInMs: Long = 0,
        trimOutMs: Long = 0
    ): IVideoRepeateElement?

    fun addMV(colorVideoPath: String, maskVideoPath: String): IVideoElement?
    fun addColor(color: Int, inPointMs: Long, outPointMs: Long? = null): IImageElement?
    fun addImage(imgPath: String, inPointMs: Long, outPointMs: Long): IImageElement?
    fun addCanvasEle(): ICanvasElement?
    fun getDurationMs(): Long
    /**
     * Typed as IEleCommon, so callers must check the element type before using video-, image- or
     * canvas-specific calls.
     */
    fun getAllElementList(): List<IEleCommon>
    fun getIndex(): Int
    fun onTimelineChanged()
}
