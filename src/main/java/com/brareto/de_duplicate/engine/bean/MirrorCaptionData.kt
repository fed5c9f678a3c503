/*
 * Holds a millisecond span, an eight-float region, a mirror flag and a feather radius.
 */
package com.brareto.de_duplicate.engine.bean

data class MirrorCaptionData(
    var inPointMs: Long,
    var outPointMs: Long,
    var region: FloatArray = floatArrayOf(-1f, -0.4f, -1f, -0.6f, 1f, -0.6f, 1f, -0.4f),
    var isMirror: Boolean = false,
    var featherRadius: Float = 75f
) {
    /**
     * A plain copy() would share the region array, but copyOf gives the new object its own array.
     */
    fun copyDepth(): MirrorCaptionData {
        return copy(region = region.copyOf())
    }
}
