/*
 * Turns download callbacks into one result for a suspended coroutine. Success yields the absolute
 * path of the first downloaded file, while cancel and both failure callbacks yield null. Progress
 * reports are ignored.
 */
package com.prilatia.shortdramapush.video_edit.vm.remix_by_role

import com.brareto.middle.transmit.DownloadCallback
import com.brareto.network.optional.transmit.DownloadRequest

import kotlinx.coroutines.CancellableContinuation

class DownloadResToCallback(
    private val continuation: CancellableContinuation<String?>,
) : DownloadCallback {
    override fun onSuccess(rangeRequests: MutableList<DownloadRequest>?) {
        // Resuming a continuation that has already resumed throws, so every callback checks
        // isActive first. A null or empty list also gives null.
        if (continuation.isActive) {
            continuation.resume(
                rangeRequests?.firstOrNull()?.downloadFile?.absolutePath, IgnoreDownloadSuccess
            )
        }
    }

    override fun onCancel() {
        if (continuation.isActive) {
            continuation.resume(null, IgnoreDownloadCancel)
        }
    }

    override fun onFail() {
        if (continuation.isActive) {
            continuation.resume(null, IgnoreDownloadFail)
        }
    }

    override fun onFail(e: Exception) {
        if (continuation.isActive) {
            continuation.resume(null, IgnoreDownloadFailError)
        }
    }

    override fun onProgress(i: Int) {

    }

}
