/*
 * Adds an automatic zoom to a video clip by writing keyframes on its transform effect. Setting
 * maxScale above 1 replaces any existing keyframes with a zoom from 1 up to that scale at the
 * clip's midpoint and back to 1 at its end. Setting it to 1 or less removes all of them. isOpened
 * reports whether the zoom keyframes are in place.
 */
package com.brareto.de_duplicate.engine.impl.base

import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import com.brareto.de_duplicate.engine.bean.KeyMoveData
import com.brareto.de_duplicate.engine.intef.base.IAutoScale

class VideoAutoScale(val videoClip: NvsVideoClip, val transformFx: NvsVideoFx) : IAutoScale {

    private var mMaxScale = 1.0f
    private var isAddKeyFrame = false

    override fun isOpened(): Boolean {
        return isAddKeyFrame
    }

    override var maxScale: Float
        get() = mMaxScale
        set(value) {
        mMaxScale = value
        // Existing keyframes are removed first so that the new ones replace the old set rather
        // than adding to it.
        if (value > 1.0) {
            if (isAddKeyFrame) {
                removeAllKeyFrames()
            }
            executeOpen()
            isAddKeyFrame = true
        } else {
            removeAllKeyFrames()
            isAddKeyFrame = false
        }

    }


    // Zooms in to the max scale at the clip's midpoint and back to 1 at its start and end
    private fun executeOpen() {
        val duration = videoClip.outPoint - videoClip.inPoint
        // The copy keeps the current translation and rotation, so only the scale changes across
        // the three keyframes; the same object is reused because setKeyFrame reads its fields at
        // each call.
        val origin = getCurValue().copy()
        origin.timeUs = 0L
        origin.scaleX = 1f
        origin.scaleY = 1f
        setKeyFrame(origin)
        // Example: a clip with in 1,000,000 and out 5,000,000 has a duration of 4,000,000, so
        // keyframes fall at 0, 2,000,000 and 4,000,000.
        origin.timeUs = duration / 2
        origin.scaleX = mMaxScale
        origin.scaleY = mMaxScale
        setKeyFrame(origin)
        origin.timeUs = duration
        origin.scaleX = 1f
        origin.scaleY = 1f
        setKeyFrame(origin)
    }


    private fun setKeyFrame(frame: KeyMoveData) {
        transformFx.setFloatValAtTime("Trans X", frame.transX.toDouble(), frame.timeUs)
        transformFx.setFloatValAtTime("Trans Y", frame.transY.toDouble(), frame.timeUs)
        transformFx.setFloatValAtTime("Scale X", frame.scaleX.toDouble(), frame.timeUs)
        transformFx.setFloatValAtTime("Scale Y", frame.scaleY.toDouble(), frame.timeUs)
        transformFx.setFloatValAtTime("Rotation", frame.rotation.toDouble(), frame.timeUs)
    }

    private fun getCurValue(): KeyMoveData {

        val transX = transformFx.getFloatVal("Trans X")
        val transY = transformFx.getFloatVal("Trans Y")
        val scaleX = transformFx.getFloatVal("Scale X")
        val scaleY = transformFx.getFloatVal("Scale Y")
        val rotation = transformFx.getFloatVal("Rotation")
        return KeyMoveData(
            0, transX.toFloat(), transY.toFloat(),
            scaleX.toFloat(), scaleY.toFloat(), rotation.toFloat()
        )
    }

    /**
     * Clears keyframes on all five parameters that setKeyFrame writes.
     */
    private fun removeAllKeyFrames() {
        transformFx.removeAllKeyframe("Trans X")
        transformFx.removeAllKeyframe("Trans Y")
        transformFx.removeAllKeyframe("Scale X")
        transformFx.removeAllKeyframe("Scale Y")
        transformFx.removeAllKeyframe("Rotation")
    }
}
