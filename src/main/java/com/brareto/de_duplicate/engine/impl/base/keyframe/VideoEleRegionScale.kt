/*
 * Writes scale keyframes onto a video effect's transform parameters while holding translation and
 * rotation fixed. setKeyList stores the list and clears keyframes from an earlier call. It then
 * reads the effect's present translation, scale and rotation, and writes each entry's scale at
 * that entry's time, together with the fixed translation and rotation. delete removes keyframes
 * from all five parameters.
 */
package com.brareto.de_duplicate.engine.impl.base.keyframe

import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import com.brareto.de_duplicate.engine.bean.KeyMoveData
import com.brareto.de_duplicate.engine.bean.KeyScaleData
import com.brareto.de_duplicate.engine.intef.base.IKeyRegionScale

class VideoEleRegionScale(val videoClip: NvsVideoClip, val transformFx: NvsVideoFx) :
    IKeyRegionScale {
    private var isAddKeyFrame: Boolean = false

    private var mKeyScaleList: List<KeyScaleData>? = null

    override fun setKeyList(list: List<KeyScaleData>) {
        this.mKeyScaleList = list
        if (isAddKeyFrame) {
            removeAllKeyFrames()
        }
        executeOpen()
        isAddKeyFrame = true
    }


    override fun delete() {
        removeAllKeyFrames()
        isAddKeyFrame = false
    }

    private fun executeOpen() {
        // Read once, after any old keyframes are cleared, so every keyframe shares the same
        // translation and rotation.
        val curValue = getCurValue()
        mKeyScaleList?.forEach {
            setKeyFrame(curValue, it)
        }
    }

    /**
     * Example: a current Trans X of 10 and an entry with scaleX 2 at 500000 µs write Trans X 10
     * and Scale X 2 at 500000.
     */
    private fun setKeyFrame(frame: KeyMoveData, scaleData: KeyScaleData) {
        transformFx.setFloatValAtTime("Trans X", frame.transX.toDouble(), scaleData.timeUs)
        transformFx.setFloatValAtTime("Trans Y", frame.transY.toDouble(), scaleData.timeUs)

        transformFx.setFloatValAtTime("Scale X", scaleData.scaleX.toDouble(), scaleData.timeUs)
        transformFx.setFloatValAtTime("Scale Y", scaleData.scaleY.toDouble(), scaleData.timeUs)
        transformFx.setFloatValAtTime("Rotation", frame.rotation.toDouble(), scaleData.timeUs)
    }


    private fun getCurValue(): KeyMoveData {
        val transX = transformFx.getFloatVal("Trans X").toFloat()
        val transY = transformFx.getFloatVal("Trans Y").toFloat()

        val scaleX = transformFx.getFloatVal("Scale X").toFloat()
        val scaleY = transformFx.getFloatVal("Scale Y").toFloat()

        val rotation = transformFx.getFloatVal("Rotation").toFloat()
        return KeyMoveData(0, transX, transY, scaleX, scaleY, rotation)
    }


    /**
     * Clears the same five parameters that setKeyFrame writes.
     */
    private fun removeAllKeyFrames() {
        transformFx.removeAllKeyframe("Trans X")
        transformFx.removeAllKeyframe("Trans Y")

        transformFx.removeAllKeyframe("Scale X")
        transformFx.removeAllKeyframe("Scale Y")

        transformFx.removeAllKeyframe("Rotation")
    }
}
