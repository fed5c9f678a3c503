/*
 * Adapts a download callback to a suspended caller. Success resumes with the first request's file
 * path. Cancel and both failure callbacks resume with null. Progress is ignored.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

import com.brareto.middle.transmit.DownloadCallback
import com.brareto.network.optional.transmit.DownloadRequest

import kotlinx.coroutines.CancellableContinuation

internal class DownloadResCallback(private val continuation: CancellableContinuation<String?>) :
    DownloadCallback {
    override fun onSuccess(list: MutableList<DownloadRequest>?) {
        // Every resume is guarded so that an inactive continuation is never resumed.
        if (continuation.isActive) {
            // A null or empty list, or a missing file, also yields null, which the caller sees the
            // same as a failure.
            val absolutePath = list?.firstOrNull()?.downloadFile?.absolutePath
            // The handler runs only if the coroutine is cancelled during resume, and it does
            // nothing.
            continuation.resume(absolutePath, DownloadSuccessIgnore)
        }
    }

    override fun onProgress(progress: Int) {

    }

    override fun onCancel() {
        if (continuation.isActive) {
            continuation.resume(null, DownloadCancelIgnore)
        }
    }

    override fun onFail() {
        if (continuation.isActive) {
            continuation.resume(null, DownloadFailIgnore)
        }
    }

    override fun onFail(e: Exception) {
        if (continuation.isActive) {
            continuation.resume(null, DownloadFailExceptionIgnore)
        }
    }

}
