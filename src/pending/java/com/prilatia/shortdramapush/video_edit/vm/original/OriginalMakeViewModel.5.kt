package com.prilatia.shortdramapush.video_edit.vm.original

import com.brareto.architecture.base.application
import com.brareto.architecture.base.event
import com.brareto.middle.transmit.DownloadCallback
import com.brareto.middle.transmit.Downloader
import com.brareto.middle.transmit.UIType
import com.brareto.network.optional.transmit.DownloadRequest
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.text.substringAfterLast
import kotlin.text.substringBefore
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

class OriginalMakeViewModel : BaseViewModel() {

    /**
     * Downloads every missing dub audio of the task into its cached dub audio dir. Returns true
     * when nothing needs downloading or every started download succeeded.
     */
    suspend fun checkDownloadDubAudios(taskId: String, taskDetailBean: TaskDetailBean): Boolean {
        val localRes = taskId.getLocalTaskResourceManager()
        val deferredList = mutableListOf<Deferred<String?>>()
        val dubAudios = taskDetailBean.originalNarration?.dubAudios ?: return true

        val startsTimes = dubAudios.map {
            val audioUrl = if (!it.audio.isNullOrEmpty()) it.audio else null
            audioUrl
        }.filterNotNull()

        if (startsTimes.isEmpty()) {
            return true
        }
        loadingEvent.value = "正在下载配音文件...".event()
        return coroutineScope {
            var downloadCount = 0
            loadingEvent.value = "正在下载配音文件...\n $downloadCount/${startsTimes.size}".event()
            startsTimes.forEach { url ->
                // file name is the last path segment without the query string
                val fileName = url.substringAfterLast("/").substringBefore("?")
                // For example a/b/dub1.mp3?t=1 maps to dub1.mp3. An existing file of that name is
                // reused without checking its content.
                val localFile = File(localRes.getCachedDubAudioDir(), fileName)
                if (!localFile.exists()) {
                    val deferred = async {
                        // getOrNull turns a failed download into null instead of throwing, so one
                        // failure does not cancel the other downloads in this scope.
                        val path = downloadResTo(url, localFile.absolutePath).getOrNull()
                        // Failed downloads are counted too, but files already on disk never are.
                        downloadCount++
                        loadingEvent.value = "正在下载配音文件...\n $downloadCount/${startsTimes.size}".event()
                        path
                    }
                    deferredList.add(deferred)
                }
            }
            // Only started downloads are awaited, and an empty list yields true.
            deferredList.awaitAll().contains(null).not()
        }
    }

    private suspend fun downloadResTo(
        url: String,
        filePath: String
    ): Result<String> {
        // A throwable passed to onFailure is rethrown at the suspension and caught here as
        // Result.failure.
        return runCatching {
            suspendCancellableCoroutine<String> { continuation ->
                // 创建下载请求
                val downloadRequest = DownloadRequest.downloadToFile(url, filePath)

                // 创建标准下载器
                val downloader = Downloader.Builder(downloadRequest)
                    .useStandardTemplate() // 使用标准模板
                    .setUiType(UIType.UI_TYPE_NONE) // 不显示UI
                    .setDownloadCallback(object : DownloadCallback {
                        override fun onSuccess(filePath: String) {
                            continuation.resume(filePath)
                        }

                        override fun onFailure(throwable: Throwable) {
                            continuation.resumeWithException(throwable)
                        }
                    })
                    .build()

                // 启动下载
                downloader.startDownload(application)
            }
        }
    }
}
