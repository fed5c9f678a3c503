/*
 * Guide tag pairing a required id with an optional name.
 */
package com.brareto.guide.bean

data class ResponseGuideTag(
    val id: String,
    val name: String?
)
