/*
 * Writes opacity keyframes onto a timeline effect's "Filter Intensity" parameter, with each value
 * multiplied by an extra factor. setKeyList stores the list, clears keyframes written by an
 * earlier call, then writes one keyframe per entry at its time. setExtraAlpha rewrites the stored
 * list when the factor changes, and delete clears the parameter's keyframes.
 */
package com.brareto.de_duplicate.engine.impl.base.keyframe

import com.meicam.sdk.NvsTimelineVideoFx
import com.brareto.de_duplicate.engine.bean.KeyAlphaData
import com.brareto.de_duplicate.engine.intef.base.IKeyAlpha

class TimlineVideoFxAlphaKey(val transformFx: NvsTimelineVideoFx) : IKeyAlpha {
    private var isAddKeyFrame: Boolean = false

    private var mKeyScaleList: List<KeyAlphaData>? = null

    /**
     * Factor applied to every written value: an entry of 0.8 with a factor of 0.5 is written as
     * 0.4.
     */
    private var mExtraAlpha = 1.0f

    override fun setKeyList(list: List<KeyAlphaData>) {
        this.mKeyScaleList = list
        if (isAddKeyFrame) {
            removeAllKeyFrames()
        }
        executeOpen()
        isAddKeyFrame = true
    }

    override fun setExtraAlpha(alpha: Float) {
        if (mExtraAlpha != alpha) {
            mExtraAlpha = alpha
            mKeyScaleList?.also { setKeyList(it) }
        }
    }


    override val curMotionData: KeyAlphaData get() {
        val value = transformFx.getFloatVal("Filter Intensity").toFloat()
        return KeyAlphaData(0, value)
    }

    override fun delete() {
        removeAllKeyFrames()
        isAddKeyFrame = false
    }

    private fun executeOpen() {
        mKeyScaleList?.forEach { setKeyFrame(it) }
    }

    private fun setKeyFrame(frame: KeyAlphaData) {
        transformFx.setFloatValAtTime(
            "Filter Intensity", frame.value.toDouble() * mExtraAlpha, frame.timeUs
        )
    }


    private fun removeAllKeyFrames() {
        transformFx.removeAllKeyframe("Filter Intensity")
    }

}
