/*
 * Downloads one dub audio file to the given path and, only on success, increments the shared
 * counter and posts a progress message showing done out of total.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

import com.brareto.architecture.base.event
import java.io.File
import kotlin.jvm.internal.Ref

internal suspend fun OriginalMakeViewModel.checkDownloadDubAudiosItem(
    cleanUrl: String,
    f: File,
    downloadCount: Ref.IntRef,
    urls: List<String>
): String? {
    val result = downloadResTo(cleanUrl, f.absolutePath)
    val path = result.getOrNull()
    // A failed download returns null without touching the counter; for example, the third success
    // of five shows 3/5.
    return path?.also {
        downloadCount.element++
        loadingEvent.setValue(event("正在下载配音文件...\n" + " ${downloadCount.element}/${urls.size}"))
    }
}
