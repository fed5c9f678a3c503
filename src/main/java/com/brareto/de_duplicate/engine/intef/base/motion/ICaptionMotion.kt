/*
 * Caption motion that can also export and reload its state as KeyMoveData.
 */
package com.brareto.de_duplicate.engine.intef.base.motion

import com.brareto.de_duplicate.engine.bean.KeyMoveData

internal interface ICaptionMotion : IMotionParams {

    fun getMotionData(): KeyMoveData
    fun loadMotionData(data: KeyMoveData)
}
