/*
 * Shared contract for video-backed elements, extended by IVideoElement and IVideoRepeateElement.
 * It covers source path and size, volume, speed, alpha, mirroring, cropping, software decoding and
 * a mask video path. It also gives access to the motion, key-color, blur and background operators.
 * Frame output can be observed by setting an IFrameOutListener.
 */
package com.brareto.ms_compose.intef.ele

import android.graphics.RectF
import com.brareto.ms_compose.intef.base.IBlurAction
import com.brareto.ms_compose.intef.base.IFrameOutListener
import com.brareto.ms_compose.intef.base.IKeyColorOperator
import com.brareto.ms_compose.intef.base.IVideoBgSetting
import com.brareto.ms_compose.intef.motion.IMotionOperator
import com.brareto.ms_compose.intef.motion.IVideoClipMotion

interface IVideoBase : IEleCommon {
    fun getSourcePath(): String
    fun getWidth(): Int
    fun getHeight(): Int
    fun getVolume(): Float
    fun setVolume(volume: Float)
    fun addExtraMotion(): IMotionOperator
    /**
     * Swaps the source together with a new trim range in milliseconds.
     */
    fun replaceVideo(sourcePath: String, trimInMs: Long, trimOutMs: Long)
    fun setSoftWareDecoding()
    fun getSpeed(): Float
    fun setSpeed(speed: Float): Boolean
    fun setFrameOutListener(listener: IFrameOutListener)
    /**
     * Nullable, unlike getMotionOperator, so callers must handle an element with no mask motion.
     */
    fun getMaskMotion(): IVideoClipMotion?

    /**
     * 关键色处理
     */
    fun getKeyColorOperator(): IKeyColorOperator

    /**
     * 模糊处理
     */
    fun getBlurOperator(): IBlurAction

    fun getMotionOperator(): IVideoClipMotion
    fun getVideoBgSetting(): IVideoBgSetting
    /**
     * Both areas default to null, so a call with no arguments passes null for each.
     */
    fun setCropInfo(ratioArea: RectF? = null, realArea: RectF? = null)
    fun mirror()
    fun setMaskVideoPath(maskVideoPath: String)
    fun isMirror(): Boolean
    fun isVideo(): Boolean
    fun getAlpha(): Float
    fun setAlpha(alpha: Float)
    /**
     * 当前裁剪区域的原始视频绝对区域
     */
    fun getCropRealArea(): RectF?
}
