/*
 * Holds the state of an editing screen that turns a task's narration and plot data into an ordered
 * list of scenes, then mirrors those scenes into the engine's video, caption, dub audio,
 * background music and blur tracks. loadTask fetches the task, and resolveTaskBean copies its
 * saved params into the LiveData fields. It then splits each narration into sentence scenes timed
 * from the dub audio word queues, adds plot scenes that overlap no kept narration, and fills
 * sceneList, inserting gap scenes through createSceneList. refreshVideoTimeLineAndSubtitle and
 * createDubAudioTrack rebuild the engine tracks from sceneList, and applyDeduplicateConfig runs
 * the deduplicate provider and rewrites the per-scene ApplyDepMode times before captions are
 * rebuilt. submitDubTask, submitDubRedoTask and createVideo gather the same state into Params and
 * send it, and createVideo can go on to composeVideo. Scene times are kept in milliseconds and are
 * multiplied by 1000 whenever they are passed to the engine.
 */
package com.prilatia.shortdramapush.video_edit.vm.original

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.graphics.PointF
import android.graphics.RectF
import android.text.TextUtils
import android.util.Log
import android.util.Pair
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
import com.brareto.utils_standard.util.GsonUtils
import com.brareto.utils_standard.util.ToastUtils
import com.elroro.tools.VideoInfo
import com.elroro.tools.VideoUtils
import com.meicam.sdk.NvsAudioClip
import com.meicam.sdk.NvsVideoClip
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.common.utils.DownloadHelper
import com.prilatia.shortdramapush.common.utils.DownloadResult
import com.prilatia.shortdramapush.common.utils.FileManager
import com.prilatia.shortdramapush.providers.deduplicate_nvs.RenderModel
import com.prilatia.shortdramapush.providers.deduplicate_nvs.VideoDeduplicateProvider
import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager
import com.prilatia.shortdramapush.video_edit.bean.BgMusicInfo
import com.prilatia.shortdramapush.video_edit.bean.ComposeOriginalNarration
import com.prilatia.shortdramapush.video_edit.bean.ComposeOriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.ConfigInfo
import com.prilatia.shortdramapush.video_edit.bean.DubAudio
import com.prilatia.shortdramapush.video_edit.bean.DubRole
import com.prilatia.shortdramapush.video_edit.bean.DubStatus
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import com.prilatia.shortdramapush.video_edit.bean.InvisibleNarrationOriginalSceneBean
import com.prilatia.shortdramapush.video_edit.bean.MaskInfo
import com.prilatia.shortdramapush.video_edit.bean.MusicBean
import com.prilatia.shortdramapush.video_edit.bean.Narration
import com.prilatia.shortdramapush.video_edit.bean.NeedDubText
import com.prilatia.shortdramapush.video_edit.bean.OriginalNarrationTime
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.Params
import com.prilatia.shortdramapush.video_edit.bean.SceneVideoInfo
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.bean.TaskNeedPointResultBean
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
import com.prilatia.shortdramapush.video_edit.vm.SizeInfoUtil
import java.io.File
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.text.substringAfterLast
import kotlin.text.substringBefore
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


// State for the original-video editing screen, with helpers that fetch point rules
// and app configuration from the video edit API.
class OriginalMakeViewModel : BaseViewModel() {

    /**
     * Every track edited below (video clips, captions, dub audio, background music, blur boxes)
     * and the timeline handed to the deduplicate provider belong to this engine, so all of them
     * are rebuilt against it.
     */
    var engine = MeiseEngine()


    // 工程页面加载完成
    val loadTaskInfoSuccess = MutableLiveData(false)

    /**
     * Shared flows created with default settings keep no replay, so a navigation value emitted
     * before the screen starts collecting is not delivered to it later.
     */
    val toWaitPageEvent = MutableSharedFlow<String>()

    val toPreviewPageEvent = MutableSharedFlow<String>()

    val toFinishPageEvent = MutableSharedFlow<Boolean>()

    // 原片页面
    /**
     * 原片成片内容列表
     */
    val sceneList = ObservableArrayList<OriginalSceneInfo>()

    /**
     * 当前画面
     */
    val curScene = MutableLiveData<OriginalSceneInfo?>()

    // 当前改编片段index
    val curSceneIndex = MutableLiveData(0)

    // 刷新当前片段的配置是否 为true 刷新
    val refreshCurSceneStr = MutableLiveData(false)

    // 点击片段时间轴配置
    val clickScene = MutableLiveData(false)

    // 改编片段列表
    val composeSceneList = ObservableArrayList<ComposeOriginalSceneInfo>()

    // 字幕遮罩
    val blurMaskInfoList = ObservableArrayList<MaskInfo>()

    // 字幕缩放
    var subtitleScale: Float? = 1.0f

    // 字幕坐标偏移
    var subtitlePositionOffset: PointF? = null

    // 刷新时间轴
    val refreshVideoTimeline = MutableLiveData(false)

    // 是否仅旁白
    var isOnlyNarration = false

    // 当前选择的原片评论视频
    var curOriginLocalVideoPath = "" // 当前原片file绝对路径
    /**
     * Its width and height drive getCurCanvasSize, and its durationS fills originVideoEndTime when
     * the task stores no end time.
     */
    var curOriginLocalVideoInfo: VideoInfo? = null // 当前原片视频的信息

    // 配音
    // 角色列表
    val dubBeans = ObservableArrayList<DubRole>()

    // 当前角色
    val selectedDub = MutableLiveData<DubRole>()

    // 当前选择的情绪
    val selectedEmotionFlag = MutableLiveData<String>()

    // 配音音量
    var dubVolume = MutableLiveData(0.5f)

    // 配音速度
    var speed = 1.3f

    // 是否改了旁白文本
    var hasChangeNarrationText = false
    /**
     * Offset in milliseconds inside the source video; every computed clipTrimIn adds it, so scene
     * times measured from the selection start become positions in the source file.
     */
    var originVideoStartTime = 0L // 选择原片的开始时间
    /**
     * Also in milliseconds; zero is treated as unset and replaced by the video duration in
     * resolveTaskBean, and createSceneList stretches the last scene or adds a tail gap scene up to
     * this point.
     */
    var originVideoEndTime = 0L // 选择原片的结束时间

    // 当前选择的音乐
    val selectMusic = MutableLiveData<MusicBean?>()

    // 当前选择的音乐名称
    val musicName = MutableLiveData<String>()

    // 背景音乐音量
    var bgMusicVolume = MutableLiveData(0.5f)

    // 字幕
    val textStyles = ObservableArrayList<TextStyleBean>() // 风格
    /**
     * Only set once the style's asset package exists on disk (see downloadCaptionStyleAsset),
     * because setSubtitleStyle reads the asset from the local path derived from packageUrl.
     */
    val selectTextStyle: MutableLiveData<TextStyleBean?> = MutableLiveData<TextStyleBean?>() // 选中的风格
    /**
     * Holds the style id restored from task params; getFontStyleList uses it to pick the matching
     * style from the loaded list instead of the first one.
     */
    val selectTextStyleId = MutableLiveData<String?>()
    val textFonts = ObservableArrayList<TextFontBean>() // 字体
    val selectTextFontUrl = MutableLiveData<String>() // 选中的字体
    val showText = MutableLiveData(true) // 是否显示字幕
    val jumpPlot = MutableLiveData(false) // 是否跳过片段
    /**
     * Stored in slider units rather than the real size: setFontSize maps a real size r to (r - 10)
     * * 2 and getFontRealSize maps back with v * 0.5 + 10, so a real size of 30 is stored as 40.
     */
    var fontSize: MutableLiveData<Int> = MutableLiveData(50) // 字体大小
    /**
     * Maximum characters per caption; addSubtitle splits longer text into chunks of this many
     * characters, each shown for a share of the time.
     */
    var lineSize = 15
    /**
     * Percent from 0 to 100; setCurCaptionAlpha divides it by 100 to get the caption alpha.
     */
    var fontAlpha: MutableLiveData<Int> = MutableLiveData(100) // 字体不透明度
    // 画幅区域
    var cropAreaRectF = RectF(0f, 0f, 0f, 0f)

    // 任务详情
    val taskDetail = MutableLiveData<TaskDetailBean?>()

    /**
     * Holds the canvas size choice, the blur background flag, the deduplication mode and the
     * second-layer effect list; getCurCanvasSize, applyDeduplicateConfig, addSubtitle and the
     * submit methods all read from it.
     */
    var curDuplicateConfigBean =
        MutableLiveData<DuplicateConfigBean>(DuplicateConfigBean())

    /**
     * Holds the polling coroutine for dub results so a new poll can cancel the one still running.
     */
    private var loopJob: Job? = null

    // 设置字体大小
    fun setFontSize(fontRealSize: Int) {
        // Example: a real size of 35 is stored as (35 - 10) * 2 = 50, which is the field's
        // starting value.
        fontSize.value = (fontRealSize - 10) * 2
    }

    /**
     * Running total of the dub audio length, in milliseconds, of the sentences of the narration
     * being split; resolveTaskBean resets it per narration and addTempSceneInfo adds to it.
     */
    private var narrationAudioDuration = 0L

    /**
     * Start time, within the dub audio, of the first word consumed for the current narration; -1
     * means unset, and addTempSceneInfo subtracts it so sentence times start from the narration's
     * own start.
     */
    private var narrationOffset = 0L

    val taskPointRule = MutableLiveData<String>()

    // 获取任务积分配置
    fun getPointRuleConfig() {
        // The step from the rule is divided by 1000 before display, so a step of 60000 is shown as
        // 60; the text says each step of seconds costs nonVip points and a shorter remainder is
        // charged as a full step.
        videoEditApi {
            getSpecificPointsRule("NARRATION_ORIGINAL").data?.run {
                val step = this.step / 1000
                taskPointRule.value = "${step}秒消耗${this.nonVip}积分，不足${step}秒按${step}秒计算"
            }
        }
    }

    /**
     * Ranges, already multiplied by 1000, in which the blur group is hidden;
     * applyDeduplicateConfig rebuilds it, and updateBlurValue applies it only while jumpPlot is
     * on.
     */
    val blurInvisibleTimeList = arrayListOf<Pair<Long, Long>>()

    /**
     * Supplies dubbing_long and dubbing_short, the exclusive speed bounds used when keeping
     * narrations and adding dub clips (2.0 and 0.5 when the config has not arrived), and
     * duplication_mode_open for the loading text.
     */
    val appConfig = MutableLiveData<ConfigInfo>()

    fun getConfig() {
        videoEditApi {
            getAppConfig().data?.run {
                appConfig.value = this
            }
        }
    }

    /**
     * 获取任务积分
     */
    val dubRedoPriceRule = MutableLiveData<TaskNeedPointResultBean?>()

    /**
     * Property keys written on every video clip's property effect; addVideoClip resets them to
     * identity scale, no translation and no rotation, and the getters further down expose them.
     */
    private val PROPERTY_KEY_SCALE_X = "Scale X"
    private val PROPERTY_KEY_SCALE_Y = "Scale Y"
    private val PROPERTY_KEY_ROTATION = "Rotation"
    private val PROPERTY_KEY_TRANS_X = "Trans X"
    private val PROPERTY_KEY_TRANS_Y = "Trans Y"
    /**
     * Only used here to report that a blur box became the selected element after addBlurBox.
     */
    var controller: NewPreviewController? = null

    /**
     * Narrations whose computed speed fell outside the configured range; their sentence scenes are
     * kept here so createDubAudioTrack can skip their words in the shared dub audio queue.
     */
    var invisibleNarrationSceneList = arrayListOf<InvisibleNarrationOriginalSceneBean>()


    /**
     * 获取重做配音价格规则
     */
    fun getRedoDubPointRuleConfig() {
        // Requests the point rule for the dubbing regeneration business type and stores it only
        // when the response carries data.
        videoEditApi {
            val requestBody = JsonBody().apply {
                putParam("businessType", "DUBBING_REGEN")
            }
            val result = getCalculatePointsRule(requestBody)
            result.data?.let {
                dubRedoPriceRule.value = it
            }
        }
    }

    /**
     * 获取配音角色列表
     */
    fun getDubRoleList() {
        // Appends the returned roles, so a second call adds them again; data[0] requires a
        // non-empty list, and the first role is posted only when no role is selected yet.
        videoEditApi {
            val response = getDubRoleList()
            response.data?.let { data ->
                dubBeans.addAll(data)
                if (selectedDub.value == null) {
                    selectedDub.postValue(data[0])
                }
            }
        }
    }

    /**
     * 获取字幕风格列表
     */
    fun getFontStyleList() {
        // Loads the first page of up to 100 styles. With no stored id the first style is posted
        // and its asset download starts, which sets the selection again when the file is ready;
        // with a stored id only a matching style is selected and downloaded.
        videoEditApi {
            val response = getFontStyleList(1, 100)
            response.data?.list?.let {
                textStyles.addAll(it)
                if (selectTextStyleId.value == null) {
                    selectTextStyle.postValue(it[0])
                    downloadCaptionStyleAsset(it[0])
                } else {
                    selectTextStyleId.value?.let { styleId ->
                        textStyles.find { style -> style.fontId == styleId }?.let { style ->
                            selectTextStyle.value = style
                            downloadCaptionStyleAsset(style)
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
        // Appends the first page of up to 100 fonts; repeated calls add the entries again.
        videoEditApi {
            val response = getFontList(1, 100)
            response.data?.list?.let {
                textFonts.addAll(it)
            }
        }
    }

    /**
     * 加载视频编辑任务
     */
    fun loadTask(taskId: String, onlyNarration: Boolean) {
        // Shows loading before the request; awaitLoadTask then waits on the returned job in
        // viewModelScope.
        loadingEvent.value = event(true)
        val job = videoEditApi {
            fetchAndResolveTask(taskId, this@OriginalMakeViewModel, onlyNarration)
        }
        viewModelScope.launch {
            awaitLoadTask(job)
        }
    }

    /**
     * Logs msg at error level in chunks of at most (2001 - tag.length) characters.
     */
    fun e(tag: String, msg: String) {
        // Example: with tag "abc" the limit is 1998, so a 4000-character message is logged as
        // parts of 1998, 1998 and 4 characters.
        val maxLength = 2001 - tag.length
        var rest = msg
        while (rest.length > maxLength) {
            Log.e(tag, rest.substring(0, maxLength))
            rest = rest.substring(maxLength)
        }
        Log.e(tag, rest)
    }

    /**
     * Builds the whole editing state from a task. Saved params are applied first, narrations are
     * split into scenes and plots added, the scene list is built and the engine's video and
     * caption tracks filled. Then dub audio is downloaded and placed, captions are styled and
     * positioned, blur boxes restored and deduplication applied. sceneList must end up non-empty
     * because its first entry becomes curScene. If a dub download fails the method returns early
     * and loadTaskInfoSuccess stays false.
     */
    @SuppressLint("MissingPermission")
    suspend fun resolveTaskBean(taskDetailBean: TaskDetailBean) {
        taskDetail.value = taskDetailBean
        //配置项初始化
        taskDetailBean.params?.apply {
            // A null localVideoPath becomes the string "null" through Kotlin's nullable toString.
            curOriginLocalVideoPath = this.localVideoPath.toString()
            this.originVideoStartTime?.let {
                this@OriginalMakeViewModel.originVideoStartTime = it
            }
            this.originVideoEndTime?.let {
                this@OriginalMakeViewModel.originVideoEndTime = it
            }
            curOriginLocalVideoInfo = VideoUtils.getVideoInfo(curOriginLocalVideoPath)
            // Zero means the whole video: a duration of 12.5 seconds gives an end time of 12500
            // milliseconds.
            if (this@OriginalMakeViewModel.originVideoEndTime == 0L) {
                this@OriginalMakeViewModel.originVideoEndTime = curOriginLocalVideoInfo?.durationS?.times(1000)?.toLong() ?: 0L
            }
            curOriginLocalVideoInfo = VideoUtils.getVideoInfo(curOriginLocalVideoPath)
            // Turns the stored size name into a size bean; getCurCanvasSize then uses its
            // resolution in place of the source size.
            curDuplicateConfigBean.value?.sizeInfo = SizeInfoUtil().getSizeBeanByName(this.sizeInfo)
            curDuplicateConfigBean.value?.openBlurBg = this.openBlurBg
            // Resizes the engine canvas before any clip is added and moves captions to the default
            // height for that canvas.
            changeVideoSize()


            // Runs in its own coroutine, so resolveTaskBean goes on without waiting for the
            // deduplication mode to be resolved.
            viewModelScope.launch {
                // 查找去重模块的实现，未创建时反射创建并初始化
                val provider: ModuleProvider? = synchronized(ProviderManager) {
                    var instance: ModuleProvider? =
                        ProviderManager.providers[VideoRemoveDuplicatesProvider::class.java] as? VideoRemoveDuplicatesProvider
                    if (instance == null) {
                        val providerClass = ProviderManager.providerClassMap[VideoRemoveDuplicatesProvider::class.java]
                        if (providerClass != null) {
                            try {
                                val created = providerClass.newInstance() as VideoRemoveDuplicatesProvider
                                instance = created
                                ProviderManager.providers[VideoRemoveDuplicatesProvider::class.java] = created
                                created.init(application.applicationContext)
                            } catch (e: InstantiationException) {
                                e.printStackTrace()
                                instance = null
                            } catch (e: IllegalAccessException) {
                                e.printStackTrace()
                                instance = null
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ProviderManager.providers.remove(VideoRemoveDuplicatesProvider::class.java)
                                instance = null
                            }
                        }
                    }
                    instance
                }
                // Thrown inside the launched coroutine, so it ends that coroutine and goes to the
                // scope's uncaught-exception handling, not to resolveTaskBean's caller.
                if (provider == null) {
                    throw NullPointerException("not found provider impl : " + "VideoRemoveDuplicatesProvider" + " , please check @Provider")
                }
                (provider as VideoRemoveDuplicatesProvider).getRemoveDuplicatesFunList()?.forEach {
                    // Matches the saved mode against each available function by id; if several
                    // match, the last one wins, and with no match the previous value is kept.
                    if (this@apply.deduplicationMode.equals(it.id)) {
                        curDuplicateConfigBean.value?.removeDuplicatesFun = it
                    }
                }
                curDuplicateConfigBean.value?.duplicateFunList = this@apply.effectList
            }
            // && binds tighter than ||: a saved role replaces the current one when none is
            // selected or when the saved role is non-null and different. Example: current A and
            // saved B gives B, current A and saved null keeps A.
            if (selectedDub.value == null || selectedDub.value != this.selectedDubRole && this.selectedDubRole != null) {
                selectedDub.value = this.selectedDubRole
            }
            // Assigned even when the saved flag is null, which clears any previous emotion.
            selectedEmotionFlag.value = this.selectedDubRoleEmotionFlag
            this.dubVolume?.let {
                this@OriginalMakeViewModel.dubVolume.value = it
            }
            this.textStyleId?.let {
                // With no styles loaded, only the id is stored and selectTextStyle is left
                // unchanged. A matching loaded style is selected once its asset is on disk.
                if (textStyles.size > 0) {
                    textStyles.firstOrNull { list ->
                        list.fontId == it
                    }?.let { style ->
                        downloadCaptionStyleAsset(style)
                    }
                }
                selectTextStyleId.value = it
            }
            this.textFontUrl?.let {
                selectTextFontUrl.value = it
            }

            // Copied even when null, in which case setCurCaptionAlpha falls back to 100.
            this@OriginalMakeViewModel.fontAlpha.value = this.fontAlpha
            // The saved value is a real size, so it goes through setFontSize to become slider
            // units.
            this.fontSize?.let {
                setFontSize(it)
            }
            this.lineSize?.let {
                this@OriginalMakeViewModel.lineSize = it
            }
            this@OriginalMakeViewModel.jumpPlot.value = this.jumpPlot
            this@OriginalMakeViewModel.showText.value = this.showText
            // Only the id and local path are restored into the selected music, while the volume
            // goes to bgMusicVolume.
            this.bgMusic?.let {
                selectMusic.value = MusicBean(
                    id = it.id,
                    localPath = it.localPath,
                )
                this@OriginalMakeViewModel.bgMusicVolume.value = it.volume
            }
            // The saved scene list is kept in composeSceneList; createSceneList later lays its
            // paths, speeds, trims, deletions and plot texts over the freshly built scenes by
            // index.
            composeSceneList.clear()
            this.originalSceneInfoList?.let {
                composeSceneList.addAll(it)
            }
            blurMaskInfoList.clear()
            this.maskInfoList?.let {
                blurMaskInfoList.addAll(it)
            }
            // Saved caption offset, scale and crop area replace the current values only when
            // present; a null offset later makes resolveTaskBean fall back to setSubtitlePosition.
            this.subtitlePositionOffset?.apply {
                this@OriginalMakeViewModel.subtitlePositionOffset = this
            }
            this.subtitleScale?.apply {
                this@OriginalMakeViewModel.subtitleScale = this
            }
            this.cropAreaRectF?.apply {
                this@OriginalMakeViewModel.cropAreaRectF = this
            }
        }

        //原片场景处理
        val originalSceneList = ArrayList<OriginalSceneInfo>()

        // Everything below, plot scenes included, runs only when the task has a narration list;
        // without one no scenes are added here.
        taskDetailBean.originalNarration?.narrations?.apply {
            invisibleNarrationSceneList.clear()
            val narrations = this
            // One entry per narration with its visible flag starting false; the flag is set only
            // when that narration's sentence scenes are kept, and only visible entries block
            // plots.
            val narrationsTemp = ArrayList<OriginalNarrationTime>()
            for (narration in narrations) { // 记录每段解说的起止时间
                val startTime = narration.start_time
                val endTime = narration.end_time
                narrationsTemp.add(OriginalNarrationTime(endTime, startTime, false))
            }
            for (index in narrations.indices) {
                val currentNarration = narrations[index]
                // With dub audio, each narration is split into sentence scenes timed by the
                // audio's words; without it, each narration becomes one scene using its stored
                // times.
                if (!taskDetailBean.originalNarration?.dubAudios.isNullOrEmpty()) {
                    // endTime here holds the narration's own start_time and is the base for trim
                    // points in the source, while startTime may be pushed later on the output
                    // timeline.
                    var startTime = currentNarration.start_time ?: 0L
                    val endTime = currentNarration.start_time ?: 0L
                    val oneDuration = (currentNarration.end_time ?: 0L) - startTime
                    // The previous narration's end_time has already been rewritten to its start
                    // plus its audio length, so an overlap pushes this one back: a previous end of
                    // 5200 and a start of 5000 gives a start of 5200.
                    if (index > 0) {
                        val previousNarration = narrations[index - 1]
                        if ((previousNarration.end_time ?: 0L) > startTime) {
                            startTime = previousNarration.end_time ?: 0L
                        }
                    }
                    // Reset before splitting so the duration total and the first-word offset
                    // belong to this narration alone.
                    narrationAudioDuration = 0L
                    narrationOffset = -1L
                    currentNarration.text?.let { text ->
                        val cleanString = text.removeQuotationMarks()
                        // Splits on Chinese and Latin sentence punctuation. Empty pieces, such as
                        // the one after a final full stop, are dropped, and each kept piece gets a
                        // Chinese comma so its length matches the words consumed for it.
                        val subList =
                            cleanString.split(Regex("[，,.。？?!！;；]"))
                        val tempSceneList = ArrayList<OriginalSceneInfo>()
                        for (sub in subList) {
                            if (sub.isNotEmpty()) {
                                val subString = sub + "，"
                                val scene = addTempSceneInfo(
                                    currentNarration.id,
                                    startTime,
                                    taskDetailBean.originalNarration?.dubAudios ?: emptyList(),
                                    subString
                                )
                                tempSceneList.add(
                                    scene
                                )
                            }
                        }
                        // Ratio of the narration's span in the video to its total audio length: a
                        // span of 6000 with 4000 of audio gives 1.5. With no audio matched the
                        // total is 0, and the Double division gives Infinity (NaN for a zero
                        // span), which the range check below rejects.
                        val speed = oneDuration * 1.0 / narrationAudioDuration
                        var lastClipOutTime = 0L
                        // Sentences are laid back to back in the source from the narration's
                        // start, each as long as its audio times the speed. With speed 1.5, audio
                        // of 1000 and 2000, a start of 3000 and an offset of 10000, the trims are
                        // 13000..14500 and 14500..17500.
                        for (scene in tempSceneList) {
                            //计算倍速
                            scene.clipTrimIn = endTime + lastClipOutTime + originVideoStartTime
                            val durationClip =
                                ((scene.endTime - scene.startTime) * speed).toLong()
                            scene.clipTrimOut =
                                scene.clipTrimIn + durationClip
                            scene.speed = speed
                            lastClipOutTime += durationClip
                            Log.e(
                                "subList",
                                "originVideoStartTime=${originVideoStartTime},startTime=${scene.startTime},endTime=${scene.endTime},clipTrimIn=${scene.clipTrimIn},clipTrimOut=${scene.clipTrimOut},speed=${scene.speed}"
                            )
                        }
                        // Both bounds are exclusive. A kept narration adds its scenes and becomes
                        // visible; otherwise its scenes are stored as invisible so their words can
                        // be skipped when the dub track is built.
                        if (speed < (appConfig.value?.dubbing_long ?: 2.0f)
                            && speed > (appConfig.value?.dubbing_short ?: 0.5f)
                        ) {
                            originalSceneList.addAll(tempSceneList)
                            narrationsTemp[index].isVisible = true
                        } else {
                            // The id falls back to 0 when the narration has none.
                            val ignoreTemp = InvisibleNarrationOriginalSceneBean(
                                id = currentNarration.id ?: 0,
                                list = tempSceneList,
                                hasRemove = false
                            )
                            invisibleNarrationSceneList.add(ignoreTemp)
                        }
                        // Rewritten so the next narration's overlap check and later dub placement
                        // use the audio length, not the original span.
                        currentNarration.end_time = startTime + narrationAudioDuration
                    }
                } else {
                    // Without dub audio the scene keeps the narration's own start and end, and its
                    // source trims are those times moved by originVideoStartTime.
                    val scene = OriginalSceneInfo(
                        videoPath = curOriginLocalVideoPath,
                        narration = currentNarration
                    )
                    scene.startTime = currentNarration.start_time ?: 0
                    scene.endTime = currentNarration.end_time ?: 0
                    scene.clipTrimIn = scene.startTime + originVideoStartTime
                    scene.clipTrimOut = scene.endTime + originVideoStartTime
                    originalSceneList.add(scene)
                }
            }
            // Plots are added only when isOnlyNarration is false and overlap no visible narration;
            // a kept plot's optimizeText has its punctuation removed, and that text is what marks
            // the scene as a plot elsewhere.
            if (!isOnlyNarration) {
                taskDetailBean.plots?.forEach { plot ->
                    val overlapping = arePlotWithinNarrations(plot, narrationsTemp)
                    if (!overlapping) {
                        val scene = OriginalSceneInfo(
                            videoPath = curOriginLocalVideoPath,
                            narration = plot
                        )
                        scene.startTime = plot.startTime ?: 0
                        scene.endTime = plot.endTime ?: 0
                        scene.clipTrimIn = scene.startTime + originVideoStartTime
                        scene.clipTrimOut = scene.endTime + originVideoStartTime
                        scene.narration?.optimizeText = scene.narration?.optimizeText?.removePunctuations()
                        originalSceneList.add(scene)
                    }
                }
            }
        }
        // sortedBy is stable, so sentence scenes of one narration keep their order when start
        // times are equal.
        val sortedSceneList = originalSceneList.sortedBy { it.startTime }
        sceneList.clear()
        // In narration-only mode the sorted scenes are used as they are; otherwise createSceneList
        // adds gap scenes and lays the saved edits over them.
        if (isOnlyNarration) {
            sceneList.addAll(sortedSceneList)
        } else {
            createSceneList(sortedSceneList)
        }

        // Must run before createDubAudioTrack: addVideoClip rewrites each scene's startTime and
        // endTime to its position on the engine timeline, and the dub clips are placed from those
        // values.
        refreshVideoTimeLineAndSubtitle()


        // Dub audio is downloaded and placed only outside narration-only mode; a failed download
        // shows a message and ends the load before curScene and the success flag are set.
        if (!isOnlyNarration) {
            taskDetailBean.id?.let {
                val dubSuccess = checkDownloadDubAudios(it, taskDetailBean)
                if (!dubSuccess) {
                    loadingEvent.value = event("配音文件下载失败")
                    return
                }
                createDubAudioTrack(taskDetailBean)
            }
        }
        // Throws if no scene was built, since the list is indexed without a check.
        curScene.value = sceneList[0]
        delay(500)

        setSubtitleStyle()
        setSubtitleFont()
        // A saved offset is applied as a translation of the caption group; without one captions
        // are moved to the default height for the canvas.
        if(subtitlePositionOffset == null) {
            setSubtitlePosition()
        } else {
            subtitlePositionOffset?.let {
                engine.captionGroup.translate(it.x, it.y)
            }
        }
        subtitleScale?.let {
            engine.captionGroup.scale(it)
        }
        //设置模糊
        if(blurMaskInfoList.size > 0) {
            for(item in blurMaskInfoList) {
                //设置高斯框强度
                engine.blurGroup.setBlurStrength(item.level)
                //创建高斯框
                val blur = engine.blurGroup.createBlur()
                blur?.apply {
                    //设置高斯框强度
                    level = item.level
                    //设置羽化
                    featherWidth = item.featherWidth
                    //设置高斯框位置和大小
                    item.regionInfo?.apply {
                        previewWidget.setBound(this)
                    }
                }
            }
        }
        // Refreshes the preview, then applies deduplication only when an activity is on top of the
        // stack, because the preview needs one.
        engine.refresh()
        ActivityStack.topActivity?.apply {
            applyDeduplicateConfig(this)
        }
        loadTaskInfoSuccess.value = true
    }

    /**
     * Builds one sentence scene and times it from the dub audio that contains the narration id.
     * Words are taken from the front of that audio's shared textQueue until their characters reach
     * the sentence length, so successive calls consume successive words. Times are relative to
     * narrationOffset: with an offset of 800, words from 2300 to 3900 and a start of 5000, the
     * scene spans 6500..8100 and 1600 is added to narrationAudioDuration. With no matching audio
     * the scene's times are left as constructed.
     */
    private fun addTempSceneInfo(
        utterId: Int?, startTime: Long, dubAudios: List<DubAudio>, narration: String?
    ): OriginalSceneInfo {
        val sceneInfo = OriginalSceneInfo(
            videoPath = curOriginLocalVideoPath, narration = Narration(
                id = utterId,
                optimizeText = narration
            )
        )
        //计算每个解说截取的音频信息
        dubAudios.find { it.utteranceIds?.contains(utterId) == true }?.let {
            // -1 marks that no word has been taken yet; if none is taken, both stay -1, the
            // duration is 0 and the scene starts at the given start time.
            var audioStartTime = -1L
            var audioEndTime = -1L
            val textLength = narration?.length ?: 0
            var currentLength = 0
            val textQueue = it.textQueue
            while (!textQueue.isNullOrEmpty() && textLength > currentLength) {
                val item = textQueue.removeFirstOrNull() ?: continue
                currentLength += item.word?.length ?: 0
                if (audioStartTime == -1L) {
                    audioStartTime = item.startTime ?: -1L
                }
                // Only the first word taken for a narration sets the offset, since the field was
                // reset to -1 before its first sentence.
                if (narrationOffset == -1L) {
                    narrationOffset = item.startTime ?: -1L
                }
                audioEndTime = item.endTime ?: -1L
            }
            val duration = audioEndTime - audioStartTime
            sceneInfo.startTime = startTime + (audioStartTime - narrationOffset)
            sceneInfo.endTime = startTime + (audioStartTime - narrationOffset + duration)
            sceneInfo.narration?.start_time = startTime + (audioStartTime - narrationOffset)
            sceneInfo.narration?.end_time =
                startTime + (audioStartTime - narrationOffset + duration)
            narrationAudioDuration += duration
        }
        return sceneInfo
    }

    /**
     * Rebuilds the dub audio track from sceneList. Each dubbed narration scene takes words from
     * its dub audio's queue in scene order, and the span from the first to the last word becomes a
     * clip placed at the scene's timeline start plus its text offset. Scene startTime values must
     * already be timeline positions, so the video track has to be rebuilt first.
     */
    fun createDubAudioTrack(taskDetailBean: TaskDetailBean) {
        val dubAudioTrack = engine.dubAudioGroup
        // 先将之前的配音轨全部删除
        dubAudioTrack.removeAllClips()
        //清除解说队列
        taskDetailBean.originalNarration?.dubAudios?.forEach {
            it.clearTextQueue()
        }
        // Reset so the words of each invisible narration are skipped once per rebuild.
        invisibleNarrationSceneList.forEach {
            it.hasRemove = false
        }
        sceneList.forEachIndexed { index, sceneInfo ->
            if (sceneInfo.isDel && (sceneInfo.narration == null || !sceneInfo.narration?.optimizeText.isNullOrEmpty())) {
                return@forEachIndexed
            }
            // Only narration scenes without replacement text are dubbed; plot scenes and gap
            // scenes add no dub clip.
            if (sceneInfo.narration?.optimizeText.isNullOrEmpty() && sceneInfo.narration?.id != null) {
                val narrationId = sceneInfo.narration?.id!!
                // A scene without original text is skipped and consumes no words.
                var text = if (sceneInfo.narration?.text.isNullOrEmpty()) {
                    return@forEachIndexed
                } else {
                    sceneInfo.narration?.text!!
                }
                text = text.removeQuotationMarks()
                val startTime = sceneInfo.narration?.start_time ?: 0L
                val endTime = sceneInfo.narration?.end_time ?: 0L
                val duration = endTime - startTime
                if (duration > 0) {
                    //取出当前解说对应的配音文件
                    taskDetailBean.originalNarration?.dubAudios?.find {
                        it.utteranceIds?.contains(narrationId) == true
                    }?.let { audioInfo ->
                        //需要处理掉不在场景之间的音频
                        audioInfo.utteranceIds?.forEach { utterId ->
                            //如果前面场景旁白与当前旁白一致则不需要删句
                            if (index > 0 && sceneList[index - 1].narration?.id != narrationId) {
                                removeFrontInvisibleAudio(utterId, narrationId, taskDetailBean)
                            }
                        }
                        // Any missing part of the path (task id, resource manager, cache
                        // directory, or the file path itself) ends this scene without adding a
                        // clip.
                        val localPath =
                            audioInfo.getLocalPath(
                                getLocalTaskResourceManager(
                                    taskDetail.value?.id ?: return@let
                                )?.cachedDubAudioDir ?: return@let
                            )
                        if (localPath == null) {
                            return@let
                        }
                        // Takes words until their characters cover the scene's text; the first
                        // word's start and the last word's end bound the clip within the audio
                        // file.
                        var currentCount = 0
                        var newStartTime = -1L
                        var newEndTime = -1L
                        val textLength = text.length
                        // 获取配音的起止时间
                        val textQueue = audioInfo.textQueue
                        while (!textQueue.isNullOrEmpty() && textLength > currentCount) {
                            val item = textQueue.removeFirstOrNull() ?: continue
                            currentCount += item.word?.length ?: 0
                            if (newStartTime == -1L) {
                                newStartTime = item.startTime ?: -1L
                            }
                            newEndTime = item.endTime ?: -1L
                        }
                        val newDuration = newEndTime - newStartTime
                        //解说时长与正常语速解说时长相比过长或过短则不添加
                        val maxSpeed = appConfig.value?.dubbing_long ?: 2f
                        val minSpeed = appConfig.value?.dubbing_short ?: 0.5f
                        // Uses the same exclusive bounds as resolveTaskBean; scenes outside them
                        // consume words but add no clip.
                        val isInRange = (sceneInfo.speed < maxSpeed) && (sceneInfo.speed > minSpeed)
                        if (newDuration > 0 && !sceneInfo.isDel && isInRange) {
                            // Position and trims are milliseconds times 1000. Example: a scene
                            // start of 4000, a text offset of 250 and words 1200..2600 place
                            // 1,200,000..2,600,000 of the file at 4,250,000.
                            val clip = dubAudioTrack.addClip(
                                localPath,
                                (sceneInfo.startTime + (sceneInfo.textInVideoClipInPoint ?: 0L)) * 1000,
                                newStartTime * 1000,
                                newEndTime * 1000
                            )
                            if (clip != null) {
                                clip.setLoopAudio(false)
                                // The volume is scaled by 7, so the default 0.5 gives a gain of
                                // 3.5; changeDubVolume uses the same factor.
                                val volumeGain = (dubVolume.value ?: 0.5f) * 7
                                clip.setVolumeGain(volumeGain, volumeGain)
                            }
                            Log.e(
                                "audio",
                                "inPoint=" + ((sceneInfo.startTime + (sceneInfo.textInVideoClipInPoint
                                    ?: 0L)) * 1000) + "-------sceneInfo-startTime=" + sceneInfo.startTime + ",textInVideoClipInPoint=" + sceneInfo.textInVideoClipInPoint + "-----------startTime=" + newStartTime + ",endTime=" + newEndTime + "----text=" + sceneInfo.narration?.text + "----optimizeText=" + sceneInfo.narration?.optimizeText
                            )
                        }
                    }
                }
            }
        }
        //重置场景过渡为空
        val count = dubAudioTrack.clipCount
        // An empty transition name is set between every pair of dub clips.
        for (i in 0 until count) {
            dubAudioTrack?.setBuiltinTransition(i, "")
        }
    }


    /**
     * 删除场景上一个无画面旁白所对应的配音
     */
    private fun removeFrontInvisibleAudio(
        utterId: Int,
        narrationId: Int,
        taskDetailBean: TaskDetailBean
    ) {
        // Acts only on an invisible narration whose id equals the given utterance id and is lower
        // than the current narration id, and only once per rebuild thanks to hasRemove. Each of
        // its scenes consumes words from the matching audio queue without adding a clip.
        val bean =
            invisibleNarrationSceneList.find { it.id == utterId && it.id < narrationId }
        bean?.let {
            if (bean.hasRemove) {
                return@let
            }
            bean.list?.forEach { scene ->
                val narrationId = scene.narration?.id ?: return@forEach
                var text = if (scene.narration?.text.isNullOrEmpty()) {
                    return@forEach
                } else {
                    scene.narration?.text!!
                }
                text = text.removeQuotationMarks()
                //取出当前解说对应的配音文件
                taskDetailBean.originalNarration?.dubAudios?.find {
                    it.utteranceIds?.contains(narrationId) == true
                }?.let { audioInfo ->
                    var currentCount = 0
                    val textLength = text.length
                    // 从配音队列中移除该旁白对应的文字
                    val textQueue = audioInfo.textQueue
                    while (!textQueue.isNullOrEmpty() && textLength > currentCount) {
                        val item = textQueue.removeFirstOrNull() ?: continue
                        currentCount += item.word?.length ?: 0
                    }
                }
            }
            // Marked after all its scenes are consumed so a later scene sharing the audio does not
            // skip the same words again.
            bean.hasRemove = true
        }
    }

    /**
     * 删除场景下一个无画面旁白所对应的配音
     */
    private fun removeNextInvisibleAudio(
        utterId: Int,
        narrationId: Int,
        taskDetailBean: TaskDetailBean,
        isLastIndex: Boolean
    ) {
        // Same word skipping as removeFrontInvisibleAudio, for an invisible narration with a
        // higher id and only when isLastIndex is true; it does not set hasRemove.
        val bean =
            invisibleNarrationSceneList.find { it.id == utterId && it.id > narrationId && isLastIndex }
        bean?.let {
            bean.list?.forEach { scene ->
                val narrationId = scene.narration?.id ?: return@forEach
                var text = if (scene.narration?.text.isNullOrEmpty()) {
                    return@forEach
                } else {
                    scene.narration?.text!!
                }
                text = text.removeQuotationMarks()
                //取出当前解说对应的配音文件
                taskDetailBean.originalNarration?.dubAudios?.find {
                    it.utteranceIds?.contains(narrationId) == true
                }?.let { audioInfo ->
                    var currentCount = 0
                    val textLength = text.length
                    // 从配音队列中移除该旁白对应的文字
                    val textQueue = audioInfo.textQueue
                    while (!textQueue.isNullOrEmpty() && textLength > currentCount) {
                        val item = textQueue.removeFirstOrNull() ?: continue
                        currentCount += item.word?.length ?: 0
                    }
                }
            }
        }
    }

    /**
     * Downloads missing dub files into the task's cache directory in parallel and reports whether
     * all of them arrived. It returns true at once when there are no dub audios or none has a URL,
     * and files already on disk are not downloaded again.
     */
    suspend fun checkDownloadDubAudios(taskId: String, taskDetailBean: TaskDetailBean): Boolean {
        val localRes = taskId.getLocalTaskResourceManager()
        val deferredList = mutableListOf<Deferred<String?>>()
        val dubAudios = taskDetailBean.originalNarration?.dubAudios ?: return true

        // startsTimes holds each non-empty audio URL in order.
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
                val localFile = File(localRes.cachedDubAudioDir, fileName)
                if (!localFile.exists()) {
                    val deferred = async {
                        // A failed download gives null instead of throwing, so one failure does
                        // not cancel the other downloads in this scope.
                        val path = downloadResTo(url, localFile.absolutePath).getOrNull()
                        downloadCount++
                        loadingEvent.value = "正在下载配音文件...\n $downloadCount/${startsTimes.size}".event()
                        path
                    }
                    deferredList.add(deferred)
                }
            }
            // awaitAll waits for every download; the result is false if any of them gave null.
            deferredList.awaitAll().contains(null).not()
        }
    }

    /**
     * Wraps a callback download in a suspending call that resumes when the callback reports.
     * runCatching turns an exception thrown while setting it up, or passed to the continuation,
     * into a failed Result.
     */
    suspend fun downloadResTo(
        url: String,
        filePath: String
    ): Result<String?> {
        // A failed or cancelled download resumes with null (DownloadResToCallback).
        return runCatching {
            suspendCancellableCoroutine<String?> { continuation ->
                // 创建下载请求
                val downloadRequest = DownloadRequest.downloadToFile(url, filePath)

                // 创建标准下载器
                val downloader = Downloader.Builder(downloadRequest)
                    .useStandardTemplate() // 使用标准模板
                    .setUiType(UIType.UI_TYPE_NONE) // 不显示UI
                    .setDownloadCallback(DownloadResToCallback(continuation))
                    .build()

                // 启动下载
                downloader.startDownload(application)
            }
        }
    }

    /**
     * 创建场景列表，相邻的字幕之间如果间隔超过1s，就进行分离成两个场景
     */
    private fun createSceneList(subTitle: List<OriginalSceneInfo>) {
        // Turns the sorted scenes into the final list, adding narration-free gap scenes where more
        // than 1000 milliseconds of the source lie between scenes and stretching scenes over
        // shorter gaps. The first scene is handled alone, the last also covers the tail up to
        // originVideoEndTime, and the others are joined to the scene before them. A list with one
        // scene only goes through the first-scene branch. Saved edits from composeSceneList are
        // then laid over the result by index.
        subTitle.forEachIndexed { index,scene ->
            var start_time = 0L
            scene.narration?.let {
                // The narration start comes from start_time when there is no optimized text,
                // otherwise from startTime; a missing value leaves it at 0. textInVideoClipInPoint is this
                // start measured from the scene's timeline start.
                if (it.optimizeText.isNullOrEmpty()) {
                    start_time = it.start_time ?: 0L
                } else {
                    it.startTime?.let {
                        start_time = it
                    }
                }
            }
            // A first trim point more than 1000 into the source gets a leading gap scene. Example:
            // startTime 2000 and clipTrimIn 12000 give a gap scene trimmed 10000..12000 on
            // timeline 0..2000, followed by the scene itself.
            if (index==0){
                if (scene.clipTrimIn>1000L){
                    //超过1s的话就会有前面的画面
                    // 第一段是穿插剧集
                    sceneList.add(
                        OriginalSceneInfo(
                            videoPath = curOriginLocalVideoPath,
                            startTime = 0,
                            endTime =  scene.startTime,
                            clipTrimIn =  scene.clipTrimIn - scene.startTime,
                            clipTrimOut = scene.clipTrimIn,
                            clipTrimInOriginal =  scene.clipTrimIn - scene.startTime,
                            clipTrimOutOriginal =  scene.clipTrimIn,
                        )
                    )

                    //第二段，是语言解说
                    sceneList.add(
                        OriginalSceneInfo(
                            videoPath = curOriginLocalVideoPath,
                            startTime = scene.startTime,
                            endTime =  scene.endTime,
                            clipTrimIn = scene.clipTrimIn,
                            clipTrimOut = scene.clipTrimOut,
                            clipTrimInOriginal =   scene.clipTrimIn ,
                            clipTrimOutOriginal =  scene.clipTrimOut ,
                            textInVideoClipInPoint =  start_time-scene.startTime,
                            speed =  scene.speed,
                            speedOriginal =  scene.speed,
                            narration = scene.narration
                        )
                    )
                }else{
                    // Otherwise the first scene starts at timeline 0 and its trim start is moved
                    // back by its startTime, clamped at 0, so the short lead-in is shown inside
                    // it.
                    val clip_trim_in =  if (scene.clipTrimIn - scene.startTime<0) 0L else scene.clipTrimIn - scene.startTime

                    sceneList.add(
                        OriginalSceneInfo(
                            videoPath = curOriginLocalVideoPath,
                            startTime = 0,
                            endTime =  scene.endTime,
                            clipTrimIn = clip_trim_in,
                            clipTrimOut =  scene.clipTrimOut,
                            clipTrimInOriginal = clip_trim_in,
                            clipTrimOutOriginal = scene.clipTrimOut,
                            textInVideoClipInPoint =  start_time-0,
                            speed =  scene.speed,
                            speedOriginal =  scene.speed,
                            narration = scene.narration,
                        )
                    )
                }
            }else if (index==subTitle.lastIndex){
                //最后一个
                //如果最后一个与倒数第二个之间的间隔最后余下时间大于1再加个穿插片段
                val original_start_time = subTitle[index - 1]
                // depict is the length of the selected part of the source and becomes the end time
                // of whatever scene reaches the source end.
                var  depict = (originVideoEndTime - originVideoStartTime)
                // Compares the source gap after the previous scene's trim end; over 1000 a gap
                // scene covers it exactly.
                if (scene.clipTrimIn - original_start_time.clipTrimOut > 1000) {
                    //与倒数第二个的间隔大于1s
                    //穿插片段
                    sceneList.add(
                        OriginalSceneInfo(
                            videoPath = curOriginLocalVideoPath,
                            startTime = original_start_time.endTime,
                            endTime =  scene.startTime,
                            clipTrimIn = scene.clipTrimIn-(scene.clipTrimIn - original_start_time.clipTrimOut) ,
                            clipTrimOut =  scene.clipTrimIn,
                            clipTrimInOriginal =  (scene.clipTrimIn - (scene.clipTrimIn - original_start_time.clipTrimOut)) ,
                            clipTrimOutOriginal =  scene.clipTrimIn,
                        )
                    )

                    //在当前时间与原视频结束之间超过1s
                    if (originVideoEndTime-scene.clipTrimOut >1000){
                        // Here textInVideoClipInPoint is the gap to the previous subtitle divided by the
                        // speed and truncated, so a 1500 gap at speed 2 gives 750.
                        sceneList.add(
                            OriginalSceneInfo(
                                videoPath = curOriginLocalVideoPath,
                                startTime = scene.startTime,
                                endTime =  scene.endTime,
                                clipTrimIn = scene.clipTrimIn ,
                                clipTrimOut =  scene.clipTrimOut,
                                clipTrimInOriginal =  scene.clipTrimIn ,
                                clipTrimOutOriginal =  scene.clipTrimOut,
                                textInVideoClipInPoint =  ((scene.clipTrimIn - original_start_time.clipTrimOut) /scene.speed ).toLong()  ,
                                speed =  scene.speed,
                                speedOriginal =  scene.speedOriginal,
                                narration = scene.narration,
                            )
                        )

                        // The tail gap scene runs on the timeline from the last scene's end to
                        // depict.
                        sceneList.add(
                            OriginalSceneInfo(
                                videoPath = curOriginLocalVideoPath,
                                startTime = scene.endTime,
                                endTime =  depict,
                                clipTrimIn = scene.clipTrimOut ,
                                clipTrimOut =  scene.clipTrimOut+(originVideoEndTime-scene.clipTrimOut),
                                clipTrimInOriginal =  scene.clipTrimOut ,
                                clipTrimOutOriginal =  scene.clipTrimOut+(originVideoEndTime-scene.clipTrimOut)
                            )
                        )

                    }else{
                        //就是最后一个片段结束到原视频结束之间
                        //语言解说片段
                        sceneList.add(
                            OriginalSceneInfo(
                                videoPath = curOriginLocalVideoPath,
                                startTime = scene.startTime,
                                endTime =  depict,
                                clipTrimIn = scene.clipTrimIn ,
                                clipTrimOut =  scene.clipTrimOut +(originVideoEndTime-scene.clipTrimOut),
                                clipTrimInOriginal =  scene.clipTrimIn ,
                                clipTrimOutOriginal =  scene.clipTrimOut +(originVideoEndTime-scene.clipTrimOut),
                                textInVideoClipInPoint =  start_time-scene.startTime,
                                speed =  scene.speed,
                                speedOriginal =  scene.speed,
                                narration = scene.narration,
                            )
                        )
                    }

                }else{
                    //在当前时间与原视频结束之间超过1s
                    if (originVideoEndTime-scene.clipTrimOut >1000){
                        //语言解说片段
                        sceneList.add(
                            OriginalSceneInfo(
                                videoPath = curOriginLocalVideoPath,
                                startTime = original_start_time.endTime,
                                endTime =  scene.endTime,
                                clipTrimIn = scene.clipTrimIn-(scene.clipTrimIn - original_start_time.clipTrimOut) ,
                                clipTrimOut =  scene.clipTrimOut,
                                clipTrimInOriginal =  (scene.clipTrimIn - (scene.clipTrimIn - original_start_time.clipTrimOut)) ,
                                clipTrimOutOriginal =  scene.clipTrimOut,
                                textInVideoClipInPoint =  ((scene.clipTrimIn - original_start_time.clipTrimOut) /scene.speed ).toLong()  ,
                                speed =  scene.speed,
                                speedOriginal =  scene.speed,
                                narration = scene.narration,
                            )
                        )

                        sceneList.add(
                            OriginalSceneInfo(
                                videoPath = curOriginLocalVideoPath,
                                startTime = scene.endTime,
                                endTime =  depict,
                                clipTrimIn = scene.clipTrimOut ,
                                clipTrimOut =  scene.clipTrimOut+(originVideoEndTime-scene.clipTrimOut),
                                clipTrimInOriginal =  scene.clipTrimOut ,
                                clipTrimOutOriginal =  scene.clipTrimOut+(originVideoEndTime-scene.clipTrimOut)
                            )
                        )
                    }else{
                        //语言解说片段
                        sceneList.add(
                            OriginalSceneInfo(
                                videoPath = curOriginLocalVideoPath,
                                startTime = original_start_time.endTime,
                                endTime =  depict,
                                clipTrimIn = scene.clipTrimIn-(scene.clipTrimIn - original_start_time.clipTrimOut) ,
                                clipTrimOut =  scene.clipTrimOut,
                                clipTrimInOriginal =  (scene.clipTrimIn - (scene.clipTrimIn - original_start_time.clipTrimOut)) ,
                                clipTrimOutOriginal =  scene.clipTrimOut,
                                textInVideoClipInPoint =  start_time-original_start_time.endTime,
                                speed =  scene.speed,
                                speedOriginal =  scene.speed,
                                narration = scene.narration
                            )
                        )
                    }
                }

            } else{
                //中间的
                val original_start_time = subTitle[index-1]
                // A middle scene more than 1000 after the previous one gets its own gap scene.
                // Otherwise it absorbs the gap: its trim start becomes the previous trim end,
                // since clipTrimIn minus the gap is exactly that. Example: a previous trim end of
                // 20000, a trim start of 20600 and speed 1.5 give a start of 20000 and a text
                // offset of 400.
                if (scene.clipTrimIn - original_start_time.clipTrimOut > 1000) {
                    //与上一个的间隔大于1s
                    //穿插片段
                    sceneList.add(
                        OriginalSceneInfo(
                            videoPath = curOriginLocalVideoPath,
                            startTime = original_start_time.endTime,
                            endTime =  scene.startTime,
                            clipTrimIn = scene.clipTrimIn-(scene.clipTrimIn - original_start_time.clipTrimOut) ,
                            clipTrimOut =  scene.clipTrimIn,
                            clipTrimInOriginal =  (scene.clipTrimIn - (scene.clipTrimIn - original_start_time.clipTrimOut)) ,
                            clipTrimOutOriginal =  scene.clipTrimIn,
                        )
                    )

                    //语言解说片段
                    sceneList.add(
                        OriginalSceneInfo(
                            videoPath = curOriginLocalVideoPath,
                            startTime = scene.startTime,
                            endTime =  scene.endTime,
                            clipTrimIn = scene.clipTrimIn ,
                            clipTrimOut =  scene.clipTrimOut,
                            clipTrimInOriginal =   scene.clipTrimIn ,
                            clipTrimOutOriginal =  scene.clipTrimOut ,
                            textInVideoClipInPoint =  start_time-scene.startTime,
                            speed =  scene.speed,
                            speedOriginal =  scene.speed,
                            narration = scene.narration,
                        )
                    )

                }else{
                    //直接创建一个字幕场景片段就行了
                    sceneList.add(
                        OriginalSceneInfo(
                            videoPath = curOriginLocalVideoPath,
                            startTime = original_start_time.endTime,
                            endTime =  scene.endTime,
                            clipTrimIn = scene.clipTrimIn-(scene.clipTrimIn - original_start_time.clipTrimOut) ,
                            clipTrimOut =  scene.clipTrimOut,
                            clipTrimInOriginal =  (scene.clipTrimIn - (scene.clipTrimIn - original_start_time.clipTrimOut)) ,
                            clipTrimOutOriginal =  scene.clipTrimOut,
                            textInVideoClipInPoint =  ((scene.clipTrimIn - original_start_time.clipTrimOut) /scene.speed ).toLong(),
                            speed =  scene.speed,
                            speedOriginal =  scene.speed,
                            narration = scene.narration,
                        )
                    )
                }

            }
        }
        subTitle.forEach {
            Log.e("subtitle","trimIn=${it.clipTrimIn},trimOut=${it.clipTrimOut}-----------" +
                    "startTime=${it.startTime},endTime=${it.endTime}--------speed=${it.speed}----text.start_time=${it.narration?.start_time}----text=${it.narration?.text}----optimizeText=${it.narration?.optimizeText}")
        }
        Log.e("1111","-----------------------------------")
        sceneList.forEach { Log.e("Scene","trimIn=${it.clipTrimIn},trimOut=${it.clipTrimOut}-----------" +
                "startTime=${it.startTime},endTime=${it.endTime}--------speed=${it.speed}----text=${it.narration?.text}----optimizeText=${it.narration?.optimizeText}") }
        // The saved edits are applied only when there are no more saved scenes than built ones, so
        // every saved index exists in sceneList; otherwise none are applied.
        if (composeSceneList.size>sceneList.size){
            return
        }else{
            composeSceneList.forEachIndexed { index, composeSceneInfo ->
                sceneList[index]?.let {
                     var del = composeSceneInfo.videoInfo.isDel
                    it.videoPath =composeSceneInfo.videoInfo.videoPath
                    // Speed and trims are taken from the saved scene only when its speed differs
                    // from 1.0; the path and the deletion flag are always taken.
                    if (composeSceneInfo.videoInfo.speed!=1.0f){
                        it.speed =composeSceneInfo.videoInfo.speed.toDouble()
                        it.clipTrimIn =composeSceneInfo.videoInfo.startTime
                        it.clipTrimOut =composeSceneInfo.videoInfo.endTime
                    }
                    it.isDel = del
                    composeSceneInfo.narration?.let {narration->
                        it.narration?.let {
                           // A saved plot narration brings its text back as punctuation-free
                           // optimizeText, which keeps the scene marked as a plot.
                           if (narration.isPlot){
                               it.optimizeText = narration.text.removePunctuations()
                           }
                        }
                    }
                }

            }
        }
    }

    //判断语言叙述是否存在原声叙述
    fun arePlotWithinNarrations(plot: Narration,originalNarrationList: List<OriginalNarrationTime>): Boolean {
            // Only narrations marked visible are checked, and the first match returns true; with
            // no visible narrations every plot is kept.
            originalNarrationList.forEach {
                if (!it.isVisible){
                    return@forEach
                }
                // The !! operators throw NullPointerException if any start or end time is null. A
                // plot matches when its start or end lies within a narration's range, bounds
                // included, or when it covers the narration; plot 2000..3000 matches narration
                // 2500..4000 by its end.
                if ((plot.startTime!! >= it.start_time!!&&plot.endTime!! <= it.end_time!!)||((plot.startTime!! >= it.start_time!!&&plot.startTime!! <= it.end_time!!))||((plot.endTime!! >= it.start_time!!&&plot.endTime!! <= it.end_time!!))||((plot.startTime!! <= it.start_time!!&&plot.endTime!! >= it.end_time!!))){

                    return true
                }
            }
        return false
    }


    /**
     * 获取当前画布尺寸 长边不超过1920
     * 有尺寸配置时 使用配置的分辨率
     */
    fun getCurCanvasSize(): kotlin.Pair<Int, Int> {
        // Starts from the source size, or 1080x1920 without video info, and caps the long side at
        // 1920 keeping the ratio; 3840x2160 becomes 1920x1080. Width is floored to a multiple of 4
        // and height to a multiple of 2. Both branches need strict inequality, so a square source
        // over 1920 keeps its size. A chosen size preset overrides the result whenever it
        // resolves.
        var canvasWidth = curOriginLocalVideoInfo?.width ?: 1080
        var canvasHeight = curOriginLocalVideoInfo?.height ?: 1920
        val scaleRatio = canvasWidth * 1.0f / canvasHeight
        if (canvasHeight > canvasWidth && canvasHeight > 1920) {
            //竖版
            canvasHeight = 1920
            canvasWidth = (1920 * scaleRatio).toInt()
        } else if (canvasWidth > canvasHeight && canvasWidth > 1920) {
            //横版
            canvasWidth = 1920
            canvasHeight = (1920 / scaleRatio).toInt()
        }

        canvasWidth = if (canvasWidth % 4 == 0) canvasWidth else canvasWidth / 4 * 4
        canvasHeight = if (canvasHeight % 2 == 0) canvasHeight else canvasHeight / 2 * 2

        var canvasSizeStr: kotlin.Pair<Int, Int>? = null
        curDuplicateConfigBean.value?.sizeInfo?.let {
            canvasSizeStr = SizeInfoUtil().getResolution(it.sizeName)
        }

        return canvasSizeStr ?: kotlin.Pair(canvasWidth, canvasHeight)
    }

    /**
     * Resizes the engine canvas, then recomputes the default caption height for the new canvas
     * before refreshing.
     */
    fun changeVideoSize() {
        val (canvasWidth, canvasHeight) = getCurCanvasSize()
        engine.changeVideoSize(canvasWidth, canvasHeight)
        setSubtitlePosition()
        engine.refresh()
    }

    /**
     *
     * @param narration  旁白
     * @param sceneInfo 场景对象
     */
    private fun addSubtitle(
        narration: Narration,
        sceneInfo: OriginalSceneInfo
    ) {
        // Adds the captions for one scene, only while showText is on. Replacement text wins over
        // the punctuation-free original. When a deduplication mode is set and the scene has a
        // deduplicated end, the ApplyDepMode start, end and text offset are used instead of the
        // plain ones. The caption starts at the scene start plus the text offset and lasts the
        // text's duration, cut short if the scene ends first.
        if (showText.value == true) {
            val isOptimizeText =
                !narration.optimizeText.isNullOrEmpty()
            val content =
                if (TextUtils.isEmpty(narration.optimizeText)) {
                    narration.noPunctuationsText
                } else {
                    narration.optimizeText
                }

            if (!content.isNullOrEmpty()) {
                //有去重配置且结束时间不为0时 使用去重后的时间
                var needChangeVolume = !curDuplicateConfigBean.value?.removeDuplicatesFun?.id.isNullOrEmpty()
                needChangeVolume =
                    needChangeVolume && sceneInfo.endTimeApplyDepMode != 0L

                // For dubbed text in deduplicated scenes the measured audio length, in
                // milliseconds, is used when positive; otherwise the narration span is scaled by
                // textSpeedApplyDepMode, all times 1000.
                val subTitleDuration = if (needChangeVolume && !isOptimizeText) {
                    if ((narration.audioDurationApplyDepMode ?: 0) > 0) {
                        (narration.audioDurationApplyDepMode ?: 0) * 1000L
                    } else {
                        ((if (isOptimizeText) (sceneInfo.textSpeedApplyDepMode * ((narration.endTime
                                ?: 0) - (narration.startTime ?: 0)))
                        else (sceneInfo.textSpeedApplyDepMode * ((narration.end_time
                            ?: 0) - (narration.start_time ?: 0)))) * 1000L).toLong()
                    }
                } else {
                    ((if (isOptimizeText) (sceneInfo.textSpeedApplyDepMode * ((narration.endTime
                            ?: 0) - (narration.startTime ?: 0)))
                    else (sceneInfo.textSpeedApplyDepMode * ((narration.end_time
                        ?: 0) - (narration.start_time ?: 0)))) * 1000L).toLong()
                }

                //开头差值
                val offsetStartTime =
                    if (needChangeVolume) {
                        sceneInfo.startTimeApplyDepMode ?: 0
                    } else {
                        sceneInfo.startTime
                    }
                val offsetEndTime =
                    if (needChangeVolume) {
                        sceneInfo.endTimeApplyDepMode ?: 0
                    } else {
                        sceneInfo.endTime
                    }
                val inPoint =
                    if (needChangeVolume) {
                        sceneInfo.textInVideoClipInPointApplyDepMode ?: 0
                    } else {
                        sceneInfo.textInVideoClipInPoint ?: 0
                    }

                var subTitleStartTime =
                    offsetStartTime + inPoint
                val subTitleEndTime =
                    offsetEndTime * 1000L
                // Caps the caption time at the time left in the scene. Example: a start of 4000, a
                // scene end of 10000 and a text duration of 4,000,000 leave 6,000,000, so
                // 4,000,000 is kept.
                var complateSubTitleDuration =
                    if ((subTitleEndTime - subTitleStartTime * 1000) > subTitleDuration) {
                        subTitleDuration
                    } else {
                        (subTitleEndTime - subTitleStartTime * 1000)
                    }
                // content is known non-null here because of the emptiness check above.
                if (content!!.length > lineSize) {
                    //按照lineSize分割
                    val groupStr = content.chunked(lineSize)
                    // Each chunk gets a share of the time in proportion to its length: 40
                    // characters with lineSize 15 give chunks of 15, 15 and 10 with 37.5%, 37.5%
                    // and 25%. Each caption is shortened by 1000 and the next chunk starts
                    // duration / 1000 milliseconds later.
                    groupStr.forEach { temp ->
                        val duration =
                            (complateSubTitleDuration * (temp.length * 1.0f / content.length)).toLong()
                        var subtitle = engine.captionGroup.addCaption(
                            temp,
                            (subTitleStartTime) * 1000,
                            duration - 1000
                        )
                        Log.e(
                            "caption",
                            "startTime=" + ((subTitleStartTime) * 1000) + ",endTime=" + ((subTitleStartTime) * 1000 + duration - 1000) + ",str=" + temp
                        )
                        subTitleStartTime += duration / 1000
                        subtitle?.let {
                            it.setFontSize(getFontRealSize(fontSize.value ?: 0))
                            it.isPlot = isOptimizeText
                            setCurCaptionAlpha(it)
                        }
                    }
                } else {

                    var subtitle =
                        engine.captionGroup.addCaption(
                            content,
                            subTitleStartTime * 1000,
                            complateSubTitleDuration - 1000
                        )
                    Log.e(
                        "caption",
                        "startTime=" + (subTitleStartTime * 1000) + ",endTime=" + (subTitleStartTime * 1000 + complateSubTitleDuration - 1000) + ",str=" + content
                    )
                    subtitle?.let {
                        it.setFontSize(getFontRealSize(fontSize.value ?: 0))
                        it.isPlot = isOptimizeText
                        setCurCaptionAlpha(it)
                    }
                }
            }
        }

    }

    /**
     * 字幕位置 水平居中
     * 根据画布高度设置纵向位置
     */
    fun setSubtitlePosition() {
        // The shift is computed against the current translateY, targeting minus 70% of half the
        // canvas height: a height of 1920 targets -672, so from a translateY of 100 the call
        // passes -772.
        val (_, canvasHeight) = getCurCanvasSize()
        val y = engine.captionGroup.translateY
        val y1 = canvasHeight / 2 * 0.70f
        val ofsetY = -y1 - y

        engine.captionGroup.translate(0f, ofsetY)

    }

    /**
     * 设置字幕样式
     */
    fun setSubtitleStyle() {
        // Applies only to captions that already exist, so it has to run after captions are
        // rebuilt; it is skipped while no style is selected.
        selectTextStyle.value?.apply {
            setSubtitleStyle(fontId, packageUrl)
        }
        engine.refresh()
    }

    /**
     * 设置文字样式
     */
    fun setSubtitleStyle(
        styleId: String, styleUrl: String
    ) {
        // The style asset path is derived from the file name of the package URL, matching where
        // downloadCaptionStyleAsset saves it.
        val styleName = FileUtils.getFileName(styleUrl)
        val styleFilePath = FileManager.getFontStyleAssetFilePath(styleName)
        engine.captionGroup.captionList
            .forEach {
                it.setTextStyle(styleId, styleFilePath)
            }
    }

    /**
     * 设置字幕字体
     */
    fun setSubtitleFont() {
        setSubtitleFont(selectTextFontUrl.value)
        engine.refresh()
    }

    /**
     * 设置字幕字体
     */
    fun setSubtitleFont(fontUrl: String?) {
        // An empty or null font URL passes an empty path to every caption.
        val fontFilePath =
            if (fontUrl.isNullOrEmpty()) {
                ""
            } else {
                val styleName = FileUtils.getFileName(fontUrl)
                FileManager.getFontAssetFilePath(styleName)
            }
        engine.captionGroup.captionList
            .forEach {
                it.setTextFont(fontFilePath)
            }
    }

    /**
     * Alpha depends on jumpPlot, so the blur ranges are updated along with the captions.
     */
    fun setSubtitleAlpha() {
        engine.captionGroup.captionList.forEach {
            setCurCaptionAlpha(it)
        }
        updateBlurValue()
        engine.refresh()
    }

    /**
     * Captions get alpha 0 when text is hidden or when they are plot captions while jumpPlot is
     * on; every other caption gets fontAlpha / 100, with 100 as the fallback.
     */
    private fun setCurCaptionAlpha(caption: Caption?) {
        if (caption == null) return
        val alpha = if (showText.value == true) {
            if (caption.isPlot) {
                if (jumpPlot.value == true) {
                    //跳过剧情 则不显示剧情
                    0f
                } else {
                    (fontAlpha.value
                        ?: 100) / 100.0f
                }
            } else {
                (fontAlpha.value
                    ?: 100) / 100.0f
            }
        } else {
            0f
        }

        caption.alpha = alpha
    }

    /**
     * 设置字幕大小
     */
    fun setSubtitleSize() {
        engine.captionGroup.captionList
            .forEach {
                it.setFontSize(getFontRealSize(fontSize.value ?: 0))
            }
        engine.refresh()
    }

    /**
     * Appends one source range to the video track and writes the clip's resulting timeline
     * position back into the scene in milliseconds. Trims are milliseconds times 1000, and an end
     * not past the start is given one second, so trims of 5000 and 5000 become
     * 5,000,000..6,000,000. Later dub, music and caption placement reads the rewritten startTime
     * and endTime.
     */
    private fun addVideoClip(
        index: Int,
        videoPath: String,
        sceneInfo: OriginalSceneInfo
    ) {
        var inPoint = sceneInfo.clipTrimIn
        var outPoint = sceneInfo.clipTrimOut

        val clip: NvsVideoClip? = engine.videoClipGroup.appendClip(
            videoPath,
            inPoint * 1000,
            if (outPoint * 1000 - inPoint * 1000 <= 0) {//出点不大于入点时 给1s时长
                inPoint * 1000 + 1000 * 1000L
            } else
                outPoint * 1000
        )

        if (clip == null) {
            Log.e(
                "VideoClip--CreateNull--",
                "$index---$videoPath\n${GsonUtils.toJson(sceneInfo)}"
            )
        } else {
            // Speed is applied before the timeline position is read, so the written endTime
            // reflects the changed clip length.
            clip!!.changeSpeed(sceneInfo.speed)

            sceneInfo.startTime = clip.inPoint / 1000
            sceneInfo.endTime = clip.outPoint / 1000

            // Dubbed narration scenes are muted unless the task is narration-only, since their
            // voice comes from the dub track; plot and gap scenes keep the source sound.
            if (sceneInfo.narration != null) {
                //没有替换文案 也不是只有旁白 就静音
                if (
                    (sceneInfo.narration!!.optimizeText.isNullOrEmpty()) && !isOnlyNarration
                ) {
                    clip.setVolumeGain(0f, 0f)
                }
            }
            clip.setAudioFadeInDuration(0)
            clip.setAudioFadeOutDuration(0)
            if (index > 0) engine.videoClipGroup.setBuiltinTransition(index - 1, "")

            // Every clip gets a blurred background at radius 240 and an identity transform through
            // its property effect.
            clip.enablePropertyVideoFx(true)
            val videoFx = clip.propertyVideoFx
            if (videoFx != null) {
                videoFx.setMenuVal("Background Mode", "Blur")
                videoFx.setBooleanVal("Background Blur New Mode Enable", true)
                videoFx.setFloatVal("Background Blur Radius", 240.0)

                videoFx.setFloatVal(PROPERTY_KEY_SCALE_X, 1.0)
                videoFx.setFloatVal(PROPERTY_KEY_SCALE_Y, 1.0)
                videoFx.setFloatVal(PROPERTY_KEY_TRANS_X, 0.0)
                videoFx.setFloatVal(PROPERTY_KEY_TRANS_Y, 0.0)
                videoFx.setFloatVal(PROPERTY_KEY_ROTATION, 0.0)
            }
        }
    }


    /**
     * Accessors for the property keys used on each clip's property effect.
     */
    fun getPROPERTY_KEY_SCALE_X() = PROPERTY_KEY_SCALE_X
    fun getPROPERTY_KEY_SCALE_Y() = PROPERTY_KEY_SCALE_Y
    fun getPROPERTY_KEY_ROTATION() = PROPERTY_KEY_ROTATION
    fun getPROPERTY_KEY_TRANS_X() = PROPERTY_KEY_TRANS_X
    fun getPROPERTY_KEY_TRANS_Y() = PROPERTY_KEY_TRANS_Y


    /**
     * 设置背景音乐
     */
    fun setBgMusic() {
        // The music track is always cleared first; with a selection, a clip is added for each
        // non-deleted scene with a narration, and setCurClipBgMusic narrows that to dubbed scenes.
        if (selectMusic.value == null) {
            engine.bgMusicGroup.removeAllClips()
        } else {
            selectMusic.value?.let {
                engine.bgMusicGroup.removeAllClips()
                sceneList.forEach { scene ->
                    if (scene.narration != null && !scene.isDel) {
                        setCurClipBgMusic(scene, it.url)
                    }
                }
            }
        }
    }

    /**
     * The music clip covers the scene on the timeline and is trimmed from the same time in the
     * track, looping, so music continues as if played from zero: a scene at 3000..7000 plays music
     * 3,000,000..7,000,000 at 3,000,000.
     */
    fun setCurClipBgMusic(scene: OriginalSceneInfo, path: String) {
        //有旁白但没有替换文案时 加背景音乐
        if (scene.narration != null && scene.narration!!.optimizeText.isNullOrEmpty()) {
            val bgClip: NvsAudioClip? =
                engine.bgMusicGroup.addClip(
                    path, scene.startTime * 1000,
                    scene.startTime * 1000,
                    scene.endTime * 1000
                )

            if (bgClip != null) {
                bgClip.setLoopAudio(true)
                // Falls back to 1 when the volume is null, although the field starts at 0.5.
                val volume = bgMusicVolume.value ?: 1f
                bgClip.setVolumeGain(volume, volume)
            }
        }
    }

    /**
     * 同步背景音乐的音量
     */
    fun changeBgMusicVolume() {

        // Applies the current music volume to every clip already on the music track without
        // rebuilding it.
        val volume = bgMusicVolume.value ?: 1f


        for (index in 0 until engine.bgMusicGroup.clipCount) {
            val bgMusicClip = engine.bgMusicGroup.getClipByIndex(index)

            bgMusicClip.setVolumeGain(volume, volume)

        }

    }

    /**
     * 同步人声音量
     */
    fun changeDubVolume() {
        // Uses the same factor of 7 as createDubAudioTrack so resynced clips match newly added
        // ones.
        val volume = (dubVolume.value ?: 0.5f) * 7f

        for (index in 0 until engine.dubAudioGroup.clipCount) {
            val bgMusicClip = engine.dubAudioGroup.getClipByIndex(index)
            bgMusicClip.setVolumeGain(volume, volume)

        }
    }

    /**
     * ******************************************* 模糊框
     */
    fun addBlurBox() {
        // Creates a blur box, reapplies the hidden ranges, refreshes and reports the blur as the
        // selected element.
        engine.blurGroup.createBlur()
        updateBlurValue()
        engine.refresh()
        controller?.onSelectElementChanged(1)
    }


    fun getBlurBoxStrengthPercent(): Float = engine.blurGroup.blurStrengthPercent
    /**
     * Strength changes reapply the hidden ranges as well; the feather setter below only refreshes.
     */
    fun setBlurBoxStrengthPercent(percent: Float) {
        engine.blurGroup.blurStrengthPercent = percent
        updateBlurValue()
        engine.refresh()
    }

    fun setBlurBoxFeatherPercent(percent: Float) {
        engine.blurGroup.blurFeatherPercent = percent
        engine.refresh()
    }

    fun getBlurBoxFeatherPercent(): Float = engine.blurGroup.blurFeatherPercent

    /**
     * Sends the dubbed narration text for a new dub pass. Consecutive scenes with the same
     * narration id are joined, each piece ending in punctuation or given a Chinese comma: ids 3,
     * 3, 5 with "a", "b。", "c" give (3, "a，b。") and (5, "c，"). Deleted scenes are included. The
     * last group is always added, so with no dubbed scenes the list holds (0, "").
     */
    fun submitDubRedoTask() {
        val plotList = ArrayList<NeedDubText>()

        var plotId = 0
        var plotText = ""
        sceneList.forEach {
            val narration = it.narration
            if (narration != null) {
                //说明这句没有重新配音
                if (narration.optimizeText.isNullOrEmpty()) {
                    if (plotId == 0) {
                        plotId = narration.id ?: 0
                    }
                    val text = narration.text?.removeQuotationMarks()
                    val finalText = if (text == null) {
                        ""
                    } else if (
                        text.endsWith("，") ||
                        text.endsWith(",") ||
                        text.endsWith("。") ||
                        text.endsWith(".") ||
                        text.endsWith("？") ||
                        text.endsWith("?") ||
                        text.endsWith("！") ||
                        text.endsWith("!") ||
                        text.endsWith("；") ||
                        text.endsWith(";")
                    ) {
                        text
                    } else {
                        "$text，"
                    }
                    if (narration.id != null && plotId == narration.id) {
                        plotText += finalText
                    } else {
                        plotList.add(NeedDubText(plotId, plotText))
                        plotId = narration.id ?: 0
                        plotText = finalText
                    }
                }
            }
        }
        // The group still being collected when the loop ends is added here.
        plotList.add(NeedDubText(plotId, plotText))

        //更新选中的配音到taskParam中
        selectedDub.value?.let {
            taskDetail.value?.params?.selectedDubRole = it
        }
        taskDetail.value?.params?.selectedDubRoleEmotionFlag = selectedEmotionFlag.value
        // queryDubTaskResult launches its own polling coroutine, so this job ends once the task is
        // submitted and polling has started, not when dubbing finishes.
        var loadJob = videoEditApi {
            //开启任务
            submitOriginalDubTask(
                JsonBody().putParam("id", taskDetail.value?.id)
                    .putParam("voiceId", selectedDub.value?.id)
                    .putParam("emotion", selectedEmotionFlag.value)
                    .putParam("plots", plotList)
                    .putParam("params", taskDetail.value?.params)
            )
            //轮训查询结果
            taskDetail.value?.id?.let { taskId -> queryDubTaskResult(taskId) }
        }

        viewModelScope.launch {
            //显示加载动画
            loadingEvent.value = true.event()
            loadJob.join()
            //隐藏加载动画
            loadingEvent.value = false.event()
        }
    }

    /**
     * Polls the task every 2 seconds, cancelling any earlier poll, until resolveTaskStatus reports
     * a final state or a request fails. A failure shows a toast and hides loading; a final state
     * returns, leaving loading to resolveTaskStatus. An empty id only shows an error.
     */
    private fun queryDubTaskResult(id: String) {
        if (id.isNotEmpty()) {
            loadingEvent.value = true.event()
            loopJob?.cancel()
            loopJob = viewModelScope.launch {
                var result = suspendVideoEditApi() {
                    queryOriginalTaskDetail(this, id)
                }
                while (true) {
                    if (result.isFailure || result.getOrNull() == null) {
                        //失败了
                        toast("获取任务数据失败，请稍后重试")
                        break
                    } else if (resolveTaskStatus(result.getOrNull()!!)) {
                        return@launch
                    }
                    delay(2000)

                    result = suspendVideoEditApi() {
                        queryOriginalTaskDetail(this, id)
                    }
                }
                //隐藏加载动画
                loadingEvent.value = false.event()
            }
        } else {
            toast("任务ID错误")
            loadingEvent.value = false.event()
        }
    }

    /**
     * Returns true to stop polling. Success hands the current and new task to
     * resolveTaskStatusDetail in a new coroutine, and failure shows a toast. Making and queued
     * states update the loading text and keep polling; any other status stops polling without
     * changing loading.
     */
    private fun resolveTaskStatus(taskDetailBean: TaskDetailBean): Boolean {
        when (taskDetailBean.dubbingStatus) {
            DubStatus.SUCCESS -> {
                //配音完成
                //更新数据
                taskDetail.value?.let { viewModelScope.launch { resolveTaskStatusDetail(it, taskDetailBean) } }
                //隐藏loading
                loadingEvent.value = false.event()
                return true
            }

            DubStatus.FAILURE -> {
                //失败，隐藏加载动画
                loadingEvent.value = false.event()
                ToastUtils.showShort("配音失败")
                return true
            }
            else -> {
                when (taskDetailBean.dubbingStatus) {
                    DubStatus.MAKING -> {
                        //正在给解说文案配音
                        loadingEvent.value = "正在给解说文案配音".event()
                    }

                    DubStatus.IN_THE_LINE -> {
                        //队列制作中
                        loadingEvent.value = "正在排队制作中".event()
                    }

                    else -> return true
                }
                return false
            }
        }

    }

    /**
     * Collects the dubbed narration text and every current editing setting into Params and submits
     * them for dub extraction. originalTxtList keeps the raw text of every narration scene, while
     * needDubList holds only scenes without replacement text, ending in punctuation or given a
     * Chinese comma. Without captions the offset defaults to (0, 0.7); otherwise the first
     * caption's translation and x scale are stored.
     */
    fun submitDubTask() {
        val params = Params()
        val needDubList = ArrayList<NeedDubText>()
        taskDetail.value?.params?.let { pa ->
            val list = ArrayList<String>()
            sceneList.forEach { scene ->
                scene.narration?.let { nPloat ->
                    if (nPloat.optimizeText.isNullOrEmpty()) {
                        needDubList.add(
                            NeedDubText(
                                nPloat.id ?: 0,
                                nPloat.text?.removeQuotationMarks()?.let { temp ->
                                    return@let if (temp.endsWith("，") || temp.endsWith(",") || temp.endsWith(
                                            "。"
                                        ) || temp.endsWith(".") || temp.endsWith(
                                            "？"
                                        ) || temp.endsWith("?") || temp.endsWith(
                                            "！"
                                        ) || temp.endsWith("!") || temp.endsWith(
                                            "；"
                                        ) || temp.endsWith(";")
                                    ) {
                                        temp
                                    } else {
                                        "$temp，"
                                    }
                                } ?: ""
                            )
                        )
                    }
                    // 这里使用原始的文本
                    list.add(nPloat.text ?: "")
                }
            }
            params.originalTxtList = list
            params.localVideoPath = pa.localVideoPath
            params.originVideoStartTime = pa.originVideoStartTime
            params.originVideoEndTime = pa.originVideoEndTime
        }
        curDuplicateConfigBean.value?.let { config ->
            params.deduplicationMode = config.removeDuplicatesFun?.id
            params.sizeInfo = config.sizeInfo?.sizeName
            params.effectList = config.duplicateFunList
            params.openBlurBg = config.openBlurBg
        }
        params.cropAreaRectF = cropAreaRectF
        selectTextStyle.value?.let { textStyleBean ->
            params.textStyleId = textStyleBean.fontId
            params.textStylePackageUrl = textStyleBean.packageUrl
        }
        params.textFontUrl = selectTextFontUrl.value
        params.showText = showText.value
        params.jumpPlot = jumpPlot.value
        params.fontSize = getFontRealSize(fontSize.value ?: 0)
        params.lineSize = lineSize
        params.fontAlpha = fontAlpha.value
        val curCanvasSize = getCurCanvasSize()
        params.canvasWidth = curCanvasSize.first
        params.canvasHeight = curCanvasSize.second
        if (engine.captionGroup.captionList.isNullOrEmpty()) {
            params.subtitlePositionOffset = PointF(0f, 0.7f)
        } else {
            val basePr = engine.captionGroup.captionList!!.first().previewWidget
            params.subtitlePositionOffset =
                PointF(
                    basePr.translateX,
                    basePr.translateY
                )
            params.subtitleScale = basePr.scaleX
        }
        selectMusic.value?.let { selectMusic ->
            params.bgMusic =
                BgMusicInfo(selectMusic.url, selectMusic.id, bgMusicVolume.value ?: 1f)
        }
        selectedDub.value?.let { seDu ->
            params.selectedDubRole = seDu
        }
        params.selectedDubRoleEmotionFlag = selectedEmotionFlag.value
        // Each blur box is saved as bounds, level and feather width, the shape resolveTaskBean
        // restores boxes from.
        if (engine.blurGroup.blurList.size > 0) {
            val maskInfoList = ArrayList<MaskInfo>()
            engine.blurGroup.blurList.forEach { blurInfo ->
                maskInfoList.add(
                    MaskInfo(
                        blurInfo.previewWidget.bound,
                        blurInfo.level,
                        blurInfo.featherWidth
                    )
                )
            }
            params.maskInfoList = maskInfoList
        }
        val taskId = taskDetail.value?.id ?: ""
        val extractJob = videoEditApi {
            submitDubExtract(this, taskId, needDubList, params)
        }
        viewModelScope.launch {
            loadingEvent.value = true.event()
            extractJob.join()
            loadingEvent.value = false.event()
        }
    }

    /**
     * 制作视频的任务
     * @param isFinish Boolean 为true时不再合成视频
     */
    fun createVideo(isFinish: Boolean) {
        // Saves every setting plus a snapshot of sceneList as originalSceneInfoList, the list
        // resolveTaskBean later loads into composeSceneList for createSceneList to lay over
        // rebuilt scenes. Dubbed narrations are saved with start_time, end_time and text and the
        // final flag false, plots with startTime, endTime and optimizeText and the flag true; a
        // missing id is saved as 1.
        val params = Params()
        taskDetail.value?.params?.let { pa ->
            val sceneList = ArrayList<ComposeOriginalSceneInfo>()
            val tempTxtList = ArrayList<String>()
            this.sceneList.forEach { originalSceneInfo ->
                val scenePloat = if (originalSceneInfo.videoPath == pa.localVideoPath) {
                    SceneVideoInfo(
                        originalSceneInfo.videoPath,
                        originalSceneInfo.clipTrimIn,
                        originalSceneInfo.clipTrimOut,
                        originalSceneInfo.speed.toFloat(),
                        originalSceneInfo.isDel
                    )
                } else {
                    VideoUtils.getVideoInfo(originalSceneInfo.videoPath)
                    SceneVideoInfo(
                        originalSceneInfo.videoPath,
                        originalSceneInfo.clipTrimIn,
                        originalSceneInfo.clipTrimOut,
                        originalSceneInfo.speed.toFloat(),
                        originalSceneInfo.isDel
                    )
                }
                val sPloat = ComposeOriginalSceneInfo(scenePloat)
                originalSceneInfo.narration?.let { nPloat ->
                    tempTxtList.add(nPloat.text ?: "")
                    sPloat.narration = if (nPloat.optimizeText.isNullOrEmpty()) {
                        ComposeOriginalNarration(
                            nPloat.end_time ?: 0,
                            nPloat.id ?: 1,
                            nPloat.start_time ?: 0,
                            nPloat.text ?: "",
                            false
                        )
                    } else {
                        ComposeOriginalNarration(
                            nPloat.endTime ?: 0,
                            nPloat.id ?: 1,
                            nPloat.startTime ?: 0,
                            nPloat.optimizeText ?: "",
                            true
                        )
                    }
                }
                sceneList.add(sPloat)
            }
            params.originalTxtList = tempTxtList
            params.originalSceneInfoList = sceneList
            params.localVideoPath = pa.localVideoPath
            params.originVideoStartTime = pa.originVideoStartTime
            params.originVideoEndTime = pa.originVideoEndTime
        }
        // 添加DuplicateParams的配置
        curDuplicateConfigBean.value?.let { config ->
            params.deduplicationMode = config.removeDuplicatesFun?.id
            params.sizeInfo = config.sizeInfo?.sizeName
            params.effectList = config.duplicateFunList
            params.openBlurBg = config.openBlurBg
        }
        params.cropAreaRectF = cropAreaRectF
        selectTextStyle.value?.let { textStyleBean ->
            params.textStyleId = textStyleBean.fontId
            params.textStylePackageUrl = textStyleBean.packageUrl
        }

        params.textFontUrl = selectTextFontUrl.value
        params.showText = showText.value
        params.jumpPlot = jumpPlot.value
        params.fontSize = getFontRealSize(fontSize.value ?: 0)
        params.lineSize = lineSize
        params.fontAlpha = fontAlpha.value
        val curCanvasSize = getCurCanvasSize()
        params.canvasWidth = curCanvasSize.first
        params.canvasHeight = curCanvasSize.second
        if (engine.captionGroup.captionList.isEmpty()) {
            params.subtitlePositionOffset = PointF(0f, 0.7f)
        } else {
            val basePr = engine.captionGroup.captionList.first().previewWidget
            params.subtitlePositionOffset = PointF(basePr.translateX, basePr.translateY)
            params.subtitleScale = basePr.scaleX
        }
        selectMusic.value?.let { selectMusic ->
            params.bgMusic =
                BgMusicInfo(selectMusic.url, selectMusic.id, bgMusicVolume.value ?: 1f)
        }
        selectedDub.value?.let { seDu ->
            params.selectedDubRole = seDu
        }
        params.selectedDubRoleEmotionFlag = selectedEmotionFlag.value
        if (engine.blurGroup.blurList.size > 0) {
            val maskInfoList = ArrayList<MaskInfo>()
            engine.blurGroup.blurList.forEach { blurInfo ->
                maskInfoList.add(
                    MaskInfo(
                        blurInfo.previewWidget.bound,
                        blurInfo.level,
                        blurInfo.featherWidth
                    )
                )
            }
            params.maskInfoList = maskInfoList
        }
        // Unlike submitDubTask, this also saves the dub volume.
        params.dubVolume = dubVolume.value
        val taskId = taskDetail.value?.id ?: ""
        val extractJob = videoEditApi {
            modifyParamsAndFinish(taskId, params, isFinish, this@OriginalMakeViewModel)
        }
        // Waits until the params are saved; composing starts only when isFinish is false,
        // otherwise loading is just hidden.
        viewModelScope.launch {
            loadingEvent.value = true.event()
            extractJob.join()
            if (!isFinish) {
                composeVideo()
            } else {
                loadingEvent.value = false.event()
            }
        }

    }

    /**
     * 视频合成
     */
    suspend fun composeVideo() {
        // Composes the timeline into a uniquely named file in the task's compose cache, showing
        // progress in the loading text. On success handleComposeSuccess runs in a new coroutine
        // with the output path; on failure a toast shows the message when there is one and loading
        // is hidden. Nothing happens without a task or task id.
        taskDetail.value?.let { value ->
            value.id?.let { taskId ->
                loadingEvent.value = event("0%\n视频合成中\n请耐心等待")
                val localTaskResourceManager = getLocalTaskResourceManager(taskId)
                val targetName = "${UUID.randomUUID()}.mp4"
                val tempOutputVideo =
                    File(localTaskResourceManager.composeCacheDir, targetName)
                if (tempOutputVideo.exists()) {
                    FileUtils.delete(tempOutputVideo)
                }
                val outputVideoPath = tempOutputVideo.absolutePath
                engine.startCompose(outputVideoPath, object : ComposeListener {
                    override fun onProgressChange(progress: Int) {
                        loadingEvent.value = event("$progress%\n视频合成中\n请耐心等待")
                    }

                    override fun onComposeSuccess(videoFile: File) {
                        loadingEvent.value = event("处理完成\n正在保存文件\n请稍后")
                        viewModelScope.launch {
                            handleComposeSuccess(outputVideoPath, taskId)
                        }
                    }

                    override fun onComposeFailed(errorMsg: String?) {
                        if (errorMsg.isNullOrEmpty()) {
                            ToastUtils.showShort("视频合成失败\n请联系客服或稍后重试")
                        } else {
                            ToastUtils.showShort("视频合成失败\n${errorMsg}")
                        }
                        loadingEvent.value = event(false)
                    }
                })
            }
        }
    }

    /**
     * 保存合成结果
     */
    suspend fun saveComposeResult(
        outVideoPath: String,
        taskId: String,
    ): String {
        //最终MP4 路径
        val composeOutputDir = getLocalTaskResourceManager(taskId).composeOutputDir
        // A path already inside the output directory is returned as it is. Otherwise the directory
        // is emptied, the file copied in on the IO dispatcher, and the source path returned if the
        // copy fails.
        if (outVideoPath.startsWith(composeOutputDir)) {
            return outVideoPath
        } else {
            //清除历史合成文件
            FileUtils.deleteFilesInDir(composeOutputDir)
            val srcFile = File(outVideoPath)
            val destFile = File(composeOutputDir, srcFile.name)
            val result = withContext(Dispatchers.IO) {
                val result = FileUtils.copyAsResult(srcFile, destFile)
                result
            }
            return if (!result) {
                val message =
                    "合成结果保存失败，使用原始视频文件。src = $outVideoPath , dest = \$${destFile.absolutePath}"
                Log.e("saveComposeResult", message)
                outVideoPath
            } else {
                destFile.absolutePath
            }
        }
    }

    /**
     * 下载字幕样式资源包
     */
    fun downloadCaptionStyleAsset(item: TextStyleBean){
        // A package already on disk is selected at once; otherwise it is downloaded with loading
        // shown and selected only on success, so a failed download keeps the previous selection
        // and shows a toast.
        val fileName = FileUtils.getFileName(item.packageUrl)
        val saveFilePath = FileManager.getFontStyleAssetFilePath(fileName)
        if (FileUtils.isFileExists(saveFilePath)){
            selectTextStyle.value = item
        } else {
            loadingEvent.value = event(true)
            viewModelScope.launch {
                val filePath = downloadFile(item.packageUrl, saveFilePath)
                if (filePath.isNullOrEmpty()){
                    ToastUtils.showShort("字幕样式下载失败")
                } else {
                    selectTextStyle.value = item
                }
                loadingEvent.value = event(false)
            }
        }
    }

    /**
     * 下载文件，成功时返回保存路径
     */
    suspend fun downloadFile(link: String?, path: String): String?{
        // A null link returns null; any result other than DownloadResult.Success returns null too.
        link ?: return null
        val result = DownloadHelper().suspendDownload(
            DownloadHelper.DownloadInfo().setDownUrl(link).setSavePath(path)
        )
        return if (result is DownloadResult.Success) {
            path
        } else {
            null
        }
    }

    /**
     * 是否已经选中了所有的无字幕片段
     */
    fun hasSelectedAllNoSubtitleClip(): Boolean{
        // Checks only scenes without narration; with none of them it returns true.
        sceneList.forEach {
            if (it.narration == null && !it.isSelected){
                return false
            }
        }
        return true
    }

    /**
     * 已选中的无字幕片段数量
     */
    fun hasSelectedNoSubtitleClipNum(): Int{
        var num = 0
        sceneList.forEach {
            if (it.narration == null && it.isSelected){
                num++
            }
        }
        return num
    }

    /**
     * 删除无字幕片段
     */
    fun removeAllNoSubtitleClip(removeAll: Boolean){
        // With removeAll every narration-free scene is marked deleted, otherwise only the selected
        // ones; the LiveData flag signals that the timeline needs rebuilding.
        sceneList.forEach {
            if (it.narration == null){
                if (removeAll){
                    it.isDel = true
                } else if (it.isSelected){
                    it.isDel = true
                }
            }
        }
        refreshVideoTimeline.value = true
    }

    /**
     * 恢复所有无字幕片段
     */
    fun restoreAllNoSubtitleClip(restoreAll: Boolean){
        // Mirrors removeAllNoSubtitleClip, clearing the deletion mark instead of setting it.
        sceneList.forEach {
            if (it.narration == null){
                if (restoreAll){
                    it.isDel = false
                } else if (it.isSelected){
                    it.isDel = false
                }
            }
        }
        refreshVideoTimeline.value = true
    }

    /**
     * 删除和恢复片段后，需要重新加载视频轨和字幕轨
     */
    fun refreshVideoTimeLineAndSubtitle(){
        // Rebuilds the video and caption tracks from the non-deleted scenes, which also rewrites
        // each scene's timeline position in addVideoClip. Transitions between clips are cleared
        // and blur timing recomputed; the dub and music tracks are not rebuilt here.
        engine.videoClipGroup.removeAllClips()
        engine.captionGroup.removeAllCaption()
        sceneList.forEachIndexed lit@ { index, sceneInfo ->
            if (sceneInfo.isDel) return@lit
            val videoPath = sceneInfo.videoPath
            addVideoClip(index, videoPath, sceneInfo)
            sceneInfo.narration?.let { addSubtitle(it, sceneInfo) }
        }
        val clipCount = engine.videoClipGroup.clipCount
        for (index in 0 until clipCount) {
            engine.videoClipGroup.setBuiltinTransition(
                index,
                ""
            )
        }
        engine.blurGroup.refreshBlurAllTime()
    }

    /**
     * 应用去重效果
     */
    suspend fun applyDeduplicateConfig(activity: Activity) {
        // Runs the deduplicate provider over the engine timeline, then maps the resulting parts
        // back onto the scenes to compute the ApplyDepMode times that addSubtitle reads. Caption
        // translation and scale are recorded first and restored after captions are rebuilt. Parts
        // are paired with non-deleted scenes in order, so the n-th non-deleted scene takes the
        // n-th part of srcList. Second-layer effects from the config are added to the preview
        // last.
        val preview = DeDuplicatePreview(activity, engine.timeLine)
        val duplicateConfigBean = curDuplicateConfigBean.value
        if (duplicateConfigBean == null) {
            dToast("去重参数不存在")
            return
        }
        loadingEvent.value =
            event(if (appConfig.value?.duplication_mode_open == 1) "正在应用去重效果" else "正在处理中")
        //记录当前的字幕缩放及移动信息
        var translateX = 0f
        var translateY = 0f
        var scaleX = 1f
        if (engine.captionGroup.captionList.isNotEmpty()) {
            translateX = engine.captionGroup.translateX
            translateY = engine.captionGroup.translateY
            scaleX = engine.captionGroup.scaleX
        }

        val srcList = sceneList.toVideoPartList()
        val srcSize = srcList.size
        val dish = RenderModel(
            srcList, arrayListOf(), cropAreaRectF,
            openBlurBg = duplicateConfigBean.openBlurBg
        )

        // 查找已注册的去重实现，未创建时按注册的类新建并初始化
        val provider: ModuleProvider? = synchronized(ProviderManager) {
            var found: ModuleProvider? =
                ProviderManager.providers[VideoDeduplicateProvider::class.java] as? VideoDeduplicateProvider
            if (found == null) {
                val providerClass = ProviderManager.providerClassMap[VideoDeduplicateProvider::class.java]
                if (providerClass != null) {
                    found = try {
                        val instance = providerClass.newInstance() as VideoDeduplicateProvider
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
            found
        }
        if (provider == null) {
            throw NullPointerException("not found provider impl : VideoDeduplicateProvider , please check @Provider")
        }

        (provider as VideoDeduplicateProvider)
            .composeByVideoPartTimeline(
                engine.timeLine,
                dish,
                "",
                duplicateConfigBean.removeDuplicatesFun?.id ?: "",
                0,
                0
            )
        // If the provider changed the number of parts, pairing them with scenes would no longer
        // line up, so the method stops after a toast.
        if (srcList.size != srcSize) {
            dToast("去重异常")
            return
        }

        //修改以下信息：
        //1. 左右翻转会影响 剪切
        //2. 音频的结束位置会温度
        //3. 时间轴切割后，场景分时间数据发生变化
        var videoIndex = 0
        var audioIndex = 0
        blurInvisibleTimeList.clear()
        val blurTimeList = arrayListOf<Pair<Long, Long>>()
        sceneList.forEach {
            // Deleted scenes get zeroed deduplicated times and take no part, so the part index
            // moves on only for shown scenes.
            if (it.isDel) {
                it.startTimeApplyDepMode = 0
                it.endTimeApplyDepMode = 0
                return@forEach
            }

            //原始
            val oStartTime = it.startTime
            val oEndTime = it.endTime
            val oDurationMs = oEndTime - oStartTime
            //不能使用 minOf ， 应为此处可能被删除
            if (videoIndex < srcList.size) {
                val dishInfo = srcList[videoIndex]
                it.startTimeApplyDepMode = dishInfo.startTimeMs
                it.endTimeApplyDepMode = dishInfo.endTimeMs
                it.clipTrimInApplyDepMode = dishInfo.trimIn
                it.clipTrimOutApplyDepMode = dishInfo.trimOut
                //去重
                val dDurationMs = dishInfo.endTimeMs - dishInfo.startTimeMs
                //口播类型
                if (it.narration == null || !it.narration?.optimizeText.isNullOrEmpty()) {
                    //如果跳剧情状态下，则去除画面
                    val startTime = it.startTimeApplyDepMode ?: 0L
                    val endTime = it.endTimeApplyDepMode ?: 0L
                    blurTimeList.add(Pair(startTime * 1000, endTime * 1000))
                }
                val narration = it.narration
                //智能口播的语音 ，不存在字幕  也不能修改 去重字幕时间
                if (narration != null) {
                    //配音模式  需要更新字幕数据
                    val audioClip = if (narration.optimizeText.isNullOrEmpty()) {
                        //语音组件不更新
                        // 因为是 按照时间轴顺序添加的 ，因此  images 跟 audio 顺序应该就是一致的
                        engine.dubAudioGroup.getClipByIndex(audioIndex++)
                    } else null
                    if (audioClip != null) {
                        //语音的 开始 结束 属于 左闭右开  应该使用 inPoint 当作 开始时间
                        val inPoint = audioClip.inPoint / 1000
                        val outPoint = audioClip.outPoint / 1000
                        val duration = outPoint - inPoint
                        //这里应该设置为  配音时长
                        it.narration?.audioDurationApplyDepMode = duration
                        //去重模式应该不能修改字幕的时间，因为配音组件也是以下方式生成的
                        //文案
                        it.textInVideoClipInPointApplyDepMode =
                            inPoint - dishInfo.startTimeMs
                    }
                    //非配音模式
                    if (audioClip == null) {
                        //去重模式  字幕速度没有发生变化
                        it.textSpeedApplyDepMode = 1.0f * dDurationMs / oDurationMs
                        //文案
                        it.textInVideoClipInPointApplyDepMode =
                            it.textSpeedApplyDepMode.times(it.textInVideoClipInPoint ?: 0L).toLong()
                    }
                }

                //切换下一个 去重视频模块
                videoIndex++
            }
        }

        //记录需要屏蔽画面显示的区间
        var startTime = -1L
        var endTime = 0L
        // Merges parts that touch end to start into one hidden range, e.g.
        // (5000,8000),(8000,9000),(12000,15000) become (5000,9000),(12000,15000). -1 marks an
        // unset start, zero an unset end.
        blurTimeList.forEachIndexed { i, it ->
            if (startTime == -1L) {
                startTime = it.first
            }
            val next = blurTimeList.getOrNull(i + 1)
            if (endTime == 0L && it.second != next?.first) {
                endTime = it.second
                blurInvisibleTimeList.add(Pair(startTime, endTime))
                startTime = -1
                endTime = 0
            }
        }

        //重新生成字幕
        engine.captionGroup.removeAllCaption()
        sceneList.forEach {
            if (!it.isDel) {
                val narration = it.narration
                if (narration != null) {
                    addSubtitle(narration, it)
                }
            }
        }
        delay(200)

        //设置字幕样式
        setSubtitleStyle()
        //设置字幕字体 数据默认是ass格式： 因此需要进行转换
        setSubtitleFont()
        if (engine.captionGroup.captionList.isNotEmpty()) {
            //恢复之前的 位置大小信息
            engine.captionGroup.translate(translateX, translateY)
            engine.captionGroup.scale(scaleX)
        }
        //去除画面
        engine.blurGroup.refreshBlurAllTime()
        updateBlurValue()
        changeDubVolume()

        //如果应用去重效果失败，不应影响该步骤

        //应用第二层效果
        val allFun = FuncSecondSort.values()
        //获取选中的效果
        val funList = duplicateConfigBean.duplicateFunList
        // Horizontal clipping is turned off unless the mirror flip effect is among the chosen ids,
        // including when no list exists.
        if (funList == null || !funList.contains(FuncSecondSort.MirrorFlip.sourceSeId)) {
            //左右镜像效果，禁用剪切
            preview.setHorizontalAllClip(false)
        }


        // Without a chosen effect list the method ends here after hiding loading.
        if (funList == null) {
            loadingEvent.value = event(false)
            return
        }

        // Each chosen id is matched to a second-layer effect by sourceSeId; unknown ids are
        // skipped, and each effect is added with alpha 0.1.
        funList.forEach {
            val fun2 = allFun.firstOrNull { func -> func.sourceSeId == it }
            if (fun2 != null) {
                fun2.toItemSecondData()?.let { item ->
                    item.alpha = 0.1f
                    preview.addEffect(item)
                }
            }
        }

        loadingEvent.value = event(false)
    }

    /**
     * True only for a scene with narration and no replacement text, that is a dubbed scene; the
     * index must not be negative, since only the upper bound is checked.
     */
    fun sceneIsNarration(index: Int): Boolean {
        if (index < sceneList.size) {
            val sceneInfo = sceneList[index]
            if (sceneInfo.narration != null) {
                return sceneInfo.narration?.optimizeText.isNullOrEmpty()
            }
        }
        return false
    }

    /**
     * Existing keys are always removed; the hidden ranges from applyDeduplicateConfig are applied
     * only while jumpPlot is on.
     */
    private fun updateBlurValue() {
        if (jumpPlot.value == true) {
            engine.blurGroup.removeKey()
            engine.blurGroup.setBlurInvisibleTimeList(blurInvisibleTimeList)
        } else {
            engine.blurGroup.removeKey()
        }
    }

    /**
     * Inverse of setFontSize: the stored 50 gives a real size of 35, and odd stored values lose
     * their half through toInt.
     */
    fun getFontRealSize(fontSize: Int): Int {
        return (fontSize * 0.5f).toInt() + 10
    }
}
