/*
 * Downloads one dub audio file through the model and, on success, increments a shared counter and
 * posts "done/total" progress text.
 */
package com.prilatia.shortdramapush.video_edit.vm

import com.brareto.architecture.base.event
import java.io.File
import kotlin.jvm.internal.Ref

suspend fun downloadDubAudio(
    model: MakeViewModel,
    url: String,
    file: File,
    index: Ref.IntRef,
    listSize: List<String>,
): String? {
    val localPath = model.downloadResTo(url, file.absolutePath).getOrNull()
    // A failed download returns null and leaves the counter and progress unchanged.
    if (localPath == null) return null
    index.element++
    model.loadingEvent.setValue(
        event("正在下载配音文件...\n ${index.element}/${listSize.size}")
    )
    return localPath
}
