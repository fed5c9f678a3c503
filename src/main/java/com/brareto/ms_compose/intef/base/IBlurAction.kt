/*
 * Gets and sets blur radius and feather, sets blur by percent, and limits blur to a start–end
 * range.
 */
package com.brareto.ms_compose.intef.base

interface IBlurAction {
    fun getBlurRadius(): Float
    fun setBlurRadius(blurRadius: Float)
    fun getBlurFeather(): Float
    fun setBlurFeather(blurFeather: Float)
    fun setBlurPercent(percent: Float)

    fun setShowRange(
        start: Long,
        end: Long
    )
}
