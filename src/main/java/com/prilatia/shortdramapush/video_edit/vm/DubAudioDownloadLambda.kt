/*
 * Returns the downloaded path, or null when the result of downloadResTo is a failure.
 * DubAudioAwaitJob treats null as failure of the whole batch.
 */
package com.prilatia.shortdramapush.video_edit.vm

import com.prilatia.shortdramapush.common.ui.WaitViewModel
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * 下载一个配音音频到 [localFile]，成功后推进 [successCount]
 * 并刷新 waitViewModel 的进度 "x/y"。
 */
internal class DubAudioDownloadLambda(
    private val model: ComposeViewModel,
    private val url: String,
    private val localFile: File,
    private val successCount: Ref.IntRef,
    private val waitViewModel: WaitViewModel,
    private val urls: List<String>
) {
    suspend fun run(): String? {
        // getOrNull maps a failed result to null. The counter is then left untouched, so x counts
        // only successful downloads.
        val path = model.downloadResTo(url, localFile.absolutePath).getOrNull()
        if (path != null) {
            successCount.element += 1
            val progressMsg = "${successCount.element}/${urls.size}"
            waitViewModel.progressText.value = progressMsg
            waitViewModel.dispatchMsg(progressMsg, null, null)
            return path
        }
        return null
    }
}
