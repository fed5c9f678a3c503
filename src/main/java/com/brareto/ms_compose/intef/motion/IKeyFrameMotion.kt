/*
 * Declares keyframe storage for one motion target: a combined keyframe list plus separate scale,
 * rotation, translation and alpha lists, each read back as nullable and written as non-null.
 * delete and a nullable lookup of the motion value at a millisecond time complete the contract.
 */
package com.brareto.ms_compose.intef.motion

import com.brareto.ms_compose.bean.KeyAlpha
import com.brareto.ms_compose.bean.KeyMotionData
import com.brareto.ms_compose.bean.KeyRotationData
import com.brareto.ms_compose.bean.KeyScaleData
import com.brareto.ms_compose.bean.KeyTransData

interface IKeyFrameMotion {
    fun getKeyList(): List<KeyMotionData>?
    fun setKeyList(keyList: List<KeyMotionData>)
    fun getKeyScaleList(): List<KeyScaleData>?
    fun setKeyScaleList(keyScaleList: List<KeyScaleData>)
    fun getKeyRotationList(): List<KeyRotationData>?
    fun setKeyRotationList(keyRotationList: List<KeyRotationData>)
    fun getKeyTransList(): List<KeyTransData>?
    fun setKeyTransList(keyTransList: List<KeyTransData>)
    fun getKeyAlphaList(): List<KeyAlpha>?
    fun setKeyAlphaList(keyAlphaList: List<KeyAlpha>)
    fun delete()
    fun getTimeMotionValue(curMills: Long): KeyMotionData?
}
