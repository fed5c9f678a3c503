/*
 * Mutable settings for a span from inPointMs to outPointMs; the color defaults to black at full
 * alpha, with duration and interval in seconds and thickness and height as ratios.
 */
package com.brareto.de_duplicate.engine.bean

import android.graphics.Color

data class BlackLineData(
    var inPointMs: Long, var outPointMs: Long,
    var color: Int = Color.BLACK, var alpha: Float = 1f,
    var durationS: Float = 5f,var intervalS: Float = 10f,
    var thickRatio: Float = 0.1f, var heightRatio:Float = 0.5f,
    var applyAll: Boolean = true
) {

}
