/*
 * Declares the main video track of the canvas: its element list and total duration, adding a video
 * or picture, swapping elements by index, and variable speed, frame extraction, scale and mirror
 * loop effects. Each create call takes a data bean and returns a nullable result, and a matching
 * nullable property exists for each effect. It also exposes a mask group and a mirror-caption
 * group. The nested IMainGroupAction declares delete and split operations that take an element
 * with its NvsVideoClip, plus an onEleReplaced notification.
 */
package com.brareto.de_duplicate.engine.intef.base

import com.meicam.sdk.NvsVideoClip
import com.brareto.de_duplicate.engine.bean.LoopFrameExtractData
import com.brareto.de_duplicate.engine.bean.LoopMirrorData
import com.brareto.de_duplicate.engine.bean.LoopScaleData
import com.brareto.de_duplicate.engine.bean.VariableSpeedData
import com.brareto.de_duplicate.engine.intef.base.group.IMaskGroup
import com.brareto.de_duplicate.engine.intef.base.group.IMirrorCaptionGroup
import com.brareto.de_duplicate.engine.intef.ele.ILoopFrameExtract
import com.brareto.de_duplicate.engine.intef.ele.ILoopMirror
import com.brareto.de_duplicate.engine.intef.ele.ILoopScale
import com.brareto.de_duplicate.engine.intef.ele.ILoopVariableSpeed
import com.brareto.de_duplicate.engine.intef.ele.IVideoElement

interface IMainVideoGroup {
    /**
     * 画布的主轨道元素集合
     */
    val allEleList: List<IVideoElement>

    /**
     * 画布的主轨道总时长
     */
    val durationMs: Long

    /**
     * 时间轴进度变化了
     */
    fun syncTimelineTimeChanged()

    /**
     * 新建变速效果——目前只能在视频轨道
     */
    fun createLoopVariableSpeed(data: VariableSpeedData): ILoopVariableSpeed?

    /**
     * 新建抽帧效果——目前只能在视频轨道
     */
    fun createLoopFrameExtract(data: LoopFrameExtractData): ILoopFrameExtract?

    /**
     * 新建缩放效果——目前只能在视频轨道
     */
    fun createLoopScale(data: LoopScaleData): ILoopScale?

    /**
     * 新建镜像效果——目前只能在视频轨道
     */
    fun createLoopMirror(data: LoopMirrorData): ILoopMirror?

    fun addVideo(
        videoPath: String,
        trimInMs: Long,
        trimOutMs: Long,
        clipInde: Int?
    ): IVideoElement?
    fun addVideoOrPic(videoPath:String): IVideoElement?

    val loopVariableSpeed: ILoopVariableSpeed?
    val loopFrameExtract: ILoopFrameExtract?
    val loopScale: ILoopScale?
    val loopMirror: ILoopMirror?
    val maskGroup: IMaskGroup
    /**
     * maskGroup and mirrorCaptionGroup are non-null, unlike the loop-effect properties.
     */
    val mirrorCaptionGroup: IMirrorCaptionGroup
    /**
     * Takes two plain Int indices and returns nothing, so no range result comes back to the
     * caller.
     */
    fun swapIndexedEle(fromIndex: Int, toIndex: Int)

    /**
     * In splite, newTrimInMs defaults to null, so callers may omit it, and the result is nullable.
     */
    interface IMainGroupAction {
        /**
         * 删除效果
         */
        fun delete(element: IVideoElement, videoClip: NvsVideoClip)

        /**
         * 分割视频
         */
        fun splite(
            element: IVideoElement,
            videoClip: NvsVideoClip,
            newTrimInMs: Long? = null
        ): IVideoElement?

        /**
         * 操作完毕，元素信息已更新
         */
        fun onEleReplaced()
    }
}
