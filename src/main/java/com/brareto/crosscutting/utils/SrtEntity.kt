/*
 * Holds one subtitle cue with a millisecond start and end; duration() subtracts begin from end.
 */
package com.brareto.crosscutting.utils

import java.io.Serializable

/**
 * 时间单位都是毫秒
 */
data class SrtEntity(
    var number: Int,
    var begin: Long,
    var end: Long,
    var content: String,
): Serializable {
    fun duration(): Long = end - begin
}
