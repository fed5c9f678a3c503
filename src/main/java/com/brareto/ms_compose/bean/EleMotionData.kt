/*
 * Holds one element's motion keyframes: a required base keyframe plus optional per-property
 * keyframe lists for translation, scale, rotation and alpha. copyDepth builds a copy whose lists
 * and list entries are new objects.
 */
package com.brareto.ms_compose.bean

data class EleMotionData(
    var keyMotionData: KeyMotionData,
    var keyMotionList: List<KeyMotionData>? = null,
    var keyTransList: List<KeyTransData>? = null,
    var keyScaleList: List<KeyScaleData>? = null,
    var keyRotationList: List<KeyRotationData>? = null,
    var keyAlphaList: List<KeyAlpha>? = null
) {

    /**
     * Arguments are passed by position, so their order must match the constructor's parameter
     * order. A null list stays null, and an empty list becomes a new empty list.
     */
    fun copyDepth(): EleMotionData {
        return copy(
            keyMotionData.copy(),
            if (keyMotionList != null) {
                // Each entry is replaced by its own data-class copy, so edits to a copied entry do
                // not reach the source.
                mutableListOf<KeyMotionData>().apply {
                    keyMotionList?.forEach {
                        add(it.copy())
                    }
                }
            } else {
                null
            },
            if (keyTransList != null) {
                mutableListOf<KeyTransData>().apply {
                    keyTransList?.forEach {
                        add(it.copy())
                    }
                }
            } else {
                null
            },
            if (keyScaleList != null) {
                mutableListOf<KeyScaleData>().apply {
                    keyScaleList?.forEach {
                        add(it.copy())
                    }
                }
            } else {
                null
            },
            if (keyRotationList != null) {
                mutableListOf<KeyRotationData>().apply {
                    keyRotationList?.forEach {
                        add(it.copy())
                    }
                }
            } else {
                null
            },
            if (keyAlphaList != null) {
                mutableListOf<KeyAlpha>().apply {
                    keyAlphaList?.forEach {
                        add(it.copy())
                    }
                }
            } else {
                null
            }
        )
    }
}
