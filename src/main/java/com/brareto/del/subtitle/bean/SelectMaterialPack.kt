/*
 * Holds one selected pack's name, unit length and price, remainConch, mode and duration bounds as
 * a Serializable value.
 */
package com.brareto.del.subtitle.bean

import java.io.Serializable

/**
 * unitLength, unitPrice and remainConch start at -1, mode at 2, and both durations at 0.
 */
data class SelectMaterialPack(
    var name: String = "",
    var unitLength: Int = -1,
    var unitPrice: Int = -1,
    var remainConch: Int = -1,
    var mode: Int = 2,
    var minDuration: Int = 0,
    var maxDuration: Int = 0,
) : Serializable
