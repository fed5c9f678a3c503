/*
 * Declares reading and setting a checked flag, plus setting an enable status.
 */
package com.brareto.de_duplicate.bar.intef

interface IDrawChecked {
    fun isChecked(): Boolean
    fun setIsChecked(isCheck: Boolean)
    fun setCheckStatus(isEnable: Boolean)
}
