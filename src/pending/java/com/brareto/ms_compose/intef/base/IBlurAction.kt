package com.brareto.ms_compose.intef.base

/**
 * Radius and feather are read and written directly, while setBlurPercent is a separate setter.
 */
interface IBlurAction {
    var blurRadius: Float
    var blurFeather: Float
    fun setBlurPercent(percent: Float)

    fun setShowRange(
        start: Long,
        end: Long
    )
}
