/*
 * One function-list entry: its type plus a mutable selected flag.
 */
package com.brareto.de_duplicate.activity.func

data class FuncBean(
    val type: FuncType,
    var isSelected: Boolean = false
)
