/*
 * One bottom-bar entry: a function type plus a mutable selected flag the adapter reads.
 */
package com.brareto.crosscutting.ui.v2

data class FuncBean(
    val type: FuncType,
    var isSelected: Boolean = false
)
