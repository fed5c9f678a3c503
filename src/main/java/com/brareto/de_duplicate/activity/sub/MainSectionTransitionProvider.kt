/*
 * Passes through the video element's getTransition() result unchanged, so callers must handle a
 * null transition.
 */
package com.brareto.de_duplicate.activity.sub

import com.brareto.de_duplicate.engine.intef.ele.IVideoElement
import com.brareto.ms_tl.bar.intef.ITransition

internal class MainSectionTransitionProvider(private val element : IVideoElement) : () -> ITransition? {
    override fun invoke(): ITransition? {
        return element.getTransition()
    }
}
