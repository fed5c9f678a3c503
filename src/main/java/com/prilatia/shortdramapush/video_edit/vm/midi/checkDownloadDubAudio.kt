/*
 * Downloads one dub audio file to a local path and returns that path, or null on failure.
 */
package com.prilatia.shortdramapush.video_edit.vm.midi

import com.brareto.architecture.base.event
import java.io.File
import kotlin.jvm.internal.Ref

private suspend fun MidiMakeViewModel.checkDownloadDubAudio(url: String, localFile: File, successCount: Ref.IntRef): String? =
    downloadResTo(url, localFile.absolutePath).getOrNull()?.also {
        // The shared counter is bumped, and a progress message posted, only on success.
        successCount.element++
        loadingEvent.value = event("正在下载配音文件...")
    }
