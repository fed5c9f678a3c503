package com.brareto.ms_compose.intef.ele

import com.brareto.ms_compose.impl.canvas.BaseCanvasAnim
import com.brareto.ms_compose.intef.base.IVideoBgSetting
import com.brareto.ms_compose.intef.motion.IMotionOperator
import com.brareto.ms_compose.intef.motion.IVideoClipMotion

interface IImageElement : IEleCommon {
    val width: Int
    val height: Int
    fun addExtraMotion(): IMotionOperator
    val sourcePath: String
    val isMirror: Boolean
    val speed: Float
    /**
     * speed is read-only, so speed changes only go through setSpeed. Callers should check its
     * Boolean result.
     */
    fun setSpeed(speed: Float): Boolean
    val index: Int
    val motionOperator: IVideoClipMotion
    fun addCanvasAnim(draw: BaseCanvasAnim)
    var alpha: Float
    val videoBgSetting: IVideoBgSetting

    /**
     * isMirror is read-only, so mirror() is the only mirroring entry point declared here.
     */
    fun mirror()
    fun setEnableSupportCanvas()

}
