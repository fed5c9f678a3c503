/*
 * Holds an optional remaining count that defaults to null.
 */
package com.brareto.crosscutting.bean

data class ResponseUseFreeChance(
    val remain_count: Int? = null
)
