/*
 * A no-op IKeyFrameMotion with no keyframes: every setter discards its list, every list getter
 * returns null, and delete does nothing. The time lookup returns a fresh KeyMotionData built from
 * 0L, so callers must handle null lists.
 */
package com.brareto.ms_compose.impl.motion

import com.brareto.ms_compose.bean.KeyAlpha
import com.brareto.ms_compose.bean.KeyMotionData
import com.brareto.ms_compose.bean.KeyRotationData
import com.brareto.ms_compose.bean.KeyScaleData
import com.brareto.ms_compose.bean.KeyTransData
import com.brareto.ms_compose.intef.motion.IKeyFrameMotion

internal class EmptyKeyFrameMotion : IKeyFrameMotion {
    override fun setKeyList(list: List<KeyMotionData>) {
    }

    override fun getKeyList(): MutableList<KeyMotionData>? {
        return null
    }

    /**
     * A new object is built on each call rather than shared, so a caller can change the result
     * without affecting later lookups.
     */
    override fun getTimeMotionValue(curMills: Long): KeyMotionData {
        return KeyMotionData(0L)
    }

    override fun setKeyScaleList(list: List<KeyScaleData>) {
    }

    override fun getKeyScaleList(): MutableList<KeyScaleData>? {
        return null
    }

    override fun setKeyTransList(list: List<KeyTransData>) {
    }

    override fun getKeyTransList(): MutableList<KeyTransData>? {
        return null
    }

    override fun setKeyRotationList(list: List<KeyRotationData>) {
    }

    override fun getKeyRotationList(): MutableList<KeyRotationData>? {
        return null
    }

    override fun setKeyAlphaList(list: List<KeyAlpha>) {
    }

    override fun getKeyAlphaList(): MutableList<KeyAlpha>? {
        return null
    }

    override fun delete() {
    }
}
