/*
 * Returns the video element's time axis on demand, making the same call as
 * MainSectionTimeAxisProvider.
 */
package com.brareto.de_duplicate.activity.sub

import com.brareto.de_duplicate.engine.intef.ele.IVideoElement
import com.brareto.ms_tl.bar.intef.IBarAxis

internal class MainSectionSecondTimeAxisProvider(private val element : IVideoElement) : () -> IBarAxis {
    override fun invoke(): IBarAxis {
        return element.getTimeAxis()
    }
}
