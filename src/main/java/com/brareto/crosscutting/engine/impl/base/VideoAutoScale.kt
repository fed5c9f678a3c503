/*
 * Adds an auto-zoom to a clip by keyframing its transform effect. Setting maxScale above 1 writes
 * three keyframes: scale 1 at time 0, maxScale at the midpoint and scale 1 at the clip's length.
 * Each keyframe also carries the current translate and rotation. Setting maxScale to 1 or less
 * removes the keyframes. isOpened tells whether the keyframes are currently written.
 */
package com.brareto.crosscutting.engine.impl.base

import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import com.brareto.crosscutting.engine.bean.KeyMoveData
import com.brareto.crosscutting.engine.intef.base.IAutoScale

/**
 * 自动缩放
 */
class VideoAutoScale(
    val videoClip: NvsVideoClip, val transformFx: NvsVideoFx
) : IAutoScale {

    /**
     * True while the three zoom keyframes are on transformFx; it is only changed by the maxScale
     * setter.
     */
    private var isAddKeyFrame = false
    private var mMaxScale = 1f
    override val isOpened: Boolean get() {
        return isAddKeyFrame
    }

    override var maxScale: Float set(value) {
        mMaxScale = value
        if (value > 1) {
            // Old keyframes are removed first, so a new maxScale replaces the old ramp instead of
            // mixing with it.
            if (isAddKeyFrame) {
                removeAllKeyFrames()
            }
            executeOpen()
            isAddKeyFrame = true
        } else {
            // This clears every keyframe on all five parameters, including translate and rotation
            // keyframes that came from elsewhere.
            removeAllKeyFrames()
            isAddKeyFrame = false
        }
    }

    get() {
        return mMaxScale
    }

    private fun executeOpen() {
        // This is the clip's timeline length, not a centre: for in 2,000,000 and out 6,000,000 µs
        // it is 4,000,000, so the keyframes land at 0, 2,000,000 and 4,000,000.
        val centerTimeUs = (videoClip.outPoint - videoClip.inPoint)
        // One object is reused for all three keyframes; only the time and scale change between the
        // setKeyFrame calls.
        val data = getCurValue().copy()

        data.timeUs = 0L
        data.scaleY = 1f
        data.scaleX = 1f
        setKeyFrame(data)

        data.timeUs = (centerTimeUs / 2)
        data.scaleX = mMaxScale
        data.scaleY = mMaxScale
        setKeyFrame(data)

        data.timeUs = centerTimeUs
        data.scaleY = 1f
        data.scaleX = 1f
        setKeyFrame(data)
    }

    private fun setKeyFrame(frame: KeyMoveData) {
        transformFx.setFloatValAtTime("Trans X", frame.transX.toDouble(), frame.timeUs);
        transformFx.setFloatValAtTime("Trans Y", frame.transY.toDouble(), frame.timeUs);
        transformFx.setFloatValAtTime("Scale X", frame.scaleX.toDouble(), frame.timeUs);
        transformFx.setFloatValAtTime("Scale Y", frame.scaleY.toDouble(), frame.timeUs);
        transformFx.setFloatValAtTime("Rotation", frame.rotation.toDouble(), frame.timeUs);
    }

    private fun getCurValue(): KeyMoveData {
        val transX = transformFx.getFloatVal("Trans X").toFloat();
        val transY = transformFx.getFloatVal("Trans Y").toFloat();
        val scaleX = transformFx.getFloatVal("Scale X").toFloat();
        val scaleY = transformFx.getFloatVal("Scale Y").toFloat();
        val rotation = transformFx.getFloatVal("Rotation").toFloat();

        // The time is 0 here; executeOpen sets the real keyframe times itself.
        return KeyMoveData(0, transX, transY, scaleX, scaleY, rotation);
    }

    private fun removeAllKeyFrames() {
        transformFx.removeAllKeyframe("Trans X")
        transformFx.removeAllKeyframe("Trans Y")
        transformFx.removeAllKeyframe("Scale X")
        transformFx.removeAllKeyframe("Scale Y")
        transformFx.removeAllKeyframe("Rotation")
    }
}
