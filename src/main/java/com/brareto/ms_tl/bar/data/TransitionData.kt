/*
 * Transition settings; durationUs is microseconds, defaulting to 1000000, one second.
 */
package com.brareto.ms_tl.bar.data

data class TransitionData(
    var id: String? = null,
    var assetZip: String? = null,
    var durationUs: Long = 1000000L
)
