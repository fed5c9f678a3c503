package com.brareto.ms_compose.intef.motion

import com.brareto.ms_compose.bean.KeyAlpha
import com.brareto.ms_compose.bean.KeyMotionData
import com.brareto.ms_compose.bean.KeyRotationData
import com.brareto.ms_compose.bean.KeyScaleData
import com.brareto.ms_compose.bean.KeyTransData

/**
 * Keyframe motion of one element: one combined key list plus separate key lists for scale,
 * rotation, translation and alpha.
 */
interface IKeyFrameMotion {
    var keyList: List<KeyMotionData>
    var keyScaleList: List<KeyScaleData>
    var keyRotationList: List<KeyRotationData>
    var keyTransList: List<KeyTransData>
    var keyAlphaList: List<KeyAlpha>
    fun delete()
    /**
     * Returns the motion values at curMills.
     */
    fun getTimeMotionValue(curMills: Long): KeyMotionData
}
