/*
 * Reads and writes an optional key color; setKeyColor defaults to null.
 */
package com.brareto.ms_compose.intef.base

interface IKeyColorOperator {
    fun getKeyColor(): Int?
    fun setKeyColor(keyColor: Int? = null)
}
