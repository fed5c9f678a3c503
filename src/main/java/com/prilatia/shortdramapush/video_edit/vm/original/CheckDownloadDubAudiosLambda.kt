/*
 * Downloads the dub audio files that are missing from the local cache, in parallel, and reports
 * whether every awaited job returned a path. Each URL maps to a cache file. Only files that are
 * absent get an async downloadDubAudio job, and that job advances the shared counter and the
 * progress text.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

import com.prilatia.shortdramapush.common.ui.WaitViewModel
import com.prilatia.shortdramapush.providers.localtask.LocalTaskResourceManager

import java.io.File

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

suspend fun CoroutineScope.checkDownloadDubAudios(
    waitViewModel: WaitViewModel,
    urls: List<String>,
    jobs: ArrayList<Deferred<String?>>,
    localTaskResourceManager: LocalTaskResourceManager,
    viewModel: OriginalComposeViewModel,
): Boolean {
    val downloadSuccessCount = Ref.IntRef()
    // Progress starts at 0/N before any job runs.
    waitViewModel.progressText.value = "${downloadSuccessCount.element}/${urls.size}"
    for (url in urls) {
        // The cache name is the last path segment with the query removed, so .../x/b.mp3?t=1 gives
        // b.mp3. URLs that share that name share one file.
        val fileName = url.substringAfterLast("/").substringBefore("?")
        val localFile = File(localTaskResourceManager.cachedDubAudioDir, fileName)
        // Files that are already cached are skipped and never add to the success count.
        if (!localFile.exists()) {
            jobs.add(
                async {
                    downloadDubAudio(
                        viewModel,
                        url,
                        localFile,
                        downloadSuccessCount,
                        waitViewModel,
                        urls
                    )
                }
            )
        }
    }
    // A null result marks a failed download. Every job in the list is awaited, including any the
    // caller added earlier. An empty list gives true.
    return !jobs.awaitAll().contains(null)
}
