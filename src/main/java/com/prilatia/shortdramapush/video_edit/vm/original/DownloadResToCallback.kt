/*
 * Bridges a download callback to a suspended coroutine. Success resumes it with the first
 * downloaded file's absolute path, while cancellation and both failure callbacks resume it with
 * null.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

import com.brareto.middle.transmit.DownloadCallback
import com.brareto.network.optional.transmit.DownloadRequest
import kotlinx.coroutines.CancellableContinuation

/**
 * 给 [downloadResTo] 用的 [DownloadCallback]：把回调转成 CancellableContinuation<String?>，
 * 成功回第一个下载文件的本地路径，失败、取消都回 null，进度丢弃。
 */
internal class DownloadResToCallback(
    private val continuation: CancellableContinuation<String?>
) : DownloadCallback {
    override fun onSuccess(list: List<DownloadRequest>?) {
        // The isActive check skips a continuation that is already cancelled or resumed, because a
        // second resume would throw.
        if (continuation.isActive) {
            // A null or empty list also resumes with null.
            continuation.resume(list?.firstOrNull()?.downloadFile?.absolutePath) {}
        }
    }

    override fun onCancel() {
        if (continuation.isActive) continuation.resume(null) {}
    }

    override fun onFail() {
        if (continuation.isActive) continuation.resume(null) {}
    }

    override fun onFail(e: Exception) {
        if (continuation.isActive) continuation.resume(null) {}
    }

    override fun onProgress(progress: Int) {}
}
