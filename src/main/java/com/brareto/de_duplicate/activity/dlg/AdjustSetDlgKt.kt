/*
 * Maps each AdjustType to the matching AdjustData field, so the dialog can read and write the
 * selected value through one type key. Values are stored as fractions, and the dialog scales them
 * by 100 for display. Noise has no field here; the else branches handle it.
 */
package com.brareto.de_duplicate.activity.dlg

import com.brareto.de_duplicate.engine.bean.AdjustData

/**
 * For Noise nothing is written. The input is returned unchanged in every case.
 */
fun AdjustData.setProgressByType(type: AdjustType, progress: Float): Float {
    when (type) {
        AdjustType.BrightNess -> brightness = progress
        AdjustType.Saturation -> saturation = progress
        AdjustType.Contrast -> contrast = progress
        AdjustType.Vigneting -> vignetting = progress
        AdjustType.Sharpen -> sharpen = progress
        AdjustType.HighLight -> highLight = progress
        AdjustType.Shadow -> shadow = progress
        AdjustType.Temperature -> temperature = progress
        AdjustType.Tint -> tint = progress
        AdjustType.Fade -> fade = progress
        else -> {

        }
    }
    return progress
}

/**
 * Noise falls to else and returns 1f.
 */
fun AdjustData.getProgressByType(type: AdjustType): Float {
    return when (type) {
        AdjustType.BrightNess -> {
            brightness
        }

        AdjustType.Saturation -> {
            saturation
        }

        AdjustType.Contrast -> {
            contrast
        }

        AdjustType.Vigneting -> {
            vignetting
        }

        AdjustType.Sharpen -> {
            sharpen
        }

        AdjustType.HighLight -> {
            highLight
        }

        AdjustType.Shadow -> {
            shadow
        }

        AdjustType.Temperature -> {
            temperature
        }

        AdjustType.Tint -> {
            tint
        }

        AdjustType.Fade -> {
            fade
        }

        else -> 1f
    }
}
