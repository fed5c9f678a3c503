package com.prilatia.shortdramapush.video_edit.vm.midi

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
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
import com.prilatia.shortdramapush.video_edit.midi.bean.MidiTemplateBean
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

class MidiMakeViewModel : BaseViewModel() {
    private val taskDetail = MutableLiveData<TaskDetailBean>()

    private val sceneList = ObservableArrayList<OriginalSceneInfo>()

    private var engine = MeiseEngine()

    private var dubVolume = MutableLiveData(1f)
    private var bgMusicVolume = MutableLiveData(0.2f)

    var narrationOffset: Long = 0L
    var narrationAudioDuration: Long = 0L
    private var curOriginLocalVideoPath: String? = null

    private val templateBean = MutableLiveData<MidiTemplateBean>()

    // 按字幕长度从第一段rap字幕中依次取出对应的字，计算场景和旁白的起止时间
    private fun addTempSceneInfo(id: Int?, narrationStartTime: Long, rapStrList: List<RapSrt>, text: String?): OriginalSceneInfo {
        // Each call removes words from the first RapSrt's shared textQueue, so later calls
        // continue with the words that follow.
        val sceneInfo = OriginalSceneInfo(narration = Narration(id = id, subtitle = text), originalLocalVideoPath = curOriginLocalVideoPath)

        val rapSrt = rapStrList.getOrNull(0) ?: return sceneInfo
        val textLength = text?.length ?: 0
        val textQueue = rapSrt.textQueue
        var wordSum = 0
        var start: Long = -1
        var end: Long = -1
        // Stops once the collected word lengths reach the text length, which may overshoot by part
        // of a word. Empty or null text consumes nothing and gives a zero duration.
        while (!textQueue.isNullOrEmpty() && textLength > wordSum) {
            textQueue.removeFirstOrNull()?.let {
                wordSum += it.word?.length ?: 0
                if (start == (-1).toLong()) {
                    start = it.startTime ?: (-1)
                }
                // The offset is captured only while it holds the -1 sentinel, so the first
                // consumed word across all calls sets it.
                if (narrationOffset == (-1).toLong()) {
                    narrationOffset = it.startTime ?: (-1)
                }
                end = it.endTime ?: (-1)
            }
        }
        // With no word consumed, the offset falls back to the subtitle's own start.
        if (narrationOffset == (-1).toLong()) narrationOffset = rapSrt.startTime ?: (-1)
        val narrationDuration = end - start
        // Example: narrationStartTime 1000, offset 500, words 800..1300 give a duration of 500 and
        // a scene from 1300 to 1800.
        sceneInfo.startTime = narrationStartTime + (start - narrationOffset)
        sceneInfo.endTime =
                (narrationStartTime + (start + narrationDuration)) - narrationOffset
        sceneInfo.narration?.apply {
            start_time = narrationStartTime + (start - narrationOffset)
            end_time = narrationStartTime + (start + narrationDuration - narrationOffset)
        }
        // Accumulates across calls, so it grows with each added scene.
        narrationAudioDuration += narrationDuration
        return sceneInfo
    }

    fun createDubAudioTrack(taskDetailBean: TaskDetailBean) {
        val dubGroup = engine.getDubAudioGroup()
        //移除已有的配音片段
        dubGroup.removeAllClips()
        // The clips are already removed, so a missing task id leaves the dub group empty.
        val mgrITem = taskDetail.value?.id?.let { getLocalTaskResourceManager(it) } ?: return
        val originalNarration = taskDetailBean.originalNarration ?: return
        val rapUrl = originalNarration.getRapAudioLocalPath(mgrITem.cachedDubAudioDir)

        // With no local rap file, the background music is not rebuilt either.
        rapUrl?.let { url ->
            val rapSrt = originalNarration.rapSrt
            // rapSrt must be non-empty, since first() and last() throw otherwise.
            val rapStartTime = (rapSrt.first().startTime ?: 0)
            val rapEndTime = (rapSrt.last().endTime ?: 0)

            // sceneList must be non-empty. The audio is placed at the first scene's start plus its
            // in-point.
            val sceneInfo = sceneList[0]
            val startTime = sceneInfo.startTime + (sceneInfo.textInVideoClipInPoint ?: 0)

            //配音
            val audioClip =
                dubGroup.addClip(url, startTime * 1000, rapStartTime * 1000, rapEndTime * 1000)
            audioClip?.apply {
                setLoopAudio(false)
                val volume = dubVolume.value ?: 1f
                setVolumeGain(volume, volume)
            }

            //背景音乐
            setBgMusicInfo()

            // An empty name is set on every clip in the dub group.
            for (i in 0 until dubGroup.clipCount) {
                dubGroup.setBuiltinTransition(i, "")
            }
        }
    }

    private fun setBgMusicInfo() {
        // Uses the same span and placement as the dub clip so that both tracks stay aligned.
        val rapStartTime = taskDetail.value?.originalNarration?.rapSrt?.first()?.startTime ?: 0
        val rapEndTime = taskDetail.value?.originalNarration?.rapSrt?.last()?.endTime ?: 0
        val sceneInfo = sceneList[0]

        val bgGroup = engine.getBgMusicGroup()
        bgGroup.removeAllClips()
        // Without a template, the background group stays empty after the removal above.
        templateBean.value?.let { template ->
            val url = template.accompanimentMp3
            val startTime = sceneInfo.startTime + (sceneInfo.textInVideoClipInPoint ?: 0)
            //背景音乐
            val bgMusicClip =
                bgGroup.addClip(url, startTime * 1000, rapStartTime * 1000, rapEndTime * 1000)
            bgMusicClip?.apply {
                setLoopAudio(false)
                val volume = bgMusicVolume.value ?: 0.2f
                setVolumeGain(volume, volume)
            }
        }
    }

    /**
     * 检测或下载配音文件，全部可用时返回true
     */
    suspend fun checkDownloadDubAudios(taskId: String, taskDetailBean: TaskDetailBean): Boolean {
        val mgrITem = getLocalTaskResourceManager(taskId)

        val tasks = ArrayList<Deferred<String?>>()

        // A null or empty rapAudio counts as available.
        taskDetailBean.originalNarration?.rapAudio?.let { url ->
            if (url.length == 0) {
                return true
            }
            loadingEvent.value = event("正在下载配音文件...")
            return coroutineScope {
                var failCount = 0
                loadingEvent.value = event("正在下载配音文件...")
                // 取地址最后一段(去掉查询参数)作为文件名
                val fileName = url.substringAfterLast("/").substringBefore("?")
                val file = File(mgrITem.cachedDubAudioDir, fileName)
                // An existing file is reused without a download. With no task, awaitAll gives an
                // empty list and the result is true.
                if (!file.exists()) {
                    val deferred = async {
                        val result = downloadResTo(url, file.absolutePath)
                        if (result.isFailure) {
                            failCount++
                        }
                        result.getOrNull()
                    }
                    tasks.add(deferred)
                }
                // True only when every download returned a path.
                tasks.awaitAll().all { it != null }
            }
        }
        return true
    }

    /**
     * A download failure reported through onFailure ends up as a failed Result instead of being
     * thrown.
     */
    private suspend fun downloadResTo(url: String, filePath: String): Result<String> = runCatching {
        // 准备下载器
        suspendCancellableCoroutine<String> { continuation ->
            val stateRequest = DownloadRequest.downloadToFile(url, filePath)
            val downloader = Downloader.Builder(stateRequest)
                .useStandardTemplate()
                .setUiType(UIType.UI_TYPE_NONE)
                .setDownloadCallback(object : DownloadCallback {
                    override fun onSuccess(request: DownloadRequest) {
                        continuation.resume(filePath)
                    }

                    override fun onFailure(request: DownloadRequest, e: Throwable) {
                        continuation.resumeWithException(e)
                    }
                })
                .build()

            downloader.startDownload(getApplication())
        }
    }
}
