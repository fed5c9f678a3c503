package com.prilatia.shortdramapush.video_edit.vm.remix_by_role

/**
 * Handler for cancellation during resume; the throwable is dropped, never logged or rethrown.
 */
internal object IgnoreDownloadCancel : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        // Nothing to release when the resumed caller is cancelled.
    }

}
