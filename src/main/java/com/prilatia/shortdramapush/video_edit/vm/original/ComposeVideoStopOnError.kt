/*
 * Stops the shared streaming context for any cause, including null.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

import com.meicam.sdk.NvsStreamingContext

internal object ComposeVideoStopOnError : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        NvsStreamingContext.getInstance().stop()
    }
}
