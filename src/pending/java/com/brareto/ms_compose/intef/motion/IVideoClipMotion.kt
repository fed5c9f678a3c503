package com.brareto.ms_compose.intef.motion

import com.brareto.ms_compose.bean.EleMotionData

/**
 * A clip's motion, with its whole state available as motionData and restorable through
 * loadMotionData.
 */
interface IVideoClipMotion : IMotionOperator{
    val motionData: EleMotionData
    var isMirror:Boolean

    fun loadMotionData(data: EleMotionData)
}
