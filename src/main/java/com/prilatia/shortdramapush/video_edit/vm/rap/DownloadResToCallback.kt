/*
 * Bridges a download callback to a suspended coroutine. Success resumes the continuation with the
 * first downloaded file's absolute path. Cancel and both fail callbacks resume it with null.
 */
package com.prilatia.shortdramapush.video_edit.vm.rap

import com.brareto.middle.transmit.DownloadCallback
import com.brareto.network.optional.transmit.DownloadRequest
import kotlinx.coroutines.CancellableContinuation

private class DownloadResToCallback(private val continuation: CancellableContinuation<String?>) : DownloadCallback {
    override fun onProgress(progress: Int) {
    }

    override fun onSuccess(list: MutableList<DownloadRequest>?) {
        // The isActive check skips a continuation that is already completed or cancelled, so it is
        // never resumed twice.
        if (continuation.isActive) {
            // A null or empty list yields a null path, the same as a failure.
            val path = list?.firstOrNull()?.downloadFile?.absolutePath
            continuation.resume(path) { }
        }
    }

    override fun onCancel() {
        if (continuation.isActive) {
            continuation.resume(null) { }
        }
    }

    override fun onFail() {
        if (continuation.isActive) {
            continuation.resume(null) { }
        }
    }

    override fun onFail(e: Exception) {
        if (continuation.isActive) {
            continuation.resume(null) { }
        }
    }

}
