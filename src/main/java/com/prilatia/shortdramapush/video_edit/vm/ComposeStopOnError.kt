/*
 * Stops the shared streaming context and clears its compile callback, whatever error is passed.
 */
package com.prilatia.shortdramapush.video_edit.vm

import com.meicam.sdk.NvsStreamingContext

internal object ComposeStopOnError : (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        NvsStreamingContext.getInstance().stop()
        NvsStreamingContext.getInstance().setCompileCallback(null)
    }
}
