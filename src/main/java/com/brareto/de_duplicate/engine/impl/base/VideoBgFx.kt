/*
 * Enables a clip's property effect at construction and sets it to blurred-background mode with a
 * given radius.
 */
package com.brareto.de_duplicate.engine.impl.base

import com.meicam.sdk.NvsVideoClip

class VideoBgFx(val videoClip: NvsVideoClip) {

    init {
        videoClip.enablePropertyVideoFx(true)
    }

    fun getBgFx() = videoClip.propertyVideoFx

    fun setBackgroudBlur(strength: Float) {
        // Does nothing if the clip has no property effect.
        getBgFx()?.apply {
            setMenuVal("Background Mode", "Blur")
            setBooleanVal("Background Blur New Mode Enable", true)
            setFloatVal("Background Blur Radius", strength)
        }
    }

}
