/*
 * Effect-area transform whose state is a FloatArray region rather than KeyMoveData. It adds region
 * syncing and one-sided scaling.
 */
package com.brareto.de_duplicate.engine.intef.base.motion

internal interface IVideoFxMotion : IMotionParams {

    fun getMotionData(): FloatArray
    fun loadMotionData(normalizeRegion: FloatArray)
    fun syncRegion()
    fun scaleSingleSide(dx: Float, dy: Float, isScaleFromLeft: Boolean)
}
