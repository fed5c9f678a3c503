/*
 * Declares caption motion parameters that load from and expose KeyMoveData.
 */
package com.brareto.crosscutting.engine.intef.motion

import com.brareto.crosscutting.engine.bean.KeyMoveData

interface ICaptionMotion : IMotionParams {

    fun loadMotionData(data: KeyMoveData)

    val motionData: KeyMoveData
}
