package com.brareto.architecture.extens

import android.content.res.Resources
import android.util.TypedValue

/**
 * [value] dp in pixels on this device's screen.
 */
fun getDpF(value: Int): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), Resources.getSystem().displayMetrics)

fun getDp(value: Int): Int = (getDpF(value) + 0.5f).toInt()
