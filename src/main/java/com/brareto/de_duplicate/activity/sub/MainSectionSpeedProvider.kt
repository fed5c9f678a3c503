/*
 * Supplies the video element's playback speed as a Float, read from getSpeed() on every call.
 */
package com.brareto.de_duplicate.activity.sub

import com.brareto.de_duplicate.engine.intef.ele.IVideoElement

internal class MainSectionSpeedProvider(private val element : IVideoElement) : () -> Float {
    override fun invoke(): Float {
        return element.getSpeed()
    }
}
