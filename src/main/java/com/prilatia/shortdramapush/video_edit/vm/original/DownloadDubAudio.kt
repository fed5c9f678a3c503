/*
 * Downloads one dub audio file and, on success, bumps a shared counter and shows the progress as
 * done/total.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

import com.brareto.architecture.base.event
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * 下载一个配音音频到指定文件。成功 [successCount]+1 并更新菊花文案，然后返回绝对路径；失败返回 null。
 */
internal suspend fun OriginalMakeViewModel.downloadDubAudio(
    url: String,
    localFile: File,
    successCount: Ref.IntRef,
    urls: List<String>
): String? {
    // On failure, this returns null before the counter or the loading text changes.
    val path = downloadResTo(url, localFile.absolutePath).getOrNull() ?: return null
    successCount.element++
    loadingEvent.setValue(event("正在下载配音文件...\n ${successCount.element}/${urls.size}"))
    return path
}
