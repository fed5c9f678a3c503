/*
 * Backs the video-edit screen for one task at a time. It loads a task detail from the video-edit
 * API, turns its plots and saved params into scene lists, and lays video clips, captions, dub
 * audio, background music and blur masks onto the engine timeline. Loading runs loadTask, then
 * resolveTaskBean and createSceneTypeList, then refreshVideoTimeLineAndSubtitle, which calls
 * addVideoClip and addSubtitle per scene, and then applyDeduplicateConfig, which retimes every
 * scene and adds the captions again. Dub, optimize, previous and next tasks are fetched or polled
 * every 2 s and fed back into resolveTaskBean, which only appends, so sceneList and sceneTypeList
 * are cleared first. Scene times are kept in milliseconds and multiplied by 1000 for the engine.
 */
package com.prilatia.shortdramapush.video_edit.vm

import android.app.Activity
import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.text.TextUtils
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.application
import com.brareto.architecture.base.event
import com.brareto.architecture.network.JsonBody
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.tools.ActivityStack
import com.brareto.de_duplicate.DeDuplicatePreview
import com.brareto.de_duplicate.model.FuncSecondSort
import com.brareto.de_duplicate.model.toItemSecondData
import com.brareto.middle.transmit.DownloadCallback
import com.brareto.middle.transmit.Downloader
import com.brareto.middle.transmit.UIType
import com.brareto.network.optional.transmit.DownloadRequest
import com.brareto.provider.center.toast.dToast
import com.brareto.provider.center.toast.toast
import com.brareto.provider.center.videoremoveduplicates.VideoRemoveDuplicatesProvider
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.ToastUtils
import com.elroro.tools.VideoInfo
import com.elroro.tools.VideoUtils
import com.meicam.sdk.NvsAudioTrack
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.common.utils.DownloadHelper
import com.prilatia.shortdramapush.common.utils.DownloadResult
import com.prilatia.shortdramapush.common.utils.FileManager
import com.prilatia.shortdramapush.providers.deduplicate_nvs.DuplicatesPart
import com.prilatia.shortdramapush.providers.deduplicate_nvs.RenderModel
import com.prilatia.shortdramapush.providers.deduplicate_nvs.VideoDeduplicateProvider
import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager
import com.prilatia.shortdramapush.video_edit.bean.BgMusicInfo
import com.prilatia.shortdramapush.video_edit.bean.ConfigInfo
import com.prilatia.shortdramapush.video_edit.bean.DubRole
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import com.prilatia.shortdramapush.video_edit.bean.Frontend
import com.prilatia.shortdramapush.video_edit.bean.MaskInfo
import com.prilatia.shortdramapush.video_edit.bean.MusicBean
import com.prilatia.shortdramapush.video_edit.bean.Narration
import com.prilatia.shortdramapush.video_edit.bean.NeedDubText
import com.prilatia.shortdramapush.video_edit.bean.OptimizeStatus
import com.prilatia.shortdramapush.video_edit.bean.Params
import com.prilatia.shortdramapush.video_edit.bean.SceneByTypeBean
import com.prilatia.shortdramapush.video_edit.bean.SceneComposeGroupInfo
import com.prilatia.shortdramapush.video_edit.bean.SceneComposeNarrationInfo
import com.prilatia.shortdramapush.video_edit.bean.SceneInfo
import com.prilatia.shortdramapush.video_edit.bean.SceneVideoGroupInfo
import com.prilatia.shortdramapush.video_edit.bean.SceneVideoInfo
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.bean.TaskNeedPointResultBean
import com.prilatia.shortdramapush.video_edit.bean.TempTxtInfo
import com.prilatia.shortdramapush.video_edit.bean.TextFontBean
import com.prilatia.shortdramapush.video_edit.bean.TextStyleBean
import com.prilatia.shortdramapush.video_edit.engine.ComposeListener
import com.prilatia.shortdramapush.video_edit.engine.MeiseEngine
import com.prilatia.shortdramapush.video_edit.engine.caption.Caption
import com.prilatia.shortdramapush.video_edit.engine.preview.NewPreviewController
import com.prilatia.shortdramapush.video_edit.ext.toVideoPartList
import com.prilatia.shortdramapush.video_edit.net.suspendVideoEditApi
import com.prilatia.shortdramapush.video_edit.net.videoEditApi
import com.prilatia.shortdramapush.video_edit.removePunctuations
import com.prilatia.shortdramapush.video_edit.removeQuotationMarks
import java.io.File
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.abs
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Holds all editing state for the task being shown; observable fields feed the screen, while plain
 * vars are read back whenever the engine timeline is rebuilt or the params are submitted.
 */
class MakeViewModel : BaseViewModel() {

    /**
     * Engine wrapper that owns the video, caption, dub audio, background music and blur groups;
     * most methods here change one of these groups and then call engine.refresh() so the preview
     * redraws.
     */
    var engine = MeiseEngine()

    /**
     * Set from outside; in this code it is only told that a blur box became the selected element,
     * with the value 1, after addBlurBox.
     */
    var controller: NewPreviewController? = null

    /**
     * Task whose dub audios were downloaded; addVideoClip looks up each narration's audio by
     * utterance id here, so while it is null no dub clips are placed.
     */
    var audioTaskDetailBean: TaskDetailBean? = null

    /**
     * Polling coroutine for the dub task; it is cancelled before a new poll starts so that two
     * polls never update the loading state at once.
     */
    private var loopJob: Job? = null

    /**
     * Polling coroutine for the rewrite (optimize) task, replaced in the same way as loopJob.
     */
    private var optimizeLoopJob: Job? = null

    /**
     * Becomes true at the very end of resolveTaskBean, after the timeline and the dedup config are
     * applied; it stays false when the dub audio download fails.
     */
    val loadTaskInfoSuccess = MutableLiveData(false)
    /**
     * These flows have no replay buffer, so a value emitted while nothing collects is dropped and
     * a collector that subscribes later does not see it.
     */
    val toWaitPageEvent: MutableSharedFlow<String> = MutableSharedFlow()
    val toPreviewPageEvent: MutableSharedFlow<String> = MutableSharedFlow()
    val toFinishPageEvent: MutableSharedFlow<Boolean> = MutableSharedFlow()
    /**
     * One SceneInfo per plot of the task, in plot order; resolveTaskBean adds to it and index 0
     * becomes curScene.
     */
    val sceneList: ObservableArrayList<SceneInfo> = ObservableArrayList() //剧情概要list
    /**
     * Built by createSceneTypeList: each narrated scene is its own entry, and each run of scenes
     * without narration is one grouped entry; the timeline, dedup and submitted params all walk
     * this list in order.
     */
    val sceneTypeList: ObservableArrayList<SceneByTypeBean> =
        ObservableArrayList() //剧情概要list（并附加上该剧包含的类型）
    /**
     * Narrations of the narrated scenes, in the same order as their entries in sceneTypeList.
     */
    val sceneNarrationList: ObservableArrayList<Narration?> =
        ObservableArrayList() //解说list
    val tempSceneTypeList: ObservableArrayList<SceneByTypeBean> = ObservableArrayList()
    val curScene = MutableLiveData<SceneInfo>()
    val curScenePlotType = MutableLiveData<SceneByTypeBean>()
    /**
     * Pair of indices for the current scene, starting at (0, 0).
     */
    val curSceneIndex: MutableLiveData<Pair<Int, Int>> =
        MutableLiveData(Pair(0, 0))
    val refreshCurSceneAdapter = MutableLiveData(false)
    val clickScene = MutableLiveData(false)
    val refreshSceneList = MutableLiveData(false)
    val refreshVideoTimeline = MutableLiveData(false)
    /**
     * Blur masks restored from saved params; resolveTaskBean creates one blur box in the engine
     * for each entry.
     */
    val blurMaskInfoList = ObservableArrayList<MaskInfo>()
    /**
     * Saved caption scale, applied to the caption group after loading; null leaves the scale
     * unchanged.
     */
    var subtitleScale: Float? = 1f
    /**
     * True when the task already carries dub audios; together with a scene's hasTempAudio it
     * decides whether the original clip sound is lowered under narration.
     */
    var hasDubAudio = false
    var hasChangeNarrationText = false
    val dubBeans = ObservableArrayList<DubRole>()
    val selectedDub = MutableLiveData<DubRole>()
    val selectedEmotionFlag = MutableLiveData<String>()
    /**
     * Slider value for dub volume; engine clips get this value times 7, so the default 0.5 becomes
     * a gain of 3.5.
     */
    var dubVolume = MutableLiveData(0.5f)
    /**
     * Saved per-scene video overrides, matched to sceneList by position: entry n replaces the
     * path, trim points and speed of scene n.
     */
    var sceneVideoList: ArrayList<SceneVideoInfo>? = null //最终的分镜Videolist
    /**
     * Saved state per sceneTypeList entry, matched by position and applied only when the saved
     * type equals the entry's type.
     */
    var hasPlotGroupSceneVideoList: ArrayList<SceneVideoGroupInfo>? =
        null //最终的分镜Video有剧情的分镜list
    val selectMusic = MutableLiveData<MusicBean>()
    val musicName = MutableLiveData<String>()
    var bgMusicVolume = MutableLiveData(0.5f)

    val textStyles = ObservableArrayList<TextStyleBean>()
    val selectTextStyle = MutableLiveData<TextStyleBean>()
    val selectTextStyleId = MutableLiveData<String>()
    val textFonts = ObservableArrayList<TextFontBean>()
    val selectTextFontUrl = MutableLiveData<String>()

    val showText = MutableLiveData(true)
    val jumpPlot = MutableLiveData(false)
    /**
     * Holds a slider position, not a point size: the real size is position * 0.5 + 10, so the
     * default 50 means size 35.
     */
    var fontSize = MutableLiveData(50)

    // 由实际字号换算成进度值
    fun setFontSize(fontSize: Int) {
        // Inverse of getFontRealSize, for example real size 30 gives (30 - 10) * 2 = 40, and 40 *
        // 0.5 + 10 gives 30 back.
        this.fontSize.value = (fontSize - 10) * 2
    }

    /**
     * Largest number of characters in one caption; addSubtitle splits longer text into pieces of
     * this length.
     */
    var lineSize = 15
    var fontAlpha = MutableLiveData(100) // 字幕透明度
    var originVideoStartTime: Long = 0 //原片片段的开始时间
    var originVideoEndTime: Long = 0 //原片片段的结束时间

    val taskDetail = MutableLiveData<TaskDetailBean>()

    /**
     * Step of the task flow as set here: 3 while the task has no dub audios, 4 once they exist.
     */
    val taskProgress = MutableLiveData(3)

    /**
     * Dedup settings being edited: canvas size, background blur switch, the chosen dedup function
     * and the list of second-level effects.
     */
    var curDuplicateConfigBean = MutableLiveData(DuplicateConfigBean())

    // 原始本地视频地址
    var curOriginLocalVideoPath = ""

    /**
     * Metadata read from curOriginLocalVideoPath; its width and height drive the canvas size, and
     * its duration fills in a missing end time.
     */
    var curOriginLocalVideoInfo: VideoInfo? = null

    // 模糊遮罩不可见的时间段
    val blurInvisibleTimeList = ArrayList<android.util.Pair<Long, Long>>()

    // 第几个任务
    var taskIndex = 1

    // 裁剪区域
    var cropAreaRectF = RectF(0f, 0f, 0f, 0f)
    // 字幕位置偏移
    var subtitlePositionOffset: PointF? = null

    var curEditTxt = MutableLiveData<String>()

    // 从编辑拿到的这一段文本和原文本长度差
    var curEditTxtLengthDifferentSelected = MutableLiveData<Boolean>()
    /**
     * Returns 0 when there is no current scene or it has no rewritten text; otherwise the absolute
     * difference between the edited text length and the punctuation-free original length, for
     * example 18 against 20 gives 2.
     */
    fun getCurEditTextLengthDifferent(): Int {
        if (curScene.value == null || TextUtils.isEmpty(curScene.value?.narration?.optimizeText)) {
            return 0
        }
        val oriTxt = curScene.value?.narration?.noPunctuationsText
        return abs((curEditTxt.value?.length ?: 0) - (oriTxt?.length ?: 0))
    }

    // 缓存部分开关信息
    val appConfig = MutableLiveData<ConfigInfo>()
    val dubPreviewPriceRule = MutableLiveData<TaskNeedPointResultBean?>()
    val dubRedoPriceRule =  MutableLiveData<TaskNeedPointResultBean?>()
    val optimizePriceRule = MutableLiveData<TaskNeedPointResultBean?>()

    // 再来一次的等待弹窗
    val showRedoWait = MutableLiveData(false)

    private val PROPERTY_KEY_SCALE_X = "Scale X"
    private val PROPERTY_KEY_SCALE_Y = "Scale Y"
    private val PROPERTY_KEY_ROTATION = "Rotation"
    private val PROPERTY_KEY_TRANS_X = "Trans X"
    private val PROPERTY_KEY_TRANS_Y = "Trans Y"


    /**
     * Flags the edit when the length difference, divided by the original length, exceeds
     * count_difference percent; for example 3 of 20 characters is 0.15, which is over a
     * count_difference of 10 (0.10).
     */
    fun getCurEditTextLengthDifferentStr(): String {
        val different = getCurEditTextLengthDifferent()
        // An empty or missing original text counts as length 1 so the division below never divides
        // by zero.
        val length = curScene.value?.narration?.noPunctuationsText?.length?.takeIf { it > 0 } ?: 1
        val rate = different * 1.0f / length
        // 差值与字数之比超过配置的阈值时标记为需要提示
        curEditTxtLengthDifferentSelected.value = rate > ((appConfig.value?.count_difference ?: 0) / 100f)
        return "相差:${getCurEditTextLengthDifferent()}字"
    }

    // 获取配置信息
    fun getConfig() {
        // Caches the app switches; the value is left unchanged when the response carries no data.
        videoEditApi {
            getAppConfig().data?.also { data ->
                appConfig.value = data
            }
        }
    }


    /**
     * 获取配音试听的积分规则
     */
    fun getDubPointRuleConfig() {
        // The three price-rule loaders differ only in the businessType sent: preview dubbing here,
        // regenerated dubbing and text rewriting below.
        videoEditApi {
            getCalculatePointsRule(JsonBody().apply {
                putParam("businessType", "DUBBING_PREVIEW")
            }).data?.also { data ->
                dubPreviewPriceRule.value = data
            }
        }
    }

    /**
     * 获取AI配音的积分规则
     */
    fun getRedoDubPointRuleConfig() {
        // Price rule for regenerating the dub, read by the screen through dubRedoPriceRule.
        videoEditApi {
            getCalculatePointsRule(JsonBody().apply {
                putParam("businessType", "DUBBING_REGEN")
            }).data?.also { data ->
                dubRedoPriceRule.value = data
            }
        }
    }

    /**
     * 获取AI重写的积分规则
     */
    fun getOptimizePointRuleConfig() {
        // Price rule for regenerating the rewritten text, read through optimizePriceRule.
        videoEditApi {
            getCalculatePointsRule(JsonBody().apply {
                putParam("businessType", "RECREATION_REGEN")
            }).data?.also { data ->
                optimizePriceRule.value = data
            }
        }
    }

    /**
     * Appends every dub role and preselects the first one; posting leaves room for resolveTaskBean
     * to set the saved role instead.
     */
    fun getDubRoleList() {
        videoEditApi {
            getDubRoleList().data?.also { data ->
                dubBeans.addAll(data)
                selectedDub.postValue(data[0])
            }
        }
    }

    /**
     * 获取字体样式
     */
    fun getFontStyleList() {
        // Loads the first 100 caption styles; with no saved style id the first style is selected
        // and its asset is downloaded, otherwise the saved id is looked up in the loaded list.
        videoEditApi {
            getFontStyleList(1, 100).data?.list?.also { data ->
                textStyles.addAll(data)

                // selectTextStyleId is set by resolveTaskBean from saved params, so when the task
                // loads before this list, the saved style is picked here.
                if (selectTextStyleId.value == null) {
                    // load first data
                    val fistStyle = data[0]
                    downloadCaptionStyleAsset(fistStyle)
                    // Selects the first style right away, while downloadCaptionStyleAsset selects
                    // it again once its asset is on disk.
                    selectTextStyle.postValue(data[0])
                } else {
                    // load from select
                    selectTextStyleId.value?.also { selectId ->
                        textStyles.find { it.fontId == selectId }?.also {
                            // 下载资源
                            downloadCaptionStyleAsset(it)
                            selectTextStyle.value = it
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取字体列表
     */
    fun getFontList() {
        // Appends the first 100 fonts; fonts are selected by URL through downloadCaptionFontAsset
        // rather than here.
        videoEditApi {
            getFontList(1, 100).data?.list?.also { data ->
                textFonts.addAll(data)
            }
        }
    }

    /**
     * 加载某个任务的详情
     * */
    fun loadTask(taskId: String) {
        // Shows the loading state before the request and hides it once the request job ends,
        // whether it finished or failed.
        loadingEvent.value = event(true)
        val job = videoEditApi {
            // 拉取任务详情
            loadTaskDetail(this, taskId, this@MakeViewModel)
        }
        // join() returns when the job completes or is cancelled, so the loading state is cleared
        // in every case.
        viewModelScope.launch {
            // 等待请求结束后关闭加载状态
            job.join()
            loadingEvent.value = event(false)
        }
    }


    // 将任务保存的参数应用到当前状态，构建片段列表并启动去重配置
    suspend fun resolveTaskBean(
        bean: TaskDetailBean,
        isTemp: Boolean
    ) {
        // Order matters: params are applied first, then dub audio is checked, then scenes are
        // built from plots, saved overrides are restored, and only then is the timeline rebuilt
        // and dedup applied. isTemp true keeps the incoming narration texts instead of the saved
        // ones.
        taskDetail.value = bean
        bean.params?.let { params ->
            curOriginLocalVideoPath = params.localVideoPath.toString()
            // Saved start and end of the used section of the source video, in ms; scene times
            // below are relative to the start.
            params.originVideoStartTime?.let { startTime ->
                originVideoStartTime = startTime
            }
            params.originVideoEndTime?.let { endTime ->
                originVideoEndTime = endTime
            }
            // The duration is given in seconds, so a missing end time becomes duration * 1000, for
            // example 62.5 s gives 62500 ms.
            curOriginLocalVideoInfo = VideoUtils.getVideoInfo(curOriginLocalVideoPath)
            if (originVideoEndTime == 0L) {
                originVideoEndTime = curOriginLocalVideoInfo?.durationS?.times(1000)?.toLong() ?: 0
            }
            // The canvas is resized before any clip is added, because getCurCanvasSize reads the
            // size chosen here.
            curDuplicateConfigBean.value?.sizeInfo = SizeInfoUtil().getSizeBeanByName(params.sizeInfo)
            curDuplicateConfigBean.value?.openBlurBg = params.openBlurBg
            changeVideoSize()
            // Resolves the dedup function named by params.deduplicationMode from the provider's
            // function list and restores the saved effect list.
            viewModelScope.launch {
                // 去重配置
                var provider: ModuleProvider? = null
                // Finds or creates the dedup provider under a lock on ProviderManager, so that
                // concurrent callers register only one instance; the instance is registered before
                // init, and on a general exception the entry is removed again.
                synchronized(ProviderManager) {
                    provider = ProviderManager.providers[VideoRemoveDuplicatesProvider::class.java] as? VideoRemoveDuplicatesProvider
                    if (provider == null) {
                        val providerClass = ProviderManager.providerClassMap[VideoRemoveDuplicatesProvider::class.java]
                        if (providerClass != null) {
                            provider = try {
                                val instance = providerClass.newInstance() as VideoRemoveDuplicatesProvider
                                ProviderManager.providers[VideoRemoveDuplicatesProvider::class.java] = instance
                                instance.init(application.applicationContext)
                                instance
                            } catch (e: InstantiationException) {
                                e.printStackTrace()
                                null
                            } catch (e: IllegalAccessException) {
                                e.printStackTrace()
                                null
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ProviderManager.providers.remove(VideoRemoveDuplicatesProvider::class.java)
                                null
                            }
                        }
                    }
                }
                // Throws when no implementation is registered, which ends this coroutine with an
                // error.
                val videoRemoveDuplicates = provider as? VideoRemoveDuplicatesProvider
                    ?: throw NullPointerException("not found provider impl : VideoRemoveDuplicatesProvider , please check @Provider")
                videoRemoveDuplicates.getRemoveDuplicatesFunList()?.let { data ->
                    for (value in data) {
                        // Compares each function id with the saved mode; when several ids match,
                        // the last match wins.
                        if (params.deduplicationMode.equals(value.id)) {
                            curDuplicateConfigBean.value?.removeDuplicatesFun = value
                        }
                    }
                }
                curDuplicateConfigBean.value?.duplicateFunList = params.effectList
            }
            // The saved role replaces the selection when nothing is selected yet, or when a saved
            // role exists and differs from the current one.
            if (selectedDub.value == null || (selectedDub.value != params.selectedDubRole && params.selectedDubRole != null)) {
                selectedDub.value = params.selectedDubRole
            }
            selectedEmotionFlag.value = params.selectedDubRoleEmotionFlag
            params.textStyleId?.let { textStyleId ->
                if (!TextUtils.isEmpty(textStyleId)) {
                    // If the style list is already loaded, the matching style is selected now;
                    // otherwise getFontStyleList finds it later through selectTextStyleId.
                    if (textStyles.size > 0) {
                        selectTextStyle.value = textStyles.firstOrNull {
                            it.fontId == textStyleId
                        }
                    }
                    selectTextStyleId.value = textStyleId!!
                }
            }
            params.textFontUrl?.let { fontUrl ->
                selectTextFontUrl.value = fontUrl!!

            }
            // Saved values are restored as they are; fontSize is converted from a real size back
            // to a slider position by setFontSize.
            fontAlpha.value = params.fontAlpha
            params.fontSize?.let { fSize ->
                setFontSize(fSize)

            }
            params.lineSize?.let { normalSize ->
                lineSize = normalSize

            }
            jumpPlot.value = params.jumpPlot
            showText.value = params.showText
            // Only the music id and local path are restored, together with its volume.
            params.bgMusic?.let { music ->
                selectMusic.value = MusicBean(id = music.id, localPath = music.localPath)
                bgMusicVolume.value = music.volume
            }
            // Cleared first so that reloading a task does not add its masks a second time.
            blurMaskInfoList.clear()
            params.maskInfoList?.let { maskInfoList ->
                blurMaskInfoList.addAll(maskInfoList!!)
            }
            params.subtitlePositionOffset?.let { offset ->
                subtitlePositionOffset = offset!!
            }
            params.subtitleScale?.let { scale ->
                subtitleScale = scale
            }
            params.sceneVideoList?.let { list ->
                sceneVideoList = list
            }
            params.hasPlotGroupSceneVideoList?.let { list ->
                hasPlotGroupSceneVideoList = list
            }
            params.dubVolume?.let { volume ->
                dubVolume.value = volume
            }
            params.cropAreaRectF?.let { rect ->
                cropAreaRectF = rect
            }
        }
        // Elvis binds tighter than <=, so this reads (count ?: 0) <= 0: a task with no dub audios
        // goes to step 3.
        if (bean.dubInfo?.dubAudios?.size ?: 0 <= 0) {
            taskProgress.value = 3 // 待配音
            hasDubAudio = false
        } else {
            hasDubAudio = true
            // 配音完成下载音频文件
            taskProgress.value = 4
            // Downloads every dub audio before the timeline is built; on failure the error message
            // is shown and the method returns without building scenes.
            bean.id?.let { taskId ->
                val isSuccess = checkDownloadDubAudios(taskId, bean)
                // Returning here leaves loadTaskInfoSuccess false and audioTaskDetailBean unset.
                if (!isSuccess) {
                    loadingEvent.value = event("\u914d\u97f3\u6587\u4ef6\u4e0b\u8f7d\u5931\u8d25\n\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u7a0d\u540e\u91cd\u8bd5")
                    return
                }
                audioTaskDetailBean = bean
            }
        }
        // 字幕
        bean.plots?.forEachIndexed { index, narration ->
            val sceneInfo = SceneInfo(narration = narration)
            // Every scene starts with the source video; sceneVideoList entries may replace it
            // below.
            bean.params?.localVideoPath?.let { localVideoPath ->
                sceneInfo.videoPath = localVideoPath
            }
            // 处理精彩片段顺延时间
            val lastScene = if (index != 0) bean.plots[index - 1] else null
            // A narrated scene that follows an unnarrated one lasting more than 300 ms starts 300
            // ms early; for example, a previous scene of 1000–5000 makes this one start at 4700.
            // Otherwise it starts where the previous plot ended, and the first scene starts at 0.
            sceneInfo.startTime =
                (if (lastScene != null) {
                    if (lastScene!!.optimizeText.isNullOrEmpty() && !narration.optimizeText.isNullOrEmpty() &&
                        ((lastScene.endTime ?: 0) - (lastScene.startTime ?: 0)) > 300L
                    ) {
                        (lastScene.endTime ?: 0) - 300L
                    } else {
                        lastScene!!.endTime ?: 0
                    }
                } else {
                    0
                })
            // The last scene runs to the end of the used section (end minus start). An unnarrated
            // scene longer than 300 ms that comes before a narrated one ends 300 ms early, for
            // example 10000–20000 ends at 19700, which equals the start computed for the next
            // scene.
            sceneInfo.endTime = (if (index == bean.plots!!.size - 1) {
                // 最后一个片段最大时间为配置视频
                originVideoEndTime - originVideoStartTime
            } else {
                if (!bean.plots!![index + 1].optimizeText.isNullOrEmpty() && narration.optimizeText.isNullOrEmpty() &&
                    ((narration.endTime
                        ?: 0) - (narration.startTime ?: 0)) > 300L
                ) {
                    (narration.endTime ?: 0) - 300L
                } else {
                    narration.endTime ?: 0
                }
            })
            // First values kept so that later changes to startTime and endTime can be compared
            // with the originals.
            sceneInfo.firstStartTime = sceneInfo.startTime
            sceneInfo.firstEndTime = sceneInfo.endTime
            // Trim points are positions in the source file, so the section start is added; with a
            // start of 60000, scene 0–8000 trims 60000–68000.
            sceneInfo.clipTrimIn = sceneInfo.startTime!! + originVideoStartTime
            sceneInfo.clipTrimOut = sceneInfo.endTime!! + originVideoStartTime
            // 记录开始text在视频中的起始位置
            sceneInfo.textInVideoClipInPoint = (narration.startTime ?: 0) - sceneInfo.startTime!!
            sceneInfo.textDuration = (narration.endTime ?: 0) - (narration.startTime ?: 0)
            // Punctuation is stripped from the rewritten text before it is shown or measured.
            sceneInfo.narration?.optimizeText =
                sceneInfo.narration?.optimizeText?.removePunctuations()
            sceneList.add(sceneInfo)
        }
        // scenevideoList 精彩片段视频信息替换
        sceneVideoList?.forEachIndexed { index, it ->
            sceneList[index]?.let { sceneInfo ->
                sceneInfo.videoPath = it.videoPath
                // A saved video override supplies both the trim points and the speed used when the
                // clip is added.
                sceneInfo.clipTrimIn = it.startTime
                sceneInfo.clipTrimOut = it.endTime
                sceneInfo.speed = it.speed
            }
        }

        // 创建分类编辑列表
        createSceneTypeList()
        // sceneTypeList恢复
        hasPlotGroupSceneVideoList?.forEachIndexed { index, it ->
            sceneTypeList[index]?.let { singleBean ->
                // itemType 1: 单个片段, 0: 组合片段
                if(singleBean.itemType == it.type && singleBean.itemType == SceneByTypeBean.TYPE_NARRATION){
                    // For a narrated entry, the saved video settings are copied in, and the saved
                    // narration text is used only when isTemp is false.
                    singleBean.singleBean?.let { beanInfo ->
                        it.sceneInfo?.videoInfo?.let { videoInfo ->
                            beanInfo.speed = videoInfo.speed
                            beanInfo.videoPath = videoInfo.videoPath
                            beanInfo.clipTrimIn = videoInfo.startTime
                            beanInfo.clipTrimOut = videoInfo.endTime
                        }
                        if (!isTemp) {
                            it.sceneInfo?.narrationInfo?.let { narrationInfo ->
                                beanInfo.narration?.optimizeText =
                                    narrationInfo.text.removePunctuations()
                            }
                        }
                    }
                } else if(singleBean.itemType == it.type && singleBean.itemType == SceneByTypeBean.TYPE_PLOT) {
                    // For a group, the saved replace-all switch is restored first, because it
                    // decides whether the group's sub-list is rebuilt or patched.
                    singleBean.isReplaceAll?.value = it.isReplaceAll
                    if (it.isReplaceAll) {
                        // With replace-all, the sub-list is built again from the saved groups; a
                        // saved group without video info is left out.
                        val listInfo: ArrayList<SceneInfo> = arrayListOf()
                        it.sceneGroupList?.forEach { groupInfo ->
                            val beanInfo = SceneInfo()
                            if (!isTemp) {
                                groupInfo.narrationInfo?.let { narrationInfo ->
                                    beanInfo.narration?.text =
                                        narrationInfo.text.removePunctuations()
                                }
                            }
                            groupInfo.videoInfo?.let { videoInfo ->
                                beanInfo.speed = videoInfo.speed
                                beanInfo.videoPath = videoInfo.videoPath
                                beanInfo.clipTrimIn = videoInfo.startTime
                                beanInfo.clipTrimOut = videoInfo.endTime
                                listInfo.add(beanInfo)
                            }
                        }
                        singleBean.subListBean = listInfo
                    } else {
                        // Without replace-all, the existing sub-scenes are updated in place,
                        // pairing sub-scene n with saved group n.
                        singleBean.subListBean?.forEachIndexed { index, beanInfo ->
                            it.sceneGroupList?.let { groupList ->
                                groupList[index]?.let { groupInfo ->
                                    groupInfo.videoInfo?.let { videoInfo ->
                                        beanInfo.speed = videoInfo.speed
                                        beanInfo.videoPath = videoInfo.videoPath
                                        beanInfo.clipTrimIn = videoInfo.startTime
                                        beanInfo.clipTrimOut = videoInfo.endTime
                                    }
                                    if (!isTemp) {
                                        groupInfo.narrationInfo?.let { narration ->
                                            beanInfo.narration?.text =
                                                narration.text.removePunctuations()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Builds video clips, captions and dub audio from the restored lists, so it has to come
        // after all the restoration above.
        refreshVideoTimeLineAndSubtitle()

        // The first scene becomes current; sceneList must have at least one plot at this point.
        curScene.value = sceneList[0]
        // Waits 200 ms after the captions are added before applying their style, font and
        // position.
        delay(200)
        setSubtitleStyle()
        setSubtitleFont()
        // Without a saved offset the captions go to the default spot below the centre; otherwise
        // the group is moved by the saved offset.
        if (subtitlePositionOffset == null) {
            setSubtitlePosition()
        } else {
            engine.captionGroup.translate(subtitlePositionOffset!!.x, subtitlePositionOffset!!.y)
        }
        subtitleScale?.let { scale ->
            engine.captionGroup.scale(scale)
        }
        // Each saved mask becomes a new blur box; the group strength is set to the mask's level
        // before creating it, and the box bound is restored from the saved region.
        if (blurMaskInfoList.size > 0) {
            blurMaskInfoList.forEach { info ->
                engine.blurGroup.blurStrength = info.level
                engine.blurGroup.createBlur()?.apply {
                    level = info.level
                    featherWidth = info.featherWidth
                    info.regionInfo?.let {
                        previewWidget.setBound(it)
                    }
                }
            }

        }
        // One refresh after all caption and blur changes, so the preview shows them together.
        engine.refresh()

        // Dedup needs an Activity context; it is skipped when no Activity is on the stack.
        ActivityStack.topActivity?.let { applyDeduplicateConfig(it) }
        // Set only after applyDeduplicateConfig returns, since that call suspends.
        loadTaskInfoSuccess.value = true
    }

    /**
     * Example: scenes A (no text), B (text), C (no text), D (no text), E (text) become group(A),
     * single(B, 0), group(C, D), single(E, 1); the counter numbers narrated entries only.
     */
    private fun createSceneTypeList(){
        val noNarrationSceneList = arrayListOf<SceneInfo>()
        var i = 0
        sceneList.forEach { sceneInfo ->
            if(sceneInfo.narration?.optimizeText.isNullOrEmpty()){
                noNarrationSceneList.add(sceneInfo)
            }else{
                if(noNarrationSceneList.isNotEmpty()){
                    // The run is copied into a new list because the buffer is cleared right after.
                    sceneTypeList.add(SceneByTypeBean.create(arrayListOf(*(noNarrationSceneList.toTypedArray()))))
                    noNarrationSceneList.clear()
                }
                sceneNarrationList.add(sceneInfo.narration)
                sceneTypeList.add(SceneByTypeBean.create(sceneInfo,i))
                i++
            }
        }
        // Flushes a run of unnarrated scenes that reaches the end of the list.
        if(noNarrationSceneList.isNotEmpty()){
            sceneTypeList.add(SceneByTypeBean.create(arrayListOf(*(noNarrationSceneList.toTypedArray()))))
            noNarrationSceneList.clear()
        }
    }

    /**
     * 按原始素材大小计算画布大小，较长边限制为1920；去重配置中指定了尺寸时优先使用该尺寸
     */
    fun getCurCanvasSize(): Pair<Int, Int> {
        // Unknown metadata falls back to 1080 x 1920.
        val originWidth = curOriginLocalVideoInfo?.width ?: 1080
        val originHeight = curOriginLocalVideoInfo?.height ?: 1920
        val ratio = originWidth * 1.0f / originHeight
        var focusWidth = originWidth
        var focusHeight = originHeight
        // The longer side is capped at 1920 while keeping the ratio: 1440 x 2560 gives 1080 x
        // 1920, and 3840 x 2160 gives 1920 x 1080; a square source is left as it is.
        if (originHeight > originWidth && originHeight > 1920) {//高度优先，限制为1920
            focusWidth = (1920 * ratio).toInt()
            focusHeight = 1920
        } else if (originWidth > originHeight && originWidth > 1920) {//宽度优先，限制为1920
            focusWidth = 1920
            focusHeight = (1920 / ratio).toInt()
        }
        // Width is rounded down to a multiple of 4 and height to a multiple of 2, for example 1081
        // x 1921 becomes 1080 x 1920.
        focusWidth = (focusWidth / 4) * 4
        focusHeight = (focusHeight / 2) * 2
        // A size chosen in the dedup config replaces the computed size whenever it is set.
        return curDuplicateConfigBean.value?.sizeInfo?.let {
            SizeInfoUtil().getResolution(it.sizeName)
        } ?: Pair(focusWidth, focusHeight)
    }

    /**
     * The caption position depends on the canvas height, so it is recomputed after every resize.
     */
    fun changeVideoSize() {
        val size = getCurCanvasSize()
        engine.changeVideoSize(size.first, size.second)
        setSubtitlePosition()
        engine.refresh()
    }

    /**
     * Adds the captions for one scene. Text comes from the rewritten text, or from the original
     * when nothing was rewritten, which marks the caption as a plot caption. The duration comes
     * from the text's span, scaled by dedup when it is applied, or replaced by the dub audio
     * length when one is known.
     */
    private fun addSubtitle(item: Narration, curSceneInfo: SceneInfo) {
        // Adds nothing while captions are switched off.
        if (showText.value == true) {
            val isPlot = item.optimizeText.isNullOrEmpty()
            val addText = if (TextUtils.isEmpty(item.optimizeText)) item.noPunctuationsText else item.optimizeText
            if (!addText.isNullOrEmpty()) {
                // textDuration is in ms and captions take microseconds, hence the * 1000.
                var timeLong = ((curSceneInfo.textDuration ?: 0) * 1000)
                val depId = curDuplicateConfigBean.value?.removeDuplicatesFun?.id
                // Dedup times are used only when a dedup function is chosen and
                // applyDeduplicateConfig has set a non-zero end for this scene.
                val isApplyDepMode = (!depId.isNullOrEmpty() && (curSceneInfo.endTimeApplyDepMode != 0L))
                if (isApplyDepMode) {//如果有变更选择变更数据
                    // Stretches the text span by the scene's change in length; a scene that went
                    // from 10000 to 8000 ms with 4000 ms of text gives 0.8 * 4000 * 1000 =
                    // 3200000.
                    timeLong = ((((curSceneInfo.endTimeApplyDepMode ?: 0) - (curSceneInfo.startTimeApplyDepMode ?: 0))
                            * 1.0f / ((curSceneInfo.endTime ?: 0) - (curSceneInfo.startTime ?: 0))) * (curSceneInfo.textDuration ?: 0) * 1000).toLong()
                    // A known dub audio length, in ms, replaces the stretched span.
                    item.audioDurationApplyDepMode?.let {
                        if (it != 0L) {
                            timeLong = it * 1000
                        }
                    }
                } else {
                    item.audioDuration?.let {
                        if (it != 0L) {
                            timeLong = it * 1000
                        }
                    }
                }
                // Scene start and text offset are both in timeline ms, taken from the dedup values
                // when those apply.
                var startTime = if (isApplyDepMode) (curSceneInfo.startTimeApplyDepMode ?: 0L) else (curSceneInfo.startTime ?: 0L)
                val clipInPoint = if (isApplyDepMode) (curSceneInfo.textInVideoClipInPointApplyDepMode ?: 0L) else (curSceneInfo.textInVideoClipInPoint ?: 0L)
                // Text longer than lineSize is split into pieces; each piece gets a share of the
                // duration by length, for example 25 characters, lineSize 15 and 5000000 give
                // pieces of 3000000 and 2000000.
                if (addText.length > lineSize) {
                    addText.chunked(lineSize).forEach {
                        val cTimeLong = timeLong * (it.length * 1.0f / addText.length)
                        val curCaption = engine.captionGroup.addCaption(it, (startTime + clipInPoint) * 1000, cTimeLong.toLong())
                        // Moves the next piece's start forward by this piece's length, converted
                        // back from microseconds to ms.
                        startTime += cTimeLong.toLong() / 1000L
                        curCaption?.let { caption ->
                            caption.fontSize = getFontRealSize(fontSize.value ?: 0)
                            caption.isPlot = isPlot
                            setCurCaptionAlpha(caption)
                        }
                    }
                } else {
                    // Short text becomes one caption covering the whole duration.
                    val curCaption = engine.captionGroup.addCaption(addText, (startTime + clipInPoint) * 1000, timeLong)
                    curCaption?.let { caption ->
                        caption.fontSize = getFontRealSize(fontSize.value ?: 0)
                        caption.isPlot = isPlot
                        setCurCaptionAlpha(caption)
                    }
                }
            }
        }
    }

    //字幕位于画布中心下方，偏移为画布半高的0.7
    fun setSubtitlePosition() {
        // Aims the caption group at 0.7 of half the canvas height below the centre; the current
        // translateY is subtracted, so the value passed is the remaining distance from where the
        // group is now. A 1920-high canvas targets -672.
        val captionY = engine.captionGroup.translateY
        val curSize = getCurCanvasSize()
        val targetTranslate = -((curSize.second / 2) * 0.7f) - captionY
        engine.captionGroup.translate(0f, targetTranslate)
    }

    /**
     * Applies the selected style to every caption, then redraws.
     */
    fun setSubtitleStyle() {
        selectTextStyle.value?.let {
            setSubtitleStyle(it.fontId, it.packageUrl)
        }
        engine.refresh()
    }

    fun setSubtitleStyle(styleId: String, styleUrl: String) {
        // The local file path comes from the URL's file name, the same path that
        // downloadCaptionStyleAsset writes to.
        val fileName = FileUtils.getFileName(styleUrl)
        val stylePath = FileManager.getFontStyleAssetFilePath(fileName)
        engine.captionGroup.captionList.forEach {
            it.setTextStyle(styleId, stylePath)
        }
    }

    fun setSubtitleFont() {
        setSubtitleFont(selectTextFontUrl.value)
        engine.refresh()
    }

    fun setSubtitleFont(fontUrl: String?) {
        // A null or empty URL passes an empty path to every caption.
        val fontPath = if (fontUrl.isNullOrEmpty()) "" else FileManager.getFontAssetFilePath(FileUtils.getFileName(fontUrl))
        engine.captionGroup.captionList.forEach {
            it.setTextFont(fontPath)
        }
    }

    /**
     * Also resyncs the blur keyframes, since setCurCaptionAlpha depends on jumpPlot as the blur
     * does.
     */
    fun setSubtitleAlpha() {
        engine.captionGroup.captionList.forEach {
            setCurCaptionAlpha(it)
        }
        updateBlurValue()
        engine.refresh()
    }

    /**
     * Alpha is 0 while captions are off, or for a plot caption while jumpPlot is on; otherwise
     * fontAlpha / 100, for example 80 gives 0.8.
     */
    private fun setCurCaptionAlpha(caption: Caption) {
        val alpha = if (showText.value == true) {
            if (caption.isPlot) {
                if (jumpPlot.value == true) {
                    0.0f
                } else {
                    ((fontAlpha.value ?: 100) / 100f)
                }
            } else {
                ((fontAlpha.value ?: 100) / 100f)
            }
        } else {
            0.0f
        }
        caption.alpha = alpha
    }

    /**
     * Converts the slider position to a real size for every caption; 50 gives 35.
     */
    fun setSubtitleSize() {
        engine.captionGroup.captionList.forEach {
            it.fontSize = getFontRealSize(fontSize.value ?: 0)
        }
        engine.refresh()
    }


    /**
     * 追加视频clip，并设置模糊背景、配音和原声音量
     * @param index Int 视频clip的索引
     * @param videoPath String 视频路径
     * @param sceneInfo 场景信息
     */
    private fun addVideoClip(index: Int, videoPath: String, sceneInfo: SceneInfo) {
        // Trim points go from ms to microseconds; an empty or reversed range is forced to one
        // second from the in point.
        var inPoint = (sceneInfo.clipTrimIn ?: 0L) * 1000L
        var outPoint = (sceneInfo.clipTrimOut ?: 0L) * 1000L
        if (outPoint - inPoint <= 0) {
            outPoint = inPoint + 1000 * 1000L
        }
        // Gives up on the scene when the engine cannot append the clip.
        val videoClip =
            engine.getVideoClipGroup().appendClip(videoPath, inPoint, outPoint) ?: return
        //处理clip的位置和速度信息
        videoClip.changeSpeed(sceneInfo.speed)
        // After the speed change, the scene's start and end are read back from where the clip
        // landed on the timeline, in ms, so captions and dub audio line up with the clip.
        sceneInfo.startTime = videoClip.inPoint / 1000L
        sceneInfo.endTime = videoClip.outPoint / 1000L

        //设置无淡入淡出
        videoClip.setAudioFadeInDuration(0L)
        videoClip.setAudioFadeOutDuration(0L)
        //设置转场，默认是无转场
        if (index > 0) {
            // The transition before this clip is cleared by giving it an empty name.
            engine.getVideoClipGroup().setBuiltinTransition(index - 1, "")
        }
        // 打开clip特效滤镜属性，允许调整视频特效滤波器属性
        videoClip.enablePropertyVideoFx(true)
        // Stops here if the clip offers no property effect.
        val videoFx = videoClip.propertyVideoFx ?: return
        // 打开智能模糊
        videoFx.setMenuVal("Background Mode", "Blur")
        // 打开新版智能模糊
        videoFx.setBooleanVal("Background Blur New Mode Enable", true)
        // 调整新版智能模糊为 240
        videoFx.setFloatVal("Background Blur Radius", 240.0)
        // 分别将缩放、平移、以及旋转始终设置为默认值
        // 设置前景视频缩小比例
        videoFx.setFloatVal(this.PROPERTY_KEY_SCALE_X, 1.0)
        // 设置前景视频缩小比例
        videoFx.setFloatVal(this.PROPERTY_KEY_SCALE_Y, 1.0)
        // 设置前景视频在X轴的平移
        videoFx.setFloatVal(this.PROPERTY_KEY_TRANS_X, 0.0)
        // 设置前景视频在Y轴的平移
        videoFx.setFloatVal(this.PROPERTY_KEY_TRANS_Y, 0.0)
        // 设置前景视频的旋转角度
        videoFx.setFloatVal(this.PROPERTY_KEY_ROTATION, 0.0)

        // Everything below deals with narration, so a scene without one keeps only its video.
        val narration = sceneInfo.narration ?: return
        //是否是无旁白的时间段
        val isNoText = narration.optimizeText.isNullOrEmpty()
        val id = narration.id
        // Text used to measure the dub audio: the rewritten text without punctuation, ending in a
        // comma, with one added when missing.
        val textContent = narration.optimizeText?.takeIf { it.isNotEmpty() }?.let { text ->
            text.removePunctuations().let {
                if (it.endsWith("，") || it.endsWith(",")) {
                    it
                } else {
                    it + "，"
                }
            }
        }

        // The dub audio whose utterance ids contain this narration's id; one audio can cover
        // several narrations.
        val audioCache = audioTaskDetailBean?.dubInfo?.dubAudios?.firstOrNull {
            it.utteranceIds?.contains(id) ?: false
        }
        if (textContent != null && audioCache != null) {
            //查找自己合成的音频
            val audioUrl = taskDetail.value?.id?.let {
                getLocalTaskResourceManager(it)
            }?.let {
                audioCache.getLocalPath(it.cachedDubAudioDir)
            }
            if (audioUrl != null) {
                // Takes words off the audio's queue until their lengths add up to at least the
                // text length; the first taken word gives the start and the last gives the end.
                // Because words are removed, the next narration in the same audio continues after
                // them.
                val textQueue: ArrayDeque<Frontend>? = audioCache.textQueue
                val sentence = textContent.length
                var endTime = -1L
                var startTime = -1L
                var length = 0
                // Example: words of 2, 3 and 2 characters at 0–400, 400–900 and 900–1300 ms
                // against 5 characters take the first two, so start 0, end 900 and duration 900.
                while (!textQueue.isNullOrEmpty() && sentence > length) {
                    val w = textQueue.removeFirstOrNull()
                    if (w != null) {
                        length += w.word?.length ?: 0
                        if (startTime == -1L) startTime = w.startTime ?: -1L
                        endTime = w.endTime ?: -1L
                    }
                }
                // Nothing is placed when no words matched or the times are missing.
                val duration = endTime - startTime
                if (duration > 0) {
                    // The audio is placed at the scene start plus the text offset and trimmed to
                    // the matched word range of the file, all in microseconds.
                    val timeClip = engine.getDubAudioGroup()
                        .addClip(audioUrl, ((sceneInfo.startTime ?: 0L) + (sceneInfo.textInVideoClipInPoint ?: 0L)) * 1000L, startTime * 1000L, endTime * 1000L)
                    if (timeClip != null) {
                        //设置不循环音频
                        timeClip.setLoopAudio(false)
                        //保存计算到场景narration中
                        narration.audioDuration = duration
                        // 设置配音音量，系小音量
                        val value = (this.dubVolume.value ?: 0.5f) * 7
                        // The gain is the dub slider times 7, the same scale used by
                        // changeDubVolume.
                        timeClip.setVolumeGain(value, value)
                        // Marks preview audio on a task that has no final dub, so the original
                        // sound is still lowered below.
                        if (!hasDubAudio) {
                            sceneInfo.hasTempAudio = true
                        }
                    }
                }
            }
        }
        // All values are in engine units and relative to the clip. needVolumeInPoint is the text
        // start, textDurationUs is the text length, and needVolumeOutPoint is what remains after
        // the text ends. For example, a 5 s clip with text at 1 s lasting 2 s gives
        // needVolumeInPoint=1000000, textDurationUs=2000000 and needVolumeOutPoint=2000000.
        if (!isNoText && ( hasDubAudio || sceneInfo.hasTempAudio == true)) {
            //降低字幕时间段内的视频原声
            val clipDuration = videoClip.outPoint - videoClip.inPoint
            // End of the text within the clip, in microseconds.
            val textOutPoint = ((sceneInfo.textInVideoClipInPoint ?: 0L) + (sceneInfo.textDuration ?: 0L)) * 1000L
            val needVolumeOutPoint = clipDuration - textOutPoint
            val needVolumeInPoint = (sceneInfo.textInVideoClipInPoint ?: 0L) * 1000L
            val textDurationUs = (sceneInfo.textDuration ?: 0L) * 1000L
            // Keyframes are used only when more than 300 ms of the clip lies before or after the
            // text; otherwise the original sound is muted for the whole clip.
            if (needVolumeOutPoint > 300 * 1000L || needVolumeInPoint > 300 * 1000L) {
                val audioVolumeFx = videoClip.getAudioVolumeFx()

                // Rm old keyframes
                audioVolumeFx.removeAllKeyframe("Left Gain")
                audioVolumeFx.removeAllKeyframe("Right Gain")

                // Full gain from the clip start up to 1 µs before the text, so the drop happens
                // right at the text.
                if (needVolumeInPoint > 300 * 1000L) {
                    // Set keyframes from 0~previous 1us, the time period that keeps original intact
                    audioVolumeFx.setFloatValAtTime("Left Gain", 1.0, 0)
                    audioVolumeFx.setFloatValAtTime("Right Gain", 1.0, 0)
                    audioVolumeFx.setFloatValAtTime("Left Gain", 1.0, needVolumeInPoint - 1)
                    audioVolumeFx.setFloatValAtTime("Right Gain", 1.0, needVolumeInPoint - 1)
                }
                // Set keyframe that start to lower volume
                audioVolumeFx.setFloatValAtTime("Left Gain", 0.0, needVolumeInPoint)
                // Gain stays at 0 from the text start to the text end.
                audioVolumeFx.setFloatValAtTime("Right Gain", 0.0, needVolumeInPoint)
                // Set keyframe that finds the lowest volume
                audioVolumeFx.setFloatValAtTime("Left Gain", 0.0, needVolumeInPoint + textDurationUs)
                audioVolumeFx.setFloatValAtTime("Right Gain", 0.0, needVolumeInPoint + textDurationUs)
                // Set keyframes from next 1us to the end, the time period that keeps original intact
                if (needVolumeOutPoint > 300 * 1000L) {
                    // Full gain returns 1 µs after the text, but only when more than 300 ms of
                    // clip remains.
                    audioVolumeFx.setFloatValAtTime("Left Gain", 1.0, needVolumeInPoint + textDurationUs + 1)
                    audioVolumeFx.setFloatValAtTime("Right Gain", 1.0, needVolumeInPoint + textDurationUs + 1)
                }
            } else {
                // Text covers nearly all of the clip, so the original sound is muted outright.
                videoClip.setVolumeGain(0F, 0F)
            }
            //没有配音时长时不调整速度
            if (narration.audioDuration == null || narration.audioDuration == 0L) {
                // Without a dub audio length the clip keeps its current speed.
                return
            }
            // Lengths here are in ms; subtitleDurationUs is divided by 1000 below to get back to
            // ms.
            val audioDuration =(narration.audioDuration?:0L)
            val subtitleDurationUs = (sceneInfo.textDuration ?: 0L) * 1000L

            //调整视频速度
            val totalVideoDuration = ((sceneInfo.clipTrimOut?:0L)-(sceneInfo.clipTrimIn?:0L)).toDouble()/sceneInfo.speed
            // Target length is the clip length plus however much longer the audio is than the text
            // span; video 5000, text 2000 and audio 2500 give 5500.
            val voiceDuration = (audioDuration - subtitleDurationUs/1000) + totalVideoDuration
            // Speed is the clip length over the target length, so 5000 / 5500 ≈ 0.91 slows the
            // clip to make room, and a shorter audio gives a value above 1.
            val s = totalVideoDuration / voiceDuration

            videoClip.changeSpeed(s, true)
            // Start and end are read again, because the speed change moved the clip's out point.
            sceneInfo.startTime = (videoClip.inPoint )/1000L
            sceneInfo.endTime = (videoClip.outPoint )/1000L
        }
    }

    /**
     * 设置背景音乐
     */
    fun setBgMusic() {
        // With no music selected the track is just emptied; otherwise it is rebuilt from the
        // selected URL.
        if (selectMusic.value == null) {
            engine.getBgMusicGroup().removeAllClips()
        } else {
            // Without a URL the method returns before the old clips are removed.
            val musicUrl = selectMusic.value?.url ?: return
            engine.getBgMusicGroup().removeAllClips()
            // Only narrated single entries get music, and grouped entries stay silent.
            sceneTypeList.forEach { bean ->
                if (bean.itemType == SceneByTypeBean.TYPE_NARRATION) {
                    bean.singleBean?.let {
                        setCurClipBgMusic(it, musicUrl)
                    }
                }
            }
        }
    }

    /**
     * 给当前的轨道添加上背景音乐
     * @param scene SceneInfo 要添加音乐的场景信息
     * @param path String 音乐路径
     */
    fun setCurClipBgMusic(scene: SceneInfo, path: String) {
        // Narrated scenes only; the music is placed at the scene start and trimmed from that same
        // time in the music file, so it plays as if it had started at the timeline start.
        val isNoText = scene.narration?.optimizeText.isNullOrEmpty()
        if (!isNoText) {
            //有旁白的字幕需要添加音乐
            val timeClip = engine.getBgMusicGroup()
                .addClip(
                    path,
                    (scene.startTime ?: 0L) * 1000L,
                    (scene.startTime ?: 0L) * 1000L,
                    (scene.endTime ?: 0L) * 1000L
                )
            // Looping lets a short music file fill a long scene.
            if (timeClip != null) {
                //设置循环音频
                timeClip.setLoopAudio(true)
                // Defaults to full volume when unset.
                val value = bgMusicVolume.value ?: 1.0f
                // 设置背景音乐音量
                timeClip.setVolumeGain(value, value)
            }
        }
    }

    /**
     * 改变背景音乐的音量
     */
    fun changeBgMusicVolume() {
        // Applies the volume to the clips already placed, without rebuilding the track.
        val value = bgMusicVolume.value ?: 1.0f
        val clipCount = engine.getBgMusicGroup().clipCount
        for (i in 0 until clipCount) {
            engine.getBgMusicGroup().getClipByIndex(i).setVolumeGain(value, value)
        }
    }

    /**
     * 改变配音音量
     */
    fun changeDubVolume() {
        // Same gain formula as addVideoClip, slider value times 7.
        val value = (dubVolume.value?:0.5f)* 7 // 设置配音音量，系小音量
        val clipCount = engine.getDubAudioGroup().clipCount
        for (i in 0 until clipCount) {
            engine.getDubAudioGroup().getClipByIndex(i).setVolumeGain(value, value)
        }
    }

    /**
     * 添加一个脱敏框
     */
    fun addBlurBox() {
        // A new box follows the current jumpPlot keyframe rules before it is drawn.
        engine.getBlurGroup().createBlur()
        updateBlurValue()
        engine.refresh()
        // Tells the preview that a blur box is now the selected element.
        controller?.onSelectElementChanged(1)
    }

    /**
     * 获得脱敏框强度百分比
     * @return Float
     */
    fun getBlurBoxStrengthPercent(): Float {
        return engine.getBlurGroup().blurStrengthPercent
    }

    /**
     * 设置脱敏框强度百分比
     * @param percent Float
     */
    fun setBlurBoxStrengthPercent(percent: Float) {
        // Strength changes resync the blur keyframes; feather changes below only redraw.
        engine.getBlurGroup().blurStrengthPercent = percent
        updateBlurValue()
        engine.refresh()
    }

    /**
     * 设置脱敏框羽化百分比
     * @param percent Float
     */
    fun setBlurBoxFeatherPercent(percent: Float) {
        engine.getBlurGroup().blurFeatherPercent = percent
        engine.refresh()
    }

    /**
     * 获得脱敏框羽化百分比
     * @return Float
     */
    fun getBlurBoxFeatherPercent(): Float {
        return engine.getBlurGroup().blurFeatherPercent
    }

    /**
     * 请求预览配音或配音重做
     * @param isPreviewDub Boolean 是否是预览配音
     */
    fun submitDubPreviewOrRedoTask(isPreviewDub: Boolean) {
        // Sends one text per narrated single entry that has rewritten text; each text has
        // quotation marks removed and ends in a comma, and a missing narration id is sent as 0.
        val dubTextList = ArrayList<NeedDubText>()
        sceneTypeList.forEach { bean ->
            if (bean.itemType == SceneByTypeBean.TYPE_NARRATION) {
                // Entries with no scene or no rewritten text are skipped by the returns below.
                val id = bean.singleBean?.narration?.id ?: 0
                //sceneInfo
                val singleBean = bean.singleBean ?: return@forEach
                //字幕文本
                val text = singleBean.narration?.optimizeText
                if (text.isNullOrEmpty()) return@forEach
                val formattedText =
                    singleBean.narration?.optimizeText?.removeQuotationMarks()?.let {
                        if (it.endsWith("，") || it.endsWith(",")) {
                            it
                        } else {
                            "$it，"
                        }
                    } ?: ""
                dubTextList.add(NeedDubText(id, formattedText))
            }
        }
        // The request and the follow-up handling run in submitDubPreviewOrRedoExtract; loading
        // shows until that job ends.
        val job =
            videoEditApi {
                submitDubPreviewOrRedoExtract(this, isPreviewDub, dubTextList)
            }
        viewModelScope.launch {
            loadingEvent.value = event(true)
            job.join()
            loadingEvent.value = event(false)
        }
    }



    /**
     * Polls the dub task every 2 s until resolveTaskStatus reports an end or a fetch fails; an
     * empty id fails at once.
     */
    fun queryDubTaskResult(taskId: String?, isPreviewDub: Boolean) {
        if (taskId.isNullOrEmpty()) {
            "任务ID错误".toast()
            loadingEvent.value = false.event()
            return
        }
        loadingEvent.value = true.event()
        // Cancels an older poll so that only the newest task drives the loading state.
        loopJob?.cancel()
        loopJob = viewModelScope.launch {
            var result = suspendVideoEditApi { fetchDubTaskDetail(this, taskId, isPreviewDub) }
            while (true) {
                val bean = result.getOrNull()
                if (result.isFailure || bean == null) {
                    "获取任务数据失败，请稍后重试".toast()
                    loadingEvent.value = false.event()
                    return@launch
                }
                // true means stop polling; false means the task is still queued or in progress.
                if (resolveTaskStatus(bean, isPreviewDub = isPreviewDub)) {
                    return@launch
                }
                delay(2000)
                result = suspendVideoEditApi { fetchDubTaskDetail(this, taskId, isPreviewDub) }
            }

        }
    }

    private fun resolveTaskStatus(
        taskDetailBean: TaskDetailBean,
        isPreviewDub: Boolean
    ): Boolean {
        // A preview dub reports through status, a full dub through dubbingStatus.
        val status = if (isPreviewDub) taskDetailBean.status else taskDetailBean.dubbingStatus
        when (status) {
            // Status 3 hands the fetched task to resolveTaskStatusBlock along with the current
            // task.
            3 -> {
                taskDetail.value?.let {
                    viewModelScope.launch {
                        resolveTaskStatusBlock(it, this@MakeViewModel, taskDetailBean)
                    }
                }
                loadingEvent.value = false.event()
                return true
            }

            // Statuses 1 and 2 keep polling and put their message into the loading state.
            1 -> {
                loadingEvent.value = "正在排队制作中".event()
                return false
            }

            2 -> {
                loadingEvent.value = "正在给解说文案配音".event()
                return false
            }

            -1 -> {
                // Status -1 ends polling and shows a failure toast.
                loadingEvent.value = false.event()
                ToastUtils.showShort("配音失败")
                return true
            }
        }
        // Any other status also ends polling, without clearing the loading state.
        return true
    }

    /**
     * 合成视频
     */
    suspend fun composeVideo() {
        // Does nothing without a loaded task and id. The output is written to a new random file in
        // the task's compose cache directory, and progress is shown as a percentage.
        val taskDetailBean = taskDetail.value ?: return
        val taskId = taskDetailBean.id ?: return
        loadingEvent.value = "0%\n视频合成中\n请耐心等待".event()
        val localTaskResourceDir = taskId.getLocalTaskResourceManager()
        val composeCacheFile = File(localTaskResourceDir.composeCacheDir, "${UUID.randomUUID()}.mp4")
        // Removes any existing file with that name before the engine writes to it.
        if (composeCacheFile.exists()) {
            FileUtils.delete(composeCacheFile)
        }
        val outPath = composeCacheFile.absolutePath
        engine.startCompose(outPath, object : ComposeListener {
            override fun onProgressChange(progress: Int) {
                loadingEvent.value = "$progress%\n视频合成中\n请耐心等待".event()

            }

            // Saving the result goes through onComposeSuccess in a coroutine, because that work
            // can suspend.
            override fun onComposeSuccess(outputFile: File) {
                loadingEvent.value = "处理完成\n正在保存文件\n请稍后".event()
                viewModelScope.launch {
                    onComposeSuccess(this@MakeViewModel, outPath, taskId)
                }
            }

            // Shows the engine's message when there is one, and always clears the loading state.
            override fun onComposeFailed(errorMsg: String?) {
                if (errorMsg.isNullOrEmpty()) {
                    ToastUtils.showShort("视频合成失败\n请联系客服或稍后重试")
                } else {
                    ToastUtils.showShort("视频合成失败\n$errorMsg")
                }
                loadingEvent.value = false.event()
            }
        })
    }


    /**
     * A file already inside the output directory is returned as is; any other file is copied there
     * after the directory is emptied, so it holds one result at a time.
     */
    suspend fun saveComposeResult(outVideoPath: String, taskId: String): String {
        val composeOutputDir = taskId.getLocalTaskResourceManager().composeOutputDir
        return if (outVideoPath.startsWith(composeOutputDir)) {
            outVideoPath
        } else {
            FileUtils.deleteFilesInDir(composeOutputDir)
            val src = File(outVideoPath)
            val dest = File(composeOutputDir, src.name)

            // 在IO线程执行文件复制操作
            val copyResult = withContext(Dispatchers.IO) {
                // The copy runs on the IO dispatcher so that the file write stays off the calling
                // thread.
                copyComposeResult(src, dest)
            }

            // When the copy fails, the cache path is returned, so callers still get a usable file.
            if (!copyResult) {
                val message = "合成结果保存失败，使用原始视频文件。src = $outVideoPath , dest = \$${dest.absolutePath}"
                outVideoPath
            } else {
                dest.absolutePath
            }
        }
    }

    /**
     * 提交重新优化请求
     */
    fun submitRedoOptimize() {
        // Stores the current caption position and scale in the task params, sends them, asks for a
        // new rewrite, and then starts polling for it.
        val id = taskDetail.value?.id ?: ""
        val extractJob = videoEditApi {
            taskDetail.value?.let { detail ->
                detail.params?.let { p ->
                    // 时间轴有字幕时用第一条字幕的位置和缩放作为后台tts合成的压制标准，否则用默认位置
                    if (engine.captionGroup.captionList.isNullOrEmpty()) {
                        // With no captions, the default offset (0, 0.7) is stored instead.
                        p.subtitlePositionOffset = PointF(0.0f, 0.7f)
                    } else {
                        val previewWidget = engine.captionGroup.captionList.first().previewWidget
                        p.subtitlePositionOffset =
                            PointF(previewWidget.translateX, previewWidget.translateY)
                        p.subtitleScale = previewWidget.scaleX
                    }
                }
            }
            // The body carries the task id and the whole params object, including the values just
            // written above.
            val body = JsonBody().putParam("id", id).putParam("params", taskDetail.value?.params)
            modifyParams(body)
            submitRedoOptimize(body)
            queryOptimizeTaskResult(id)
        }
        viewModelScope.launch {
            loadingEvent.value = true.event()
            extractJob.join()
            loadingEvent.value = false.event()
        }
    }



    /**
     * Polls the rewrite task every 2 s while the wait dialog shows; polling ends when
     * checkOptimizeStatus says so or a fetch returns nothing.
     */
    private fun queryOptimizeTaskResult(taskId: String?){
        if(taskId.isNullOrEmpty()){
            toast("任务ID错误")
            loadingEvent.value = event(false)
            return
        }
        // The loading spinner is hidden here because the wait dialog takes its place during
        // polling.
        loadingEvent.value = event(false)
        showRedoWait.value = true
        optimizeLoopJob?.cancel()
        optimizeLoopJob = viewModelScope.launch {
            var result = suspendVideoEditApi {
                fetchOptimizeTaskDetail(this, taskId)
            }
            while (true) {
                val bean = result.getOrNull()
                if(bean != null){
                    val isFinish = checkOptimizeStatus(bean)
                    if(isFinish){
                        break
                    }
                }else{
                    break
                }
                delay(2000)
                result = suspendVideoEditApi {
                    fetchOptimizeTaskDetail(this, taskId)
                }
            }
            // A missing result means the loop ended on a failed fetch, so the dialog is closed
            // with a toast.
            if(result.getOrNull() == null){
                toast("获取任务数据失败，请稍后重试")
                showRedoWait.value = false
            }

        }
    }

    // Returns true when polling of the optimize task should stop.
    private fun checkOptimizeStatus(taskDetailBean: TaskDetailBean): Boolean{
        // Queued or in progress keeps polling; success reloads the task and failure closes the
        // dialog.
        when(taskDetailBean.optimizeStatus){
            OptimizeStatus.IN_THE_LINE -> {
                showRedoWait.value = true
                return false
            }

            OptimizeStatus.MAKING -> {
                showRedoWait.value = true
                return false
            }

            // Success rebuilds everything: both scene lists are cleared, browsing restarts at
            // index 1, and the new task loads with isTemp true so its new texts are kept.
            OptimizeStatus.SUCCESS -> {
                viewModelScope.launch {
                    sceneList.clear()
                    sceneTypeList.clear()
                    taskIndex = 1
                    resolveTaskBean(taskDetailBean,true)
                    showRedoWait.value = false
                }
                return true
            }

            OptimizeStatus.FAILURE -> {
                showRedoWait.value = false
                return true
            }
        }
        // An unlisted status also ends polling.
        return true
    }



    /**
     * Steps back one result; the index is lowered before the fetch and raised again if the fetch
     * returns nothing.
     */
    fun setLastTaskInfo(){
        val taskId = taskDetail.value?.id ?: return
        if(taskIndex == 1){
            ToastUtils.showShort("已经是第一个")
            return
        }
        viewModelScope.launch {
            taskIndex--
            if(taskIndex <= 1){
                taskIndex = 1
            }
            val result = suspendVideoEditApi {
                fetchLastTaskDetail(this, taskId, this@MakeViewModel)
            }
            val bean = result.getOrNull()
            if(bean != null){
                val params = bean.params
                // Stores the current caption position and scale in the fetched params, so that
                // resolveTaskBean puts the captions back where they are now.
                if(params != null){
                    if(engine.captionGroup.captionList.isNullOrEmpty()){
                        params.subtitlePositionOffset = PointF(0f,0.7f)
                    }else{
                        val widget = engine.captionGroup.captionList.first().previewWidget
                        params.subtitlePositionOffset = PointF(widget.translateX, widget.translateY)
                        params.subtitleScale = widget.scaleX
                    }
                }
                // Both lists are cleared because resolveTaskBean only appends.
                sceneList.clear()
                sceneTypeList.clear()
                loadingEvent.value = event("正在加载数据")
                resolveTaskBean(bean,true)
            }else{
                taskIndex++
                toast("获取任务数据失败")
                loadingEvent.value = event(false)
            }
        }
    }

    /**
     * Steps forward one result; a failed fetch and an empty result both undo the index change, but
     * show different toasts.
     */
    fun setNextTaskInfo(){
        val taskId = taskDetail.value?.id ?: return
        viewModelScope.launch {
            taskIndex++
            val result = suspendVideoEditApi {
                fetchNextTaskDetail(this, taskId, this@MakeViewModel)
            }
            val bean = result.getOrNull()
            // A failed fetch is checked before the empty result, because both give a null bean.
            if(result.isFailure){
                taskIndex--
                toast("获取任务数据失败")
                loadingEvent.value = event(false)
                return@launch
            }
            if(bean == null){
                taskIndex--
                toast("已经是最后一个")
                loadingEvent.value = event(false)
                return@launch
            }
            val params = bean.params
            // Keeps the current caption position for the next task, as setLastTaskInfo does.
            if(params != null){
                if(engine.captionGroup.captionList.isNullOrEmpty()){
                    params.subtitlePositionOffset = PointF(0f,0.7f)
                }else{
                    val widget = engine.captionGroup.captionList.first().previewWidget
                    params.subtitlePositionOffset = PointF(widget.translateX, widget.translateY)
                    params.subtitleScale = widget.scaleX
                }
            }
            sceneList.clear()
            sceneTypeList.clear()
            loadingEvent.value = event("正在加载数据")
            resolveTaskBean(bean,true)
        }

    }

    /*--视频配音--*/

    /**
     * 提交配音任务
     */
    fun submitDubTask(isFirst: Boolean, isFinish: Boolean) {
        // Gathers the whole editing state into a Params object and submits it with the texts that
        // need dubbing; with isFirst and isFinish both false, composing follows right after.
        val params = Params()

        var needDubTextList = arrayListOf<NeedDubText>()
        val tempTxtList = arrayListOf<TempTxtInfo>()
        // Scene data is written only when the task has params; the dedup, style and caption values
        // below are added either way.
        taskDetail.value?.params?.apply {
            val hasPlotGroupSceneVideoList = arrayListOf<SceneVideoGroupInfo>()
            sceneTypeList.forEach {
                if (it.itemType == SceneByTypeBean.TYPE_NARRATION) {
                    // A narrated entry becomes one group with its video info and narration;
                    // videoPath must be set here.
                    val sceneComposeGroupInfo = it.singleBean?.run {
                        // 单个镜头
                        val sceneComposeGroupInfo = SceneComposeGroupInfo()
                        // A missing trim out is sent as 1, and the speed is sent as a Float.
                        val sceneVideoInfo = SceneVideoInfo(
                            videoPath!!,
                            clipTrimIn ?: 0L,
                            clipTrimOut ?: 1L,
                            speed.toFloat()
                        )
                        sceneComposeGroupInfo.videoInfo = sceneVideoInfo

                        // 旁白
                        narration?.let { narration ->
                            var optimizeStr = narration.text ?: ""
                            // Only rewritten narrations are queued for dubbing, quote-free and
                            // comma-terminated; unrewritten ones send their original text without
                            // being dubbed.
                            if (!narration.optimizeText.isNullOrEmpty()) {
                                // 优化过文本才使用优化过的文本，未优化的使用原文
                                // 对优化文本做处理, 剔除掉双引号
                                optimizeStr =
                                    narration.optimizeText?.let { it.removeQuotationMarks() }?.let { unquotedText ->
                                        if (!unquotedText.endsWith("，") && !unquotedText.endsWith(",")) {
                                            "$unquotedText，"
                                        } else {
                                            unquotedText
                                        }
                                    } ?: ""
                                needDubTextList.add(NeedDubText(narration.id ?: 0, optimizeStr))
                            }
                            // Both the rewritten and the original text of every narration are
                            // recorded in tempTxtList.
                            tempTxtList.add(TempTxtInfo(narration.optimizeText, narration.text ?: ""))

                            // Stores the text offset and length so that a reload can restore the
                            // timing; isReplace false marks a narrated single entry.
                            val narrationInfo = SceneComposeNarrationInfo(
                                textInVideoClipInPoint,
                                textDuration, narration.id ?: 0,
                                optimizeStr, isReplace = false
                            )
                            sceneComposeGroupInfo.narrationInfo = narrationInfo
                        }
                        sceneComposeGroupInfo
                    }

                    if (sceneComposeGroupInfo != null) {
                        hasPlotGroupSceneVideoList.add(SceneVideoGroupInfo(it.itemType, sceneComposeGroupInfo))
                    }
                } else {
                    // 多个
                    // 旁白
                    val innerList: ArrayList<SceneComposeGroupInfo> = arrayListOf()
                    // Each sub-scene of a group becomes one group info that keeps its original
                    // text, with isReplace true.
                    it.subListBean?.forEach { composeGroup ->
                        val sceneComposeGroupInfo = SceneComposeGroupInfo()
                        val sceneVideoInfo = SceneVideoInfo(
                            composeGroup.videoPath!!,
                            composeGroup.clipTrimIn ?: 0,
                            composeGroup.clipTrimOut ?: 1,
                            composeGroup.speed.toFloat()
                        )
                        sceneComposeGroupInfo.videoInfo = sceneVideoInfo

                        // 旁白
                        composeGroup.narration?.let { narration ->
                            tempTxtList.add(TempTxtInfo(narration.optimizeText, narration.text ?: ""))
                            val narrationInfo = SceneComposeNarrationInfo(
                                composeGroup.textInVideoClipInPoint,
                                composeGroup.textDuration, narration.id ?: 0,
                                narration.text ?: "", isReplace = true
                            )
                            sceneComposeGroupInfo.narrationInfo = narrationInfo
                        }
                        innerList.add(sceneComposeGroupInfo)
                    }

                    // The group's replace-all switch is saved so that resolveTaskBean knows
                    // whether to rebuild or patch the sub-list.
                    val sceneVideoGroupInfo =
                        SceneVideoGroupInfo(
                            it.itemType,
                            isReplaceAll = it.isReplaceAll.value == true,
                            sceneGroupList = innerList
                        )
                    hasPlotGroupSceneVideoList.add(sceneVideoGroupInfo)
                }
            }

            // resolveTaskBean reads this list back by position, so its order follows
            // sceneTypeList.
            params.hasPlotGroupSceneVideoList = hasPlotGroupSceneVideoList
            params.tempTxtList = tempTxtList

            // The source path and section times are copied unchanged from the loaded params.
            params.localVideoPath = localVideoPath
            params.originVideoStartTime = originVideoStartTime
            params.originVideoEndTime = originVideoEndTime
        }

        //param添加参数
        curDuplicateConfigBean.value?.apply {
            // Only the dedup function id and size name are stored; resolveTaskBean looks both up
            // again by name or id.
            params.deduplicationMode = removeDuplicatesFun?.id
            params.sizeInfo = sizeInfo?.sizeName
            params.effectList = duplicateFunList
            params.openBlurBg = openBlurBg //是否开启背景模糊
        }
        // The remaining fields store the style id, font URL, caption switches, real font size,
        // line size, alpha and canvas size so that a reload can restore them.
        params.cropAreaRectF = cropAreaRectF
        //样式
        selectTextStyle.value?.apply {
            params.textStyleId = fontId
            params.textStylePackageUrl = packageUrl
        }
        //字体
        params.textFontUrl = selectTextFontUrl.value
        //是否显示字幕
        params.showText = showText.value
        // 是否不配旁白
        params.jumpPlot = jumpPlot.value
        //字号
        params.fontSize = getFontRealSize(fontSize.value ?: 0)
        //行间距
        params.lineSize = lineSize
        //透明度
        params.fontAlpha = fontAlpha.value
        //字幕位置及缩放
        val (canvasWidth, canvasHeight) = getCurCanvasSize()
        // Canvas size is sent with the caption offset so that the offset can be read against the
        // same canvas.
        params.canvasWidth = canvasWidth
        params.canvasHeight = canvasHeight
        // The first caption's widget stands for the whole group; with no captions the default (0,
        // 0.7) is sent.
        if (engine.captionGroup.captionList.isNullOrEmpty()) {
            params.subtitlePositionOffset = PointF(0f, 0.7f)
        } else {
            val preWidget = engine.captionGroup.captionList.first().previewWidget
            val tx = preWidget.translateX
            val ty = preWidget.translateY
            params.subtitlePositionOffset = PointF(tx, ty)
            params.subtitleScale = preWidget.scaleX
        }

        //选择的背景音乐
        selectMusic.value?.apply {
            // Music is sent by URL with its current volume, defaulting to 1.
            params.bgMusic = BgMusicInfo(url, volume = bgMusicVolume.value ?: 1f)
        }

        //已选择的配音音色
        selectedDub.value?.let {
            params.selectedDubRole = it
        }

        params.selectedDubRoleEmotionFlag = selectedEmotionFlag.value

        //模糊的数据需要传递过去
        if (engine.blurGroup.blurList.size > 0) {
            // Each blur box is saved with its bound and feather, while the strength comes from the
            // group, so all masks share one level.
            val maskInfoList = ArrayList<MaskInfo>()
            // Masks are read from the engine, so boxes added or moved in the preview are included.
            engine.blurGroup.blurList.forEach { blur ->
                val bound = blur.previewWidget.bound
                val maskInfo =
                    MaskInfo(
                        bound,
                        engine.blurGroup.blurStrength,
                        blur.featherWidth
                    )
                maskInfoList.add(maskInfo)
            }
            params.maskInfoList = maskInfoList
        }

        //配音音量
        params.dubVolume = dubVolume.value

        val taskId = taskDetail.value?.id ?: ""
        // Submission and the follow-up steps run in submitDubTaskExtract, with isFirst and
        // isFinish passed through.
        val extractJob = videoEditApi {
            submitDubTaskExtract(
                this,
                isFirst,
                taskId,
                needDubTextList,
                params,
                isFinish
            )
        }
        viewModelScope.launch {
            loadingEvent.value = event(true)
            extractJob.join()

            // A later dub top-up that is not the final step goes straight to composing, which
            // takes over the loading state.
            if (!isFirst && !isFinish) {
                //后续的配音补齐直接后 提交渲染任务, 是否一次渲染流程走完
                composeVideo()
            } else {
                loadingEvent.value = event(false)
            }
        }
    }

    /**
     * A font already on disk is selected at once; otherwise it is downloaded first and selected
     * only if the download works.
     */
    fun downloadCaptionFontAsset(item: TextFontBean) {
        val packageUrl = item.packageUrl

        // The local path is built from the URL's file name, the same path setSubtitleFont reads.
        val fileName = FileUtils.getFileName(packageUrl)
        val filePath = FileManager.getFontAssetFilePath(fileName)

        // 查下本地
        if (FileUtils.isFileExists(filePath)) {
            selectTextFontUrl.value = item.packageUrl
        } else {
            loadingEvent.value = event(true)
            viewModelScope.launch {
                // downloadFile returns null on any failure, which is the case shown in the toast
                // below.
                val url = downloadFile(item.packageUrl, filePath) //已经是主线程了

                if (url.isNullOrEmpty()) {
                    ToastUtils.showShort("字幕字体下载失败")
                } else {
                    selectTextFontUrl.value = item.packageUrl
                }
                loadingEvent.value = event(false)
            }
        }
    }

    /**
     * Same flow as for fonts, but for style packages and selectTextStyle.
     */
    fun downloadCaptionStyleAsset(item: TextStyleBean) {
        //本地已有字幕样式素材则直接选中，否则先下载
        val fileName = com.brareto.utils_standard.util.FileUtils.getFileName(item.packageUrl)
        val localStylePath = FileManager.getFontStyleAssetFilePath(fileName)
        // An existing file is trusted as complete and is not downloaded again.
        if (FileUtils.isFileExists(localStylePath)) {
            selectTextStyle.value = item
        } else {
            loadingEvent.value = event(true)
            viewModelScope.launch {
                val path = downloadFile(item.packageUrl, localStylePath)
                if (path.isNullOrEmpty()) {
                    ToastUtils.showShort("字幕样式下载失败")
                } else {
                    selectTextStyle.value = item
                }
                loadingEvent.value = event(false)
            }
        }
    }

    /**
     * Returns the save path on success and null on a null link or any other result.
     */
    suspend fun downloadFile(link: String?, path: String): String? {
        if (link == null) return null
        val downloadHelper = DownloadHelper()
        val downloadInfo = DownloadHelper.DownloadInfo().setDownUrl(link).setSavePath(path)
        return when (downloadHelper.suspendDownload(downloadInfo)) {
            is DownloadResult.Success -> path
            else -> null
        }
    }

    /**
     * 检查并下载配音音频
     */
    internal suspend fun checkDownloadDubAudios(taskId: String, taskDetailBean: TaskDetailBean): Boolean {
        // Returns true when there is nothing to download; otherwise fetches every non-empty audio
        // URL at the same time and returns true only when each one gave a path.
        val localTaskResourceManager = taskId.getLocalTaskResourceManager()
        val jobs = mutableListOf<Deferred<String?>>()
        // A missing dubInfo, a missing list and a list of empty URLs all count as success.
        if (taskDetailBean.dubInfo == null) {
            return true
        }
        if (taskDetailBean.dubInfo?.dubAudios == null) {
            return true
        }
        val urls = taskDetailBean.dubInfo?.dubAudios?.mapNotNull { audioInfo ->
            audioInfo.audio?.takeIf { it.isNotEmpty() }
        }
        if (urls.isNullOrEmpty()) {
            return true
        }

        //执行并发下载
        loadingEvent.value = event("正在下载配音文件...")
        // coroutineScope waits for every async below before returning the combined result.
        return coroutineScope {
            //计数器
            var download = 0

            // The progress text shows how many of the URLs are done so far, starting at 0.
            loadingEvent.value = event("正在下载配音文件...\n $download/${urls.size}")

            urls.forEach { url ->
                val fileName = url.substringAfterLast("/").substringBefore("?")
                // Files are named by the last URL segment without its query, for example
                // .../a/b.mp3?t=1 is saved as b.mp3 in the cached dub audio directory.
                val localFilePath = File(localTaskResourceManager.cachedDubAudioDir, fileName)

                jobs.add(async {
                    //文件已存在则直接使用，否则下载到本地
                    val path = if (FileUtils.isFileExists(localFilePath)) {
                        localFilePath.absolutePath
                    } else {
                        // Download failures come back as a failed Result, which becomes null here.
                        downloadResTo(url, localFilePath.absolutePath).getOrNull()
                    }
                    if (path != null) {
                        // Only files that are present or were downloaded count toward the
                        // progress.
                        download++
                        loadingEvent.value = event("正在下载配音文件...\n $download/${urls.size}")
                    }
                    path
                })
            }


            // Any null in the results means at least one audio is missing.
            val results = jobs.awaitAll()
            !results.contains(null)
        }
    }

    /**
     * 下载资源到指定路径，成功时返回文件路径
     */
    internal suspend fun downloadResTo(url: String, filePath: String): Result<String> = runCatching {
        // Turns the callback downloader into a suspend call: success resumes with the file path,
        // failure resumes with an exception carrying the message, and cancel cancels the
        // continuation; runCatching turns the last two into a failed Result.
        suspendCancellableCoroutine<String> { continuation ->
            val request = DownloadRequest.downloadToFile(url, filePath)
            // Append support is switched on for this request.
            request.setSupportAppend(true)
            // No download UI is shown; progress callbacks are ignored.
            Downloader.Builder(request).useStandardTemplate().setUiType(UIType.UI_TYPE_NONE)
                .setDownloadCallback(object : DownloadCallback {
                    override fun onSuccess(localFiles: MutableList<DownloadRequest>?) {
                        continuation.resume(filePath)
                    }

                    override fun onFail(e: Exception?) {
                        continuation.resumeWithException(Exception(e?.message))
                    }

                    override fun onCancel() {
                        continuation.cancel()
                    }

                    override fun onProgress(progress: Int) {}
                })
                .build().startDownload(application)
        }
    }

    /**
     * Rebuilds the video, caption and dub tracks from sceneTypeList. For each scene the clip is
     * added before its captions, because addVideoClip sets the startTime and endTime that
     * addSubtitle and the dub placement read.
     */
    fun refreshVideoTimeLineAndSubtitle() {
        //清空所有轨道上的片段数据
        val captionGroup = engine.captionGroup
        val videoTrack = engine.videoClipGroup
        // All three tracks are emptied first, so repeated calls do not stack clips.
        videoTrack.removeAllClips()
        captionGroup.removeAllCaption()
        val dubAudioTrack: NvsAudioTrack = engine.dubAudioGroup
        dubAudioTrack.removeAllClips()
        // Grouped sub-scenes all pass their entry's index, so they share the transition index of
        // that entry.
        sceneTypeList.forEachIndexed { index, sceneByTypeBean ->
            if (sceneByTypeBean.itemType == SceneByTypeBean.TYPE_NARRATION) {
                //普通镜头
                val sceneInfo = sceneByTypeBean.singleBean
                if (sceneInfo != null) {
                    //添加镜头
                    sceneInfo.videoPath?.let { videoPath ->
                        addVideoClip(index, videoPath, sceneInfo)
                    }
                    //添加字幕
                    sceneInfo.narration?.let { narration ->
                        addSubtitle(narration, sceneInfo)
                    }
                }
            } else {
                //智能组
                val subList = sceneByTypeBean.subListBean
                subList?.forEach { sceneInfo ->
                    //添加镜头
                    sceneInfo.videoPath?.let { videoPath ->
                        addVideoClip(index, videoPath, sceneInfo)
                    }
                    //添加字幕
                    sceneInfo.narration?.let { narration ->
                        addSubtitle(narration, sceneInfo)
                    }
                }
            }
        }

        //设置转场
        for (n in 0 until dubAudioTrack.clipCount) {
            // Every dub clip gets an empty transition name, so the clips join without a
            // transition.
            dubAudioTrack.setBuiltinTransition(n, "")
        }

        //添加背景音乐
        if (selectMusic.value != null) {
            //移除所有背景音乐轨道上的音频片段
            engine.bgMusicGroup.removeAllClips()
            // Background music is rebuilt to match the new scene times, but only when music is
            // selected.
            setBgMusic()
        }

        //检查模糊
        engine.blurGroup.refreshBlurAllTime()
    }

    /**
     * 应用当前去重配置
     */
    suspend fun applyDeduplicateConfig(activity: Activity) {
        // Runs the dedup provider over the timeline, then maps the resulting part times back onto
        // the scenes in order. Text offsets are recomputed, groups become blur-hidden ranges, and
        // the captions are added again with their earlier position and scale. Finally the blur,
        // dub volume and second-level effects are applied.
        val context = activity as Context
        val mTeffTimeline = engine.timeLine
        val deDuplicatePreview = DeDuplicatePreview(context, mTeffTimeline)
        val config = curDuplicateConfigBean.value
        // Without a config a toast is shown and the method returns before the loading message is
        // set.
        if (config == null) {

            "去重参数不存在".dToast()
            return
        }else{
            // The message depends on whether dedup mode is switched on in the app config.
            loadingEvent.value = event(if ((appConfig.value?.duplication_mode_open == 1)) "正在应用去重效果" else "正在处理中")
        }
        // The caption transform is saved here because the captions are removed and added again
        // below.
        var translateX = 0f
        var translateY = 0f
        var scaleX = 1f
        var hasCaption = false
        // 记录字幕当前的位置与缩放
        if (engine.captionGroup.captionList.isNotEmpty()) {
            // The group's current translation and scale are kept so that they can be restored
            // later.
            translateX = engine.captionGroup.translateX
            translateY = engine.captionGroup.translateY
            scaleX = engine.captionGroup.scaleX
            hasCaption = true
        }

        // One part per scene in sceneTypeList order, with grouped sub-scenes listed one by one;
        // the mapping below walks the scenes in the same order.
        val videoToCropInfoBeanList: List<DuplicatesPart> = sceneTypeList.toVideoPartList()
        //片段数量
        val previousLength = videoToCropInfoBeanList.size

        // The crop area and background blur switch go into the render model; the second list
        // starts empty.
        val renderModel  = RenderModel(videoToCropInfoBeanList, ArrayList(), cropAreaRectF, openBlurBg = config.openBlurBg)
        // 获取去重服务，未创建时按注册的实现类创建并初始化
        val provider: ModuleProvider? = synchronized(ProviderManager) {
            var moduleProvider: ModuleProvider? =
                ProviderManager.providers[VideoDeduplicateProvider::class.java] as? VideoDeduplicateProvider
            if (moduleProvider == null) {
                val clazz = ProviderManager.providerClassMap[VideoDeduplicateProvider::class.java]
                if (clazz != null) {
                    moduleProvider = try {
                        val instance = clazz.newInstance() as VideoDeduplicateProvider
                        ProviderManager.providers[VideoDeduplicateProvider::class.java] = instance
                        instance.init(application.applicationContext)
                        instance
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                        null
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ProviderManager.providers.remove(VideoDeduplicateProvider::class.java)
                        null
                    }
                }
            }
            moduleProvider
        }
        // Throws when no implementation class is registered or creating one failed.
        if (provider == null) {
            throw NullPointerException("not found provider impl : VideoDeduplicateProvider , please check @Provider")
        }
        (provider as VideoDeduplicateProvider)
            .composeByVideoPartTimeline(engine.timeLine, renderModel, "", config.removeDuplicatesFun?.id ?: "", 0, 0)
        //合成后片段数量不一致视为异常
        if (videoToCropInfoBeanList.size != previousLength) {
            "去重异常".dToast()
            return
        }
        // havIndex walks the parts and moves once per scene that receives one; dubIndex moves once
        // per narrated single entry that gets a part.
        var dubIndex = 0
        var havIndex = 0
        // Cleared before recomputing, so only this run's group ranges remain.
        blurInvisibleTimeList.clear()
        sceneTypeList.forEach {
            // 1 为单场景
            if (it.itemType == SceneByTypeBean.TYPE_NARRATION) {
                // A narrated entry without a scene consumes no part.
                val singleBean = it.singleBean ?: return@forEach
                // Original scene length in ms, the base for scaling the text offset.
                val subtract = (singleBean.endTime ?: 0L) - (singleBean.startTime ?: 0L)
                // Scenes beyond the number of parts keep their old times.
                if (havIndex < videoToCropInfoBeanList.size) {
                    val mediaClipPart = videoToCropInfoBeanList[havIndex]
                    singleBean.setStartTimeApplyDepMode(mediaClipPart.startTimeMs)
                    singleBean.setEndTimeApplyDepMode(mediaClipPart.endTimeMs)
                    singleBean.setClipTrimInApplyDepMode(mediaClipPart.trimIn.toLong())
                    singleBean.setClipTrimOutApplyDepMode(mediaClipPart.trimOut.toLong())
                    // New scene length after dedup, in ms.
                    val realSubtract = mediaClipPart.endTimeMs - mediaClipPart.startTimeMs
                    // Dub clip matched by order; its position fixes both the audio length and the
                    // text offset after dedup.
                    val dub = engine.dubAudioGroup.getClipByIndex(dubIndex)
                    // Offset is the dub start minus the new scene start, in ms.
                    if (dub != null) {
                        //inPoint outPoint 由微秒转换为毫秒
                        val trimIn : Long = dub.inPoint /1000L
                        singleBean.narration?.audioDurationApplyDepMode = (
                            (dub.outPoint/1000L) - trimIn )
                        singleBean.setTextInVideoClipInPointApplyDepMode(( trimIn - mediaClipPart.startTimeMs ))
                    }
                    // Without a dub clip the offset is scaled by the length change: offset 2000 in
                    // a scene going from 10000 to 8000 becomes 1600.
                    if (dub == null) {
                        val inPoint : Long = singleBean.textInVideoClipInPoint?.toLong() ?: 0
                        //这里在算出新旧字幕的inpoint位置
                        val newInPoint = inPoint * (realSubtract * 1f / subtract)
                        //这里在重新设定字幕位置
                        singleBean.setTextInVideoClipInPointApplyDepMode(newInPoint.toLong())
                    }
                    // Moves to the next dub clip and the next part.
                    dubIndex++
                    havIndex++
                }

            } else {
                // Groups take one part per sub-scene, and each text offset is scaled the same way
                // as above.
                val subListBean = it.subListBean ?: return@forEach
                //找到当前list的第一个以及最后一个
                var startTime = 0L
                // The group's range runs from its first part's start to its last part's end and is
                // stored in microseconds as a blur-hidden range.
                var endTime = 0L
                //找到开始时间与结束时间，绘画推荐模糊蒙层
                subListBean.forEachIndexed { index, sceneInfo ->
                    val subtract = (sceneInfo.endTime ?: 0L) - (sceneInfo.startTime ?: 0L)
                    // A part is consumed only while parts remain.
                    if (havIndex < videoToCropInfoBeanList.size) {
                        val mediaClipPart = videoToCropInfoBeanList[havIndex]
                        sceneInfo.setStartTimeApplyDepMode(mediaClipPart.startTimeMs)
                        sceneInfo.setEndTimeApplyDepMode(mediaClipPart.endTimeMs)
                        sceneInfo.setClipTrimInApplyDepMode(mediaClipPart.trimIn.toLong())
                        sceneInfo.setClipTrimOutApplyDepMode(mediaClipPart.trimOut.toLong())
                        val realSubtract = mediaClipPart.endTimeMs - mediaClipPart.startTimeMs
                        //需要换算inPoint
                        val inPoint : Long =  sceneInfo.textInVideoClipInPoint?.toLong() ?: 0
                        //这里在算出新旧字幕的inpoint位置
                        val newInPoint = inPoint * (realSubtract * 1f / subtract)
                        //这里在重新设定字幕位置
                        sceneInfo.setTextInVideoClipInPointApplyDepMode( newInPoint.toLong())
                        // The first and last sub-scenes set the group's range.
                        if (index == 0) {
                            startTime = mediaClipPart.startTimeMs
                        }
                        if (index == subListBean.lastIndex) {
                            endTime = mediaClipPart.endTimeMs
                        }
                        // Every sub-scene that gets a part moves the part index forward.
                        havIndex++
                    }
                }
                //记录模糊蒙层不显示的时间段
                blurInvisibleTimeList.add(android.util.Pair(startTime * 1000L, endTime * 1000L))
            }
        }

        //重新替换字幕
        engine.captionGroup.removeAllCaption()
        // Captions are added again with the dedup times now stored on each scene, which
        // addSubtitle picks up through its dedup branch.
        sceneTypeList.forEach {
            if (it.itemType == SceneByTypeBean.TYPE_NARRATION) {
                it.singleBean?.let { singleBean ->
                    //替换台词影响字幕在当前重新设置字幕
                    singleBean.narration?.let { narration ->
                        addSubtitle(narration, singleBean)
                    }
                }
            } else {
                it.subListBean?.forEach { sceneInfo ->
                    //替换台词影响字幕在当前重新设置字幕
                    sceneInfo.narration?.let { narration ->
                        addSubtitle(narration, sceneInfo)
                    }
                }
            }
        }
        //重新设置字幕样式
        setSubtitleStyle()
        setSubtitleFont()
        // The saved transform is restored only if captions existed before and exist now.
        if (engine.captionGroup.captionList.isNotEmpty() && hasCaption) {
            // 如果存在的字幕恢复之前的位置与缩放
            engine.captionGroup.translate(translateX, translateY)
            engine.captionGroup.scale(scaleX)
        }
        //刷新模糊
        engine.blurGroup.refreshBlurAllTime()
        //去重制作跳剧情时刷新模糊
        updateBlurValue()
        //重新设置台词音量
        changeDubVolume()

        //记录二级功能
        val funSort = FuncSecondSort.values()

        // 防止翻转没有打勾导致翻转
        if (config.duplicateFunList?.contains(FuncSecondSort.MirrorFlip.sourceSeId) != true) {
            // Horizontal flip is switched off on every clip unless the mirror flip effect is in
            // the config list.
            deDuplicatePreview.setHorizontalAllClip(false)
        }
        // With no effect list the method ends after clearing the loading state.
        val duplicateFunList = config.duplicateFunList
        // Returning here skips the effects loop but still hides the loading state.
        if (duplicateFunList == null) {
            loadingEvent.value = event(false)
            return
        }
        // 按配置添加二级去重特效
        duplicateFunList.forEach { info ->
            (funSort.firstOrNull { it.sourceSeId == info } ?: return@forEach).toItemSecondData()
                ?.apply {
                    // Each chosen effect is added at alpha 0.1; ids not found in FuncSecondSort
                    // are skipped.
                    alpha = 0.1f
                }?.let {
                    deDuplicatePreview.addEffect(it)
                }
        }
        // The loading state is cleared once every effect has been added.
        loadingEvent.value = event(false)
    }


    /**
     * 每次更改蒙层后，重新刷新蒙层
     */
    //设置蒙层
    private fun updateBlurValue() {
        //同步是否制作跳剧情
        if (jumpPlot.value == true) {
            //移除蒙层关键帧
            engine.blurGroup.removeKey()
            // Keyframes are cleared in both branches, and the hidden ranges from
            // blurInvisibleTimeList are applied only while jumpPlot is on.
            engine.blurGroup.setBlurInvisibleTimeList(blurInvisibleTimeList)
        } else {
            //移除蒙层关键帧
            engine.blurGroup.removeKey()
        }
    }


    //获取真实字体大小
    fun getFontRealSize(fontSize: Int) : Int{
        // Converts a slider position to a point size: 0 gives 10, 50 gives 35 and 100 gives 60,
        // and setFontSize undoes it.
        return (fontSize * 0.5f).toInt() + 10
    }

}
