/*
 * Declares video clip motion parameters that load from KeyMoveData and can be mirrored.
 */
package com.brareto.crosscutting.engine.intef.motion

import com.brareto.crosscutting.engine.bean.KeyMoveData

interface IVideoClipMotion : IMotionParams {

    fun loadMotionData(data: KeyMoveData)

    val motionData: KeyMoveData
    var isMirror: Boolean
}
