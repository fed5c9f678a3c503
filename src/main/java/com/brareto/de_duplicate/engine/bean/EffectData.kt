/*
 * Holds one effect's settings: name and seid are required, and the rest default to null, false or
 * 0.
 */
package com.brareto.de_duplicate.engine.bean

data class EffectData(
    var name: String,
    var seid: String,
    var assetZip: String? = null,
    var alpha: Float? = null,
    var inPointMs: Long? = null,
    var outPointMs: Long? = null,
    var applyAll: Boolean = false,
    var fromType: Int = 0,
    var packageUrl: String? = null,
    ) {
}
