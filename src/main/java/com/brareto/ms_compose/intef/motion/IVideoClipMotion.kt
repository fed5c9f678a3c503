/*
 * Extends the motion operator with a mirror flag, and with export and loading of its whole state
 * as EleMotionData.
 */
package com.brareto.ms_compose.intef.motion

import com.brareto.ms_compose.bean.EleMotionData

interface IVideoClipMotion : IMotionOperator{
    fun getMotionData(): EleMotionData
    fun isMirror(): Boolean
    fun setMirror(isMirror: Boolean)

    fun loadMotionData(data: EleMotionData)
}
