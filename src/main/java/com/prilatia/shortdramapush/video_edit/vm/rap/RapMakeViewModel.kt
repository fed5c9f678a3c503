/*
 * Drives a rap-narration editing screen. It loads a task and turns the narration text, the rap
 * subtitle timings and the plot segments into an ordered sceneList. From that list it rebuilds the
 * MeiseEngine timeline: video clips, captions, one dub audio clip, background music and blur
 * boxes. resolveTaskBean is the main path after a task loads: it restores saved params, builds
 * scenes, rebuilds the timeline, places the dub audio, styles captions and finally runs
 * applyDeduplicateConfig, which remaps each kept scene onto the deduplicated timeline. Scene
 * fields hold milliseconds and the engine receives them multiplied by 1000, while submitDubTask,
 * submitDubRedoTask and createVideo serialize scenes and settings back into Params for the server.
 */
package com.prilatia.shortdramapush.video_edit.vm.rap

import android.graphics.PointF
import android.graphics.RectF
import android.util.Pair
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.elroro.tools.VideoInfo
import com.prilatia.shortdramapush.video_edit.bean.ComposeOriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.ConfigInfo
import com.prilatia.shortdramapush.video_edit.bean.DubStatus
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import com.prilatia.shortdramapush.video_edit.bean.MaskInfo
import com.prilatia.shortdramapush.video_edit.bean.MusicBean
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.RapStyle
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.bean.TaskNeedPointResultBean
import com.prilatia.shortdramapush.video_edit.bean.TextFontBean
import com.prilatia.shortdramapush.video_edit.bean.TextStyleBean
import com.prilatia.shortdramapush.video_edit.engine.MeiseEngine
import com.prilatia.shortdramapush.video_edit.engine.preview.NewPreviewController
import com.prilatia.shortdramapush.video_edit.net.videoEditApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.event
import com.brareto.architecture.network.JsonBody
import kotlinx.coroutines.launch
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.tools.ActivityStack
import com.brareto.provider.center.videoremoveduplicates.VideoRemoveDuplicatesProvider
import com.elroro.tools.VideoUtils
import com.prilatia.shortdramapush.video_edit.bean.OriginalNarrationTime
import com.prilatia.shortdramapush.video_edit.vm.SizeInfoUtil
import com.prilatia.shortdramapush.video_edit.removePunctuations
import com.prilatia.shortdramapush.video_edit.removeQuotationMarks
import kotlinx.coroutines.delay
import com.meicam.sdk.NvsAudioTrack
import com.brareto.architecture.base.getApplication
import com.brareto.middle.transmit.DownloadCallback
import com.brareto.middle.transmit.Downloader
import com.brareto.middle.transmit.UIType
import com.brareto.network.optional.transmit.DownloadRequest
import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager
import com.prilatia.shortdramapush.video_edit.bean.Narration
import com.prilatia.shortdramapush.video_edit.bean.RapSrt
import java.io.File
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.GsonUtils
import com.prilatia.shortdramapush.common.utils.FileManager
import com.prilatia.shortdramapush.video_edit.engine.caption.Caption
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.video_edit.bean.NeedDubText
import com.prilatia.shortdramapush.video_edit.bean.ReqRapConfig
import com.prilatia.shortdramapush.video_edit.net.suspendVideoEditApi
import com.prilatia.shortdramapush.video_edit.bean.BgMusicInfo
import com.prilatia.shortdramapush.video_edit.bean.ComposeOriginalNarration
import com.prilatia.shortdramapush.video_edit.bean.Params
import com.prilatia.shortdramapush.video_edit.bean.SceneVideoInfo
import com.prilatia.shortdramapush.common.utils.DownloadHelper
import com.prilatia.shortdramapush.common.utils.DownloadResult
import com.prilatia.shortdramapush.video_edit.engine.ComposeListener
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.app.Activity
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.de_duplicate.DeDuplicatePreview
import com.brareto.de_duplicate.model.FuncSecondSort
import com.brareto.de_duplicate.model.toItemSecondData
import com.brareto.provider.center.toast.dToast
import com.prilatia.shortdramapush.providers.deduplicate_nvs.RenderModel
import com.prilatia.shortdramapush.providers.deduplicate_nvs.VideoDeduplicateProvider
import com.prilatia.shortdramapush.video_edit.ext.rapToVideoPartList

class RapMakeViewModel: BaseViewModel() {

    /**
     * Holds the timeline and its video, caption, blur, dub-audio and background-music groups,
     * which the methods below clear and refill.
     */
    var engine = MeiseEngine()
    /**
     * Used only by addBlurBox, which asks it to select element 1 after a blur box is created; a
     * null controller skips that selection.
     */
    var controller: NewPreviewController? = null
    /**
     * Set to true at the end of resolveTaskBean; the early return after a failed dub audio
     * download skips it.
     */
    val loadTaskInfoSuccess = MutableLiveData<Boolean>(false)
    val toWaitPageEvent = MutableSharedFlow<String>()
    /**
     * Receives the saved output path once composeVideo's result has been copied by
     * saveComposeResult.
     */
    val toPreviewPageEvent = MutableSharedFlow<String>()
    val toFinishPageEvent = MutableSharedFlow<Boolean>()
    /**
     * Ordered scenes that drive the timeline; a scene's index here is the index used by
     * composeSceneList, sceneIsNarration and addVideoClip, and deleted scenes stay in the list
     * with isDel set.
     */
    val sceneList = ObservableArrayList<OriginalSceneInfo>()
    /**
     * Set to the first scene once a task has been applied.
     */
    val curScene = MutableLiveData<OriginalSceneInfo>()
    val curSceneIndex = MutableLiveData(0)
    val refreshCurSceneStr = MutableLiveData(false)
    val clickScene = MutableLiveData(false)
    /**
     * Scene settings restored from saved params; createSceneList copies them onto sceneList by
     * index, and only when this list is not longer than sceneList.
     */
    val composeSceneList = ObservableArrayList<ComposeOriginalSceneInfo>()
    val blurMaskInfoList = ObservableArrayList<MaskInfo>()
    /**
     * Null means no saved position, so resolveTaskBean falls back to setSubtitlePosition;
     * otherwise the caption group is translated by this offset.
     */
    var subtitlePositionOffset: PointF? = null
    /**
     * Restored from params and applied with captionGroup.scale after captions are created.
     */
    var subtitleScale: Float? = 1.0f
    /**
     * Set to true after scenes without narration are removed or restored, so observers can rebuild
     * the timeline.
     */
    val refreshVideoTimeline = MutableLiveData(false)
    val dubBeans = ObservableArrayList<RapStyle>()
    /**
     * Chosen rap style; submitDubRedoTask sends its id, and createVideo and submitDubTask store it
     * in Params.
     */
    val selectedRapStyle = MutableLiveData<RapStyle>()
    val selectedEmotionFlag = MutableLiveData<String>()
    /**
     * Restored from params and written back to Params.dubVolume by createVideo.
     */
    var dubVolume = MutableLiveData(0.5f)
    var speed: Float = 1.3f
    /**
     * Null means no background music, in which case setBgMusic only clears the music track.
     */
    val selectMusic = MutableLiveData<MusicBean>()
    val musicName = MutableLiveData<String>()
    var bgMusicVolume = MutableLiveData<Float>(0.5f)
    val textStyles = ObservableArrayList<TextStyleBean>()
    val selectTextStyle = MutableLiveData<TextStyleBean>()
    /**
     * Saved style id that getFontStyleList matches against fontId when the style list arrives
     * after the task.
     */
    val selectTextStyleId = MutableLiveData<String>()
    val textFonts = ObservableArrayList<TextFontBean>()
    /**
     * URL of the chosen font; setSubtitleFont maps its file name to a local font path, and an
     * empty or null value clears the font on every caption.
     */
    val selectTextFontUrl = MutableLiveData<String>()
    val showText = MutableLiveData<Boolean>(true)
    /**
     * When on, plot captions become transparent and the blur group receives blurInvisibleTimeList.
     */
    val jumpPlot = MutableLiveData(false)
    /**
     * Slider value, not a point size: getFontRealSize maps it to 10 + value / 2, so the default 50
     * gives a real size of 35.
     */
    var fontSize = MutableLiveData<Int>(50)
    /**
     * Maximum characters per caption; addSubtitle splits longer text into chunks of this length.
     */
    var lineSize = 15
    /**
     * Percent opacity; setCurCaptionAlpha divides it by 100, so 80 gives alpha 0.8.
     */
    var fontAlpha = MutableLiveData<Int>(100)
    val taskDetail = MutableLiveData<TaskDetailBean>()
    /**
     * Deduplication config holding the size preset, blur background flag, chosen function and
     * effect list; resolveTaskBean fills it from params, and applyDeduplicateConfig and the submit
     * methods read it.
     */
    var curDuplicateConfigBean = MutableLiveData(DuplicateConfigBean())
    /**
     * Path of the source video; every generated scene points at it unless composeSceneList
     * restores another path.
     */
    var curOriginLocalVideoPath: String = ""
    var curOriginLocalVideoInfo: VideoInfo? = null
    /**
     * Trim window of the source video in milliseconds; narration times are relative to
     * originVideoStartTime, which is added to them to get clip trim points, and an end of 0 is
     * replaced by the file duration.
     */
    var originVideoStartTime: Long = 0
    var originVideoEndTime: Long = 0
    /**
     * When true, sceneList is the narration scenes alone, plots are skipped, the dub download is
     * skipped and narration clips keep their original sound.
     */
    var isOnlyNarration = false
    /**
     * Polling job of queryDubTaskResult; it is cancelled before a new poll starts, so a second
     * call replaces the running loop.
     */
    private var loopJob: Job? = null
    /**
     * Sum of rap subtitle durations for the narration being split, accumulated by addTempSceneInfo
     * and reset per narration in resolveTaskBean.
     */
    private var narrationAudioDuration = 0L
    /**
     * Start of the first rap subtitle used by the current narration; -1 tells addTempSceneInfo to
     * take it from the next subtitle it reads.
     */
    private var narrationOffset = 0L
    /**
     * Position in the rap subtitle list; it advances by one for every non-empty sentence across
     * all narrations, so sentences and subtitles must appear in the same order.
     */
    private var subSrtIndex = 0
    val taskPointRule = MutableLiveData<String>()
    /**
     * Ranges in ms × 1000 built by applyDeduplicateConfig from merged caption spans;
     * updateBlurValue hands them to the blur group only while jumpPlot is on.
     */
    val blurInvisibleTimeList = arrayListOf<Pair<Long, Long>>()
    val appConfig = MutableLiveData<ConfigInfo>()
    val dubRedoPriceRule = MutableLiveData<TaskNeedPointResultBean>()
    /**
     * Crop area passed to the deduplication RenderModel and saved into Params.
     */
    var cropAreaRectF: RectF = RectF(0f, 0f, 0f, 0f)
    var hasChangeNarrationText = false
    var invisibleNarrationSceneList = arrayListOf<kotlin.Pair<Int, ArrayList<OriginalSceneInfo>>>()

    /**
     * Property names set on each clip's property video effect; addVideoClip uses them to reset
     * scale to 1 and translation and rotation to 0.
     */
    private val PROPERTY_KEY_SCALE_X = "Scale X"
    private val PROPERTY_KEY_SCALE_Y = "Scale Y"
    private val PROPERTY_KEY_ROTATION = "Rotation"
    private val PROPERTY_KEY_TRANS_X = "Trans X"
    private val PROPERTY_KEY_TRANS_Y = "Trans Y"

    // Maps the real font size to the slider value
    fun setFontSize(fontRealSize: Int) {
        // Inverse of getFontRealSize: a real size of 35 gives slider value 50, and 10 gives 0.
        fontSize.value = (fontRealSize - 10) * 2
    }

    /**
     * Builds the pricing text for RAP_NARRATION from the rule's step divided by 1000 to give
     * seconds (30000 → 30) and its nonVip points; a null rule leaves taskPointRule unchanged.
     */
    fun getPointRuleConfig() {
        videoEditApi {
            val data = getSpecificPointsRule("RAP_NARRATION").data
            data?.apply {
                val time = step / 1000
                taskPointRule.value = "${time}秒消耗${nonVip}积分，不足${time}秒按${time}秒计算"
            }
        }
    }

    /**
     * Stores the app config; applyDeduplicateConfig reads duplication_mode_open from it to pick
     * its loading text, and a null response keeps the previous value.
     */
    fun getConfig() {
        videoEditApi {
            val data = getAppConfig().data
            if (data != null) {
                appConfig.value = data
            }
        }
    }

    /**
     * 获取点数价格规则配置
     * [businessType] 业务类型(DUBBING_REGEN:重新生成)
     */
    fun getRedoDubPointRuleConfig() {
        videoEditApi {
            val data = getCalculatePointsRule(
                JsonBody().apply { putParam("businessType", "DUBBING_REGEN") }
            ).data
            // A null response keeps the previous rule.
            data?.let {
                dubRedoPriceRule.value = it
            }

        }
    }

    //获取dub角色的列表
    fun getDubRoleList() {
        // Appends the returned rap styles and selects the first only when nothing is selected yet;
        // a second call appends the styles again, and an empty styles list makes it[0] throw.
        videoEditApi {
            getRapStyleList().let {
                it.data?.styles?.let {
                    dubBeans.addAll(it)
                    if (selectedRapStyle.value == null) {
                        selectedRapStyle.postValue(it[0])
                    }
                }
            }
        }
    }

    /**
     * 获取字体样式列表
     */
    fun getFontStyleList() {
        // Loads up to 100 styles from page 1. Without a saved id the first style is selected and
        // its asset fetched; with one, the style whose fontId matches is selected and fetched, and
        // no match leaves the selection as is. resolveTaskBean performs the same match when styles
        // arrive first, so either call order ends on the saved style.
        videoEditApi {
            val data = getFontStyleList(
                1,
                100
            ).data
            data?.list?.let {
                textStyles.addAll(it)
                if (selectTextStyleId.value == null) {
                    selectTextStyle.postValue(it[0])
                    downloadCaptionStyleAsset(it[0])
                } else {
                    selectTextStyleId.value?.let { id ->
                        val find = textStyles.find { it.fontId == id }
                        if (find != null) {
                            selectTextStyle.value = find!!
                            downloadCaptionStyleAsset(find)
                        }
                    }
                }
            }
        }
    }

    /**
     * 加载字幕库
     */
    fun getFontList() {
        // Appends up to 100 fonts from page 1; the chosen font is tracked separately by URL in
        // selectTextFontUrl.
        videoEditApi {
            val data = getFontList(
                1,
                100
            ).data
            data?.list?.let {
                textFonts.addAll(it)
            }
        }
    }

    /**
     * 加载任务详情
     */
    fun loadTask(taskId: String, onlyNarration: Boolean) {

        // Shows loading before the request; loadTaskDetail runs inside the request job, and a
        // separate coroutine waits on that job through awaitTaskLoaded.
        loadingEvent.value = event(true)
        val job = videoEditApi(
            call = { loadTaskDetail(this, taskId, onlyNarration) }
        )
        viewModelScope.launch {
            awaitTaskLoaded(job)
        }
    }

    fun e(tag: String, msg: String) {
        var message = msg
        // Splits long messages into chunks of 2001 minus the tag length: with tag "srt" a
        // 5000-character message logs as 1998, 1998 and 1004 characters.
        val maxLength = 2001 - tag.length // 为 tag 留出空间
        while (message.length > maxLength) {
            val chunk = message.substring(0, maxLength)
            Log.e(tag, chunk)
            message = message.substring(maxLength) // 剩余部分
        }
        // 最后打印不足 chunk 的内容
        Log.e(tag, message)
    }


    /**
     * Applies a loaded task to the screen; it sets LiveData values directly, which requires the
     * main thread. Order matters: params are restored, scenes are built from narrations, rap
     * subtitles and plots, the timeline is rebuilt, which rewrites scene times, the dub audio is
     * placed against the rebuilt first scene, captions are styled and positioned, saved blurs are
     * recreated, and deduplication runs last.
     */
    suspend fun resolveTaskBean(taskDetailBean: TaskDetailBean) {
        taskDetail.value = taskDetailBean
        // Everything in this block needs saved params; a null localVideoPath becomes the string
        // "null" through toString.
        taskDetailBean.params?.let { params ->
            curOriginLocalVideoPath = params.localVideoPath.toString()
            params.originVideoStartTime?.let { originVideoStartTime = it }
            params.originVideoEndTime?.let { originVideoEndTime = it }
            curOriginLocalVideoInfo =
                VideoUtils.getVideoInfo(curOriginLocalVideoPath)
            // An end time of 0 means the whole file: durationS 12.5 gives 12500 ms, and 0 remains
            // when the video info cannot be read.
            if (originVideoEndTime == 0L) {
                originVideoEndTime = curOriginLocalVideoInfo?.let {
                    (it.durationS * 1000).toLong()
                } ?: 0L
            }
            curOriginLocalVideoInfo =
                VideoUtils.getVideoInfo(curOriginLocalVideoPath)
            // The size preset is looked up by its saved name before changeVideoSize reads it
            // through getCurCanvasSize.
            curDuplicateConfigBean.value?.sizeInfo =
                SizeInfoUtil().getSizeBeanByName(params.sizeInfo)
            curDuplicateConfigBean.value?.openBlurBg = params.openBlurBg

            // Resizing here, before any clip is added, lets setSubtitlePosition work from the
            // final canvas height.
            changeVideoSize()
            // 去重
            viewModelScope.launch {
                // look up the registered provider, creating and caching it on first use
                val provider: VideoRemoveDuplicatesProvider? = synchronized(ProviderManager) {
                    // Runs under the ProviderManager lock so two callers do not both create the
                    // provider; the new instance is cached before init, and an exception from init
                    // or the cast removes it again.
                    var found = ProviderManager.providers[VideoRemoveDuplicatesProvider::class.java] as? VideoRemoveDuplicatesProvider
                    if (found == null) {
                        val providerClass = ProviderManager.providerClassMap[VideoRemoveDuplicatesProvider::class.java]
                        if (providerClass != null) {
                            found = try {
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
                    found
                }
                // No registered class, or a failed creation, ends here with an exception thrown
                // inside this launched coroutine.
                if (provider == null) {
                    throw NullPointerException("not found provider impl : VideoRemoveDuplicatesProvider , please check @Provider")
                }
                provider.getRemoveDuplicatesFunList()?.let { list ->
                    for (removeDuplicatesFun in list) {
                        // Picks the function whose id equals the saved deduplicationMode; the loop
                        // does not stop at a match, so with duplicate ids the last one wins, and
                        // no match keeps the current function.
                        if (params.deduplicationMode.equals(removeDuplicatesFun.id)) {
                            curDuplicateConfigBean.value?.removeDuplicatesFun =
                                removeDuplicatesFun
                        }
                    }
                }
                curDuplicateConfigBean.value?.duplicateFunList = params.effectList
            }

            // 解说样式
            if (selectedRapStyle.value == null || selectedRapStyle.value != params.selectedRapStyle && params.selectedRapStyle != null) {
                // && binds tighter than ||: the saved style is taken when nothing is selected,
                // even if the saved one is null, or when a non-null saved style differs from the
                // current one.
                selectedRapStyle.value = params.selectedRapStyle
            }
            // 配音音量
            params.dubVolume?.let {
                dubVolume.value = it
            }
            // 字幕样式
            params.textStyleId?.let {
                // If styles are not loaded yet only the id is stored and getFontStyleList resolves
                // it later; a loaded list without a match sets the style to null.
                if (textStyles.size > 0) {
                    selectTextStyle.value = textStyles.firstOrNull { style ->
                        style.fontId == it
                    }
                }
                selectTextStyleId.value = it
            }
            // 字幕字体
            params.textFontUrl?.let {
                selectTextFontUrl.value = it
            }

            fontAlpha.value = params.fontAlpha
            // 字体大小
            params.fontSize?.let {
                // Params keep the real size, so it is converted back to the slider scale.
                setFontSize(it)
            }
            // 行间距
            params.lineSize?.let {
                lineSize = it
            }
            jumpPlot.value = params.jumpPlot
            showText.value = params.showText
            // 背景音乐
            params.bgMusic?.let {
                // The music is rebuilt from its id and saved local path, which setBgMusic later
                // uses as the clip path.
                selectMusic.value =
                    MusicBean(
                        it.id, url = it.localPath
                    )
                bgMusicVolume.value = it.volume
            }

            //originScenes
            composeSceneList.clear()
            // Cleared and refilled so createSceneList applies only this task's saved scenes.
            params.originalSceneInfoList?.let {
                composeSceneList.addAll(it)
            }

            //blur
            blurMaskInfoList.clear()
            params.maskInfoList?.let {
                blurMaskInfoList.addAll(it)
            }

            //subtitle position
            params.subtitlePositionOffset?.let {
                subtitlePositionOffset = it
            }

            //subtitle scale
            params.subtitleScale?.let {
                subtitleScale = it
            }

            // crop area
            params.cropAreaRectF?.let {
                cropAreaRectF = it
            }
        }
        // Collects one scene per narration or per narration sentence, plus each plot that no
        // visible narration overlaps; it is sorted by startTime before use.
        val subList = mutableListOf<OriginalSceneInfo>()
        taskDetailBean.originalNarration?.narrations?.let { narrations ->
            invisibleNarrationSceneList.clear()
            // time range of each narration, its end stretched to the next narration's start
            val narrationTimes = arrayListOf<OriginalNarrationTime>()
            // Example: narration A at 0–4000 ms and B starting at 5000 gives A the range 0–5000;
            // an A ending after B starts keeps its own end, and the last narration keeps its
            // end_time. Entries start invisible and are marked visible only when the narration is
            // split by rap subtitles.
            narrations.forEachIndexed { index, narration ->
                var endTime = narration.end_time
                val nextNarration = narrations.getOrNull(index + 1)
                if (null != nextNarration && (endTime ?: 0L) <= (nextNarration.start_time ?: 0L)) {
                    endTime = nextNarration.start_time
                }
                narrationTimes.add(
                    OriginalNarrationTime(
                        endTime, narration.start_time, false
                    )
                )
            }
            subSrtIndex = 0
            // The same stretching is applied in place to the rap subtitles: entries 1000–2500 and
            // 3000–4000 become 1000–3000 and 3000–4000, so each sentence's span reaches the next
            // one and the summed durations cover the pauses.
            taskDetailBean.originalNarration?.rapSrt?.forEachIndexed { index, it ->
                val nextRapSrt = taskDetailBean.originalNarration?.rapSrt?.getOrNull(index + 1)
                Log.e("srt", "rapSrt.endTime=${it.endTime}--rapSrt.startTime=${it.startTime}rapSrt.text=${it.text}")
                if (null != nextRapSrt) {
                    if ((it.endTime ?: 0L) <= (nextRapSrt.startTime ?: 0L)) {
                        it.endTime = nextRapSrt.startTime
                    }
                } else {
                    Log.e("srt","next empty--- rapSrt.text=${it.text}")
                }
            }
            narrations.forEachIndexed { index, narration ->
                val rapSrt = taskDetailBean.originalNarration?.rapSrt
                // Without rap subtitles each narration becomes one scene whose trim points are its
                // own times shifted by originVideoStartTime: 2000–5000 with a start of 10000 gives
                // 12000–15000.
                if (rapSrt.isNullOrEmpty()) {
                    val tempSubList = OriginalSceneInfo(curOriginLocalVideoPath,
                        narration = narration)

                    tempSubList.startTime = narration.start_time ?: 0
                    tempSubList.endTime = narration.end_time ?: 0
                    tempSubList.clipTrimIn = tempSubList.startTime + originVideoStartTime
                    tempSubList.clipTrimOut = tempSubList.endTime + originVideoStartTime
                    subList.add(tempSubList)
                }else{
                    var startTime = narration.start_time ?: 0L
                    val sourceStartTime = startTime
                    val sourceEndTime = narration.end_time ?: 0L

                    // If the previous narration ends after this one starts, this one starts at
                    // that end. The previous end_time has already been rewritten to its start plus
                    // its audio length, so consecutive narrations follow the dub audio without
                    // overlapping.
                    if (index > 0) {
                        val preNarration = narrations[index - 1]
                        if ((preNarration.end_time ?: 0) > startTime) {
                            startTime = preNarration.end_time ?: 0L
                        }
                    }
                    // Reset per narration: the duration sum restarts, and -1 makes
                    // addTempSceneInfo take the first subtitle's start as this narration's zero
                    // point.
                    narrationAudioDuration = 0L
                    narrationOffset = -1
                    narration.text?.let {
                        val cleanedString = it.removeQuotationMarks()
                        // Splits on Chinese and ASCII commas, full stops, question and exclamation
                        // marks and semicolons; empty pieces, as between two adjacent marks, are
                        // skipped and consume no subtitle entry.
                        val regex = "[，,.。？?!！;；]".toRegex()
                        val list = ArrayList<OriginalSceneInfo>()

                        for (s in cleanedString.split(regex, 0)) {
                            if (s.isNotEmpty()) {
                                // Each sentence takes the next rap subtitle by subSrtIndex and
                                // gets a trailing full-width comma.
                                val tempSubList = addTempSceneInfo(narration.id,startTime,rapSrt, s + "，")
                                // Zero-length sentences are dropped, yet subSrtIndex still
                                // advances, so later sentences stay aligned with their subtitles.
                                if (tempSubList.startTime != tempSubList.endTime) {
                                    list.add(
                                        tempSubList
                                    )
                                }
                                subSrtIndex++
                            }
                        }
                        // fit the sentence clips into the narration's original duration
                        val rateDuration =
                            (sourceEndTime - sourceStartTime) * 1.0 / narrationAudioDuration
                        // Example: a 4000 ms narration whose subtitles total 5000 ms gives rate
                        // 0.8; a 2000 ms sentence then trims 1600 ms of source at speed 0.8, which
                        // plays for 2000 ms. When the source is longer than the audio the rate is
                        // capped at 1 and only the start of the source is used.
                        var rate = rateDuration
                        if (rate > 1) {
                            rate = 1.0
                        }

                        // Clips are laid back to back from the narration's source start, so
                        // together the sentences use no more than the narration's original source
                        // span.
                        var offset = 0L
                        list.forEach {
                            it.clipTrimIn = sourceStartTime + offset + originVideoStartTime
                            val subRate = ((it.endTime - it.startTime) * rate).toLong()
                            it.clipTrimOut = it.clipTrimIn + subRate
                            it.speed = rate
                            offset += subRate
                            Log.e(
                                "subList",
                                "originVideoStartTime=$originVideoStartTime,startTime=${it.startTime},endTime=${it.endTime},clipTrimIn=${it.clipTrimIn},clipTrimOut=${it.clipTrimOut},speed=${it.speed},text=${it.narration?.text}"
                            )
                        }
                        subList.addAll(list)
                        // Marked visible so plots overlapping this narration are not added as
                        // separate scenes.
                        narrationTimes[index].isVisible = true
                        // The narration now ends where its dub audio ends; the next narration's
                        // start is clamped against this value.
                        narration.end_time = startTime + narrationAudioDuration
                    }
                }
            }

            // Plots become scenes only outside narration-only mode and only when
            // arePlotWithinNarrations finds no overlap with a visible narration; their
            // optimizeText is passed through removePunctuations.
            if (!isOnlyNarration) {
                taskDetailBean.plots?.forEachIndexed plot@{ _, plot ->
                    val isInTime = arePlotWithinNarrations(plot, narrationTimes)
                    if (!isInTime) {
                        val tempSubList = OriginalSceneInfo(curOriginLocalVideoPath,
                            narration = plot)

                        tempSubList.startTime = plot.startTime ?: 0
                        tempSubList.endTime = plot.endTime ?: 0
                        tempSubList.clipTrimIn = tempSubList.startTime + originVideoStartTime
                        tempSubList.clipTrimOut = tempSubList.endTime + originVideoStartTime
                        tempSubList.narration?.optimizeText = tempSubList.narration?.optimizeText?.removePunctuations()
                        subList.add(tempSubList)
                    }
                }
            }
        }
        // Sorting by startTime interleaves plot scenes with narration sentences before
        // createSceneList computes the gaps between them.
        val newSubList = subList.sortedBy { it.startTime }
        sceneList.clear()
        if (isOnlyNarration) {
            sceneList.addAll(newSubList)
        } else {
            createSceneList(newSubList)
        }
        // Scenes without narration are the gap fillers from createSceneList; they start deleted,
        // and restoreAllNoSubtitleClip brings them back.
        for (scene in sceneList) {
            if (null == scene.narration) {
                scene.isDel = true
            }
        }
        // Must run before the dub track is built: addVideoClip rewrites each scene's startTime to
        // its timeline position, which createDubAudioTrack reads from the first scene.
        refreshVideoTimeLineAndSubtitle()

        if (!isOnlyNarration) {
            // A failed download shows a message and returns before curScene, caption styling,
            // blurs, deduplication and loadTaskInfoSuccess are set.
            taskDetailBean.id?.let { id ->
                val isDown = checkDownloadDubAudios(id, taskDetailBean)
                if (isDown) {
                    createDubAudioTrack(taskDetailBean)
                } else {
                    loadingEvent.value = "配音文件下载失败".event()
                    return
                }
            }
        }
        // sceneList[0] throws when no scene was produced.
        curScene.value = sceneList[0]

        delay(500L)
        setSubtitleStyle()
        setSubtitleFont()
        // A saved offset is applied as a relative translation of the caption group; without one
        // the captions move to the default height.
        if (subtitlePositionOffset == null) {
            setSubtitlePosition()
        } else {
            subtitlePositionOffset?.let {
                engine.captionGroup.translate(
                    it.x, it.y
                )
            }
        }
        subtitleScale?.let {
            engine.captionGroup.scale(it)
        }
        if (blurMaskInfoList.size > 0) {
            // For each saved mask the group strength is set before createBlur, then the new blur
            // gets the saved level, feather width and bounds; a null blur is skipped.
            for (maskInfo: MaskInfo in blurMaskInfoList) {
                engine.blurGroup.blurStrength = maskInfo.level
                val blur = engine.blurGroup.createBlur()
                if (blur != null) {
                    blur.level = maskInfo.level
                    blur.featherWidth = maskInfo.featherWidth
                    maskInfo.regionInfo?.let {
                        blur.previewWidget.setBound(it)
                    }
                }
            }
        }
        engine.refresh()

        // do dedup
        ActivityStack.getTopActivity()?.let { applyDeduplicateConfig(it) }
        // Set even when no Activity was on top and deduplication was skipped.
        loadTaskInfoSuccess.value = true
    }


    /**
     * Builds one sentence scene from rapStrList[subSrtIndex], placed relative to the narration's
     * first subtitle. Example: baseStartTime 10000 and subtitles 3000–5000 then 5000–6500 give
     * scenes 10000–12000 and 12000–13500, and narrationAudioDuration grows to 3500. The narration
     * copy gets the same times; with no subtitle at that index the scene keeps its default times
     * and adds no duration. It reads subSrtIndex and writes narrationOffset and
     * narrationAudioDuration.
     */
    private fun addTempSceneInfo(
        narrationSceneId: Int?,
        baseStartTime: Long,
        rapStrList: List<RapSrt>,
        text: String?
    ): OriginalSceneInfo {
        val tempNarration = Narration(
            id = narrationSceneId,
            text = text
        )
        val tempScene = OriginalSceneInfo(videoPath = curOriginLocalVideoPath, narration = tempNarration)
        val rapSrt = rapStrList.getOrNull(subSrtIndex)
        if (rapSrt != null) {
            val start = rapSrt.startTime ?: 0
            val end = rapSrt.endTime ?: 0
            val duration = end - start
            if (narrationOffset == -1L) {
                narrationOffset = rapSrt.startTime ?: -1
            }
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

    /**
     * Replaces the dub track with one clip of the whole rap audio, trimmed from the first
     * subtitle's start to the last subtitle's end and placed at the first scene's timeline start
     * plus its textInVideoClipInPoint, all ms × 1000. rapSrt.first() throws on an empty list, and
     * nothing is added without a resource manager or a local audio path.
     */
    fun createDubAudioTrack(taskDetailBean: TaskDetailBean) {
        val audioGroup: NvsAudioTrack = engine.dubAudioGroup
        audioGroup.removeAllClips()
        val localTaskResourceManager = taskDetail.value?.id?.getLocalTaskResourceManager()
        if (localTaskResourceManager != null) {
            taskDetailBean.originalNarration?.let { originalNarration ->
                val audioPath = originalNarration.getRapAudioLocalPath(
                    localTaskResourceManager.cachedDubAudioDir
                )
                audioPath?.let { path ->
                    val rapSrt = originalNarration.rapSrt
                    val audioStartPoint = rapSrt.first().startTime ?: 0
                    val audioEndPoint = rapSrt.last().endTime ?: 0
                    val scene = sceneList[0]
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
                    // Clears the built-in transition at every dub clip index.
                    val count = audioGroup.clipCount
                    for (i in 0 until count) {
                        audioGroup.setBuiltinTransition(i, "")
                    }
                }
            }
        }
    }

    /**
     * Returns true when there is no rap audio URL or its file is already cached, and otherwise
     * true only if the download produced a path; the early returns inside let leave the whole
     * function.
     */
    suspend fun checkDownloadDubAudios(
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

                // The cache name is the URL's last segment without the query: ".../dub/a1.mp3?t=1"
                // becomes "a1.mp3".
                val fileName = rapAudio.substringAfterLast("/").substringBefore("?")
                val audioFile = File(taskResourceManager.cachedDubAudioDir, fileName)
                if (!audioFile.exists()) {
                    downloads.add(async {
                        val downloadedPath = downloadResTo(rapAudio, audioFile.absolutePath).getOrNull()
                        if (downloadedPath != null) {
                            successCount++
                        }
                        downloadedPath
                    })
                }
                // With no pending download the list is empty and all() returns true.
                downloads.awaitAll().all { it != null }
            }
        } ?: true
    }

    /**
     * Wraps the callback downloader in a suspend call; runCatching turns a failed or cancelled
     * download into a failed Result, and success yields the first downloaded file's path or the
     * requested path. The isActive checks keep a late callback from resuming a continuation that
     * has already finished.
     */
    suspend fun downloadResTo(url: String, fileName: String) = runCatching {
        suspendCancellableCoroutine<String> { continuation ->
            val builder = Downloader.Builder(DownloadRequest.downloadToFile(url, fileName))
                .useStandardTemplate()
                .setUiType(UIType.UI_TYPE_NONE)
                .setDownloadCallback(object : DownloadCallback {
                    override fun onFail(e: Exception) {
                        if (continuation.isActive) {
                            continuation.resumeWithException(e)
                        }
                    }

                    override fun onProgress(progress: Int) {
                    }

                    override fun onSuccess(localFiles: List<DownloadRequest>?) {
                        if (continuation.isActive) {
                            continuation.resume(localFiles?.firstOrNull()?.downloadFile?.absolutePath ?: fileName)
                        }
                    }

                    override fun onCancel() {
                        if (continuation.isActive) {
                            continuation.resumeWithException(Exception("下载取消"))
                        }
                    }
                })
            builder.build().startDownload(getApplication())
        }
    }

    // Builds sceneList from the subtitle scenes: gaps longer than one second become
    // scenes without narration when the text is optimized, then the composed scenes'
    // settings are copied onto the matching scenes.
    private fun createSceneList(subtitleList: List<OriginalSceneInfo>) {
        subtitleList.forEachIndexed { index, originalSceneInfo ->
            val narration = originalSceneInfo.narration
            // isOptimize marks plot and gap scenes, which have optimizeText or no narration; only
            // they get gap scenes or are stretched back to the previous scene. startTime is read
            // from startTime for plots, from start_time for narration sentences, and is 0 without
            // narration.
            val isOptimize = narration == null || !narration.optimizeText.isNullOrEmpty()
            val startTime = if (isOptimize) {
                narration?.startTime ?: 0
            } else {
                narration?.start_time ?: 0
            }
            // First scene: if it starts more than 1000 ms into the source, a plot first gets a gap
            // scene on timeline 0 to startTime covering the source just before it (startTime 3000
            // and trim-in 13000 give source 10000–13000). Otherwise the scene starts at timeline 0
            // and a plot's trim-in moves back by its startTime, clamped at 0. A one-scene list
            // takes only this branch, so it gets no tail scene.
            if (index == 0) {
                if (originalSceneInfo.clipTrimIn > 1000) {
                    if (isOptimize) {
                        sceneList.add(
                            OriginalSceneInfo(
                                curOriginLocalVideoPath,
                                0L,
                                originalSceneInfo.startTime,
                                originalSceneInfo.clipTrimIn - originalSceneInfo.startTime,
                                originalSceneInfo.clipTrimIn,
                                originalSceneInfo.clipTrimIn - originalSceneInfo.startTime,
                                originalSceneInfo.clipTrimIn
                            )
                        )
                    }
                    sceneList.add(
                        OriginalSceneInfo(
                            curOriginLocalVideoPath,
                            originalSceneInfo.startTime,
                            originalSceneInfo.endTime,
                            originalSceneInfo.clipTrimIn,
                            originalSceneInfo.clipTrimOut,
                            originalSceneInfo.clipTrimIn,
                            originalSceneInfo.clipTrimOut,
                            narration = originalSceneInfo.narration,
                            speedOriginal = originalSceneInfo.speed,
                            offsetTime = startTime - originalSceneInfo.startTime,
                            speed = originalSceneInfo.speed

                        )
                    )
                } else {
                    val trimIn = if (originalSceneInfo.clipTrimIn - originalSceneInfo.startTime < 0) 0L else originalSceneInfo.clipTrimIn - originalSceneInfo.startTime
                    sceneList.add(
                            OriginalSceneInfo(
                                    curOriginLocalVideoPath,
                                    0,
                                    originalSceneInfo.endTime,
                                    if (isOptimize) trimIn else originalSceneInfo.clipTrimIn,
                                    originalSceneInfo.clipTrimOut,
                                    trimIn,
                                    originalSceneInfo.clipTrimOut,
                                    narration = originalSceneInfo.narration,
                                    speedOriginal = originalSceneInfo.speed,
                                    offsetTime = 0L,
                                    speed = originalSceneInfo.speed
                            )
                    )
                }
            } else if (index == subtitleList.lastIndex) {
                // Last scene: a gap over 1000 ms before it is handled as in the middle case. Then,
                // if more than 1000 ms of source remain after its trim-out up to
                // originVideoEndTime, a plot gets a tail scene to the end; otherwise the scene's
                // end is stretched to originVideoEndTime, for plots in both trim pairs and for
                // narration sentences only in the second.
                val lastOriginalSceneInfo = subtitleList[index - 1]
                if (originalSceneInfo.clipTrimIn - lastOriginalSceneInfo.clipTrimOut > 1000) {
                    if (isOptimize) {
                        sceneList.add(
                            OriginalSceneInfo(
                                curOriginLocalVideoPath,
                                lastOriginalSceneInfo.endTime,
                                originalSceneInfo.startTime,
                                originalSceneInfo.clipTrimIn - (originalSceneInfo.clipTrimIn - lastOriginalSceneInfo.clipTrimOut),
                                originalSceneInfo.clipTrimIn,
                                originalSceneInfo.clipTrimIn - (originalSceneInfo.clipTrimIn - lastOriginalSceneInfo.clipTrimOut),
                                originalSceneInfo.clipTrimIn
                            )
                        )
                    }
                    // Tail example: trim-out 50000 and originVideoEndTime 53000 leave 3000 ms, so
                    // a plot gets a following scene trimming 50000–53000.
                    if (originVideoEndTime - originalSceneInfo.clipTrimOut > 1000) {
                        sceneList.add(
                            OriginalSceneInfo(
                                curOriginLocalVideoPath,
                                originalSceneInfo.startTime,
                                originalSceneInfo.endTime,
                                originalSceneInfo.clipTrimIn,
                                originalSceneInfo.clipTrimOut,
                                originalSceneInfo.clipTrimIn,
                                originalSceneInfo.clipTrimOut,
                                speedOriginal = originalSceneInfo.speedOriginal,
                                narration = originalSceneInfo.narration,
                                speed = originalSceneInfo.speed,
                                offsetTime = ((originalSceneInfo.clipTrimIn - lastOriginalSceneInfo.clipTrimOut) / originalSceneInfo.speed).toLong()
                            )
                        )
                        if (isOptimize) {
                            sceneList.add(
                                OriginalSceneInfo(
                                    curOriginLocalVideoPath,
                                    originalSceneInfo.endTime,
                                    originVideoEndTime - originVideoStartTime,
                                    originalSceneInfo.clipTrimOut,
                                    originalSceneInfo.clipTrimOut + (originVideoEndTime - originalSceneInfo.clipTrimOut),
                                    originalSceneInfo.clipTrimOut,
                                    originalSceneInfo.clipTrimOut + (originVideoEndTime - originalSceneInfo.clipTrimOut),
                                )
                            )
                        }
                    } else {
                        sceneList.add(
                            OriginalSceneInfo(
                                curOriginLocalVideoPath,
                                originalSceneInfo.startTime,
                                originVideoEndTime - originVideoStartTime,
                                originalSceneInfo.clipTrimIn,
                                originalSceneInfo.clipTrimOut + if (isOptimize) (originVideoEndTime - originalSceneInfo.clipTrimOut) else 0,
                                originalSceneInfo.clipTrimIn,
                                originalSceneInfo.clipTrimOut + (originVideoEndTime - originalSceneInfo.clipTrimOut),
                                speedOriginal = originalSceneInfo.speed,
                                narration = originalSceneInfo.narration,
                                speed = originalSceneInfo.speed,
                                offsetTime = startTime - originalSceneInfo.startTime,
                            )
                        )
                    }
                } else {
                    if (originVideoEndTime - originalSceneInfo.clipTrimOut > 1000) {
                        sceneList.add(
                            OriginalSceneInfo(
                                curOriginLocalVideoPath,
                                if (isOptimize) lastOriginalSceneInfo.endTime else originalSceneInfo.startTime,
                                originalSceneInfo.endTime,
                                originalSceneInfo.clipTrimIn - if (isOptimize) (originalSceneInfo.clipTrimIn - lastOriginalSceneInfo.clipTrimOut) else 0,
                                originalSceneInfo.clipTrimOut,
                                originalSceneInfo.clipTrimIn - (originalSceneInfo.clipTrimIn - lastOriginalSceneInfo.clipTrimOut),
                                originalSceneInfo.clipTrimOut,
                                speedOriginal = originalSceneInfo.speed,
                                narration = originalSceneInfo.narration,
                                speed = originalSceneInfo.speed,
                                offsetTime = ((originalSceneInfo.clipTrimIn - lastOriginalSceneInfo.clipTrimOut) / originalSceneInfo.speed).toLong()
                            )
                        )
                        if (isOptimize) {
                            sceneList.add(
                                OriginalSceneInfo(
                                    curOriginLocalVideoPath,
                                    originalSceneInfo.endTime,
                                    originVideoEndTime - originVideoStartTime,
                                    originalSceneInfo.clipTrimOut,
                                    originalSceneInfo.clipTrimOut + (originVideoEndTime - originalSceneInfo.clipTrimOut),
                                    originalSceneInfo.clipTrimOut,
                                    originalSceneInfo.clipTrimOut + (originVideoEndTime - originalSceneInfo.clipTrimOut),
                                )
                            )
                        }
                    } else {
                        sceneList.add(
                            OriginalSceneInfo(
                                curOriginLocalVideoPath,
                                if (isOptimize) lastOriginalSceneInfo.endTime else originalSceneInfo.startTime,
                                originVideoEndTime - originVideoStartTime,
                                originalSceneInfo.clipTrimIn - if (isOptimize) (originalSceneInfo.clipTrimIn - lastOriginalSceneInfo.clipTrimOut) else 0,
                                originalSceneInfo.clipTrimOut,
                                originalSceneInfo.clipTrimIn - if (isOptimize) (originalSceneInfo.clipTrimIn - lastOriginalSceneInfo.clipTrimOut) else 0,
                                originalSceneInfo.clipTrimOut,
                                speedOriginal = originalSceneInfo.speed,
                                narration = originalSceneInfo.narration,
                                speed = originalSceneInfo.speed,
                                offsetTime = startTime - lastOriginalSceneInfo.endTime,
                            )
                        )
                    }
                }
            } else {
                // Middle scenes: with a gap over 1000 ms a plot first gets a gap scene covering
                // the previous trim-out to this trim-in. With a smaller gap a plot is stretched
                // back to the previous trim-out and end time, and every scene's offsetTime is the
                // gap divided by speed: previous trim-out 20000, this trim-in 20600, speed 1 gives
                // offsetTime 600.
                val lastOriginalSceneInfo = subtitleList[index - 1]
                if (originalSceneInfo.clipTrimIn - lastOriginalSceneInfo.clipTrimOut > 1000) {
                    if (isOptimize) {
                        sceneList.add(
                            OriginalSceneInfo(
                                curOriginLocalVideoPath,
                                lastOriginalSceneInfo.endTime,
                                originalSceneInfo.startTime,
                                originalSceneInfo.clipTrimIn - (originalSceneInfo.clipTrimIn - lastOriginalSceneInfo.clipTrimOut),
                                originalSceneInfo.clipTrimIn,
                                originalSceneInfo.clipTrimIn - (originalSceneInfo.clipTrimIn - lastOriginalSceneInfo.clipTrimOut),
                                originalSceneInfo.clipTrimIn
                            )
                        )
                    }
                    sceneList.add(
                        OriginalSceneInfo(
                            curOriginLocalVideoPath,
                            originalSceneInfo.startTime,
                            originalSceneInfo.endTime,
                            originalSceneInfo.clipTrimIn,
                            originalSceneInfo.clipTrimOut,
                            originalSceneInfo.clipTrimIn,
                            originalSceneInfo.clipTrimOut,
                            speedOriginal = originalSceneInfo.speed,
                            narration = originalSceneInfo.narration,
                            speed = originalSceneInfo.speed,
                            offsetTime = startTime - originalSceneInfo.startTime
                        )
                    )
                } else {
                    sceneList.add(
                        OriginalSceneInfo(
                            curOriginLocalVideoPath,
                            if (isOptimize) lastOriginalSceneInfo.endTime else originalSceneInfo.startTime,
                            originalSceneInfo.endTime,
                            originalSceneInfo.clipTrimIn - if (isOptimize) (originalSceneInfo.clipTrimIn - lastOriginalSceneInfo.clipTrimOut) else 0,
                            originalSceneInfo.clipTrimOut,
                            originalSceneInfo.clipTrimIn - if (isOptimize) (originalSceneInfo.clipTrimIn - lastOriginalSceneInfo.clipTrimOut) else 0,
                            originalSceneInfo.clipTrimOut,
                            speedOriginal = originalSceneInfo.speed,
                            narration = originalSceneInfo.narration,
                            speed = originalSceneInfo.speed,
                            offsetTime =
                            ((originalSceneInfo.clipTrimIn - lastOriginalSceneInfo.clipTrimOut) / originalSceneInfo.speed).toLong()
                        )
                    )
                }
            }
        }
        subtitleList.forEach {
            Log.e(
                "subtitle",
                "trimIn=${it.clipTrimIn},trimOut=${it.clipTrimOut}-----------startTime=${it.startTime},endTime=${it.endTime}--------speed=${it.speed}----text.start_time=${it.narration?.start_time}----text=${it.narration?.text}----optimizeText=${it.narration?.optimizeText}"
            )
        }
        Log.e("1111", "-----------------------------------")
        sceneList.forEach {
            Log.e(
                "Scene",
                "trimIn=${it.clipTrimIn},trimOut=${it.clipTrimOut}-----------startTime=${it.startTime},endTime=${it.endTime}--------speed=${it.speed}----text=${it.narration?.text}----optimizeText=${it.narration?.optimizeText}"
            )
        }
        // Saved scenes apply by index only when there are no more of them than scenes; each
        // restores the video path and deleted flag. createVideo saves plots with isPlot true and
        // their optimizeText as text, which is read back here through removePunctuations.
        if (composeSceneList.size > sceneList.size) return
        composeSceneList.forEachIndexed { index, composeOriginalSceneInfo ->
            sceneList[index]?.let { originalSceneInfo ->
                originalSceneInfo.videoPath = composeOriginalSceneInfo.videoInfo.videoPath
                originalSceneInfo.isDel = composeOriginalSceneInfo.videoInfo.isDel
                composeOriginalSceneInfo.videoInfo.speed
                originalSceneInfo.narration?.let { narration ->
                    composeOriginalSceneInfo.narration?.let {
                        if (it.isPlot) {
                            narration.optimizeText = it.text.removePunctuations()
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true if either end of the plot falls inside any visible narration, with bounds
     * inclusive, or if the plot covers a narration entirely. All four times must be non-null for
     * visible entries, or `!!` throws.
     */
    fun arePlotWithinNarrations(plot: Narration, originalNarrationList: List<OriginalNarrationTime>): Boolean {
        for (narration in originalNarrationList) {
            // Invisible entries are narrations that were not split by rap subtitles, so plots may
            // overlap them. Example: plot 5000–7000 against visible narration 4000–6000 fails the
            // first test but passes the second, since 5000 lies inside 4000–6000.
            if (!narration.isVisible) {
                continue
            }

            // 判断新的区间是否在原区间内部
            if (plot.startTime!! >= narration.start_time!! && plot.endTime!! <= narration.end_time!!) {
                return true
            }

            // 判断新的区间是否与原区间有部分重叠
            if (plot.startTime!! >= narration.start_time!! && plot.startTime!! <= narration.end_time!!) {
                return true
            }
            if (plot.endTime!! >= narration.start_time!! && plot.endTime!! <= narration.end_time!!) {
                return true
            }
            if (plot.startTime!! <= narration.start_time!! && plot.endTime!! >= narration.end_time!!) {
                return true
            }
        }
        // 如果不在原区间内部，并且没有重叠部分，则返回false
        return false
    }

    /**
     * Canvas size from the source video, defaulting to 1080×1920 when its info is missing. The
     * long edge is capped at 1920 keeping the ratio, width is rounded down to a multiple of 4 and
     * height to a multiple of 2: 2160×3840 becomes 1080×1920 and 723×1281 becomes 720×1280. A size
     * preset that SizeInfoUtil resolves to a resolution overrides this.
     */
    fun getCurCanvasSize(): kotlin.Pair<Int, Int> {
        val width = curOriginLocalVideoInfo?.width ?: 1080
        val height = curOriginLocalVideoInfo?.height ?: 1920
        val sourceRatio = width.toFloat() / height
        val targetWidth: Int
        val targetHeight: Int

        if (height > width && height > 1920) {
            targetHeight = 1920
            targetWidth = (1920 * sourceRatio).toInt()  // 保持比例
        } else if (width > height && width > 1920) {
            targetWidth = 1920
            targetHeight = (1920 / sourceRatio).toInt()  // 保持比例
        } else {
            targetWidth = width
            targetHeight = height
        }
        val alignedWidth = (targetWidth / 4) * 4
        val alignedHeight = (targetHeight / 2) * 2
        return curDuplicateConfigBean.value?.sizeInfo?.let {
            SizeInfoUtil().getResolution(it.sizeName) ?: kotlin.Pair(alignedWidth, alignedHeight)
        } ?: kotlin.Pair(alignedWidth, alignedHeight)
    }

    /**
     * Applies getCurCanvasSize to the engine and then re-centres the captions, whose default
     * height depends on the canvas height.
     */
    fun changeVideoSize() {
        val pair = getCurCanvasSize()
        engine.changeVideoSize(pair.first, pair.second)
        setSubtitlePosition()
        engine.refresh()
    }

    /*
        添加字幕
     */
    private fun addSubtitle(
        narration: Narration,
        sceneInfo: OriginalSceneInfo
    ) {
        // 是否显示文字
        if (showText.value != true) {
            return
        }

        // 是否是情节解说
        val isNarration = !narration.optimizeText.isNullOrEmpty()

        // 切割后文本
        val mText = if (isNarration) narration.optimizeText else narration.noPunctuationsText

        if (mText.isNullOrEmpty()) {
            return
        }

        // Deduplicated times are used only when a deduplication function is chosen and
        // applyDeduplicateConfig has given this scene a non-zero endTimeApplyDepMode.
        val isDupVideo =
            !curDuplicateConfigBean.value?.removeDuplicatesFun?.id.isNullOrEmpty()
        val useDepModeTime = isDupVideo && sceneInfo.endTimeApplyDepMode != 0L
        // 【1】、通过音频长度计算可用的时间
        val duration = if (!useDepModeTime || isNarration || (narration.audioDurationApplyDepMode
                ?: 0L) <= 0L
        ) {
            (sceneInfo.textSpeedApplyDepMode *
                    ((if (isNarration) narration.endTime
                        ?: 0L else narration.end_time
                        ?: 0L) - (if (isNarration) narration.startTime ?: 0L else narration.start_time
                        ?: 0L)) * 1000L).toLong()
        } else {
            (narration.audioDurationApplyDepMode ?: 0L) * 1000L
        }

        // 取开始和结束时间
        val startTime = if (useDepModeTime) sceneInfo.startTimeApplyDepMode else sceneInfo.startTime
        // Start, end and text offset switch to the deduplicated fields under the same condition.
        val endTime = if (useDepModeTime) sceneInfo.endTimeApplyDepMode else sceneInfo.endTime
        val timeOffsetIn =
            (if (useDepModeTime) sceneInfo.textInVideoClipInPointApplyDepMode else sceneInfo.textInVideoClipInPoint)
                ?: 0L

        // 【2】、通过场景时间计算可用时间
        val duration1 =
            ((endTime ?: 0L) - ((startTime ?: 0L) + timeOffsetIn)) * 1000

        // Caption duration, in ms × 1000, is the shorter of two estimates. Example: a plot
        // spanning 2000–6000 ms at textSpeedApplyDepMode 1 gives 4,000,000, a scene at 10000–13000
        // with no text offset gives 3,000,000, so 3,000,000 is used. Narration sentences under
        // deduplication use their dub clip length instead of their text span.
        val finalRealDuration =
            if (duration > duration1) {
                duration1
            } else {
                duration
            }

        // Text longer than lineSize is split into lineSize chunks that share the duration by
        // length: 40 characters with lineSize 15 give chunks of 15, 15 and 10 taking 15/40, 15/40
        // and 10/40. Each caption ends 1000 units before its share does, and the next chunk starts
        // where the previous share ends.
        if (mText.length > lineSize) {
            // 处理（文本长度大于行长）
            val strList = mText.chunked(this.lineSize)
            var tempStartTime: Long = timeOffsetIn + (startTime ?: 0L)

            for (item in strList) {
                val tempDuration = (finalRealDuration * (item.length * 1.0F / mText.length)).toLong()
                val caption = engine.captionGroup.addCaption(
                    item,
                    (tempStartTime) * 1000L,
                    tempDuration - 1000L
                )
                Log.e(
                    "caption",
                    "startTime=${(tempStartTime) * 1000L},endTime=${(tempStartTime) * 1000L + tempDuration - 1000L},str=${item}"
                )
                // tempStartTime is in milliseconds while tempDuration is in ms × 1000, hence the
                // division.
                tempStartTime += tempDuration / 1000L

                caption?.apply {
                    this.fontSize = getFontRealSize(
                        this@RapMakeViewModel.fontSize.value ?: 0
                    )
                    // isPlot lets setCurCaptionAlpha hide plot captions when jumpPlot is on.
                    this.isPlot = isNarration
                    setCurCaptionAlpha(this)
                }
            }

        } else {
            // 处理（文本长度不大于行长）
            val caption = engine.captionGroup.addCaption(
                mText,
                (timeOffsetIn + (startTime ?: 0L)) * 1000L,
                finalRealDuration - 1000L
            )
            Log.e(
                "caption",
                "startTime=${(timeOffsetIn + (startTime ?: 0L)) * 1000L},endTime=${(timeOffsetIn + (startTime ?: 0L)) * 1000L + finalRealDuration - 1000L},str=${mText}"
            )

            caption?.apply {
                this.fontSize = getFontRealSize(
                    this@RapMakeViewModel.fontSize.value ?: 0
                )
                this.isPlot = isNarration
                setCurCaptionAlpha(this)
            }
        }
    }

    fun setSubtitlePosition() {
        val canvasSize = getCurCanvasSize()
        // Target y is 70% of half the canvas height, negated: a 1920-high canvas gives -672.
        // Translating by the difference to the current translateY makes repeated calls land on the
        // same spot.
        val targetY = -(canvasSize.second / 2 * 0.7f)

        val diffY = targetY - engine.captionGroup.translateY
        engine.captionGroup.translate(0f, diffY)
    }

    /*
        设置字幕样式
     */
    fun setSubtitleStyle() {
        selectTextStyle.value?.let {
            setSubtitleStyle(it.fontId, it.packageUrl)
        }
        engine.refresh()
    }

    /**
     * The local asset path comes from the package URL's file name, the same path
     * downloadCaptionStyleAsset saves to; every existing caption is restyled.
     */
    fun setSubtitleStyle(styleId: String, styleUrl: String) {
        val fontName = FileUtils.getFileName(styleUrl)
        val fontPath = FileManager.getFontStyleAssetFilePath(fontName)
        for (item in engine.captionGroup.captionList) {
            item.setTextStyle(styleId, fontPath)
        }
    }

    /*
        设置字体
     */
    fun setSubtitleFont() {
        val fontUrl = selectTextFontUrl.value
        setSubtitleFont(fontUrl)
        engine.refresh()
    }

    fun setSubtitleFont(fontUrl: String?) {
        // An empty or null URL sets an empty font path on every caption.
        val path = if (fontUrl.isNullOrEmpty()) {
            ""
        } else {
            val fontName = FileUtils.getFileName(fontUrl)
            FileManager.getFontAssetFilePath(fontName)
        }

        for (item in engine.captionGroup.captionList) {
            item.setTextFont(path)
        }
    }

    /*
        设置不透明度
     */
    fun setSubtitleAlpha() {
        // Also reapplies the blur hiding, which, like caption alpha, depends on jumpPlot.
        for (item in engine.captionGroup.captionList) {
            setCurCaptionAlpha(item)
        }
        updateBlurValue()
        engine.refresh()
    }

    private fun setCurCaptionAlpha(item: Caption?) {
        if (item == null) {
            return
        }

        // Alpha is 0 when text is hidden, 0 for plot captions while jumpPlot is on, and otherwise
        // fontAlpha / 100, using 100 when unset.
        item.alpha = if (showText.value == true) {
            if (item.isPlot) {
                // 根据情节突出配音字幕
                if ((jumpPlot.value == true)) {
                    0F
                } else {
                    (fontAlpha.value ?: 100) / 100F
                }
            } else {
                (fontAlpha.value ?: 100) / 100F
            }
        } else {
            0F
        }
    }

    /*
        设置大小
     */
    fun setSubtitleSize() {
        // Converts the slider value with getFontRealSize for every existing caption.
        for (item in engine.captionGroup.captionList) {
            item.fontSize = (getFontRealSize(fontSize.value ?: 0))
        }
        engine.refresh()
    }

    /**
     * Appends one scene as a clip and writes its timeline position back into the scene. Trim
     * points go from ms to ms × 1000, and an empty or reversed range is widened to 1000 units so
     * appendClip gets a positive span. Speed is applied before inPoint and outPoint are read, so
     * startTime and endTime reflect the speed-adjusted length. A null clip is logged and the scene
     * keeps its old times.
     */
    private fun addVideoClip(
        index: Int,
        path: String,
        sceneInfo: OriginalSceneInfo
    ) {
        var timeIn = sceneInfo.clipTrimIn * 1000L
        var timeOut = sceneInfo.clipTrimOut * 1000L
        val timeDur = timeOut - timeIn

        // 出入点设置
        if (timeDur <= 0) {
            timeOut = timeIn + 1000
        }

        val clip = engine.videoClipGroup.appendClip(path, timeIn, timeOut)

        if (clip == null) {
            Log.e("VideoClip--CreateNull--", "$index---$path\n${GsonUtils.toJson(sceneInfo)}")
            return
        }

        // 速率处理
        clip.changeSpeed(sceneInfo.speed)
        // 记录最后的时间
        sceneInfo.startTime = clip.inPoint / 1000
        sceneInfo.endTime = clip.outPoint / 1000
        Log.e(
            "VideoClip",
            "sceneInfo.startTime=${sceneInfo.startTime}--- sceneInfo.endTime=${sceneInfo.endTime}----sceneInfo.text=${sceneInfo.narration?.text}"
        )

        // 无配音静音背景
        sceneInfo.narration?.let { nar ->
            if (nar.optimizeText.isNullOrEmpty() && !isOnlyNarration) {
                // Narration sentences are muted so the dub track is heard, unless isOnlyNarration
                // is set; plots and scenes without narration keep the source sound.
                clip.setVolumeGain(0F, 0F)
            }
        }

        clip.setAudioFadeInDuration(0L)
        clip.setAudioFadeOutDuration(0L)

        // refreshVideoTimeLineAndSubtitle clears every transition again once all clips are
        // appended.
        if (index > 0) {
            engine.videoClipGroup.setBuiltinTransition(index - 1, "")
        }

        // 添加一下背景虚化效果

        clip.enablePropertyVideoFx(true)
        // Fills the frame around the video with a blurred copy at radius 240 and resets the
        // transform, so each clip starts unscaled, centred and unrotated.
        clip.propertyVideoFx?.apply {
            setMenuVal("Background Mode", "Blur")
            setBooleanVal("Background Blur New Mode Enable", true)
            setFloatVal("Background Blur Radius", 240.0)

            setFloatVal(PROPERTY_KEY_SCALE_X, 1.0)
            setFloatVal(PROPERTY_KEY_SCALE_Y, 1.0)
            setFloatVal(PROPERTY_KEY_TRANS_X, 0.0)
            setFloatVal(PROPERTY_KEY_TRANS_Y, 0.0)
            setFloatVal(PROPERTY_KEY_ROTATION, 0.0)
        }
    }

    // region 背景音乐处理
    fun setBgMusic() {
        // Rebuilds the music track from scratch; a null selection just clears it.
        if (selectMusic.value == null) {
            engine.bgMusicGroup.removeAllClips()
        } else {
            selectMusic.value?.let {
                engine.bgMusicGroup.removeAllClips()
                for (item in sceneList) {
                    // Deleted scenes are skipped. setCurClipBgMusic only adds music for scenes
                    // whose narration has empty optimizeText.
                    if (item.isDel) {
                        continue
                    }
                    setCurClipBgMusic(item, it.url)
                }
            }
        }
    }

    /**
     * Adds a looping music clip over one scene's timeline span, trimmed from that same position so
     * the music follows the timeline, at bgMusicVolume or 1 when unset; scenes without narration
     * get no music.
     */
    fun setCurClipBgMusic(
        scene: OriginalSceneInfo,
        path: String,
    ) {
        scene.narration?.let { nar ->
            if (nar.optimizeText.isNullOrEmpty()) {
                // 原声(无配音)
                engine.bgMusicGroup.addClip(
                    path,
                    scene.startTime * 1000,
                    scene.startTime * 1000,
                    scene.endTime * 1000
                )?.apply {
                    this.setLoopAudio(true)
                    val volume = bgMusicVolume.value ?: 1f
                    this.setVolumeGain(volume, volume)
                }
            }
        }
    }

    /**
     * Applies bgMusicVolume to every music clip, using 1 when unset.
     */
    fun changeBgMusicVolume() {
        val volume = bgMusicVolume.value ?: 1f
        for (i in 0 until engine.bgMusicGroup.clipCount) {
            engine.bgMusicGroup.getClipByIndex(i).setVolumeGain(volume, volume)
        }
    }
    // endregion

    // region 配音处理

    fun changeDubVolume() {
        // Sets a fixed gain of 1 on every dub clip.
        for (i in 0 until engine.dubAudioGroup.clipCount) {
            engine.dubAudioGroup.getClipByIndex(i).setVolumeGain(1f, 1f)
        }
    }
    // endregion

    // region 模糊框的处理 添加/强度

    fun addBlurBox() {
        // Adds a blur box, reapplies the jumpPlot hiding, refreshes the preview and then asks the
        // controller to select element 1.
        engine.blurGroup.createBlur()
        updateBlurValue()
        engine.refresh()
        // 选中模糊框
        controller?.onSelectElementChanged(1)
    }

    fun getBlurBoxStrengthPercent(): Float {
        return engine.blurGroup.blurStrengthPercent
    }

    fun setBlurBoxStrengthPercent(percent: Float) {
        // Strength changes also reapply the jumpPlot hiding, while feather changes below only
        // refresh.
        engine.blurGroup.blurStrengthPercent = percent
        updateBlurValue()
        engine.refresh()
    }

    fun setBlurBoxFeatherPercent(percent: Float) {
        engine.blurGroup.blurFeatherPercent = percent
        engine.refresh()
    }

    fun getBlurBoxFeatherPercent(): Float {
        return engine.blurGroup.blurFeatherPercent
    }

    // endregion

    /**
     * 提交配音重做任务
     */
    fun submitDubRedoTask() {
        // Merges the texts of consecutive narration sentences with the same id into one dub entry
        // each. Example: sentences with ids 3, 3, 4 and texts "a", "b", "c" give (3, "a，b，") and
        // (4, "c，"). A null id counts as 0, and with no sentence a single (0, "") entry is sent.
        val needDubList = ArrayList<NeedDubText>()
        var sb = ""
        var lastId = 0
        sceneList.forEachIndexed { _, originalSceneInfo ->
            val narration = originalSceneInfo.narration ?: return@forEachIndexed
            // 只处理没有优化文案的旁白
            val optimizeText = narration.optimizeText
            if (!optimizeText.isNullOrEmpty()) return@forEachIndexed
            if (lastId == 0) {
                lastId = narration.id ?: 0
            }
            val plotText = narration.text?.removeQuotationMarks()
            // 文案末尾没有标点时补一个逗号
            val text = if (plotText == null) {
                ""
            } else if (plotText.endsWith("，") || plotText.endsWith(",")
                || plotText.endsWith("。") || plotText.endsWith(".")
                || plotText.endsWith("？") || plotText.endsWith("?")
                || plotText.endsWith("！") || plotText.endsWith("!")
                || plotText.endsWith("；") || plotText.endsWith(";")
            ) {
                plotText
            } else {
                "${plotText}，"
            }
            // 同一id的文案合并，id变化时生成一段配音文案
            if (narration.id == lastId) {
                sb += text
            } else {
                val needDubText = NeedDubText(lastId, sb)
                needDubList.add(needDubText)
                sb = text
                lastId = narration.id ?: 0
            }
        }
        // The last group is flushed after the loop.
        val needDubText = NeedDubText(lastId, sb)
        needDubList.add(needDubText)
        //选择的配音
        selectedRapStyle.value?.let {
            taskDetail.value?.params?.selectedRapStyle = it
        }
        // Submission and the start of polling run in one request job; the loading indicator spans
        // that job, while the polling loop sets its own loading messages afterwards.
        val apiJob = videoEditApi {
            //发起旁白配音任务
            submitRapDubTask(
                JsonBody()
                    .putParam("id", taskDetail.value?.id)
                    .putParam("rapConfig", ReqRapConfig(selectedRapStyle.value?.id))
                    .putParam("plots", needDubList)
                    .putParam("params", taskDetail.value?.params)
            )
            //轮询结果
            taskDetail.value?.id?.let {
                queryDubTaskResult(it)
            }
        }
        viewModelScope.launch {
            loadingEvent.value = true.event()
            apiJob.join()
            loadingEvent.value = false.event()
        }
    }

    /**
     * 轮询结果
     */
    private fun queryDubTaskResult(taskId: String) {
        //开启轮询，获取后端最新任务配音状态
        if (taskId.isEmpty()) {
            "任务ID错误".toast()
            loadingEvent.value = false.event()
            return
        }
        loadingEvent.value = true.event()
        //先取消之前的循环
        loopJob?.cancel()
        // Polls every 2000 ms until resolveTaskStatus says to stop; a failed or empty response
        // shows a toast, hides loading and ends the loop.
        loopJob =
            viewModelScope.launch {
                while (true) {
                    suspendVideoEditApi { getTaskDetail(taskId).data }.run {
                        if (isFailure || getOrNull() == null) {
                            "获取任务数据失败，请稍后重试".toast()
                            loadingEvent.value = false.event()
                            return@launch
                        }
                        if (resolveTaskStatus(getOrNull()!!)) {
                            return@launch
                        }
                        delay(2000)
                    }
                }
            }
    }

    /**
     * 结果处理
     */
    private fun resolveTaskStatus(taskDetailBean: TaskDetailBean): Boolean {
        // Returns true to stop polling: queued and in-progress states update the loading text and
        // continue, success replaces taskDetail when one is already set, failure shows a toast,
        // and any other status stops without a message.
        when (taskDetailBean.dubbingStatus) {
            DubStatus.IN_THE_LINE -> {
                loadingEvent.value = "正在排队制作中".event()
                return false
            }

            DubStatus.MAKING -> {
                loadingEvent.value = "正在给解说文案配音".event()
                return false
            }

            DubStatus.SUCCESS -> {

                taskDetail.value?.let {
                    viewModelScope.launch {
                        //配音完成，更新taskDetail
                        taskDetail.value = taskDetailBean
                    }
                }

                loadingEvent.value = false.event()
                //制作完成
                return true
            }

            DubStatus.FAILURE -> {
                loadingEvent.value = false.event()
                ToastUtils.showShort("配音失败")
                return true
            }

            else -> return true
        }
    }


    /**
     * Sends every narration sentence's text for dubbing together with the current editing
     * settings. Unlike submitDubRedoTask it adds one entry per scene without merging ids, and
     * unlike createVideo it sends neither the scene list nor dubVolume. originalTxtList carries
     * the text of every scene that has a narration, plots included, and a missing task sends an
     * empty id.
     */
    fun submitDubTask() {
        val params = Params()
        val needDubText = ArrayList<NeedDubText>()

        taskDetail.value?.let { task ->
            task.params?.let { p ->
                // 调用接口的参数
                val originTextList = arrayListOf<String>()

                for (originInfo in sceneList) {
                    originInfo.narration?.let { nar ->
                        // Texts without an optimized version still need dubbing; they end with a punctuation mark
                        if (nar.optimizeText.isNullOrEmpty()) {
                            needDubText.add(
                                NeedDubText(
                                    nar.id ?: 0,
                                    nar.text?.let { it.removeQuotationMarks() }?.let {
                                        // A text without a trailing Chinese or ASCII comma, full
                                        // stop, question mark, exclamation mark or semicolon gets
                                        // a full-width comma, matching the sentence splitting in
                                        // resolveTaskBean.
                                        if (!it.endsWith("，") && !it.endsWith(",") && !it.endsWith("。")
                                            && !it.endsWith(".") && !it.endsWith("？")&& !it.endsWith("?")
                                            && !it.endsWith("！")&& !it.endsWith("!")
                                            && !it.endsWith("；")&& !it.endsWith(";")
                                        ) { "$it，" } else { it }
                                    } ?: ""
                                )
                            )
                        }
                        originTextList.add(nar.text ?: "")
                    }
                }
                params.originalTxtList = originTextList
                params.localVideoPath = p.localVideoPath
                params.originVideoStartTime = p.originVideoStartTime
                params.originVideoEndTime = p.originVideoEndTime
            }
        }

        curDuplicateConfigBean.value?.let { config ->
            params.deduplicationMode = config.removeDuplicatesFun?.id
            params.sizeInfo = config.sizeInfo?.sizeName
            params.effectList = config.duplicateFunList
            params.openBlurBg = config.openBlurBg
        }
        params.cropAreaRectF = this.cropAreaRectF
        selectTextStyle.value?.let {
            params.textStyleId = it.fontId
            params.textStylePackageUrl = it.packageUrl
        }
        params.textFontUrl = selectTextFontUrl.value
        params.showText = showText.value
        params.jumpPlot = jumpPlot.value
        params.fontSize = getFontRealSize(fontSize.value ?: 0)
        params.lineSize = lineSize
        params.fontAlpha = fontAlpha.value
        val (w, h) = getCurCanvasSize()
        params.canvasWidth = w
        params.canvasHeight = h
        // With no captions the offset falls back to (0, 0.7) and no scale is sent; otherwise the
        // first caption's widget supplies both offset and scale.
        if (engine.captionGroup.captionList.isNullOrEmpty()) {
            params.subtitlePositionOffset = PointF(0f, 0.7f)
        } else {
            engine.captionGroup.captionList.first().previewWidget.let {
                params.subtitlePositionOffset = PointF(it.translateX, it.translateY)
                params.subtitleScale = it.scaleX
            }
        }
        selectMusic.value?.let { music ->
            params.bgMusic = BgMusicInfo(music.url, music.id, bgMusicVolume.value ?: 1f)
        }
        selectedRapStyle.value?.let { itStyle ->
            params.selectedRapStyle = itStyle
        }
        // Each blur box is saved with its bounds, level and feather width, which resolveTaskBean
        // later turns back into blurs.
        if (engine.blurGroup.blurList.isNotEmpty()) {
            val maskInfoList: ArrayList<MaskInfo> = arrayListOf()
            engine.blurGroup.blurList.forEach {
                val itemMask =
                    MaskInfo(it.previewWidget.bound, it.level, it.featherWidth)
                maskInfoList.add(itemMask)
            }
            params.maskInfoList = maskInfoList

        }
        val id = taskDetail.value?.id ?: ""
        val job = videoEditApi {
            submitDubExtract(id, this@RapMakeViewModel, needDubText, params)
        }

        viewModelScope.launch {
            loadingEvent.value = event(true)
            job.join()
            loadingEvent.value = event(false)
        }
    }

    /**
     * Saves the current scenes and settings through modifyRapParamsAndFinish, then composes the
     * video locally or, when isFinish is true, just hides loading. Each scene becomes a
     * SceneVideoInfo with trim, speed and deleted flag; narration sentences are saved with
     * start_time and end_time and isPlot false, plots with startTime, endTime, optimizeText as
     * text and isPlot true. A missing narration id is saved as 1.
     */
    fun createVideo(isFinish: Boolean) {
        val params = Params()

        taskDetail.value?.let { task ->
            task.params?.let { p ->
                // 调用接口的参数
                val originInfoList = arrayListOf<ComposeOriginalSceneInfo>()
                val originTextList = arrayListOf<String>()

                for (originInfo in sceneList) {
                    val videoInfo = if (originInfo.videoPath == p.localVideoPath) {
                        SceneVideoInfo(
                                originInfo.videoPath,
                                originInfo.clipTrimIn,
                                originInfo.clipTrimOut,
                                originInfo.speed.toFloat(),
                                originInfo.isDel )
                    } else {
                        VideoUtils.getVideoInfo(originInfo.videoPath)
                        SceneVideoInfo(originInfo.videoPath, originInfo.clipTrimIn, originInfo.clipTrimOut, originInfo.speed.toFloat(), originInfo.isDel)
                    }

                    val itemOrigin = ComposeOriginalSceneInfo(videoInfo)

                    // 引入配音
                    originInfo.narration?.let { nar ->
                        originTextList.add(nar.text ?: "")

                        if (nar.optimizeText.isNullOrEmpty()) {
                            itemOrigin.narration = ComposeOriginalNarration(
                                endTime = nar.end_time ?: 0,
                                id = nar.id ?: 1,
                                startTime = nar.start_time ?: 0,
                                text = nar.text ?: "",
                                isPlot = false
                            )
                        } else {
                            itemOrigin.narration = ComposeOriginalNarration(
                                endTime = nar.endTime ?: 0,
                                id = nar.id ?: 1,
                                startTime = nar.startTime ?: 0,
                                text = nar.optimizeText ?: "",
                                isPlot = true
                            )
                        }
                    }
                    originInfoList.add(itemOrigin)
                }
                params.originalSceneInfoList = originInfoList
                params.originalTxtList = originTextList
                params.localVideoPath = p.localVideoPath
                params.originVideoStartTime = p.originVideoStartTime
                params.originVideoEndTime = p.originVideoEndTime
            }
        }

        curDuplicateConfigBean.value?.let { config ->
            params.deduplicationMode = config.removeDuplicatesFun?.id
            params.sizeInfo = config.sizeInfo?.sizeName
            params.effectList = config.duplicateFunList
            params.openBlurBg = config.openBlurBg
        }
        params.cropAreaRectF = this.cropAreaRectF
        selectTextStyle.value?.let {
            params.textStyleId = it.fontId
            params.textStylePackageUrl = it.packageUrl
        }
        params.textFontUrl = selectTextFontUrl.value
        params.showText = showText.value
        params.jumpPlot = jumpPlot.value
        params.fontSize = getFontRealSize(fontSize.value ?: 0)
        params.lineSize = lineSize
        params.fontAlpha = fontAlpha.value
        val (w, h) = getCurCanvasSize()
        params.canvasWidth = w
        params.canvasHeight = h
        if (engine.captionGroup.captionList.isEmpty()) {
            params.subtitlePositionOffset = PointF(0f, 0.7f)
        } else {
            engine.captionGroup.captionList.first().previewWidget.let {
                params.subtitlePositionOffset = PointF(it.translateX, it.translateY)
                params.subtitleScale = it.scaleX
            }
        }
        selectMusic.value?.let { music ->
            params.bgMusic = BgMusicInfo(music.url, music.id, bgMusicVolume.value ?: 1f)
        }
        selectedRapStyle.value?.let { itStyle ->
            params.selectedRapStyle = itStyle
        }
        if (engine.blurGroup.blurList.isNotEmpty()) {
            val maskInfoList: ArrayList<MaskInfo> = arrayListOf()
            engine.blurGroup.blurList.forEach {
                val itemMask =
                    MaskInfo(it.previewWidget.bound, it.level, it.featherWidth)
                maskInfoList.add(itemMask)
            }
            params.maskInfoList = maskInfoList

        }
        // 参数设置到接口
        params.dubVolume = dubVolume.value
        val id = taskDetail.value?.id ?: ""
        val job = videoEditApi {
            modifyRapParamsAndFinish(this, id, params, isFinish)
        }
        viewModelScope.launch {
            loadingEvent.value = event(true)
            job.join()
            // Only a non-final save continues to local composing, which keeps the loading
            // indicator up with progress text.
            if (!isFinish) {
                composeVideo()
            } else {
                loadingEvent.value = event(false)
            }
        }
    }

    /**
     * 刷新视频时间线和字幕
     */

    /**
     * 选择的字幕样式
     */

    /**
     * 合成视频
     */
    suspend fun composeVideo() {
        // Returns without composing when no task is loaded.
        val taskId = taskDetail.value?.id ?: return

        loadingEvent.value = event("0%\n视频合成中\n请耐心等待")

        val localTaskResourceManager = getLocalTaskResourceManager(taskId)
        // Each compose writes a new UUID-named file into the task's compose cache, and progress
        // updates the loading text.
        val composeFile = File(
            localTaskResourceManager.composeCacheDir,
            UUID.randomUUID().toString() + ".mp4"
        )
        if (composeFile.exists()) FileUtils.delete(composeFile)
        val outPath = composeFile.absolutePath

        engine.startCompose(outPath, object : ComposeListener {
            override fun onProgressChange(progress: Int) {
                loadingEvent.value = event("${progress}%\n视频合成中\n请耐心等待")
            }

            // On success the file is copied into the output folder by saveComposeResult before its
            // path is emitted to toPreviewPageEvent; failure shows the error text when present and
            // hides loading.
            override fun onComposeSuccess(file: File?) {
                loadingEvent.value = event("处理完成\n正在保存文件\n请稍后")
                viewModelScope.launch {
                    val output = saveComposeResult(outPath, taskId)
                    toPreviewPageEvent.emit(output)
                }
            }

            override fun onComposeFailed(errorMsg: String?) {
                if (errorMsg.isNullOrEmpty()) {
                    ToastUtils.showShort("视频合成失败\n请联系客服或稍后重试")
                } else {
                    ToastUtils.showShort("视频合成失败\n$errorMsg")
                }

                loadingEvent.value = event(false)
            }

        })

    }

    /**
     * Copies a composed file into the task's output folder and returns the new path. A path
     * already inside that folder is returned unchanged; otherwise the folder is emptied first, so
     * it holds only the latest result. If the copy fails the cache path is returned instead.
     */
    suspend fun saveComposeResult(outVideoPath: String, taskId: String): String {
        val taskOutputDir =
            getLocalTaskResourceManager(taskId).composeOutputDir
        if (outVideoPath.startsWith(taskOutputDir)) {
            return outVideoPath
        }else{
            //清空文件夹
            FileUtils.deleteFilesInDir(taskOutputDir)
        }

        val composeResultFile = File(outVideoPath)
        val destFile = File(taskOutputDir, composeResultFile.name)
        // The copy runs on the IO dispatcher, and any exception counts as failure.
        val copyResult = withContext(Dispatchers.IO) {
            try {
                composeResultFile.copyTo(destFile, overwrite = true)
                true
            } catch (e: Exception) {
                false
            }
        }

        val result = if (copyResult) {
            destFile.absolutePath
        } else {
            outVideoPath.let {
                val msg = "合成结果保存失败，使用原始视频文件。src = $it , dest = $${destFile.absolutePath}"
                Log.e("saveComposeResult", msg)
                it
            }
        }

        return result
    }

    /**
     * 下载字幕样式资产
     */
    fun downloadCaptionStyleAsset(item: TextStyleBean) {
        val fontPkgName = FileUtils.getFileName(item.packageUrl)
        val destPath = FileManager.getFontStyleAssetFilePath(fontPkgName)
        // An already downloaded package is selected at once; otherwise the style is selected only
        // after the download succeeds, and a failed download keeps the previous selection.
        if (FileUtils.isFileExists(destPath)) {
            //本地已存在该文件
            selectTextStyle.value = item
            return
        }

        loadingEvent.value = event(true)
        viewModelScope.launch {
            val result = downloadFile(item.packageUrl, destPath)
            if (result.isNullOrEmpty()) {
                ToastUtils.showShort("字幕样式下载失败")
            } else {
                selectTextStyle.value = item
            }
            loadingEvent.value = event(false)

        }

    }

    /**
     * Returns path when DownloadHelper reports success, and null for a null link or any other
     * result.
     */
    suspend fun downloadFile(link: String?, path: String): String? {
        if (link == null) {
            return null
        }
        val downloadHelper = DownloadHelper()
        val info = DownloadHelper.DownloadInfo().setDownUrl(link).setSavePath(path)
        return when (downloadHelper.suspendDownload(info)) {
            is DownloadResult.Success -> path
            else -> null
        }
    }

    /**
     * 是否全选了无字幕
     */
    fun hasSelectedAllNoSubtitleClip(): Boolean {
        // True when every scene without narration is selected, and also when there is no such
        // scene.
        return sceneList.none { it.narration == null && !it.isSelected }
    }

    /**
     * 选择了无字幕的片段数量
     */
    fun hasSelectedNoSubtitleClipNum(): Int {
        return sceneList.count { it.narration == null && it.isSelected }
    }

    /**
     * 移除没有字幕的镜头
     */
    fun removeAllNoSubtitleClip(removeAll: Boolean) {
        // Only scenes without narration are touched, and with removeAll false only the selected
        // ones are deleted; refreshVideoTimeline then tells observers to rebuild.
        sceneList.forEach {
            if (it.narration == null) {
                if (removeAll) {
                    it.isDel = true
                } else {
                    //刷选选中的无字幕镜头
                    if (it.isSelected) {
                        it.isDel = true
                    }
                }
            }
        }
        refreshVideoTimeline.value = true
    }

    /**
     * 恢复没有字幕的镜头
     */
    fun restoreAllNoSubtitleClip(restoreAll: Boolean) {
        // Mirror of removeAllNoSubtitleClip that clears isDel instead of setting it.
        sceneList.forEach {
            if (it.narration == null) {
                if (restoreAll) {
                    it.isDel = false
                } else {
                    //刷选选中的无字幕镜头
                    if (it.isSelected) {
                        it.isDel = false
                    }
                }
            }
        }
        refreshVideoTimeline.value = true
    }

    /**
     * 刷新视频时间线和字幕
     */
    fun refreshVideoTimeLineAndSubtitle() {
        // Rebuilds clips and captions from sceneList in order, skipping deleted scenes.
        // addVideoClip runs before addSubtitle for each scene because it rewrites the startTime
        // and endTime that the caption timing reads.
        engine.videoClipGroup.removeAllClips()
        engine.captionGroup.removeAllCaption()

        sceneList.forEachIndexed { index, sceneInfo ->
            if (!sceneInfo.isDel) {
                addVideoClip(index, sceneInfo.videoPath, sceneInfo)
                sceneInfo.narration?.let { narration ->
                    addSubtitle(narration, sceneInfo)
                }
            }
        }

        //移除片段间的转场效果
        for (i in 0 until engine.videoClipGroup.clipCount) {
            // Clears transitions between all clips once they are appended, then updates blur
            // timing for the new clip layout.
            engine.videoClipGroup.setBuiltinTransition(i, "")
        }

        // 刷新所有空镜的模糊背景时间
        engine.blurGroup.refreshBlurAllTime()
    }


    /**
     * Lets the deduplication provider re-render the timeline, maps each kept scene in order to the
     * provider's video part to store its deduplicated times, rebuilds captions from those times,
     * merges caption ranges for blur hiding and adds the configured second-level effects. Caption
     * translation and scale are read before and restored after the captions are rebuilt.
     */
    suspend fun applyDeduplicateConfig(activity: Activity) {
        val mDeduplicatePreview = DeDuplicatePreview(activity, engine.timeLine)
        val mBeautyEffectBean = curDuplicateConfigBean.value
        if(mBeautyEffectBean==null){
            dToast("去重参数不存在")
            return
        }
        loadingEvent.value =
            event(if (appConfig.value != null&&appConfig.value?.duplication_mode_open == 1) "正在应用去重效果" else "正在处理中")
        var layoutTx = 0F
        var layoutTy = 0F
        var layoutScaleX = 1F
        if (engine.captionGroup.captionList.isNotEmpty()) {
            layoutTx = engine.captionGroup.translateX
            layoutTy = engine.captionGroup.translateY
            layoutScaleX = engine.captionGroup.scaleX
        }
        val list = sceneList.rapToVideoPartList()
        val sceneSize = list.size
        // openBlurBg must be set on the config, because !! throws on null.
        val enableBlurBorder = mBeautyEffectBean.openBlurBg!!
        val renderModel = RenderModel(list, arrayListOf(), cropAreaRectF, false, enableBlurBorder,false)
        // 查找已注册的去重实现，未创建时按注册的类实例化并初始化
        var provider: ModuleProvider? = null
        // Same locked lookup-or-create of a provider as in resolveTaskBean, here for
        // VideoDeduplicateProvider.
        synchronized(ProviderManager) {
            provider = ProviderManager.providers[VideoDeduplicateProvider::class.java] as? VideoDeduplicateProvider
            if (provider == null) {
                val providerClass = ProviderManager.providerClassMap[VideoDeduplicateProvider::class.java]
                if (providerClass != null) {
                    provider = try {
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
        }
        if (provider == null) {
            throw NullPointerException("not found provider impl : VideoDeduplicateProvider , please check @Provider")
        }
        (provider as VideoDeduplicateProvider).composeByVideoPartTimeline(
            engine.timeLine, renderModel, "", mBeautyEffectBean.removeDuplicatesFun?.id ?: "", 0, 0
        )
        // Stops with a message when the part list no longer has the size it had before composing.
        if(list.size!=sceneSize){
            dToast("去重异常")
            return
        }
        //重新赋值场景时间轴，并找到模糊间隙时间
        var curIndex=0
        var addIndex=0
        blurInvisibleTimeList.clear()
        val captionTimeStampList = arrayListOf<Pair<Long, Long>>()
        // Deleted scenes get zero deduplicated times, so addSubtitle falls back to their plain
        // times; curIndex advances only for kept scenes, so the k-th kept scene takes the k-th
        // part.
        sceneList.forEachIndexed { _, scene ->
            if (scene.isDel) {
                scene.startTimeApplyDepMode = 0L
                scene.endTimeApplyDepMode = 0L
            } else {
                val sceneDuration = scene.endTime - scene.startTime
                if (list.size > curIndex) {
                    scene.startTimeApplyDepMode = list[curIndex].startTimeMs
                    scene.endTimeApplyDepMode = list[curIndex].endTimeMs
                    scene.clipTrimInApplyDepMode = list[curIndex].trimIn
                    scene.clipTrimOutApplyDepMode = list[curIndex].trimOut
                    val sceneCurDuration = scene.endTimeApplyDepMode!! - scene.startTimeApplyDepMode!!
                    // Plot scenes and scenes without narration add their new span, in ms × 1000,
                    // to the caption ranges merged below.
                    if(scene.narration==null||!scene.narration?.optimizeText.isNullOrEmpty()){
                        captionTimeStampList.add(Pair((scene.startTimeApplyDepMode?:0L) * 1000, (scene.endTimeApplyDepMode?:0L) * 1000))
                    }
                    if(scene.narration!=null) {
                        // Narration sentences take dub clips in order through addIndex and store
                        // the clip's length and its in-point relative to the part start. Scenes
                        // without a dub clip store a speed ratio instead: a scene shrunk from 4000
                        // to 3000 ms gets 0.75, and a text offset of 800 becomes 600.
                        val audioClip = if (scene.narration?.optimizeText.isNullOrEmpty()) {
                            val audio = engine.dubAudioGroup.getClipByIndex(addIndex)
                            addIndex++
                            audio
                        } else {
                            null
                        }
                        //更新配音速度适配
                        if (audioClip != null) {
                            val audioInPoint = audioClip.inPoint / 1000
                            val audioOutPoint = audioClip.outPoint / 1000
                            val duration = audioOutPoint - audioInPoint
                            scene.narration?.audioDurationApplyDepMode = duration
                            scene.textInVideoClipInPointApplyDepMode =
                                audioInPoint - list[curIndex].startTimeMs
                        }
                        if (audioClip == null) {
                            val speed = sceneCurDuration * 1f / sceneDuration
                            scene.textSpeedApplyDepMode = speed
                            scene.textInVideoClipInPointApplyDepMode =
                                ((scene.textInVideoClipInPoint?:0L) * speed).toLong()
                        }
                    }
                    curIndex++
                }
            }
        }
        //字幕间隙合并
        var noSubtitleBlurStartTime = -1L
        var noSubtitleBlurEndTime = 0L
        // Joins touching ranges: (0, 2000000), (2000000, 5000000) and (7000000, 8000000) give (0,
        // 5000000) and (7000000, 8000000). A range closes when its end differs from the next
        // start, and the last range always closes because there is no next start.
        captionTimeStampList.forEachIndexed { index, pair ->
            if (noSubtitleBlurStartTime == -1L) {
                noSubtitleBlurStartTime = pair.first
            }
            val curIndex = index + 1
            val curPair = captionTimeStampList.getOrNull(curIndex)
            if (noSubtitleBlurEndTime == 0L && pair.second != curPair?.first) {
                noSubtitleBlurEndTime = pair.second
                blurInvisibleTimeList.add(
                    Pair(
                        noSubtitleBlurStartTime,
                        noSubtitleBlurEndTime
                    )
                )
                noSubtitleBlurStartTime = -1L
                noSubtitleBlurEndTime = 0L
            }
        }
        //字幕
        engine.captionGroup.removeAllCaption()
        // Captions are rebuilt so they pick up the deduplicated times set above.
        sceneList.forEach { scene ->
            if (!scene.isDel && scene.narration != null) {
                addSubtitle(scene.narration!!, scene)
            }
        }
        delay(200L)
        setSubtitleStyle()
        setSubtitleFont()
        val captionList = engine.captionGroup.captionList
        if (captionList.isNotEmpty()) {
            engine.captionGroup.translate(layoutTx, layoutTy)
            engine.captionGroup.scale(layoutScaleX)
        }
        engine.blurGroup.refreshBlurAllTime()
        //模糊改
        updateBlurValue()

        changeDubVolume()
        // Horizontal flipping is turned off for all clips unless MirrorFlip is configured; each
        // configured effect id found in FuncSecondSort is then added at alpha 0.1, and ids without
        // a match are skipped.
        val allFun = FuncSecondSort.values()
        //添加二级特效（镜像翻转以外的）
        if(mBeautyEffectBean.duplicateFunList?.contains(FuncSecondSort.MirrorFlip.sourceSeId) != true){
            mDeduplicatePreview.setHorizontalAllClip(false)
        }
        // A null effect list ends here after hiding loading.
        if(mBeautyEffectBean.duplicateFunList==null){
            loadingEvent.value = event(false)
            return
        }
        mBeautyEffectBean.duplicateFunList?.forEach {
            allFun.firstOrNull { e->e.sourceSeId==it }?.toItemSecondData()?.apply {
                alpha=0.1f
                mDeduplicatePreview.addEffect(this)
            }
        }
        loadingEvent.value = event(false)

    }
    /**
     * 判断当前场景是否是口播
     *
     * @param index 当前场景下标
     * @return 是否为口播
     */
    fun sceneIsNarration(index: Int): Boolean {
        // True only for an index below the list size whose scene has a narration without
        // optimizeText, that is a dubbed sentence rather than a plot or gap scene.
        var curSceneIsNarration = false
        if (index < sceneList.size) {
            if (sceneList[index].narration != null && sceneList[index].narration?.optimizeText.isNullOrEmpty()) {
                curSceneIsNarration = true
            }
        }
        return curSceneIsNarration
    }

    private fun updateBlurValue() {
        //1.开启跳剧情，优先跳剧情--》设置模糊
        //2.关闭跳剧情，移除关键帧
        when (jumpPlot.value) {
            // Both branches drop the blur keys; only jumpPlot on hands blurInvisibleTimeList back
            // to the blur group.
            true -> {
                //二创剪辑，跳剧情移除模糊关键帧
                engine.blurGroup.removeKey()
                engine.blurGroup.setBlurInvisibleTimeList(blurInvisibleTimeList)
            }

            else -> {
                engine.blurGroup.removeKey()
            }
        }
    }
    fun getFontRealSize(fontSize: Int): Int {
        // Slider to point size, truncating the half: 50 gives 35 and 51 gives 35 as well;
        // setFontSize maps real sizes back to even slider values.
        return 10 + (fontSize * 0.5f).toInt()
    }
}
