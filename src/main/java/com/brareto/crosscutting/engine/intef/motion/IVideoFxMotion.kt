/*
 * Declares effect motion parameters held as a float region array, with single-side scaling and
 * region syncing.
 */
package com.brareto.crosscutting.engine.intef.motion

interface IVideoFxMotion : IMotionParams {

    //自由缩放
    fun scaleSingleSide(dx: Float, dy: Float, isScaleFromLeft: Boolean)

    fun loadMotionData(normalizeRegion: FloatArray?)

    fun syncRegion()

    val motionData: FloatArray
}
