/*
 * Contract for an image element on top of the shared element contract: size, source path,
 * mirroring, speed, alpha and index, plus motion operators, canvas animations and background
 * settings.
 */
package com.brareto.ms_compose.intef.ele

import com.brareto.ms_compose.impl.canvas.BaseCanvasAnim
import com.brareto.ms_compose.intef.base.IVideoBgSetting
import com.brareto.ms_compose.intef.motion.IMotionOperator
import com.brareto.ms_compose.intef.motion.IVideoClipMotion

interface IImageElement : IEleCommon {
    fun getWidth(): Int
    fun getHeight(): Int
    fun addExtraMotion(): IMotionOperator
    fun getSourcePath(): String
    fun isMirror(): Boolean
    fun getSpeed(): Float
    fun setSpeed(speed: Float): Boolean
    fun getIndex(): Int
    fun getMotionOperator(): IVideoClipMotion
    fun addCanvasAnim(draw: BaseCanvasAnim)
    fun getAlpha(): Float
    fun setAlpha(alpha: Float)
    fun getVideoBgSetting(): IVideoBgSetting

    fun mirror()
    /**
     * Takes no arguments, and this contract has no matching call to switch canvas support off.
     */
    fun setEnableSupportCanvas()

}
