/*
 * Transition settings: an optional id and asset zip path, with durationUs defaulting to 1,000,000.
 */
package com.brareto.ms_compose.bean

data class TransitionData(
    var id: String? = null, var assetZip: String? = null, var durationUs: Long = 1_000_000L
)
