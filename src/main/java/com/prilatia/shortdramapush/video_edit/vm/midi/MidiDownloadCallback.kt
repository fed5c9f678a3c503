/*
 * Turns a callback-style download into a suspended coroutine result: the first terminal callback
 * resumes it with the downloaded file's absolute path on success, or null on cancel or failure.
 */
package com.prilatia.shortdramapush.video_edit.vm.midi

import com.brareto.middle.transmit.DownloadCallback
import com.brareto.network.optional.transmit.DownloadRequest
import kotlinx.coroutines.CancellableContinuation

/**
 * @title: 下载回调
 */

class MidiDownloadCallback(private val continuation: CancellableContinuation<String?>) :
    DownloadCallback {
    /**
     * Progress is ignored; only terminal events resume.
     */
    override fun onProgress(progress: Int) {
    }

    override fun onSuccess(list: List<DownloadRequest>?) {
        // The guard stops a later terminal callback from resuming an already finished
        // continuation.
        if (continuation.isActive) {
            // A null or empty list resumes with null.
            continuation.resume(list?.firstOrNull()?.downloadFile?.absolutePath, onCancellation = MidiDownloadOnSuccess)
        }
    }

    override fun onCancel() {
        if (continuation.isActive) {
            continuation.resume(null, onCancellation = MidiDownloadOnCancel)
        }
    }

    override fun onFail() {
        if (continuation.isActive) {
            continuation.resume(null, onCancellation = MidiDownloadOnFail)
        }
    }

    override fun onFail(e: Exception) {
        if (continuation.isActive) {
            continuation.resume(null, onCancellation = MidiDownloadOnFailWithError)
        }
    }
}
