/*
 * Downloads one dub audio file to a local path and, on success, bumps a shared counter and posts a
 * loading message. It returns the downloaded value, or null on failure.
 */
package com.prilatia.shortdramapush.video_edit.vm.rap

import com.brareto.architecture.base.event
import java.io.File
import kotlin.jvm.internal.Ref

private suspend fun RapMakeViewModel.downloadDubAudio(url: String, localFile: File, successCount: Ref.IntRef): String? {
    val downloadRes = downloadResTo(
        url = url,
        fileName = localFile.absolutePath
    )
    if (downloadRes.getOrNull() != null) {
        // IntRef is a mutable box, so the caller that passed it sees the increment.
        successCount.element += 1
        `loadingEvent`.value = event("正在下载配音文件...")
    }
    return downloadRes.getOrNull()
}
