package com.prilatia.shortdramapush.video_edit.vm.rap

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import com.meicam.sdk.NvsAudioTrack
import com.brareto.architecture.base.event
import com.brareto.architecture.base.getApplication
import com.brareto.middle.transmit.DownloadCallback
import com.brareto.middle.transmit.Downloader
import com.brareto.middle.transmit.UIType
import com.brareto.network.optional.transmit.DownloadRequest
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager
import com.prilatia.shortdramapush.video_edit.bean.Narration
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.RapSrt
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.engine.MeiseEngine
import java.io.File
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

class RapMakeViewModel : BaseViewModel() {

    // -1 means the offset has not been taken from the first rap subtitle yet
    var narrationOffset: Long = -1L
    var subSrtIndex = 0
    private var engine: MeiseEngine = MeiseEngine()
    private val sceneList = ObservableArrayList<OriginalSceneInfo>()
    private val taskDetail = MutableLiveData<TaskDetailBean>()
    private var curOriginLocalVideoPath: String? = null
    var narrationAudioDuration: Long = 0L

    private fun addTempSceneInfo(
        narrationSceneId: Int?,
        baseStartTime: Long,
        rapStrList: List<RapSrt>,
        text: String?
    ): OriginalSceneInfo {
        val tempNarration = Narration(
            scene_id = narrationSceneId,
            text = text
        )
        val tempScene = OriginalSceneInfo(videoPath = curOriginLocalVideoPath, narration = tempNarration)
        // If subSrtIndex is out of range, the scene is returned without times and
        // narrationAudioDuration is left unchanged.
        val rapSrt = rapStrList.getOrNull(subSrtIndex)
        if (rapSrt != null) {
            val start = rapSrt.startTime ?: 0
            val end = rapSrt.endTime ?: 0
            val duration = end - start
            // The offset is latched only once, from the first subtitle that reaches this point.
            // Later scenes keep that same origin until narrationOffset is reset to -1.
            if (narrationOffset == -1L) {
                narrationOffset = rapSrt.startTime ?: -1
            }
            // Times are shifted so the first rap subtitle lands on baseStartTime. For example,
            // offset 2000, subtitle 5000–7000 and base 10000 give 13000–15000.
            tempScene.startTime = baseStartTime + (start - narrationOffset)
            tempScene.endTime = baseStartTime + (end - narrationOffset)
            tempScene.narration?.let {
                it.start_time = baseStartTime + (start - narrationOffset)
                it.end_time = baseStartTime + (end - narrationOffset)
            }
            narrationAudioDuration += duration
        }
        return tempScene
    }

    fun createDubAudioTrack(taskDetailBean: TaskDetailBean) {
        val audioGroup: NvsAudioTrack = engine.dubAudioGroup
        // Clearing first lets repeated calls rebuild the track instead of stacking duplicate
        // clips.
        audioGroup.removeAllClips()
        // The manager is looked up from the stored taskDetail, not the parameter. With no stored
        // id, nothing is added.
        val localTaskResourceManager = taskDetail.value?.id?.getLocalTaskResourceManager()
        if (localTaskResourceManager != null) {
            taskDetailBean.originalNarration?.let { originalNarration ->
                val audioPath = originalNarration.getRapAudioLocalPath(
                    localTaskResourceManager.getCachedDubAudioDir()
                )
                audioPath?.let { path ->
                    val rapSrt = originalNarration.rapSrt
                    // rapSrt and sceneList must be non-empty here, since first(), last() and [0]
                    // need at least one element.
                    val audioStartPoint = rapSrt.first().startTime ?: 0
                    val audioEndPoint = rapSrt.last().endTime ?: 0
                    val scene = sceneList[0]
                    // Times are multiplied by 1000 before reaching the engine. For example, scene
                    // start 1500 with a null in-point gives 1500000.
                    val audioInsertion = audioGroup.addClip(
                        path,
                        1000 * (scene.startTime + (scene.textInVideoClipInPoint ?: 0)),
                        1000 * audioStartPoint,
                        1000 * audioEndPoint
                    )
                    audioInsertion?.let {
                        it.setLoopAudio(false)
                        it.setVolumeGain(1f, 1f)
                    }
                    val count = audioGroup.clipCount
                    for (i in 0 until count) {
                        audioGroup.setBuiltinTransition(i, "")
                    }
                }
            }
        }
    }

    /**
     * Returns true when there is no rap audio or the file is already cached. Returns false only if
     * a started download failed.
     */
    private suspend fun checkDownloadDubAudios(
        taskId: String,
        taskDetailBean: TaskDetailBean
    ): Boolean {
        val taskResourceManager = taskId.getLocalTaskResourceManager()
        val taskDetailEntity = taskDetailBean
        val downloads = ArrayList<Deferred<String?>>()
        return taskDetailEntity.originalNarration?.let { originalNarration ->
            val rapAudio = originalNarration.rapAudio ?: return true
            if (rapAudio.isEmpty()) {
                return true
            }
            loadingEvent.value = "正在下载配音文件...".event()

            coroutineScope {
                var successCount = 0
                loadingEvent.value = "正在下载配音文件...".event()

                // The local name is the last URL segment with the query removed, e.g.
                // ".../dub/b.mp3?sig=1" becomes "b.mp3".
                val fileName = rapAudio.substringAfterLast("/").substringBefore("?")
                val audioFile = File(taskResourceManager.getCachedDubAudioDir(), fileName)
                if (!audioFile.exists()) {
                    downloads.add(async {
                        val downloadedPath = downloadResTo(rapAudio, audioFile.absolutePath).getOrNull()
                        if (downloadedPath != null) {
                            successCount++
                        }
                        downloadedPath
                    })
                }
                // An empty list yields true, which covers the already-cached case.
                downloads.awaitAll().all { it != null }
            }
        } ?: true
    }

    /**
     * Any download error becomes a failed Result, so getOrNull() gives null instead of throwing.
     */
    private suspend fun downloadResTo(url: String, fileName: String) = runCatching {
        suspendCancellableCoroutine<String> { continuation ->
            val builder = Downloader.Builder(DownloadRequest.downloadToFile(url, fileName))
                .useStandardTemplate()
                .setUiType(UIType.UI_TYPE_NONE)
                .setDownloadCallback(object : DownloadCallback {
                    override fun onError(downloadId: Int, error: Error?) {
                        // The isActive check stops a second resume when another callback already
                        // finished or cancelled the continuation.
                        if (continuation.isActive) {
                            continuation.resumeWithException(
                                Exception("${error?.errorBody} ${error?.errorCode}")
                            )
                        }
                    }

                    override fun onProgress(downloadId: Int, percentage: Int) {
                    }

                    override fun onComplete(downloadId: Int, file: String?, error: IOException?) {
                        if (continuation.isActive) {
                            if (error != null) {
                                continuation.resumeWithException(error)
                            } else {
                                // If the callback reports no file, the requested target path is
                                // used instead.
                                continuation.resume(file ?: fileName)
                            }
                        }
                    }

                    override fun onCancel(downloadId: Int) {
                        if (continuation.isActive) {
                            continuation.resumeWithException(Exception("下载取消"))
                        }
                    }
                })
            builder.build().startDownload(getApplication())
        }
    }
}
