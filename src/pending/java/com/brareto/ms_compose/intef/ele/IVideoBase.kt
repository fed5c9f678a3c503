package com.brareto.ms_compose.intef.ele

import android.graphics.RectF
import com.brareto.ms_compose.intef.base.IBlurAction
import com.brareto.ms_compose.intef.base.IFrameOutListener
import com.brareto.ms_compose.intef.base.IKeyColorOperator
import com.brareto.ms_compose.intef.base.IVideoBgSetting
import com.brareto.ms_compose.intef.motion.IMotionOperator
import com.brareto.ms_compose.intef.motion.IVideoClipMotion

interface IVideoBase : IEleCommon {
    val sourcePath: String
    val width: Int
    val height: Int
    var volume: Float
    fun addExtraMotion(): IMotionOperator
    /**
     * Trim points are in milliseconds.
     */
    fun replaceVideo(sourcePath: String, trimInMs: Long, trimOutMs: Long)
    fun setSoftWareDecoding()
    val speed: Float
    fun setSpeed(speed: Float): Boolean
    fun setFrameOutListener(listener: IFrameOutListener)
    val maskMotion: IVideoClipMotion;

    /**
     * 关键色处理
     */
    val keyColorOperator: IKeyColorOperator

    /**
     * 模糊处理
     */
    val blurOperator: IBlurAction

    val motionOperator: IVideoClipMotion
    val videoBgSetting: IVideoBgSetting
    /**
     * Both areas default to null when omitted.
     */
    fun setCropInfo(ratioArea: RectF? = null, realArea: RectF? = null)
    fun mirror()
    fun setMaskVideoPath(maskVideoPath: String)
    val isMirror: Boolean
    val isVideo: Boolean
    var alpha: Float
    /**
     * 当前裁剪区域的原始视频绝对区域
     */
    val cropRealArea: RectF?
}
