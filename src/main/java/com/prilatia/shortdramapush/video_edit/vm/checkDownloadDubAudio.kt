/*
 * Downloads one dub audio URL to a local file and returns its path, or null on failure. A shared
 * success counter drives the "done/total" loading message.
 */
package com.prilatia.shortdramapush.video_edit.vm

import com.brareto.architecture.base.event
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Download one dub audio resource into [localFile] and bump download progress.
 */
suspend fun checkDownloadDubAudio(
    model: MakeViewModel,
    url: String,
    localFile: File,
    successCount: Ref.IntRef,
    urls: List<String>
): String? {
    // getOrNull turns a failed download into null, so a failure is neither counted nor reported in
    // progress.
    val localPath = model.downloadResTo(url, localFile.absolutePath)
        .getOrNull()
    if (localPath != null) {
        // The counter is shared across calls, so the third success out of five URLs shows 3/5.
        successCount.element++
        model.loadingEvent.value = event("正在下载配音文件...\n ${successCount.element}/${urls.size}")
    }
    return localPath
}
