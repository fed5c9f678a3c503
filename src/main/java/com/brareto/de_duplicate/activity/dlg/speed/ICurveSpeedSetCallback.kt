/*
 * Lets the curve dialog report speed changes and read clip length.
 */
package com.brareto.de_duplicate.activity.dlg.speed

interface ICurveSpeedSetCallback {
    fun onSpeedChanged(speed: String?, positionMs: Long)
    fun getTotalMs():Long
}
