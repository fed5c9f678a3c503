/*
 * Runs a video de-duplication flow. A pasted link is resolved to a video URL through videoEditApi
 * and downloaded into the cache. The local file is then trimmed onto Meishe NvsTimeline objects
 * and optionally given a blurred background. Scene-split de-duplication and overlay effects are
 * applied, the result is compiled to an mp4, and the output path plus the task parameters as JSON
 * are emitted to the waiting page. Progress is reported by writing text or booleans to
 * loadingEvent. Each compile installs a callback on the shared NvsStreamingContext singleton and
 * clears it again, so compiles must not overlap.
 */
package com.prilatia.shortdramapush.video_edit.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.brareto.architecture.base.application
import com.brareto.architecture.base.event
import com.brareto.architecture.network.JsonBody
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.tools.ActivityStack
import com.brareto.de_duplicate.DeDuplicatePreview
import com.brareto.de_duplicate.model.FuncSecondSort
import com.brareto.de_duplicate.model.toItemSecondData
import com.brareto.de_duplicate.util.TimelineHelper
import com.brareto.provider.center.videoremoveduplicates.DuplicatesVideoPart
import com.brareto.provider.center.videoremoveduplicates.VideoRemoveDuplicatesProvider
import com.brareto.provider.center.videoremoveduplicates.VideoScenesSplitType
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.GsonUtils
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.common.utils.DownloadHelper
import com.prilatia.shortdramapush.common.utils.FileManager
import com.elroro.tools.VideoUtils
import com.prilatia.shortdramapush.providers.deduplicate_nvs.DuplicatesPart
import com.prilatia.shortdramapush.providers.deduplicate_nvs.RenderModel
import com.prilatia.shortdramapush.providers.deduplicate_nvs.VideoDeduplicateProvider
import com.prilatia.shortdramapush.video_edit.bean.FuncRetainBean
import com.prilatia.shortdramapush.video_edit.bean.PointRulesBean
import com.prilatia.shortdramapush.video_edit.bean.RemoveDuplicateParams
import com.prilatia.shortdramapush.video_edit.bean.VideoExtractBean
import com.prilatia.shortdramapush.video_edit.net.videoEditApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import java.util.UUID
import kotlin.coroutines.resume

class RemoveDuplicateViewModel : BaseViewModel() {
    /**
     * Source link typed by the user; downloadVideo reads it as the "url" parameter of the extract
     * request.
     */
    val inputUrl = MutableLiveData<String?>()
    /**
     * Direct video URL returned by the extract request; downloadLinkVideo downloads from this
     * value, so it must be set first.
     */
    val resultUrl = MutableLiveData<String?>()
    /**
     * Local path of the downloaded file, or null after a failed download.
     */
    val resultPath = MutableLiveData<String?>()
    val downloadSuccess = MutableLiveData<Boolean>()
    /**
     * Emits (compiled video path, JSON of RemoveDuplicateParams) once submitTask has finished
     * compiling.
     */
    val toWaitPageEvent = MutableSharedFlow<Pair<String, String>>()
    val taskPointRule = MutableLiveData<String?>()
    val maxFreeUseCount = MutableLiveData(0)
    val canFreeUseCount = MutableLiveData(0)
    val postSubscription = MutableLiveData(false)
    val hasFreeCount = MutableLiveData(false)
    val funcRetainInfo = MutableLiveData<FuncRetainBean?>()


    /**
     * Business type sent by getPointRuleConfig when fetching the points rule.
     */
    var curBusinessType = "DEEP_DEDUPLICATE"
    var maxVideoTime = 10
    /**
     * 积分规则
     */
    fun getPointRuleConfig() {
        // Builds the rule text from the points rule. For example, step 15000 and nonVip 20 read as
        // "15秒消耗20积分，不足15秒按15秒计算", since step is divided by 1000 to get seconds.
        videoEditApi {
            val result = getSpecificPointsRule(curBusinessType).data
            if (result != null) {
                taskPointRule.value =
                    "${result.step / 1000}秒消耗${result.nonVip}积分，不足${result.step / 1000}秒按${result.step / 1000}秒计算"
            }
        }
    }

    fun getFuncRetain() {
        videoEditApi {
            // Always requests the fixed "DEEP_DEDUPLICATE" type, so changing curBusinessType has
            // no effect here.
            val result = getFuncRetain("DEEP_DEDUPLICATE").data
            if (result != null) {
                funcRetainInfo.value = result
            }
        }
    }

    fun downloadVideo() {
        // A null URL is turned into an exception carrying a user-facing message, so the block
        // fails instead of starting a download.
        val downloadVideoJob = videoEditApi {
            val requestBody = JsonBody().putParam("url", inputUrl.value)
            val url = videoExtract(requestBody).data?.url
            if (url != null) {
                resultUrl.value = url
                downloadLinkVideo()
            } else {
                throw NullPointerException("视频解析失败，请核对视频链接后再次尝试～")
            }
        }
        // The join waits only for the extract request. downloadLinkVideo returns at once and
        // reports progress later through its callback.
        viewModelScope.launch {
            loadingEvent.value = true.event()
            downloadVideoJob.join()
            loadingEvent.value = false.event()
        }
    }

    fun downloadLinkVideo() {
        loadingEvent.value = "正在下载视频资源，请稍等...".event()
        // A millisecond timestamp in the file name keeps repeated downloads from overwriting each
        // other.
        val savePath = FileManager.getExternalCacheFilePath("extractVideo${System.currentTimeMillis()}", ".mp4")
        DownloadHelper().downLoad(DownloadHelper.DownloadInfo()
            .setDownUrl(resultUrl.value)
            .setSavePath(savePath)
            , object : DownloadHelper.DownloadCallBack {
                // Appends the percentage on a new line, e.g. progress 42 shows "...\n 42%".
                override fun onProgress(progress: Int) {
                    loadingEvent.value = "正在下载视频资源，请稍等...\n $progress%".event()
                }

                // Publishes the path before the success flag, so observers of downloadSuccess can
                // read resultPath.
                override fun onSuccess() {
                    resultPath.value = savePath
                    downloadSuccess.value = true
                }

                // Clears the path, shows a toast, hides the loading state and reports failure.
                override fun onFail() {
                    resultPath.value = null
                    ToastUtils.showShort("视频下载失败")
                    loadingEvent.value = false.event()
                    downloadSuccess.value = false
                }
            })
    }


    /**
     * Times are in seconds and are trimmed onto the timeline by initTimeline. Steps run in order:
     * optional mode de-duplication, then optional effects, then the final compile, all inside one
     * coroutine that loadingEvent tracks.
     */
    fun submitTask(
        localVideoPath: String,
        videoStartTime: Float,
        videoEndTime: Float,
        sizeInfo: String,
        deduplicationMode: String?,
        effectList: ArrayList<String>?,
        openBlurBg: Boolean, configDesc: String
    ) {
        val job = viewModelScope.launch {
            //主timeline，最终用于合成视频
            val timeline =
                initTimeline(localVideoPath, videoStartTime, videoEndTime, sizeInfo, openBlurBg) ?: return@launch
            // A null, empty or "changeVideoSpeed" mode skips scene splitting entirely.
            if (!deduplicationMode.isNullOrEmpty() && deduplicationMode != "changeVideoSpeed") {
                //另建一个timeline，先导出裁剪后的视频，供场景分割使用
                val tempTimeline =
                    initTimeline(localVideoPath, videoStartTime, videoEndTime, sizeInfo, openBlurBg) ?: run {
                        // The main timeline is not yet handed to composeVideo, so it has to be
                        // removed here when a later step fails.
                        NvsStreamingContext.getInstance().removeTimeline(timeline)
                        return@launch
                    }
                val tempOutputPath = composeVideo(tempTimeline, "视频裁剪", false) ?: run {
                    NvsStreamingContext.getInstance().removeTimeline(timeline)
                    return@launch
                }
                // Scene analysis reads the trimmed file, but the de-duplicated parts are composed
                // onto the main timeline.
                removeDuplicatesProcessByMode(tempOutputPath, deduplicationMode, openBlurBg, timeline)
            }
            if (!effectList.isNullOrEmpty()) {
                //在主timeline上叠加所选特效
                removeDuplicatesProcessByEffect(effectList, timeline)
            }
            // composeVideo removes the main timeline once compiling finishes or fails, so it must
            // not be used after this call.
            val mergeOutputPath = composeVideo(timeline, "视频合成", false) ?: return@launch
            //把任务参数转成json，连同合成视频路径一起传给等待页
            val params = RemoveDuplicateParams().apply {
                this.sizeInfo = sizeInfo
                this.effectList = effectList
                this.localVideoPath = localVideoPath
                this.deduplicationMode = deduplicationMode
                this.configDesc = configDesc
            }
            toWaitPageEvent.emit(Pair(mergeOutputPath, GsonUtils.toJson(params)))
        }
        // Shows loading while the task runs and hides it once the job ends, whether it completed,
        // returned early or threw.
        viewModelScope.launch {
            loadingEvent.value = true.event()
            job.join()
            loadingEvent.value = false.event()
        }
    }


    /**
     * 获取当前比例应该生成什么尺寸的视频
     */
    fun getCurCanvasSize(localVideoPath: String, sizeInfo: String): Pair<Int, Int> {
        // Falls back to 1080x1920 when the video info is unavailable. Portrait or landscape videos
        // whose long side exceeds 1920 are scaled so that side is 1920; square videos are never
        // scaled. For example, 1242x2688 has ratio about 0.462, giving 887x1920, then width
        // floored to a multiple of 4 gives 884x1920.
        val videoInfo = VideoUtils.getVideoInfo(localVideoPath)
        var videoWidth = videoInfo?.width ?: 1080
        var videoHeight = videoInfo?.height ?: 1920
        var defaultDemensionX = videoWidth
        var defaultDemensionY = videoHeight
        val videoRatio: Float = videoWidth * 1.0f / videoHeight
        if (videoHeight > videoWidth && videoHeight > 1920) {
            defaultDemensionX = (1920 * videoRatio).toInt()
            defaultDemensionY = 1920
        } else if (videoWidth > videoHeight && videoWidth > 1920) {
            defaultDemensionX = 1920
            defaultDemensionY = (1920 / videoRatio).toInt()
        }
        //宽度向下取4的倍数
        defaultDemensionX = defaultDemensionX / 4 * 4
        //高度向下取偶数
        defaultDemensionY = defaultDemensionY / 2 * 2
        // A non-null resolution from SizeInfoUtil for sizeInfo replaces the computed default
        // entirely.
        return SizeInfoUtil().getResolution(sizeInfo) ?: (defaultDemensionX to defaultDemensionY)
    }

    /**
     * 初始化timeline
     */
    private fun initTimeline(
        localVideoPath: String,
        videoStartTime: Float,
        videoEndTime: Float,
        sizeInfo: String,
        openBlurBg: Boolean
    ): NvsTimeline? {
        // Both timelines in submitTask get the same canvas size because they use the same inputs.
        val demension = getCurCanvasSize(localVideoPath, sizeInfo)
        val timeline = TimelineHelper.createTimeline(demension.first, demension.second, 30) ?: return null
        val videoTrack = timeline.appendVideoTrack() ?: return null
        // Converts seconds to microseconds, e.g. 2.5 becomes 2,500,000. A null clip still returns
        // the timeline, just without the clip.
        val clip =
            videoTrack.appendClip(localVideoPath, (videoStartTime * 1000L * 1000L).toLong(), (videoEndTime * 1000L * 1000L).toLong())
        // Enables the clip's property effect and fills the canvas behind the video with a blurred
        // copy, keeping scale 1, no rotation and no offset.
        if (clip != null && openBlurBg) {
            clip.enablePropertyVideoFx(true)
            val videoFX = clip.propertyVideoFx
            if (videoFX != null) {
                videoFX.setMenuVal("Background Mode", "Blur")
                videoFX.setBooleanVal("Background Blur New Mode Enable", true)
                videoFX.setFloatVal("Background Blur Radius", 240.0)
                videoFX.setFloatVal("Scale X", 1.0)
                videoFX.setFloatVal("Scale Y", 1.0)
                videoFX.setFloatVal("Rotation", 0.0)
                videoFX.setFloatVal("Trans X", 0.0)
                videoFX.setFloatVal("Trans Y", 0.0)
            }
        }
        return timeline
    }


    //生成“合成视频”
    private suspend fun composeVideo(timeline: NvsTimeline, statusStr: String, isTemp: Boolean): String? {
        // A random UUID name means the delete below only matters if a file with that name already
        // exists.
        val composeVideoPath = File(FileManager.getCacheComposeVideoDir(), "${UUID.randomUUID()}.mp4")
        if (composeVideoPath.exists()) {
            FileUtils.delete(composeVideoPath)
        }
        val composeVideoPathStr = composeVideoPath.absolutePath
        // Suspends until the compile callback reports finish or failure, or until cancellation.
        val cancellableContinuation = suspendCancellableCoroutine<String?> {
            NvsStreamingContext.getInstance().setCompileCallback(object : NvsStreamingContext.CompileCallback {
                override fun onCompileProgress(nvsTimeline: NvsTimeline?, progress: Int) {
                    loadingEvent.value = "${progress}%\n${statusStr}中\n请耐心等待".event()
                }

                // Both callers pass isTemp as false, so every compiled timeline is removed here.
                override fun onCompileFinished(nvsTimeline: NvsTimeline?) {
                    if (!isTemp) {
                        NvsStreamingContext.getInstance().removeTimeline(timeline)
                    }
                    NvsStreamingContext.getInstance().setCompileCallback(null)
                    // The isActive check avoids resuming a continuation that was already
                    // cancelled.
                    if (it.isActive) it.resume(composeVideoPathStr)
                }

                override fun onCompileFailed(nvsTimeline: NvsTimeline?) {
                    if (!isTemp) {
                        NvsStreamingContext.getInstance().removeTimeline(timeline)
                    }
                    NvsStreamingContext.getInstance().setCompileCallback(null)
                    if (it.isActive) it.resume(null)
                }
            })
            // The output height is forced to the timeline's own image height.
            NvsStreamingContext.getInstance().setCustomCompileVideoHeight(timeline.videoRes.imageHeight)
            // Compiles the whole timeline, from 0 to its duration, into composeVideoPathStr.
            val started = NvsStreamingContext.getInstance()
                .compileTimeline(
                    timeline,
                    0,
                    timeline.duration,
                    composeVideoPathStr,
                    256,
                    2,
                    0
                )
            // If compiling never starts, no callback will fire, so cleanup and a null result
            // happen here.
            if (!started) {
                NvsStreamingContext.getInstance().setCompileCallback(null)
                if (!isTemp) {
                    NvsStreamingContext.getInstance().removeTimeline(timeline)
                }
                it.resume(null)
                return@suspendCancellableCoroutine
            }
            // Cancelling the coroutine stops the engine and detaches the callback so that later
            // events cannot touch this continuation.
            it.invokeOnCancellation {
                NvsStreamingContext.getInstance().stop()
                NvsStreamingContext.getInstance().setCompileCallback(null)
            }
        }
        // A null result leaves a failure message in loadingEvent; the caller sees null and stops.
        if (cancellableContinuation.isNullOrEmpty()) {
            loadingEvent.value = "${statusStr}失败\n请联系客服或稍后重试".event()
        }
        return cancellableContinuation
    }

    /**
     * 获取已注册的Provider实现，首次获取时创建、缓存并初始化
     */
    private inline fun <reified T : ModuleProvider> findProvider(): T? {
        // Locks on ProviderManager so that two callers cannot create the same provider twice. A
        // cached instance is returned first. Otherwise the registered class is instantiated,
        // cached before init, and removed again if init throws. Returns null when no class is
        // registered or creation fails.
        synchronized(ProviderManager) {
            var provider: ModuleProvider? = ProviderManager.providers[T::class.java] as? T
            if (provider == null) {
                val providerClass = ProviderManager.providerClassMap[T::class.java]
                if (providerClass != null) {
                    provider = try {
                        (providerClass.newInstance() as T).also {
                            ProviderManager.providers[T::class.java] = it
                            it.init(application.applicationContext)
                        }
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                        null
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ProviderManager.providers.remove(T::class.java)
                        null
                    }
                }
            }
            return provider as T?
        }
    }

    /**
     * 根据不同的模式进行执行对于的去重逻辑
     */
    private suspend fun removeDuplicatesProcessByMode(
        videoPath: String,
        deduplicationMode: String?,
        openBlurBg: Boolean,
        timeline: NvsTimeline
    ) {
        // Null and "changeVideoSpeed" leave the timeline unchanged; submitTask already filters
        // them out.
        when (deduplicationMode) {
            null -> return
            "changeVideoSpeed" -> return
            else -> {
                loadingEvent.value = "0%\n正在准备进行视频去重\n请耐心等待".event()
                // A missing provider throws, which ends submitTask's coroutine before the final
                // compile.
                val duplicateProvider = findProvider<VideoRemoveDuplicatesProvider>()
                    ?: throw NullPointerException(
                        "not found provider impl : " +
                                "VideoRemoveDuplicatesProvider" +
                                " , please check @Provider"
                    )
                //按转场分割视频场景
                val result = duplicateProvider.videoScenesSplit(
                    videoPath,
                    VideoScenesSplitType.TRANSITIONS,
                    1 / 30.0,
                    1 / 30.0,
                    timeline.duration / 1000.0 / 1000.0,
                    15
                ).getOrNull()
                // An empty or failed split skips de-duplication silently, and the main timeline is
                // compiled as it is.
                if (!result.isNullOrEmpty()) {
                    loadingEvent.value = "50%\n正在准备进行视频去重\n请耐心等待".event()
                    // Passes no blur regions; only the background blur flag is carried over.
                    val renderModel = RenderModel(
                        originalVideoPart = result.toVideoPartList(),
                        blurArea = arrayListOf(),
                        openBlurBg = openBlurBg
                    )
                    val videoDeduplicateProvider = findProvider<VideoDeduplicateProvider>()
                        ?: throw NullPointerException(
                            "not found provider impl : " +
                                    "VideoDeduplicateProvider" +
                                    " , please check @Provider"
                        )
                    // Rebuilds the main timeline from the split parts using the chosen mode.
                    videoDeduplicateProvider.composeByVideoPartTimeline(timeline, renderModel, "", deduplicationMode, 0, 0)
                    loadingEvent.value = "100%\n正在准备进行视频去重\n请耐心等待".event()
                }
            }
        }
    }

    /**
     * Copies each part field by field into the provider's part type, keeping order.
     */
    fun List<DuplicatesVideoPart>.toVideoPartList(): List<DuplicatesPart> = mutableListOf<DuplicatesPart>().apply {
        this@toVideoPartList.forEach {
            add(
                DuplicatesPart(
                    it.path,
                    it.trimIn,
                    it.trimOut,
                    it.startTimeMs,
                    it.endTimeMs
                )
            )
        }
    }

    /**
     * 根据不同的特效去重逻辑
     */
    private suspend fun removeDuplicatesProcessByEffect(effectList: ArrayList<String>?, timeline: NvsTimeline) {
        if (effectList.isNullOrEmpty()) return
        // Effects are applied through a preview tied to the top activity; with no activity they
        // are skipped.
        val activity = ActivityStack.getTopActivity() ?: return
        val preview = DeDuplicatePreview(activity, timeline)
        val sorts = FuncSecondSort.values()
        // Each id is matched to the FuncSecondSort entry with the same sourceSeId. Unknown ids are
        // ignored, and matched effects are added at alpha 0.1.
        effectList.forEach { effectId ->
            val funcSecond = sorts.firstOrNull { it.sourceSeId == effectId }
            val effectData = funcSecond?.toItemSecondData()?.apply {
                alpha = 0.1f
            }
            if (effectData != null) {
                preview.addEffect(effectData)
            }
        }
    }
}
