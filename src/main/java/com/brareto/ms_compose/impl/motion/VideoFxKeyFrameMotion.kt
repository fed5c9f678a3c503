/*
 * Turns keyframe lists into float-parameter keyframes on every NvsFx in fxList, and reads
 * interpolated motion back from the first one. Each setter first removes the existing keyframes of
 * its own parameters on all effects, then stores the list and writes one keyframe per entry at
 * timeMills * 1000, i.e. microseconds. Rotation and Trans Y are negated on write and again on
 * read, so callers keep their own sign convention. Getters return the last stored list, or null
 * once cleared.
 */
package com.brareto.ms_compose.impl.motion

import com.meicam.sdk.NvsFx
import com.brareto.ms_compose.bean.KeyAlpha
import com.brareto.ms_compose.bean.KeyMotionData
import com.brareto.ms_compose.bean.KeyRotationData
import com.brareto.ms_compose.bean.KeyScaleData
import com.brareto.ms_compose.bean.KeyTransData
import com.brareto.ms_compose.intef.motion.IKeyFrameMotion

/**
 * If fxList is empty, the setters only store their lists and getTimeMotionValue returns a
 * KeyMotionData built from curMills alone.
 */
class VideoFxKeyFrameMotion(val fxList:List<NvsFx>):IKeyFrameMotion {

    /**
     * Set to null by removeAllKeyFrames, which both setKeyList and delete run first.
     */
    private var mKeyMotionList:List<KeyMotionData>? = null
    private var mKeyRotationList:List<KeyRotationData>? = null
    private var mKeyTransList:List<KeyTransData>? = null
    private var mKeyScaleList:List<KeyScaleData>? = null
    /**
     * removeAllKeyFrames does not touch this field, so setKeyList keeps both the alpha list and
     * its Opacity keyframes; only delete sets it to null.
     */
    private var mKeyAlphaList:List<KeyAlpha>? = null

    override fun setKeyList(list: List<KeyMotionData>) {
        // Clearing first drops keyframes at times missing from the new list, which would otherwise
        // still take part in interpolation; it also nulls the four other motion lists.
        removeAllKeyFrames()
        mKeyMotionList = list
        list.forEach { data ->
            val pts = data.timeMills * 1000

            fxList.forEach {
                // Stored negated: a rotation of 30 is written as -30, and getTimeMotionValue turns
                // it back into 30.
                it.setFloatValAtTime("Rotation",-data.rotation.toDouble(), pts)
                it.setFloatValAtTime("Scale X",data.scaleX.toDouble(), pts)
                it.setFloatValAtTime("Scale Y",data.scaleY.toDouble(), pts)
                it.setFloatValAtTime("Trans X",data.transX.toDouble(), pts)
                // Only Trans Y is negated; Trans X and both scales are written unchanged.
                it.setFloatValAtTime("Trans Y", -data.transY.toDouble(), pts)
            }
        }
    }

    override fun getKeyList(): List<KeyMotionData>? {
        return mKeyMotionList
    }

    override fun setKeyTransList(list: List<KeyTransData>) {
        // Only the two translation parameters are cleared, so scale, rotation and opacity
        // keyframes from other setters stay.
        fxList.forEach {
            it.removeAllKeyframe("Trans X")
            it.removeAllKeyframe("Trans Y")
        }

        mKeyTransList = list
        list.forEach { data ->
            val pts = data.timeMills * 1000

            fxList.forEach {
                it.setFloatValAtTime("Trans X",data.transX.toDouble(), pts)
                it.setFloatValAtTime("Trans Y", -data.transY.toDouble(), pts)
            }
        }
    }

    override fun getKeyTransList(): List<KeyTransData>? {
        return mKeyTransList
    }

    override fun setKeyScaleList(list: List<KeyScaleData>) {
        // Clears only Scale X and Scale Y, leaving the other parameters' keyframes in place.
        fxList.forEach {
            it.removeAllKeyframe("Scale X")
            it.removeAllKeyframe("Scale Y")
        }

        mKeyScaleList = list
        list.forEach { data ->
            val pts = data.timeMills * 1000

            fxList.forEach {
                it.setFloatValAtTime("Scale X",data.scaleX.toDouble(), pts)
                it.setFloatValAtTime("Scale Y",data.scaleY.toDouble(), pts)
            }
        }
    }

    override fun getKeyScaleList(): List<KeyScaleData>? {
        return mKeyScaleList
    }

    override fun setKeyRotationList(list: List<KeyRotationData>) {
        // Clears Rotation alone before writing the new values.
        fxList.forEach {
            it.removeAllKeyframe("Rotation")
        }

        mKeyRotationList = list
        list.forEach { data ->
            val pts = data.timeMills * 1000

            fxList.forEach {
                it.setFloatValAtTime("Rotation",-data.rotation.toDouble(), pts)
            }
        }
    }

    override fun getKeyRotationList(): List<KeyRotationData>? {
        return mKeyRotationList
    }

    override fun setKeyAlphaList(list: List<KeyAlpha>) {
        fxList.forEach {
            // Opacity is cleared only here and in delete.
            it.removeAllKeyframe("Opacity")
        }

        mKeyAlphaList = list
        list.forEach { data ->
            val pts = data.timeMills * 1000

            fxList.forEach {
                it.setFloatValAtTime("Opacity",data.alpha.toDouble(), pts)
            }
        }
    }

    override fun getKeyAlphaList(): List<KeyAlpha>? {
        return mKeyAlphaList
    }

    /**
     * Reads the first effect only, since every setter writes the same keyframes to all effects;
     * opacity is not read back.
     */
    override fun getTimeMotionValue(curMills: Long): KeyMotionData? {
        val pts = curMills * 1000
        val first = fxList.getOrNull(0) ?: return KeyMotionData(curMills)

        val transX = first.getFloatValAtTime("Trans X",pts).toFloat()
        // Negating again undoes the sign flip applied when the keyframe was written.
        val transY = -first.getFloatValAtTime("Trans Y",pts).toFloat()
        val scaleX = first.getFloatValAtTime("Scale X",pts).toFloat()
        val scaleY = first.getFloatValAtTime("Scale Y",pts).toFloat()
        val rotation = -first.getFloatValAtTime("Rotation",pts).toFloat()

        return KeyMotionData(curMills,transX,transY,scaleX,scaleY,rotation)
    }

    /**
     * Clears all five parameters on each effect and nulls all five stored lists.
     */
    override fun delete() {
        removeAllKeyFrames()
        fxList.forEach {
            it.removeAllKeyframe("Opacity")
        }
        mKeyAlphaList = null
    }

    /**
     * Covers the four motion parameters but not Opacity, which keeps its own lifecycle.
     */
    private fun removeAllKeyFrames(){
        fxList.forEach {
            it.removeAllKeyframe("Trans X")
            it.removeAllKeyframe("Trans Y")
            it.removeAllKeyframe("Scale X")
            it.removeAllKeyframe("Scale Y")
            it.removeAllKeyframe("Rotation")
        }

        mKeyMotionList = null
        mKeyRotationList = null
        mKeyTransList = null
        mKeyScaleList = null
    }
}
