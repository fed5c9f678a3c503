/*
 * Background settings for a clip; a null blurRadius leaves the radius unset.
 */
package com.brareto.ms_compose.bean

data class VideoBgSet(
    var blurRadius: Float? = null
)
