package com.prilatia.shortdramapush.video_edit.vm.remix_by_role

/**
 * Cancellation handler for the plain failure resume; it ignores the throwable.
 */
internal object IgnoreDownloadFail : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        // Nothing to release when the resumed caller is cancelled.
    }

}
