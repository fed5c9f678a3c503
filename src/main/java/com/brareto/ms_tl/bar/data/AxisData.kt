/*
 * Holds one bar's shown window and trim points in milliseconds; isSameValue compares all four
 * fields.
 */
package com.brareto.ms_tl.bar.data

data class AxisData(
    var inPointMs: Long = 0,
    var outPointMs: Long = 0,
    var trimInMs: Long = 0,
    var trimOutMs: Long = 0,
) {
    fun isSameValue(other:AxisData):Boolean {
        return inPointMs == other.inPointMs &&
                outPointMs == other.outPointMs &&
                trimInMs == other.trimInMs &&
                trimOutMs == other.trimOutMs
    }
}
