/*
 * Pairs a FuncType with a mutable selection flag, initially false.
 */
package com.brareto.de_duplicate.func

data class FuncBean(val type: FuncType, var isSelected: Boolean = false) {
}
