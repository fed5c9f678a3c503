/*
 * Settings for a mosaic or blur region active from inPointMs to outPointMs.
 */
package com.brareto.crosscutting.engine.bean

data class MaSaiKeBlurData(
    var type: Int,
    var inPointMs: Long,
    var outPointMs: Long,
    var normalizeRegion: FloatArray? = null,
    var blurRadius: Float = 1.0f * 200,
    var blurFeatherWidth: Float = 1.0f * 200,
    var mskLevel: Float = 0.05f,
    var applyAll:Boolean = false
) {
    //深度拷贝
    fun copyDepth(): MaSaiKeBlurData {
        // Plain copy() would share the array; this keeps copies independent.
        return copy(normalizeRegion = normalizeRegion?.copyOf())
    }
}
