/*
 * Flips a clip horizontally through a Transform 2D effect that is passed in or appended on first
 * use, and the same effect backs the axis from timeAxis. isRevertHori tracks the flip state
 * separately from the effect.
 */
package com.brareto.de_duplicate.engine.impl.base

import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import com.brareto.de_duplicate.engine.impl.base.axis.VideoFxAlxis
import com.brareto.de_duplicate.engine.intef.base.IAxis
import com.brareto.de_duplicate.engine.intef.base.IMirror

class VideoMirror(val videoClip: NvsVideoClip, var transformFx: NvsVideoFx? = null) : IMirror {

    var isRevertHori = false
    var mAxis: IAxis? = null
    override val isMirror: Boolean get() = isRevertHori

    override fun mirror() {
        if (transformFx == null) {
            transformFx = videoClip.appendBuiltinFx("Transform 2D")
        }
        isRevertHori = !isRevertHori
        transformFx?.let {
            // Negates the Scale X read at the effect's in point, so 1 becomes -1 and a second call
            // restores 1.
            val value = it.getFloatValAtTime("Scale X", it.inPoint) * -1f
            it.setFloatVal("Scale X", value)
        }
    }

    override val timeAxis: IAxis get() {
        var axis = mAxis
        if (axis == null) {
            if (transformFx == null) {
                transformFx = videoClip.appendBuiltinFx("Transform 2D")
            }
            transformFx?.let {
                axis = VideoFxAlxis(it)
                mAxis = axis
            }
        }
        // The axis wrapper is built once and cached in mAxis.
        return axis!!
    }

    override fun delete() {
        transformFx?.let {
            videoClip.removeFx(it.index)
        }
    }
}
