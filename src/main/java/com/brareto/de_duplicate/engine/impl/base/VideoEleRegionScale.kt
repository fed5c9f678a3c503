/*
 * Writes scale keyframes onto a clip's transform effect. setKeyList stores the list, clears the
 * keyframes it added earlier, then snapshots the effect's current transform and writes one
 * keyframe per entry. delete clears them and resets the flag. Each keyframe takes its scale from
 * its entry but its translation and rotation from the single snapshot, so only scale animates.
 */
package com.brareto.de_duplicate.engine.impl.base

import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import com.brareto.de_duplicate.engine.bean.KeyMoveData
import com.brareto.de_duplicate.engine.bean.KeyScaleData
import com.brareto.de_duplicate.engine.intef.base.IEleRegionScale

class VideoEleRegionScale(val videoClip: NvsVideoClip, val transformFx : NvsVideoFx) : IEleRegionScale {

    private var mKeyScaleList : List<KeyScaleData>? = null
    /**
     * True while keyframes from setKeyList are on the effect, so the next call clears them before
     * adding new ones.
     */
    private var isAddKeyFrame = false
    override fun setKeyList(list: List<KeyScaleData>) {
        mKeyScaleList = list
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

    /**
     * 执行打开关键帧
     */
    private fun executeOpen() {
        // Read once, after the old keyframes are cleared, so every new keyframe shares the same
        // translation and rotation.
        val curValue = getCurValue()
        // A null or empty list writes nothing, which leaves the effect with no keyframes on these
        // parameters.
        mKeyScaleList?.forEach { scaleData ->
            setKeyFrame(curValue, scaleData)
        }
    }

    private fun setKeyFrame(frame : KeyMoveData, scaleData: KeyScaleData) {
        transformFx.setFloatValAtTime("Trans X", frame.transX.toDouble(), scaleData.timeUs)
        transformFx.setFloatValAtTime("Trans Y", frame.transY.toDouble(), scaleData.timeUs)
        transformFx.setFloatValAtTime("Scale X", scaleData.scaleX.toDouble(), scaleData.timeUs)
        transformFx.setFloatValAtTime("Scale Y", scaleData.scaleY.toDouble(), scaleData.timeUs)
        transformFx.setFloatValAtTime("Rotation", frame.rotation.toDouble(), scaleData.timeUs)
    }

    private fun getCurValue() : KeyMoveData {
        val transX = transformFx.getFloatVal("Trans X").toFloat()
        val transY = transformFx.getFloatVal("Trans Y").toFloat()
        val scaleX = transformFx.getFloatVal("Scale X").toFloat()
        val scaleY = transformFx.getFloatVal("Scale Y").toFloat()
        val rotation = transformFx.getFloatVal("Rotation").toFloat()
        return KeyMoveData(0, transX, transY, scaleX, scaleY, rotation)
    }

    /**
     * Clears every keyframe on the five parameters, including any that were not set through this
     * class.
     */
    private  fun removeAllKeyFrames() {
        transformFx.removeAllKeyframe("Trans X")
        transformFx.removeAllKeyframe("Trans Y")
        transformFx.removeAllKeyframe("Scale X")
        transformFx.removeAllKeyframe("Scale Y")
        transformFx.removeAllKeyframe("Rotation")
    }
}
