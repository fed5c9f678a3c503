/*
 * Callbacks a blur element uses to have its owner delete or duplicate it.
 */
package com.brareto.crosscutting.engine.impl.ele

import android.graphics.PointF
import com.meicam.sdk.NvsTimelineVideoFx

interface GaussBlurAction {
    fun delete(fx: NvsTimelineVideoFx, gaussBlur: GaussBlurEle)
    fun copy(translate: PointF, scaleX: Float, scaleY: Float)
}
