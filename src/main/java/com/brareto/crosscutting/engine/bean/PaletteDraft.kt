/*
 * Picture adjustments, with three defaults at 0.5 and two at 0, plus optional time bounds.
 */
package com.brareto.crosscutting.engine.bean

data class PaletteDraft(
    var brightness:Float=0.5f,
    var contrast:Float=0.5f,
    var saturation:Float=0.5f,
    var vignetting:Float=0f,
    var sharpen:Float=0f,

    var beginMills: Long? = null,
    var endMills: Long? = null
)
