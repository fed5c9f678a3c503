package com.prilatia.shortdramapush.video_edit.vm.remix_by_role

/**
 * Cancellation handler for the success resume; if cancellation wins, the path is lost.
 */
internal object IgnoreDownloadSuccess : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        // Nothing to release when the resumed caller is cancelled.
    }

}
