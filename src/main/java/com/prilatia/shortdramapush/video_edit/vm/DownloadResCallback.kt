/*
 * Turns a callback-based download into a suspended coroutine result. Success resumes it with the
 * first request's local file path. Cancel and either failure resume it with null. Progress updates
 * are ignored.
 */
package com.prilatia.shortdramapush.video_edit.vm

import com.brareto.middle.transmit.DownloadCallback
import com.brareto.network.optional.transmit.DownloadRequest
import kotlinx.coroutines.CancellableContinuation

class DownloadResCallback(private val cont: CancellableContinuation<String?>) : DownloadCallback {
    override fun onSuccess(list: MutableList<DownloadRequest?>?) {
        // Skip if the continuation was already resumed or cancelled, because resuming twice would
        // throw.
        if (!cont.isActive) return
        cont.resume(list?.firstOrNull()?.downloadFile?.absolutePath, NoOpSuccessHandler)
    }

    override fun onProgress(i: Int) {}

    override fun onCancel() {
        if (!cont.isActive) return
        cont.resume(null, NoOpCancellationHandler)
    }

    override fun onFail() {
        if (!cont.isActive) return
        cont.resume(null, NoOpFailHandler)
    }

    override fun onFail(e: Exception) {
        if (!cont.isActive) return
        cont.resume(null, NoOpFailExceptionHandler)
    }
}
