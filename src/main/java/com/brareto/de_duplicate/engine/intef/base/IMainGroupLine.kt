/*
 * Declares the main track, which lists its IVideoElement entries, adds clips either by path alone
 * or by path with microsecond trim bounds, and swaps two entries by index. It also builds
 * frame-extract, mirror and scale effects from their timeline data and returns them later.
 * Creating a frame-extract or scale effect returns a non-null value, but creating a mirror and
 * every getter may return null.
 */
package com.brareto.de_duplicate.engine.intef.base

import com.meicam.sdk.NvsVideoClip
import com.brareto.de_duplicate.engine.bean.LoopFrameExtractData
import com.brareto.de_duplicate.engine.bean.LoopMirrorData
import com.brareto.de_duplicate.engine.bean.LoopScaleData
import com.brareto.de_duplicate.engine.intef.ele.ILoopFrameExtract
import com.brareto.de_duplicate.engine.intef.ele.ILoopMirror
import com.brareto.de_duplicate.engine.intef.ele.ILoopScale
import com.brareto.de_duplicate.engine.intef.ele.IVideoElement

interface IMainGroupLine {
    /**视频素材列表*/
    fun getAllEleList(): List<IVideoElement?>

    /** 添加视频或图片到主轨 */
    fun addVideoOrPic(videoPath: String): IVideoElement?

    /** 添加主轨上的视频片段 */
    fun addVideo(
        videoPath: String,
        trimInUs: Long,
        trimOutUs: Long
    ): IVideoElement?


    /**
     * 创建主轨上的跳帧
     *
     * @param data 这段跳帧的时间轴数据
     */
    fun createOverFrameExtract(data: LoopFrameExtractData): ILoopFrameExtract

    /**
     * @return 整体大动态-跳帧---数据
     */
    fun getOverFrameExtract(): ILoopFrameExtract?

    /**
     * @param data 这段倒放的时间轴数据
     */
    fun createOverMirror(data: LoopMirrorData): ILoopMirror?

    /**
     * @return 整体大动态-倒放---数据
     */
    fun getOverMirror(): ILoopMirror?

    /**
     * @param data 这段缩放的时间轴数据
     */
    fun createOverScale(data: LoopScaleData): ILoopScale

    /**
     * @return 整体大动态-缩放---数据
     */
    fun getOverscale(): ILoopScale?

    /**交换主轨上两个片段的位置*/
    fun swapIndexedEle(from: Int, to: Int)

    fun syncTimelineTimeChanged()

    /**
     * Per-clip operations and a replacement callback, where each operation receives an
     * IVideoElement together with its Meicam NvsVideoClip.
     */
    interface IMainGroupAction {
        fun onEleReplaced()

        fun delete(element: IVideoElement, videoClip: NvsVideoClip)

        // newTrimInMs defaults to null, so callers may leave out the split point, and it is in
        // milliseconds, unlike addVideo's microsecond trims; a null result means no new element.
        fun splite(
            element: IVideoElement,
            videoClip: NvsVideoClip,
            newTrimInMs: Long? = null
        ): IVideoElement?
    }
}
