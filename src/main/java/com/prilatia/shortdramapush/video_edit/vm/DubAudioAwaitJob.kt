/*
 * Starts one async download per URL in the caller's scope and adds each Deferred to the
 * caller-owned jobs list. It then awaits that whole list, including any entries already there. A
 * null from any entry makes the result false.
 */
package com.prilatia.shortdramapush.video_edit.vm

import com.prilatia.shortdramapush.common.ui.WaitViewModel
import com.prilatia.shortdramapush.providers.localtask.LocalTaskResourceManager
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * 把所有 [urls] 提交为 Deferred，等待全部完成；任何一条失败则整体返回 false。
 * 每完成一条音频由 [DubAudioDownloadLambda] 自身对 [WaitViewModel] 上报 "x/y"，
 * 进入方法时先刷新一次 "0/y"。
 */
internal class DubAudioAwaitJob(
    private val waitViewModel: WaitViewModel,
    private val urls: List<String>,
    private val jobs: ArrayList<Deferred<String?>>,
    private val resourceManager: LocalTaskResourceManager,
    private val model: ComposeViewModel
) {
    /**
     * @return true = 全部下载成功；false = 任意一条失败
     */
    suspend fun run(coroutineScope: CoroutineScope): Boolean {
        // One shared counter box lets every download coroutine advance the same count, so with
        // three URLs the text moves 0/3, 1/3, 2/3, 3/3.
        val successCount = Ref.IntRef().apply { element = 0 }
        waitViewModel.progressText.value = "${successCount.element}/${urls.size}"
        urls.forEach { url ->
            val fileName = url.substringAfterLast("/").substringBefore("?")
            val localFile = File(resourceManager.cachedDubAudioDir, fileName)
            val downloadJob = coroutineScope.async {
                DubAudioDownloadLambda(
                    model,
                    url,
                    localFile,
                    successCount,
                    waitViewModel,
                    urls
                ).run()
            }
            jobs.add(downloadJob)
        }
        // awaitAll rethrows if a download throws, so false comes only from null results.
        return !jobs.awaitAll().contains(null)
    }
}
