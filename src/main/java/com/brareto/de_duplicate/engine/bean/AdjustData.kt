/*
 * Holds colour and filter settings between inPointMs and outPointMs as mutable, Serializable
 * fields.
 */
package com.brareto.de_duplicate.engine.bean

import java.io.Serializable

/**
 * Most Float settings default to 0.5f; vignetting, sharpen and the denoise values default to 0f.
 */
data class AdjustData(
    var inPointMs: Long,
    var outPointMs: Long,
    var applyAll: Boolean = true,
    var brightness: Float = 0.5f,
    var contrast: Float = 0.5f,
    var saturation: Float = 0.5f,
    var vignetting: Float = 0f,
    var sharpen: Float = 0f,
    var highLight: Float = 0.5f,
    var shadow: Float = 0.5f,
    var temperature: Float = 0.5f,
    var tint: Float = 0.5f,
    var fade: Float = 0.5f,
    var denoise: Float = 0f,
    var denoiseDensity : Float = 0f,
    var denoiseMode : Boolean = false,
) : Serializable
