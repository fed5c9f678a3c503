/*
 * Writes full transform keyframes (translation, scale and rotation) onto a video effect from a
 * list of motion entries. Assigning keyList stores the list, clears keyframes written by an
 * earlier assignment, then writes all five values of each entry at its time. curMotionData reads
 * the effect's present values back, and delete clears every transform parameter.
 */
package com.brareto.de_duplicate.engine.impl.base.keyframe

import com.meicam.sdk.NvsVideoFx
import com.brareto.de_duplicate.engine.bean.KeyMoveData
import com.brareto.de_duplicate.engine.intef.base.IKeyFrameMotion

class VideoKeyFrameMotion(val transformFx: NvsVideoFx) : IKeyFrameMotion {
    private var isAddKeyFrame: Boolean = false

    private var mKeyScaleList: List<KeyMoveData>? = null

    /**
     * Returns the list instance last set, or an empty list before the first call.
     */
    override var keyList: List<KeyMoveData>
        get() {
        return mKeyScaleList ?: emptyList()
    }
        set(list) {
        this.mKeyScaleList = list
        // On the first assignment nothing is removed, so keyframes already on the effect remain
        // alongside the new ones.
        if (isAddKeyFrame) {
            removeAllKeyFrames()
        }
        executeOpen()
        isAddKeyFrame = true
    }


    /**
     * Time is fixed at 0; only the five values come from the effect.
     */
    override val curMotionData: KeyMoveData get() {
        val transX = transformFx.getFloatVal("Trans X").toFloat()
        val transY = transformFx.getFloatVal("Trans Y").toFloat()

        val scaleX = transformFx.getFloatVal("Scale X").toFloat()
        val scaleY = transformFx.getFloatVal("Scale Y").toFloat()

        val rotation = transformFx.getFloatVal("Rotation").toFloat()
        return KeyMoveData(0, transX, transY, scaleX, scaleY, rotation)
    }

    override fun delete() {
        removeAllKeyFrames()
        isAddKeyFrame = false
    }

    /**
     * An empty list writes nothing, so assigning one after earlier keyframes leaves the parameters
     * with none.
     */
    private fun executeOpen() {
        mKeyScaleList?.forEach { setKeyFrame(it) }
    }

    private fun setKeyFrame(frame: KeyMoveData) {
        transformFx.setFloatValAtTime("Rotation", frame.rotation.toDouble(), frame.timeUs)

        transformFx.setFloatValAtTime("Scale X", frame.scaleX.toDouble(), frame.timeUs)
        transformFx.setFloatValAtTime("Scale Y", frame.scaleY.toDouble(), frame.timeUs)
        transformFx.setFloatValAtTime("Trans X", frame.transX.toDouble(), frame.timeUs)
        transformFx.setFloatValAtTime("Trans Y", frame.transY.toDouble(), frame.timeUs)
    }

    private fun removeAllKeyFrames() {
        transformFx.removeAllKeyframe("Trans X")
        transformFx.removeAllKeyframe("Trans Y")

        transformFx.removeAllKeyframe("Scale X")
        transformFx.removeAllKeyframe("Scale Y")

        transformFx.removeAllKeyframe("Rotation")
    }
}
