/*
 * Mirrors a clip horizontally by negating Scale X on a 2D transform effect. The effect is added to
 * the clip on the first mirror call. Each call flips the sign and toggles the stored flag.
 */
package com.brareto.crosscutting.engine.impl.base

import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import com.brareto.crosscutting.engine.intef.base.IMirror

/**
 * 镜像
 */
class VideoMirror(val videoClip: NvsVideoClip) : IMirror {

    var isRevertHori = false

    var transformFx: NvsVideoFx? = null

    override val isMirror: Boolean get() {
        return isRevertHori
    }

    override fun mirror() {
        if (transformFx == null) {
            // The effect is created only once and then reused by later calls.
            transformFx = videoClip.appendBuiltinFx("Transform 2D")
        }
        isRevertHori = !isRevertHori
        transformFx?.setFloatVal(
            "Scale X",
            transformFx!!.getFloatValAtTime("Scale X", 0) * -1
        )
    }

}
