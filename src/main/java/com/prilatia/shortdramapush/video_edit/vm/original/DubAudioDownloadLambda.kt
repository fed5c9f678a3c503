/*
 * Downloads one dub audio file to its cache path. Only on success does it advance the shared count
 * and the progress display.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

import com.prilatia.shortdramapush.common.ui.WaitViewModel

import java.io.File

import kotlin.jvm.internal.Ref

internal suspend fun downloadDubAudio(
    viewModel: OriginalComposeViewModel,
    url: String,
    localFile: File,
    successCount: Ref.IntRef,
    waitViewModel: WaitViewModel,
    urls: List<String>
): String? {
    // A failed Result gives null and skips the update. For example, the third success of five
    // shows 3/5 as both text and message.
    return viewModel.downloadResTo(url, localFile.absolutePath).getOrNull()?.also {
        ++successCount.element
        waitViewModel.progressText.value = "${successCount.element}/${urls.size}"
        waitViewModel.dispatchMsg("${successCount.element}/${urls.size}", null, null)
    }
}
