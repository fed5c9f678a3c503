/*
 * Rebuilds an editing session for a narrated video from a task detail, turns narration and plot
 * timing into an ordered scene list, and drives the engine's clip, caption, dub, music and blur
 * groups from that list. Loading runs loadTask, then resolveTaskBean, which restores saved params,
 * splits each narration into sentence scenes timed against rap subtitle words, merges in plots no
 * narration covers, builds the timeline, places the dub and accompaniment audio, and finally
 * applies deduplication. LiveData and observable lists carry state to the UI, while the engine
 * groups hold what is actually rendered, so refreshVideoTimeLineAndSubtitle must be rerun whenever
 * sceneList changes. The submit methods gather the current state into Params and send it through
 * the edit API; createVideo can then compose the output file. Scene times are kept in milliseconds
 * (the file's own comment calls them 毫秒) and are multiplied by 1000 whenever they are handed to
 * the engine.
 */
package com.prilatia.shortdramapush.video_edit.vm.midi

import android.graphics.PointF
import android.graphics.RectF
import android.util.Pair
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.event
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.Utils
import com.prilatia.shortdramapush.common.ext.alert
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.elroro.tools.VideoInfo
import com.prilatia.shortdramapush.video_edit.bean.ComposeOriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.ConfigInfo
import com.prilatia.shortdramapush.video_edit.bean.DubStatus
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import com.prilatia.shortdramapush.video_edit.bean.MaskInfo
import com.prilatia.shortdramapush.video_edit.bean.MusicBean
import com.prilatia.shortdramapush.video_edit.bean.Narration
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.RapStyle
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.bean.TaskNeedPointResultBean
import com.prilatia.shortdramapush.video_edit.bean.TempTxtInfo
import com.prilatia.shortdramapush.video_edit.bean.TextFontBean
import com.prilatia.shortdramapush.video_edit.bean.TextStyleBean
import com.prilatia.shortdramapush.video_edit.engine.MeiseEngine
import com.prilatia.shortdramapush.video_edit.engine.preview.NewPreviewController
import com.prilatia.shortdramapush.video_edit.midi.MidiTemplateManager
import com.prilatia.shortdramapush.video_edit.midi.bean.MidiTemplateBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import android.util.Log
import com.brareto.architecture.network.JsonBody
import com.prilatia.shortdramapush.video_edit.net.videoEditApi
import android.app.Activity
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.tools.ActivityStack
import com.brareto.provider.center.toast.toast
import com.brareto.provider.center.videoremoveduplicates.VideoRemoveDuplicatesProvider
import com.prilatia.shortdramapush.common.utils.FileManager
import com.elroro.tools.VideoUtils
import com.prilatia.shortdramapush.video_edit.bean.OriginalNarrationTime
import com.prilatia.shortdramapush.video_edit.removePunctuations
import com.prilatia.shortdramapush.video_edit.removeQuotationMarks
import com.prilatia.shortdramapush.video_edit.vm.SizeInfoUtil
import kotlinx.coroutines.delay
import com.brareto.architecture.base.getApplication
import com.brareto.middle.transmit.DownloadCallback
import com.brareto.middle.transmit.Downloader
import com.brareto.middle.transmit.UIType
import com.brareto.network.optional.transmit.DownloadRequest
import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager
import com.prilatia.shortdramapush.video_edit.bean.RapSrt
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import android.text.TextUtils
import com.brareto.utils_standard.util.GsonUtils
import com.prilatia.shortdramapush.video_edit.engine.caption.Caption
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.video_edit.bean.NeedDubText
import com.prilatia.shortdramapush.video_edit.bean.ReqRapConfig
import com.prilatia.shortdramapush.video_edit.net.suspendVideoEditApi
import com.prilatia.shortdramapush.video_edit.bean.BgMusicInfo
import com.prilatia.shortdramapush.video_edit.bean.ComposeOriginalNarration
import com.prilatia.shortdramapush.video_edit.bean.MidiNeedDubText
import com.prilatia.shortdramapush.video_edit.bean.Params
import com.prilatia.shortdramapush.video_edit.bean.SceneVideoInfo
import com.prilatia.shortdramapush.common.utils.DownloadHelper
import com.prilatia.shortdramapush.common.utils.DownloadResult
import com.prilatia.shortdramapush.video_edit.engine.ComposeListener
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.meicam.sdk.NvsAudioClip
import com.brareto.de_duplicate.DeDuplicatePreview
import com.brareto.de_duplicate.model.FuncSecondSort
import com.brareto.de_duplicate.model.toItemSecondData
import com.brareto.provider.center.toast.dToast
import com.prilatia.shortdramapush.providers.deduplicate_nvs.BlurMaskInfo
import com.prilatia.shortdramapush.providers.deduplicate_nvs.DuplicatesPart
import com.prilatia.shortdramapush.providers.deduplicate_nvs.RenderModel
import com.prilatia.shortdramapush.providers.deduplicate_nvs.VideoDeduplicateProvider
import com.prilatia.shortdramapush.video_edit.ext.rapToVideoPartList

/**
 * Holds both the editable data (scene list, narrations, selected styles, volumes) and the engine
 * that renders it; most methods first change the data and then push it into the engine's groups.
 */
class MidiMakeViewModel : BaseViewModel() {
    /**
     * Every clip, caption, audio and blur call reads this property at call time, so assigning a
     * new instance sends all later calls to it; nothing already built on the previous instance is
     * moved across.
     */
    var engine = MeiseEngine()
        set(value) {
            field = value
        }

    /**
     * Only addBlurBox uses this, to report a selection change with the value 1 after a blur box is
     * created.
     */
    var controller: NewPreviewController? = null

    /**
     * Set to true at the end of resolveTaskBean, both when no top activity exists and after
     * deduplication has run; an early return for a failed dub download or a missing template
     * leaves it false.
     */
    val loadTaskInfoSuccess = MutableLiveData(false)

    /**
     * 跳转wait页面
     */
    val toWaitPageEvent: MutableSharedFlow<String> = MutableSharedFlow()

    /**
     * 跳转播放页面
     */
    val toPreviewPageEvent: MutableSharedFlow<String> = MutableSharedFlow()

    /**
     * 跳转首页
     */
    val toFinishPageEvent: MutableSharedFlow<Boolean> = MutableSharedFlow()

    /**
     * 场景列表
     */
    val sceneList = ObservableArrayList<OriginalSceneInfo>()

    /**
     * 当前场景
     */
    val curScene = MutableLiveData<OriginalSceneInfo>()

    /**
     * 当前场景序号
     */
    val curSceneIndex = MutableLiveData<Int>(0)

    /**
     * 刷新场景名称
     */
    val refreshCurSceneStr = MutableLiveData<Boolean>(false)

    /**
     * 点击场景显示场景旁白-1
     */
    val clickScene = MutableLiveData<Boolean>(false)

    /**
     * ///////// 处理场景模型相关
     */
    val composeSceneList = ObservableArrayList<ComposeOriginalSceneInfo>()

    /**
     * 屏蔽图列表
     */
    val blurMaskInfoList = ObservableArrayList<MaskInfo>()

    /**
     * 场景原素材上字幕的缩放比例
     */
    var subtitleScale: Float? = 1f
        set(value) {
            // Restored from params in resolveTaskBean and applied there through
            // captionGroup.scale; submitDubTask and createVideo save the first caption's widget
            // scaleX instead of reading this field.
            field = value
        }

    /**
     * 字偏移
     */
    var subtitlePositionOffset: PointF? = null

    /**
     * 音频偏移
     */
    private var narrationOffset: Long = 0

    /**
     * Sum of the sentence piece durations consumed from the rap words for the narration being
     * processed. resolveTaskBean resets it to 0 and narrationOffset to -1 before each narration,
     * addTempSceneInfo adds to it, and the total becomes both the speed denominator and the
     * narration's new end.
     */
    private var narrationAudioDuration: Long = 0

    var hasChangeNarrationText = false

    /**
     * 旁白列表
     */
    val sceneNarrationList = ObservableArrayList<Narration>()

    /**
     * 刷新视频时间轴 timeLine
     */
    val refreshVideoTimeline = MutableLiveData<Boolean>(false)

    /**
     * 配音列表
     */
    val dubBeans = ObservableArrayList<RapStyle>()

    /**
     * 选中的配音样式 含特效
     */
    val selectedRapStyle = MutableLiveData<RapStyle>()

    /**
     * 选中的配音情绪（为了获取flag）
     */
    val selectedEmotionFlag = MutableLiveData<String>()

    /**
     * Applied to the dub clip when createDubAudioTrack adds it and to every dub clip in
     * changeDubVolume; it falls back to 1 when the value is null.
     */
    var dubVolume = MutableLiveData<Float>(1f)

    /**
     * 配音语速
     */
    var speed: Float = 1.3f

    /**
     * 选中的音乐
     */
    val selectMusic = MutableLiveData<MusicBean>()

    /**
     * 音乐名
     */
    val musicName = MutableLiveData<String>()

    /**
     * 背景音乐音量
     */
    var bgMusicVolume = MutableLiveData<Float>(0.2f)

    /**
     * 是否只需要配音和音乐轨
     */
    var isOnlyNarration: Boolean = false

    /**
     * 预览播放loop异步
     */
    private var loopJob: Job? = null

    /**
     * 文字样式列表
     */
    val textStyles = ObservableArrayList<TextStyleBean>()

    /**
     * 选中的文字样式
     */
    val selectTextStyle = MutableLiveData<TextStyleBean>()

    /**
     * 选中文字样式id
     */
    val selectTextStyleId = MutableLiveData<String>()

    /**
     * 选中文字字体列表
     */
    val textFonts = ObservableArrayList<TextFontBean>()

    /**
     * 选中的文字字体url
     */
    val selectTextFontUrl = MutableLiveData<String>()

    /**
     * 默认显示视频字幕
     */
    val showText = MutableLiveData<Boolean>(true)

    /**
     * 跳转至下个剧情
     */
    val jumpPlot = MutableLiveData<Boolean>(false)

    /**
     * 字体大小
     */
    var fontSize = MutableLiveData<Int>(50)

    /**
     * 字体大小 真实值
     */
    fun setFontSize(fontRealSize: Int) {
        // Stores the slider value, not the real size, and is the inverse of getFontRealSize: a
        // real size of 35 gives (35 - 10) * 2 = 50, and getFontRealSize(50) returns 35, so the
        // default 50 stands for a real size of 35.
        fontSize.value = (fontRealSize - 10) * 2
    }

    /**
     * 行距
     */
    var lineSize: Int = 15

    /**
     * 字体透明度
     */
    var fontAlpha = MutableLiveData<Int>(100)

    /**
     * Offset of the used range inside the source video; every clipTrimIn built in resolveTaskBean
     * adds it, so scene times stay relative to this start while trims point into the full file.
     */
    var originVideoStartTime: Long = 0L

    /**
     * When params give 0 or nothing, resolveTaskBean fills this in from the video's duration;
     * createSceneList uses it to size the trailing scene.
     */
    var originVideoEndTime: Long = 0L

    /**
     * 任务详情
     */
    val taskDetail = MutableLiveData<TaskDetailBean>()

    /**
     * 选中的模板
     */
    val templateBean = MutableLiveData<MidiTemplateBean>()

    /**
     * 控制控件的显示
     */
    var curDuplicateConfigBean =
        MutableLiveData<DuplicateConfigBean>(DuplicateConfigBean())

    /**
     * 当前选择原声片段文件路径
     */
    var curOriginLocalVideoPath = ""

    /**
     * 当前选择原声片段所有信息
     */
    var curOriginLocalVideoInfo: VideoInfo? = null

    /**
     * 复刻任务退出提示
     */
    val taskPointRule = MutableLiveData<String>()

    /**
     * Rebuilt by applyDeduplicateConfig from merged runs of non-narration scene times (engine
     * units, android.util.Pair) and given to the blur group only while jumpPlot is true.
     */
    val blurInvisibleTimeList = arrayListOf<Pair<Long, Long>>()

    /**
     * appConfig
     */
    val appConfig = MutableLiveData<ConfigInfo>()

    /**
     * 重新配音提示
     */
    val dubRedoPriceRule = MutableLiveData<TaskNeedPointResultBean>()

    /**
     * The empty default is replaced from saved params, written back by submitDubTask and
     * createVideo, and passed into the RenderModel used for deduplication.
     */
    var cropAreaRectF = RectF(0F, 0F, 0F, 0F)

    /**
     * ///////// 记录美色修加活动需要隐藏的场景
     */
    var invisibleNarrationSceneList = arrayListOf<kotlin.Pair<Int, ArrayList<OriginalSceneInfo>>>()

    /**
     * ///////// 记录美色保留原始场景
     */
    var tempTxtList = arrayListOf<TempTxtInfo>()

    /**
     * These keys address the clip's property video effect in addVideoClip, where each clip is
     * reset to unit scale, zero translation and zero rotation.
     */
    private val PROPERTY_KEY_SCALE_X = "Scale X"
    private val PROPERTY_KEY_SCALE_Y = "Scale Y"
    private val PROPERTY_KEY_ROTATION = "Rotation"
    private val PROPERTY_KEY_TRANS_X = "Trans X"
    private val PROPERTY_KEY_TRANS_Y = "Trans Y"

    /**
     * Loads a template file picked by the user. A path without the expected extension is rejected,
     * and it is deleted only when it lies inside the app cache directory, so files elsewhere are
     * never touched.
     */
    fun applyTemplate(path: String?) {
        if (path.isNullOrEmpty()) return

        if (!path.endsWith(".jttgq")) {
            "不支持该文件格式".alert()
            // 删除
            val allowPath = Utils.getApp().cacheDir.absolutePath
            if (path.startsWith(allowPath)) {
                FileUtils.delete(path)
            }
            return
        }

        // Template insertion runs in a coroutine behind a loading message; when insert returns
        // null the loading is hidden and the current templateBean is left unchanged.
        viewModelScope.launch {
            loadingEvent.value = com.brareto.architecture.base.event("模板加载中")
            val selectResult = MidiTemplateManager.insert(path)
            loadingEvent.value = event(false)
            if (selectResult == null) return@launch
            templateBean.value = selectResult
        }
    }

    fun getPointRuleConfig() {
        videoEditApi {
            getSpecificPointsRule("MIDI_NARRATION").data?.run {
                // The rule's step is divided by 1000 for the message, so a step of 15000 produces
                // a text stating points per 15 seconds, with any shorter remainder charged as a
                // full 15 seconds.
                val second = this.step / 1000
                taskPointRule.value =
                    "${second}秒消耗${nonVip}积分，不足${second}秒按${second}秒计算"
            }
        }
    }

    fun getConfig() {
        videoEditApi {
            getAppConfig().data?.let {
                // Read later by applyDeduplicateConfig, which shows a different loading message
                // when duplication_mode_open equals 1.
                appConfig.value = it
            }
        }
    }

    fun getRedoDubPointRuleConfig() {
        videoEditApi {
            getCalculatePointsRule(JsonBody().apply {
                this.putParam("businessType", "DUBBING_REGEN")
            }).data?.let {
                dubRedoPriceRule.value = it
            }
        }
    }

    fun getDubRoleList() {
        videoEditApi {
            // Styles are appended to dubBeans as received; the first one becomes the selection
            // only when nothing is selected yet, so a style already restored by resolveTaskBean is
            // kept.
            getMidiStyleList().data?.styles?.let { styles ->
                dubBeans.addAll(styles)
                if (selectedRapStyle.value == null) {
                    selectedRapStyle.postValue(styles[0])
                }
            }
        }
    }

    fun getFontStyleList() {
        videoEditApi {
            getFontStyleList(page = 1, pageSize = 100).data?.list?.let { list ->
                textStyles.addAll(list)
                // With no restored style id, the first style is selected and its asset is fetched;
                // with an id, only a style whose fontId matches is selected and fetched, and no
                // match leaves the selection empty.
                if(selectTextStyleId.value==null){
                    selectTextStyle.postValue(list[0])
                    //下载文字素材预览
                    downloadCaptionStyleAsset(list[0])
                }else{
                    selectTextStyleId.value?.let { selectFontStyleId ->
                        val matched = textStyles.firstOrNull { it.fontId == selectFontStyleId } ?: return@let
                        selectTextStyle.value = matched
                        // downloadCaptionStyleAsset assigns selectTextStyle again once the asset
                        // is on disk or downloaded, so the selection here is confirmed a second
                        // time on success.
                        downloadCaptionStyleAsset(matched)
                    }

                }
            }
        }
    }

    fun getFontList() {
        videoEditApi {
            getFontList(1, 100).data?.list?.let {
                // Fonts are only listed here; the chosen font URL lives in selectTextFontUrl and
                // is turned into a local path by setSubtitleFont.
                textFonts.addAll(it)
            }
        }
    }

    fun loadTask(
         taskId:String,onlyNarration: Boolean = false){
        // Loading is shown before the request starts; fetchTaskDetail receives this view model and
        // the onlyNarration flag, and awaitLoadTask then waits on the returned job in a separate
        // coroutine.
        loadingEvent.value = event(true)
        val job = videoEditApi {
            fetchTaskDetail(
                taskId = taskId,
                model = this@MidiMakeViewModel,
                onlyNarration = onlyNarration
            )
        }
        viewModelScope.launch {
            awaitLoadTask(job)
        }

    }

    fun e(tag: String, msg: String) {
        // Splits long text into several log lines of at most 2001 minus the tag length characters:
        // with the tag "subList" (7 characters) the limit is 1994, so a 5000 character message is
        // written as 1994, 1994 and 1012 characters.
        val maxLength = 2001 - tag.length // 减去标签长度，避免截断标签
        var message = msg
        while (message.length > maxLength) {
            val part = message.substring(0, maxLength)
            Log.e(tag, part)
            message = message.substring(maxLength)
        }
        Log.e(tag, message) // 输出剩余的日志
    }


    // 将任务详情还原为编辑参数、场景与解说，并加载模板
    suspend fun resolveTaskBean(bean: TaskDetailBean) {
        // The order below matters: params come first because curOriginLocalVideoPath and
        // originVideoStartTime feed every scene built later, the timeline is built before the dub
        // track because createDubAudioTrack reads the first scene's rewritten start, and
        // deduplication runs last because it needs the finished clips and captions.
        taskDetail.value = bean
        bean.params?.let {
            curOriginLocalVideoPath = it.localVideoPath.toString()
            it.originVideoStartTime?.let { startTime ->
                originVideoStartTime = startTime
            }
            it.originVideoEndTime?.let { endTime ->
                originVideoEndTime = endTime
            }
            // When the end time is still 0, the video length fills it in, for example durationS
            // 12.5 gives 12500; with no video info the end stays 0.
            curOriginLocalVideoInfo = VideoUtils.getVideoInfo(curOriginLocalVideoPath)
            if (originVideoEndTime == 0L) {
                originVideoEndTime = if (curOriginLocalVideoInfo != null) {
                    (curOriginLocalVideoInfo!!.durationS * 1000).toLong()
                } else {
                    0L
                }
            }
            this.curOriginLocalVideoInfo = VideoUtils.getVideoInfo(curOriginLocalVideoPath)
            // Restoring size and blur settings before changeVideoSize lets getCurCanvasSize pick
            // up the saved size preset, and changeVideoSize also resets the subtitle position.
            curDuplicateConfigBean.value?.sizeInfo =
                SizeInfoUtil().getSizeBeanByName(it.sizeInfo)
            curDuplicateConfigBean.value?.openBlurBg = it.openBlurBg
            changeVideoSize()
            // This coroutine is launched, not awaited, so the rest of resolveTaskBean goes on at
            // once and the removal function and effect list are filled in whenever the provider
            // lookup finishes.
            viewModelScope.launch {
                // 查找已注册的去重实现，未创建时实例化并缓存
                val provider: ModuleProvider? = synchronized(ProviderManager) {
                    var found: ModuleProvider? =
                        ProviderManager.providers[VideoRemoveDuplicatesProvider::class.java] as? VideoRemoveDuplicatesProvider
                    if (found == null) {
                        val providerClass =
                            ProviderManager.providerClassMap[VideoRemoveDuplicatesProvider::class.java]
                        if (providerClass != null) {
                            // Instantiation and access errors yield null; any other exception also
                            // removes whatever instance is registered under this key, including
                            // one stored just before init threw, so a half-initialised provider is
                            // not left behind.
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
                // A missing implementation ends this launched coroutine with a
                // NullPointerException rather than leaving the duplicate config partly filled.
                if (provider == null) {
                    throw NullPointerException("not found provider impl : VideoRemoveDuplicatesProvider , please check @Provider")
                }
                (provider as VideoRemoveDuplicatesProvider).getRemoveDuplicatesFunList()
                    ?.forEach { d ->
                        if (it.deduplicationMode.equals(d.id)) {
                            // The function whose id equals the saved deduplicationMode is chosen;
                            // if several match the last one wins, and with no match the current
                            // value is kept.
                            curDuplicateConfigBean.value?.removeDuplicatesFun = d
                        }
                    }
                curDuplicateConfigBean.value?.duplicateFunList =
                    it.effectList
            }
            // The saved style replaces the current one when nothing is selected or when the saved
            // style is non-null and differs; if nothing is selected and the saved style is null,
            // the selection is simply set to null.
            if (selectedRapStyle.value == null || (selectedRapStyle.value != it.selectedRapStyle && it.selectedRapStyle != null)) {
                selectedRapStyle.value = it.selectedRapStyle
            }
            it.dubVolume?.let { dub ->
                dubVolume.value = dub
            }
            it.bgMusicVolume?.let { bgm ->
                bgMusicVolume.value = bgm
            }

            // If styles are already loaded the match is selected now, otherwise only the id is
            // kept so getFontStyleList can match it when the list arrives.
            it.textStyleId?.let { style ->
                if (textStyles.size > 0) {
                    selectTextStyle.value =
                        textStyles.find { f -> f.fontId == style }
                }
                selectTextStyleId.value = style
            }
            it.textFontUrl?. let { url ->
                selectTextFontUrl.value = url
            }
            fontAlpha.value = it.fontAlpha
            // The saved value is a real size, so setFontSize converts it to the slider value held
            // in fontSize.
            it.fontSize?.let { f ->
                setFontSize(f)
            }
            it.lineSize?.let { line ->
                lineSize = line
            }
            jumpPlot.value = it.jumpPlot
            showText.value = it.showText
            // A saved background music entry restores the selection with its local path as the
            // URL, and its own volume overrides the bgMusicVolume restored a few lines earlier.
            it.bgMusic?.let { bg ->
                selectMusic.value = MusicBean(bg.id, url = bg.localPath)
                bgMusicVolume.value = bg.volume
            }
            // These saved per-scene edits are applied by index at the end of createSceneList,
            // overwriting video path, deleted flag and text.
            composeSceneList.clear()
            it.originalSceneInfoList?.let { list -> composeSceneList.addAll(list) }
            blurMaskInfoList.clear()
            it.maskInfoList?.let { list -> blurMaskInfoList.addAll(list) }
            it.subtitlePositionOffset?.let { point -> subtitlePositionOffset = point }
            it.subtitleScale?.let { scale -> subtitleScale = scale }
            it.cropAreaRectF?.let { rectF -> cropAreaRectF = rectF }
            // Saved temporary texts replace the current list only when present; they are matched
            // to narrations by position further down.
            it.tempTxtList?.let { list ->
                tempTxtList.clear()
                tempTxtList.addAll(list)
            }
        }

        // Collects narration pieces and uncovered plots in insertion order; a sorted copy becomes
        // the scene list, while playList itself keeps insertion order for the template text
        // mapping.
        val playList = ArrayList<OriginalSceneInfo>()
        //独立解说
        if (bean.originalNarration?.narrations != null) {
            invisibleNarrationSceneList.clear()
            val originalNarrationTimeList = ArrayList<OriginalNarrationTime>()
            // One time entry per narration, index aligned with narrations; a narration ending at
            // or before the next one's start is stretched up to it, for example an end of 4000 and
            // a next start of 4500 give 4500. Entries start invisible.
            bean.originalNarration?.narrations?.forEachIndexed { index, narration ->
                //解说后面没有场景画面
                val nextList = bean.originalNarration?.narrations
                val nextNarration = nextList?.getOrNull(index + 1)
                var endTime = narration.end_time
                if (nextNarration != null && (endTime ?: 0L) <= (nextNarration.start_time ?: 0L)) {
                    endTime = nextNarration.start_time
                }
                originalNarrationTimeList.add(
                    OriginalNarrationTime(endTime, narration.start_time, false)
                )
            }
            // 每个 frontend 的结束时间取下一个 frontend 的开始时间
            bean.originalNarration?.rapSrt?.forEach { rap ->
                rap.frontends?.forEachIndexed { fIndex, f ->
                    val next = rap.frontends?.getOrNull(fIndex + 1)
                    // Each frontend except the last inherits the next one's start as its end, so
                    // frontends 0-300, 400-700 and 800-900 end at 400, 800 and 900.
                    if (next != null) {
                        f.endTime = next.startTime
                    }
                }
            }
            // With rap subtitles present, each sentence piece is timed from the rap words; without
            // them, every piece simply spans its whole narration.
            bean.originalNarration?.narrations?.forEachIndexed { index, narration ->
                if (bean.originalNarration?.rapSrt != null && bean.originalNarration?.rapSrt?.isNotEmpty() == true) {
                    // The scene start is the narration start, pushed to the previous narration's
                    // end when they overlap. That previous end was already rewritten on the prior
                    // pass, for example a previous end of 5200 moves a start of 5000 to 5200,
                    // while narrationDura still uses this narration's original times.
                    val startTime = (narration.start_time ?: 0L)
                    var sceneStartTime: Long = startTime
                    val clipStartTime = narration.start_time ?: 0L
                    val narrationDura = (narration.end_time ?: 0L) - startTime
                    if (index > 0) {
                        val last = bean.originalNarration?.narrations?.get(index - 1)
                        if ((last?.end_time ?: 0L) > startTime) {
                            sceneStartTime = last?.end_time ?: 0L
                        }
                    }

                    //===================这里修改分句字幕===============
                    narrationAudioDuration = 0L
                    // The reset makes addTempSceneInfo take narrationOffset from the first rap
                    // word consumed for this narration and restart the audio total.
                    narrationOffset = -1L
                    narration.text?.let {
                        val narrationText = it.removeQuotationMarks()
                        // Splits on Chinese and ASCII punctuation, so "你好，世界。" yields "你好", "世界"
                        // and an empty string, and the empty piece is skipped below.
                        val strList = narrationText.split(Regex("[，,.。？?!！;；]"))
                        val subList = arrayListOf<OriginalSceneInfo>()
                        strList.forEach { txt ->
                            if (txt.isNotEmpty()) {
                                val sceneInfo = addTempSceneInfo(
                                    narration.id,
                                    sceneStartTime,
                                    bean.originalNarration?.rapSrt.orEmpty(),
                                    txt
                                )
                                // Pieces whose computed start equals their end are dropped, which
                                // also removes pieces for which no rap word was consumed.
                                if (sceneInfo.startTime != sceneInfo.endTime) {
                                    subList.add(sceneInfo)
                                }
                            }
                        }
                        //原视频每段解说匹配的原音
                        val originalSpeed = narrationDura * 1.0 / (narrationAudioDuration )
                        val speed = if (originalSpeed > 1) 1.0 else originalSpeed
                        var subStartTime = 0L
                        subList.forEach { sub ->
                            sub.clipTrimIn = (clipStartTime + subStartTime) + originVideoStartTime
                            val tmpOriginDura =
                                ((sub.endTime - sub.startTime) * (speed)).toLong()
                            sub.clipTrimOut = sub.clipTrimIn + tmpOriginDura
                            subStartTime += tmpOriginDura
                            sub.speed = speed
                            Log.e(
                                "subList",
                                "originVideoStartTime=$originVideoStartTime,startTime=${sub.startTime},endTime=${sub.endTime},clipTrimIn=${sub.clipTrimIn},clipTrimOut=${sub.clipTrimOut},speed=${sub.speed},text=${sub.narration?.text}"
                            )
                        }
                        playList.addAll(subList)
                        // Marking the narration visible makes arePlotWithinNarrations drop every
                        // plot that overlaps it.
                        originalNarrationTimeList[index].isVisible = true
                        // The narration now ends where its dubbed pieces end, and this rewritten
                        // value is what the next narration's overlap check reads.
                        narration.end_time = sceneStartTime + narrationAudioDuration
                    }
                } else {
                    // Without rap timing, every piece shares its narration's full span, so a
                    // narration from 2000 to 5000 split into two pieces gives two scenes, both
                    // 2000 to 5000, with trims shifted by originVideoStartTime.
                    narration.text?.let {
                        val narrationText = it.removeQuotationMarks()
                        val strList = narrationText.split(Regex("[，,.。？?!！;；]"))
                        val subList = arrayListOf<OriginalSceneInfo>()
                        strList.forEach { txt ->
                            if (txt.isNotEmpty()) {
                                val temNarration = Narration(id = narration.id, text = txt)
                                val tempInfo = OriginalSceneInfo(
                                    videoPath = curOriginLocalVideoPath,
                                    narration = temNarration
                                ).apply {
                                    startTime = narration.start_time ?: 0L
                                    endTime = (narration.end_time ?: 0L)
                                    clipTrimIn = startTime + originVideoStartTime
                                    clipTrimOut = endTime + originVideoStartTime
                                }
                                if (tempInfo.startTime != tempInfo.endTime) {
                                    subList.add(tempInfo)
                                }
                            }
                        }
                        playList.addAll(subList)
                    }
                }
            }
            // Only visible narrations are ever marked in the rap branch, so without rap subtitles
            // every plot is added here.
            if (!isOnlyNarration) {
                //找一下正剧情有没有解说以外的
                bean.plots?.forEach { plot ->
                    val isIncludeNarration =
                        arePlotWithinNarrations(plot, originalNarrationTimeList)
                    if (!isIncludeNarration) {
                        val tmpInfo = OriginalSceneInfo(
                            videoPath = curOriginLocalVideoPath,
                            narration = plot
                        )
                        tmpInfo.apply {
                            startTime = plot.startTime ?: 0L
                            endTime = plot.endTime ?: 0L
                            clipTrimIn = startTime + originVideoStartTime
                            clipTrimOut = endTime + originVideoStartTime
                            // The scene's narration is the plot object itself, so its optimizeText
                            // is rewritten in place with punctuation removed.
                            narration?.optimizeText = plot.optimizeText?.removePunctuations()
                        }
                        playList.add(tmpInfo)
                    }
                }
            }
        }

        // In narration-only mode the sorted pieces become the scenes directly; otherwise
        // createSceneList adds the filler scenes between and around them.
        val originalSceneList = ArrayList(playList.sortedBy { it.startTime })
        sceneList.clear()
        if (isOnlyNarration) {
            sceneList.addAll(originalSceneList)
        } else {
            createSceneList(originalSceneList)
        }
        sceneNarrationList.clear()
        // A missing template id is looked up as 0; a null result takes the else branch, which
        // leaves the page.
        val templateBean = MidiTemplateManager.queryById(bean.params?.selectedMidiTemplateId ?: 0L)
        this.templateBean.value = templateBean
        if (this.templateBean.value != null) {
            // Line i of the template's original subtitle file replaces the text of playList[i];
            // blank lines are skipped but still consume an index, and the changed narrations are
            // collected in sceneNarrationList in that order.
            if (isOnlyNarration) {//仅解说需替换模板的文案为制作的文案
                templateBean?.let { template ->
                    val oriSrt = FileManager.readTxt(template.oriSrt)
                    val srtList = oriSrt.split("\n")
                    for ((index, s) in srtList.withIndex()) {
                        if (s.isNotEmpty()) {
                            val scene = playList.getOrNull(index)
                            val narration = scene?.narration
                            narration?.let {n ->
                                n.text = s.removePunctuations()
                                sceneNarrationList.add(n)
                            }
                        }
                    }
                }
                // Saved optimized texts are restored by position onto the collected narrations;
                // entries without text leave the narration unchanged.
                sceneNarrationList.forEachIndexed { index, narration ->
                    val tempNarration = tempTxtList.getOrNull(index)
                    if (tempNarration != null) {
                        tempNarration.optimizeText?.let { txt ->
                            narration.optimizeText = txt
                        }
                    }
                }
            }
            // Flagging these before the timeline is built means refreshVideoTimeLineAndSubtitle
            // adds no clip or caption for them.
            sceneList.forEach { scene ->
                if (scene.narration == null) {
                    scene.isDel = true// 解说为null代表无效场景，需要过滤掉
                }
            }
            // Building the timeline here rewrites each scene's start and end from the engine
            // clips, which createDubAudioTrack then reads from the first scene.
            refreshVideoTimeLineAndSubtitle()
            if (!isOnlyNarration) {
                //独立配音视频下载
                bean.id?.let {
                    // A failed dub download shows its message and returns, so captions styling,
                    // deduplication and loadTaskInfoSuccess are all skipped.
                    if (!checkDownloadDubAudios(it, bean)) {
                        loadingEvent.value = event("配音文件下载失败")
                        return
                    }
                    createDubAudioTrack(bean)
                }
            }
            curScene.value = sceneList[0]
            delay(500)

        } else {
            "音乐模板已丢失，请重新添加模板并重新制作".toast()
            delay(500)
            toFinishPageEvent.emit(true)
            return
        }
        // Style and font are applied only after the captions exist, because both setters walk the
        // current caption list.
        setSubtitleStyle()
        setSubtitleFont()
        if (subtitlePositionOffset == null) {
            setSubtitlePosition()
        } else {
            engine.captionGroup.translate(
                subtitlePositionOffset?.x!!,
                subtitlePositionOffset?.y!!
            )
        }
        subtitleScale?.let {
            engine.captionGroup.scale(it)
        }
        // Each saved mask recreates a blur box with its level, feather width and region bounds.
        if (blurMaskInfoList.size > 0) {
            blurMaskInfoList.forEach {
                engine.blurGroup.setBlurStrength(it.level)
                engine.blurGroup.createBlur()?.apply {
                    level = it.level
                    featherWidth = it.featherWidth
                    it.regionInfo?.let { regionInfo -> previewWidget.setBound(regionInfo) }
                }
            }
        }
        engine.refresh()
        // Deduplication needs an Activity for its preview; with no top activity the step is
        // skipped and loading is still reported as successful.
        val topActivity = ActivityStack.topActivity
        if (topActivity == null) {
            loadTaskInfoSuccess.value = true
            return
        }
        val activity = topActivity as Activity
        applyDeduplicateConfig(activity)
        loadTaskInfoSuccess.value = true
    }


    // 按字幕长度从第一段rap字幕中依次取出对应的字，计算场景和旁白的起止时间
    private fun addTempSceneInfo(id: Int?, narrationStartTime: Long, rapStrList: List<RapSrt>, text: String?): OriginalSceneInfo {
        // Consumes words from the first rap subtitle's queue until their characters cover the
        // piece. With narrationStartTime 5000, offset 1200 and words 1200-1400 and 1400-1700 for a
        // two-character piece, the scene spans 5000 to 5500 and 500 is added to
        // narrationAudioDuration; silence between pieces moves later scenes but is not counted.
        val sceneInfo = OriginalSceneInfo(narration = Narration(id = id, text = text), videoPath = curOriginLocalVideoPath)

        // In resolveTaskBean this only happens when rapSrt is empty, and that branch is never
        // taken there because it requires a non-empty list.
        val rapSrt = rapStrList.getOrNull(0) ?: return sceneInfo
        val textLength = text?.length ?: 0
        val textQueue = rapSrt.getTextQueue()
        var wordSum = 0
        var start: Long = -1
        var end: Long = -1
        // If the queue runs out first, timing uses the words taken; if none were taken, start and
        // end stay -1, the duration is 0 and the scene's start equals its end, so the caller drops
        // it.
        while (!textQueue.isNullOrEmpty() && textLength > wordSum) {
            textQueue.removeFirstOrNull()?.let {
                wordSum += it.word?.length ?: 0
                if (start == (-1).toLong()) {
                    start = it.startTime ?: (-1)
                }
                if (narrationOffset == (-1).toLong()) {
                    narrationOffset = it.startTime ?: (-1)
                }
                end = it.endTime ?: (-1)
            }
        }
        // When no word gave an offset, the rap subtitle's own start is used instead.
        if (narrationOffset == (-1).toLong()) narrationOffset = rapSrt.startTime ?: (-1)
        val narrationDuration = end - start
        sceneInfo.startTime = narrationStartTime + (start - narrationOffset)
        sceneInfo.endTime =
                (narrationStartTime + (start + narrationDuration)) - narrationOffset
        sceneInfo.narration?.apply {
            start_time = narrationStartTime + (start - narrationOffset)
            end_time = narrationStartTime + (start + narrationDuration - narrationOffset)
        }
        narrationAudioDuration += narrationDuration
        return sceneInfo
    }

    /**
     * Replaces the whole dub track with a single clip: the rap audio trimmed from the first
     * subtitle's start to the last one's end, placed at the first scene's start plus its text
     * offset. Background music is then laid out with the same range so both stay aligned.
     */
    fun createDubAudioTrack(taskDetailBean: TaskDetailBean) {
        val dubGroup = engine.getDubAudioGroup()
        //移除已有的配音片段
        dubGroup.removeAllClips()
        val mgrITem = taskDetail.value?.id?.let { getLocalTaskResourceManager(it) } ?: return
        val originalNarration = taskDetailBean.originalNarration ?: return
        val rapUrl = originalNarration.getRapAudioLocalPath(mgrITem.cachedDubAudioDir)

        rapUrl?.let { url ->
            val rapSrt = originalNarration.rapSrt
            val rapStartTime = (rapSrt.first().startTime ?: 0)
            val rapEndTime = (rapSrt.last().endTime ?: 0)

            val sceneInfo = sceneList[0]
            // With rap subtitles spanning 200 to 30200 and a first scene starting at 0 with no
            // offset, the clip starts at 0 and is trimmed 200000 to 30200000 in engine units.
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

            // Built-in transitions between all dub clips are cleared.
            for (i in 0 until dubGroup.clipCount) {
                dubGroup.setBuiltinTransition(i, "")
            }
        }
    }

    /**
     * Uses the template's accompaniment with the same trim and position as the dub clip;
     * applyDeduplicateConfig calls it again after rebuilding captions, and the volume falls back
     * to 0.2.
     */
    private fun setBgMusicInfo() {
        val rapStartTime = taskDetail.value?.originalNarration?.rapSrt?.first()?.startTime ?: 0
        val rapEndTime = taskDetail.value?.originalNarration?.rapSrt?.last()?.endTime ?: 0
        val sceneInfo = sceneList[0]

        val bgGroup = engine.getBgMusicGroup()
        bgGroup.removeAllClips()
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
        // Returns true with no work when the task has no rap audio or its URL is empty. Otherwise
        // the file name is the last URL segment without the query, so ".../a/b.mp3?x=1" becomes
        // "b.mp3"; an existing file means no download and an empty task list, which also gives
        // true.
        val mgrITem = getLocalTaskResourceManager(taskId)

        val tasks = ArrayList<Deferred<String?>>()

        taskDetailBean.originalNarration?.rapAudio?.let { url ->
            if (url.length == 0) {
                return true
            }
            loadingEvent.value = event("正在下载配音文件...")
            // The coroutineScope's result is the function's result: true only when every started
            // download produced a path.
            return coroutineScope {
                var failCount = 0
                loadingEvent.value = event("正在下载配音文件...")
                // 取地址最后一段(去掉查询参数)作为文件名
                val fileName = url.substringAfterLast("/").substringBefore("?")
                val file = File(mgrITem.cachedDubAudioDir, fileName)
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
                tasks.awaitAll().all { it != null }
            }
        }
        return true
    }

    /**
     * Wraps the callback downloader in a suspension. Success resumes with the target path, a
     * failure resumes with its exception, and onCancel ends the wait with a cancellation
     * exception; runCatching turns both into a failed Result.
     */
    suspend fun downloadResTo(url: String, filePath: String): Result<String> = runCatching {
        // 准备下载器
        suspendCancellableCoroutine<String> { continuation ->
            val stateRequest = DownloadRequest.downloadToFile(url, filePath)
            val downloader = Downloader.Builder(stateRequest)
                .useStandardTemplate()
                .setUiType(UIType.UI_TYPE_NONE)
                .setDownloadCallback(object : DownloadCallback {
                    override fun onSuccess(localFiles: List<DownloadRequest>?) {
                        continuation.resume(filePath)
                    }

                    override fun onFail(e: Exception) {
                        continuation.resumeWithException(e)
                    }

                    override fun onCancel() {
                        continuation.cancel()
                    }

                    override fun onProgress(progress: Int) {
                    }
                })
                .build()

            downloader.startDownload(getApplication())
        }
    }

    /**
     * Turns sorted pieces into the final scene list. Pieces count as optimized when their
     * narration has optimizeText or they have no narration, and only optimized pieces get extra
     * filler scenes for source gaps longer than 1000 ms before the first piece, between pieces and
     * after the last.
     */
    private fun createSceneList(subtitleList: MutableList<OriginalSceneInfo>) {
        subtitleList.forEachIndexed { subtitleIndex, subtitle ->
            // without a narration the subtitle is treated as optimized
            var isOptimize = true
            // Plots take their start from startTime and narration pieces from start_time; the
            // value feeds offsetTime, which is 0 whenever the piece's own start is used.
            val subtitleStartTime = subtitle.narration?.run {
                isOptimize = !optimizeText.isNullOrEmpty()
                if (isOptimize) {
                    startTime ?: 0
                } else {
                    start_time ?: 0
                }
            } ?: 0
            // For a first piece whose trim-in is beyond 1000 and which is optimized, a lead-in
            // scene is added: with startTime 1000 and trim-in 3000 it gets ranges 0 to 1000 and
            // 2000 to 3000, so the lead-in has the same length as the gap before the piece.
            if (subtitleIndex == 0) {//第一个字幕
                if (subtitle.clipTrimIn > 1000) {//开始到当前字幕开始时间有1s
                    if (isOptimize)
                        sceneList.add(
                            OriginalSceneInfo(
                                curOriginLocalVideoPath,
                                0,
                                subtitle.startTime,
                                subtitle.clipTrimIn - subtitle.startTime,
                                subtitle.clipTrimIn,
                                subtitle.clipTrimIn - subtitle.startTime,
                                subtitle.clipTrimIn
                            )
                        )//加入原画面
                    sceneList.add(
                        OriginalSceneInfo(
                            curOriginLocalVideoPath,
                            subtitle.startTime,
                            subtitle.endTime,
                            subtitle.clipTrimIn,
                            subtitle.clipTrimOut,
                            subtitle.clipTrimIn,
                            subtitle.clipTrimOut,
                            speed = subtitle.speed,
                            speedOriginal = subtitle.speed,
                            offsetTime = subtitleStartTime - subtitle.startTime,
                            narration = subtitle.narration
                        )
                    )
                } else {
                    // Otherwise the first scene is stretched to start at 0, its source start moved
                    // back by startTime and clamped at 0: trim-in 800 with start 300 gives 500,
                    // trim-in 200 with start 300 gives 0. Narration pieces keep their real trim-in
                    // in the first trim position.
                    val clipStartTime =
                        if (subtitle.clipTrimIn - subtitle.startTime < 0) 0 else subtitle.clipTrimIn - subtitle.startTime
                    sceneList.add(
                        OriginalSceneInfo(
                            curOriginLocalVideoPath,
                            0,
                            subtitle.endTime,
                            if (isOptimize) clipStartTime else subtitle.clipTrimIn,
                            subtitle.clipTrimOut,
                            clipStartTime,
                            subtitle.clipTrimOut,
                            speed = subtitle.speed,
                            speedOriginal = subtitle.speed,
                            offsetTime = 0,
                            narration = subtitle.narration
                        )
                    )
                }
            } else if (subtitleIndex == subtitleList.lastIndex) {//最后一个字幕
                // For the last piece, clipTrimIn - (clipTrimIn - preSubtitle.clipTrimOut)
                // simplifies to the previous piece's trim-out, so the gap filler covers exactly
                // the source between the two pieces.
                val preSubtitle = subtitleList[subtitleIndex - 1]
                val originalVideoTotalTime = originVideoEndTime - originVideoStartTime
                if (subtitle.clipTrimIn - preSubtitle.clipTrimOut > 1000) {//判断差
                    if (isOptimize)
                        sceneList.add(
                            OriginalSceneInfo(
                                curOriginLocalVideoPath,
                                preSubtitle.endTime,
                                subtitle.startTime,
                                subtitle.clipTrimIn - (subtitle.clipTrimIn - preSubtitle.clipTrimOut),
                                subtitle.clipTrimIn,
                                subtitle.clipTrimIn - (subtitle.clipTrimIn - preSubtitle.clipTrimOut),
                                subtitle.clipTrimIn
                            )
                        )//加入画面
                    // More than 1000 ms of source left after the last piece gives optimized pieces
                    // a trailing scene ending at originVideoEndTime; otherwise the last scene
                    // itself is stretched to the end. offsetTime divides the gap by speed, so a
                    // 2000 ms gap at speed 0.5 gives 4000.
                    if (originVideoEndTime - subtitle.clipTrimOut > 1000) {//判断差
                        sceneList.add(
                            OriginalSceneInfo(
                                curOriginLocalVideoPath,
                                subtitle.startTime,
                                subtitle.endTime,
                                subtitle.clipTrimIn,
                                subtitle.clipTrimOut,
                                subtitle.clipTrimIn,
                                subtitle.clipTrimOut,
                                speed = subtitle.speed,
                                speedOriginal = subtitle.speedOriginal,
                                offsetTime = ((subtitle.clipTrimIn - preSubtitle.clipTrimOut) / subtitle.speed).toLong(),
                                narration = subtitle.narration
                            )
                        )//加入原画面
                        if (isOptimize)
                            sceneList.add(
                                OriginalSceneInfo(
                                    curOriginLocalVideoPath,
                                    subtitle.endTime,
                                    originalVideoTotalTime,
                                    subtitle.clipTrimOut,
                                    subtitle.clipTrimOut + (originVideoEndTime - subtitle.clipTrimOut),
                                    subtitle.clipTrimOut,
                                    subtitle.clipTrimOut + (originVideoEndTime - subtitle.clipTrimOut)
                                )
                            )
                    } else {
                        sceneList.add(
                            OriginalSceneInfo(
                                curOriginLocalVideoPath,
                                subtitle.startTime,
                                originalVideoTotalTime,
                                subtitle.clipTrimIn,
                                if (isOptimize) subtitle.clipTrimOut + (originVideoEndTime - subtitle.clipTrimOut) else subtitle.clipTrimOut,
                                subtitle.clipTrimIn,
                                subtitle.clipTrimOut + (originVideoEndTime - subtitle.clipTrimOut),
                                speed = subtitle.speed,
                                speedOriginal = subtitle.speed,
                                offsetTime = subtitleStartTime - subtitle.startTime,
                                narration = subtitle.narration
                            )
                        )
                    }
                } else {
                    // With a gap of 1000 ms or less no filler is added; an optimized piece instead
                    // starts at the previous piece's end and at its trim-out, absorbing the small
                    // gap.
                    if (originVideoEndTime - subtitle.clipTrimOut > 1000) {//判断差
                        sceneList.add(
                            OriginalSceneInfo(
                                curOriginLocalVideoPath,
                                if (isOptimize) preSubtitle.endTime else subtitle.startTime,
                                subtitle.endTime,
                                if (isOptimize) subtitle.clipTrimIn - (subtitle.clipTrimIn - preSubtitle.clipTrimOut) else subtitle.clipTrimIn,
                                subtitle.clipTrimOut,
                                subtitle.clipTrimIn - (subtitle.clipTrimIn - preSubtitle.clipTrimOut),
                                subtitle.clipTrimOut,
                                speed = subtitle.speed,
                                speedOriginal = subtitle.speed,
                                offsetTime = ((subtitle.clipTrimIn - preSubtitle.clipTrimOut) / subtitle.speed).toLong(),
                                narration = subtitle.narration
                            )
                        )
                        if (isOptimize)
                            sceneList.add(
                                OriginalSceneInfo(
                                    curOriginLocalVideoPath,
                                    subtitle.endTime,
                                    originalVideoTotalTime,
                                    subtitle.clipTrimOut,
                                    subtitle.clipTrimOut + (originVideoEndTime - subtitle.clipTrimOut),
                                    subtitle.clipTrimOut,
                                    subtitle.clipTrimOut + (originVideoEndTime - subtitle.clipTrimOut)
                                )
                            )
                    } else {
                        sceneList.add(
                            OriginalSceneInfo(
                                curOriginLocalVideoPath,
                                if (isOptimize) preSubtitle.endTime else subtitle.startTime,
                                originalVideoTotalTime,
                                if (isOptimize) subtitle.clipTrimIn - (subtitle.clipTrimIn - preSubtitle.clipTrimOut) else subtitle.clipTrimIn,
                                subtitle.clipTrimOut,
                                if (isOptimize) subtitle.clipTrimIn - (subtitle.clipTrimIn - preSubtitle.clipTrimOut) else subtitle.clipTrimIn,
                                subtitle.clipTrimOut,
                                speed = subtitle.speed,
                                speedOriginal = subtitle.speed,
                                offsetTime = subtitleStartTime - preSubtitle.endTime,
                                narration = subtitle.narration
                            )
                        )
                    }
                }
            } else {
                // Middle pieces follow the same gap rule as the last one, without the trailing
                // scene.
                val preSubtitle = subtitleList[subtitleIndex - 1]
                if (subtitle.clipTrimIn - preSubtitle.clipTrimOut > 1000) {
                    if (isOptimize)
                        sceneList.add(
                            OriginalSceneInfo(
                                curOriginLocalVideoPath,
                                preSubtitle.endTime,
                                subtitle.startTime,
                                subtitle.clipTrimIn - (subtitle.clipTrimIn - preSubtitle.clipTrimOut),
                                subtitle.clipTrimIn,
                                subtitle.clipTrimIn - (subtitle.clipTrimIn - preSubtitle.clipTrimOut),
                                subtitle.clipTrimIn
                            )
                        )
                    sceneList.add(
                        OriginalSceneInfo(
                            curOriginLocalVideoPath,
                            subtitle.startTime,
                            subtitle.endTime,
                            subtitle.clipTrimIn,
                            subtitle.clipTrimOut,
                            subtitle.clipTrimIn,
                            subtitle.clipTrimOut,
                            speed = subtitle.speed,
                            speedOriginal = subtitle.speed,
                            offsetTime = subtitleStartTime - subtitle.startTime,
                            narration = subtitle.narration
                        )
                    )
                } else {
                    sceneList.add(
                        OriginalSceneInfo(
                            curOriginLocalVideoPath,
                            if (isOptimize) preSubtitle.endTime else subtitle.startTime,
                            subtitle.endTime,
                            if (isOptimize) subtitle.clipTrimIn - (subtitle.clipTrimIn - preSubtitle.clipTrimOut) else subtitle.clipTrimIn,
                            subtitle.clipTrimOut,
                            if (isOptimize) subtitle.clipTrimIn - (subtitle.clipTrimIn - preSubtitle.clipTrimOut) else subtitle.clipTrimIn,
                            subtitle.clipTrimOut,
                            speed = subtitle.speed,
                            speedOriginal = subtitle.speed,
                            offsetTime = ((subtitle.clipTrimIn - preSubtitle.clipTrimOut) / subtitle.speed).toLong(),
                            narration = subtitle.narration
                        )
                    )
                }
            }
        }
        // Debug output of the input pieces followed by the built scenes.
        subtitleList.forEach {
            Log.e(
                "subtitle",
                "trimIn=${it.clipTrimIn},trimOut=${it.clipTrimOut}-----------startTime=${it.startTime},endTime=${it.endTime}--------speed=${it.speed}----text.start_time=${it.narration?.start_time}----text=${it.narration?.text}----optimizeText=${it.narration?.optimizeText}"
            )
        }
        Log.e("1111", "-----------------------------------")
        sceneList.forEach {
            Log.e("Scene", "trimIn=${it.clipTrimIn},trimOut=${it.clipTrimOut}-----------startTime=${it.startTime},endTime=${it.endTime}--------speed=${it.speed}----text=${it.narration?.text}----optimizeText=${it.narration?.optimizeText}")
        }
        // Saved edits are applied by index only when they do not outnumber the scenes; each entry
        // sets the video path and deleted flag, and its text goes to optimizeText for plots or to
        // text otherwise, with punctuation removed.
        if (composeSceneList.size > sceneList.size) return
        composeSceneList.forEachIndexed { index, composeOriginalSceneInfo ->
            val originalSceneInfo = sceneList[index]
            originalSceneInfo?.run {
                val isDel = composeOriginalSceneInfo.videoInfo.isDel
                videoPath = composeOriginalSceneInfo.videoInfo.videoPath
                composeOriginalSceneInfo.videoInfo.speed
                this.isDel = isDel
                composeOriginalSceneInfo.narration?.let {
                    narration?.run {
                        if (it.isPlot) {
                            optimizeText = it.text.removePunctuations()
                        } else {
                            text = it.text.removePunctuations()
                        }
                    }
                }
            }
        }
    }

    /*
    判断剧情是否在原声区间中间
     */
    fun arePlotWithinNarrations(plot: Narration, originalNarrationList: MutableList<OriginalNarrationTime>): Boolean {
        // Example: for a visible narration from 1000 to 4000, a plot from 3500 to 6000 counts as
        // inside because its start falls in range, while a plot from 500 to 900 does not.
        val plotStart = plot.startTime
        val plotEnd = plot.endTime

        for (narration in originalNarrationList) {
            if (!narration.isVisible) continue
            // True when the plot lies inside a narration, or when either of its ends falls inside
            // one, bounds included, or when the plot covers a narration entirely.
            if(plotStart!! >= narration.start_time!! && plotEnd!! <= narration.end_time!!) return true
            if(plotStart!! >= narration.start_time!! && plotStart!! <= narration.end_time!!) return true
            if(plotEnd!! >= narration.start_time!! && plotEnd!! <= narration.end_time!!) return true
            if(plotStart!! <= narration.start_time!! && plotEnd!! >= narration.end_time!!) return true
        }

        return false
    }

    fun getCurCanvasSize(): kotlin.Pair<Int, Int>{
        // Falls back to 1080x1920 without video info and caps the longer side at 1920 keeping the
        // ratio, so 2160x3840 becomes 1080x1920. Width is then rounded down to a multiple of 4 and
        // height to a multiple of 2, so 1002x1000 gives 1000x1000.
        var width = curOriginLocalVideoInfo?.width ?: 1080
        var height = curOriginLocalVideoInfo?.height ?: 1920
        val ratio = width * 1.0f / height

        if (height > width && height > 1920) {
            height = 1920
            width = (height * ratio).toInt()
        } else if (width > height && width > 1920) {
            width = 1920
            height = (width / ratio).toInt()
        }

        width = width / 4 * 4
        height = height / 2 * 2

         // A known size preset replaces the computed size entirely, whatever the source dimensions
         // are.
         curDuplicateConfigBean.value?.sizeInfo?.let {
            val size = SizeInfoUtil().getResolution(it.sizeName)
            size?.let {
                return it
            }
        }
        return kotlin.Pair(width, height)
    }

    @androidx.annotation.OptIn(androidx.media3.common.util.UnstableApi::class)
    fun changeVideoSize() {
        // Resizing moves the captions back to their default height, so any custom subtitle offset
        // is lost here.
        val curCanvasSize = getCurCanvasSize()
        engine.changeVideoSize(curCanvasSize.first, curCanvasSize.second)
        setSubtitlePosition()
        engine.refresh()
    }


    /**
     * Adds captions for one scene only while showText is true. Plots show optimizeText and
     * narration pieces show their text without punctuation; timing comes from the scene, or from
     * the deduplicated fields when a removal function is set and the scene has a deduplicated end.
     */
    private fun addSubtitle(narration: Narration, sceneInfo: OriginalSceneInfo) {
        if (showText.value == true) {
            val isPlot = !narration.optimizeText.isNullOrEmpty()
            var text = if (TextUtils.isEmpty(narration.optimizeText)) {
                narration.noPunctuationsText
            } else {
                narration.optimizeText
            }
            if (!text.isNullOrEmpty()) {
                // The deduplicated timing is used only when a removal function with a non-empty id
                // is set and applyDeduplicateConfig gave the scene a non-zero end; deleted scenes
                // get 0 there.
                val duplicateConfig = curDuplicateConfigBean.value
                // 判断是否应用去重字幕
                val duplicateFun = duplicateConfig?.removeDuplicatesFun?.id?.isNotEmpty() == true
                        && sceneInfo.endTimeApplyDepMode != 0L

                // 判断字幕时长
                val duration = if (duplicateFun &&
                    !isPlot &&
                    (narration.audioDurationApplyDepMode ?: 0) > 0
                ) {
                    (narration.audioDurationApplyDepMode ?: 0) * 1000
                } else {
                    ((if (isPlot) (narration.endTime ?: 0) - (narration.startTime ?: 0)
                    else (narration.end_time ?: 0) - (narration.start_time ?: 0)) * sceneInfo.textSpeedApplyDepMode * 1000).toLong()
                }

                // 应用去重时的时间处理（自己创建字幕）
                val startTime = if (duplicateFun) {
                    sceneInfo.startTimeApplyDepMode ?: 0
                } else sceneInfo.startTime
                val endTime =
                    if (duplicateFun) sceneInfo.endTimeApplyDepMode ?: 0 else sceneInfo.endTime
                val pointInTime = if (duplicateFun) {
                    (sceneInfo.textInVideoClipInPointApplyDepMode ?: 0)
                } else (sceneInfo.textInVideoClipInPoint ?: 0)
                // The caption length is capped at the room between the text start and the scene
                // end: a scene from 1000 to 5000 with a text offset of 500 allows at most 3500000
                // engine units.
                val trimDuration = ((endTime - (startTime + pointInTime))) * 1000
                val realDuration = if (duration > trimDuration) trimDuration else duration

                val trimStart = (startTime + pointInTime) * 1000
                // Long text is cut into lineSize-character chunks that share the duration by
                // character count: 40 characters with lineSize 15 and 8000000 units give 3000000,
                // 3000000 and 2000000, starting 3000 ms apart, each caption 1000 units shorter
                // than its share.
                if (text.length > lineSize) {
                    val strList = text.chunked(lineSize)
                    // 毫秒，每段字幕按字数比例分配时长
                    var startTimeLoop = startTime
                    for (i in strList.indices) {
                        val duration1 = (realDuration * (strList[i].length * 1f / text.length)).toLong()
                        val startTimeUs = (startTimeLoop + pointInTime) * 1000
                        val caption = engine.captionGroup.addCaption(
                            strList[i],
                            startTimeUs, duration1 - 1000
                        )
                        Log.e(
                            "caption",
                            "startTime=$startTimeUs,endTime=${startTimeUs + duration1 - 1000},str=${strList[i]}"
                        )
                        startTimeLoop += duration1 / 1000
                        caption?.apply {
                            this.fontSize = getFontRealSize(this@MidiMakeViewModel.fontSize.value ?: 0)
                            this.isPlot = isPlot
                            setCurCaptionAlpha(this)
                        }
                    }
                } else {
                    val caption = engine.captionGroup.addCaption(
                        text,
                        trimStart, realDuration - 1000
                    )
                    Log.e(
                        "caption",
                        "startTime=$trimStart,endTime=${trimStart + realDuration - 1000},str=$text"
                    )
                    caption?.apply {
                        this.fontSize = getFontRealSize(this@MidiMakeViewModel.fontSize.value ?: 0)
                        this.isPlot = isPlot
                        setCurCaptionAlpha(this)
                    }
                }
            }
        }
    }

    /*****************************************文字轨道相关*******************************************/
    //设置字幕位置
    fun setSubtitlePosition() {
        // Moves the caption group so its Y offset ends at -(canvas height / 2 * 0.7) whatever it
        // was: with height 1920 the target is -672, so from -100 the group moves by -572.
        val curCanvasSize = getCurCanvasSize()
        //获取当前位置
        val curPosition = engine.captionGroup.translateY
        //最终位置 - 当前位置
        val trans = -(curCanvasSize.second / 2 * 0.7F) - curPosition
        //在Y轴上移动
        engine.captionGroup.translate(0F, trans)
    }

    /**
     * Applies the selected style to the captions that exist now; captions added later need another
     * call, which is why resolveTaskBean and applyDeduplicateConfig call this after building
     * captions.
     */
    fun setSubtitleStyle() {
        selectTextStyle.value?.let {
            setSubtitleStyle(it.fontId, it.packageUrl)
        }
        engine.refresh()
    }

    fun setSubtitleStyle(styleId: String, styleUrl: String) {
        // The local path comes from the package URL's file name, the same location
        // downloadCaptionStyleAsset saves to.
        val path =
            FileManager.getFontStyleAssetFilePath(FileUtils.getFileName(styleUrl))
        engine.captionGroup.captionList.forEach {
            it.setTextStyle(styleId, path)
        }
    }

    fun setSubtitleFont() {
        setSubtitleFont(selectTextFontUrl.value)
        engine.refresh()
    }

    fun setSubtitleFont(fontUrl: String?) {
        // A missing font URL passes an empty path to every caption.
        val path = if (fontUrl.isNullOrEmpty()) {
            ""
        } else {
            val fileName = FileUtils.getFileName(fontUrl)
            FileManager.getFontAssetFilePath(fileName)
        }
        engine.captionGroup.captionList.forEach {
            it.setTextFont(path)
        }
    }

    //设置字幕透明度
    fun setSubtitleAlpha() {

        // Recomputes every caption's alpha and then the blur invisibility, since jumpPlot affects
        // both.
        engine.captionGroup.captionList.forEach {
            setCurCaptionAlpha(it)
        }
        updateBlurValue()
        engine.refresh()
    }

    /**
     * Alpha is 0 when text is hidden, 0 for plot captions while jumpPlot is on, and otherwise
     * fontAlpha / 100, so 40 gives 0.4 and a null alpha counts as 100.
     */
    private fun setCurCaptionAlpha(it: Caption?) {
        it ?: return
       val alpha =  if (showText.value != true) {
           0f
       } else {
           if(it.isPlot){
               if(jumpPlot.value == true)0F
               else (fontAlpha.value ?: 100) / 100f
           }else {
               (fontAlpha.value ?: 100) / 100f
           }
       }
        it.alpha =
            alpha
    }

    fun setSubtitleSize() {
        // The stored slider value is converted to a real size for each existing caption.
        engine.captionGroup.captionList.forEach {
            it.fontSize = getFontRealSize(fontSize.value ?: 0)
        }
        engine.refresh()
    }
    /**************************************添加轨道相关*****************************************************/

    //添加视频片段
    private fun addVideoClip(index: Int, videoPath: String, sceneInfo: OriginalSceneInfo) {
        // Trims go to the engine multiplied by 1000; an empty or reversed range becomes 1000 units
        // long, so 5000 to 5000 is appended as 5000000 to 5001000. A failed append is logged and
        // the scene keeps its old times.
        var vIn = sceneInfo.clipTrimIn * 1000
        var vOut = sceneInfo.clipTrimOut * 1000
        if (vOut - vIn <= 0) {
            vOut = vIn + 1000
        }
        val appendClip = engine.videoClipGroup.appendClip(
            videoPath, vIn, vOut
        ) ?: run {
            Log.e("VideoClip--CreateNull--", "$index---$videoPath\n${GsonUtils.toJson(sceneInfo)}")
            return
        }
        appendClip.changeSpeed(sceneInfo.speed)
        // After the speed change the scene takes its start and end from where the engine placed
        // the clip, and addSubtitle uses these values right after this call.
        sceneInfo.startTime = (appendClip.inPoint / 1000)
        sceneInfo.endTime = (appendClip.outPoint / 1000)
        Log.e(
            "VideoClip",
            "sceneInfo.speed=${sceneInfo.speed}" +
                    "----sceneInfo.startTime=${sceneInfo.startTime}" +
                    "--- sceneInfo.endTime=${sceneInfo.endTime}" +
                    "----sceneInfo.text=${sceneInfo.narration?.text}"

        )
        // Clips of narration pieces (those without optimizeText) get zero volume unless in
        // narration-only mode.
        if (sceneInfo.narration != null && sceneInfo.narration!!.optimizeText.isNullOrEmpty()) {
            if (!isOnlyNarration) {
                appendClip.setVolumeGain(0F, 0F)
            }
        }
        appendClip.setAudioFadeInDuration(0)
        appendClip.setAudioFadeOutDuration(0)
        //去掉自带转场
        if (index > 0) {
            engine.videoClipGroup.setBuiltinTransition(index - 1, "")
        }
        // The clip's property effect is set to a blurred background with smart adjustment and a
        // reset transform; if the clip has no such effect, setup stops here.
        appendClip.enablePropertyVideoFx(true)
        val videoFx = appendClip.propertyVideoFx
        videoFx ?: return

        //模糊
        videoFx.setMenuVal("Background Mode", "Blur")

        //开启智能调整
        videoFx.setBooleanVal("Background Blur New Mode Enable", true)

        //模糊半径 240
        videoFx.setFloatVal("Background Blur Radius", 240.0)

        //素材大小
        videoFx.setFloatVal(PROPERTY_KEY_SCALE_X, 1.0)
        videoFx.setFloatVal(PROPERTY_KEY_SCALE_Y, 1.0)
        //素材位置
        videoFx.setFloatVal(PROPERTY_KEY_TRANS_X, 0.0)
        videoFx.setFloatVal(PROPERTY_KEY_TRANS_Y, 0.0)
        //素材旋转
        videoFx.setFloatVal(PROPERTY_KEY_ROTATION, 0.0)
    }

    /*****************************************背景音乐***********************************************************/
    fun setBgMusic() {
        // Rebuilds background music per scene; a scene is skipped only when it both lacks
        // narration and is deleted, and setCurClipBgMusic ignores scenes that are not narration
        // pieces anyway.
        if (selectMusic.value == null) {
            engine.bgMusicGroup.removeAllClips()
        } else selectMusic.value?.let { musicBean ->
            engine.bgMusicGroup.removeAllClips()
            sceneList.forEach {
                if (it.narration == null && it.isDel) return@forEach
                setCurClipBgMusic(it, musicBean.url)
            }
        }
    }

    fun setCurClipBgMusic(scene: OriginalSceneInfo, path: String) {
        // Each narration scene gets a looping music clip trimmed and placed from its start to its
        // end; here a null volume falls back to 1 rather than the 0.2 used elsewhere.
        if (scene.narration != null && scene.narration!!.optimizeText.isNullOrEmpty()) {
            val clip = engine.bgMusicGroup.addClip(
                path,
                scene.startTime * 1000,
                scene.startTime * 1000,
                scene.endTime * 1000
            )
            clip?.apply {
                this.setLoopAudio(true)
                this.setVolumeGain(bgMusicVolume.value ?: 1f, (bgMusicVolume.value ?: 1f))
            }
        }
    }

    fun changeBgMusicVolume() {
        // Applies the current volume to every background music clip already on the track.
        val value = bgMusicVolume.value ?: 0.2f
        for (i in 0 until engine.bgMusicGroup.clipCount) {
            engine.bgMusicGroup.getClipByIndex(i).setVolumeGain(value, value)
        }
    }

    /****************************************配音音量*********************************/
    fun changeDubVolume() {
        val value = dubVolume.value ?: 1F
        for (i in 0 until engine.dubAudioGroup.clipCount) {
            engine.dubAudioGroup.getClipByIndex(i)
                .setVolumeGain(value, value)
        }
    }

    /***************** ------------------  模糊框 ------------- ****************************/
    fun addBlurBox() {
        // After a box is created, the blur invisibility times are reapplied, the preview refreshed
        // and the controller told about the selection change.
        engine.blurGroup.createBlur()
        updateBlurValue()
        engine.refresh()
        controller?.onSelectElementChanged(1)
    }

    fun getBlurBoxStrengthPercent(): Float {
        return engine.blurGroup.blurStrengthPercent
    }

    fun setBlurBoxStrengthPercent(percent: Float) {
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

    fun submitDubRedoTask() {
        // Consecutive narration scenes with the same id are joined into one text, plot scenes are
        // skipped without ending a group, and each text gets a trailing "，" unless it already ends
        // in listed punctuation. Ids 7 "a", 7 "b。", 9 "c" give (7, "a，b。") and (9, "c，").
        val plotList = arrayListOf<NeedDubText>()
        //将需要修改的数据提取为需要重新配音的文本结构体
        var groupOptimizeText = ""
        var currentGroupId = 0
        sceneList.forEach { scene ->
            scene.narration?.apply {
                if (!optimizeText.isNullOrEmpty()) {
                    return@forEach
                } else {
                    if (currentGroupId == 0) {
                        currentGroupId = this.id ?: 0
                    }
                    val rawText = this.text?.removeQuotationMarks()
                    var text = rawText ?: ""
                    if (rawText != null && !(text.endsWith("，") || text.endsWith(",") || text.endsWith("。") || text.endsWith(".") || text.endsWith(
                            "？"
                        ) || text.endsWith("?") || text.endsWith("！") || text.endsWith("!") || text.endsWith(
                            "；"
                        ) || text.endsWith(";"))
                    ) {
                        text += "，"
                    }
                    if (currentGroupId == this.id) {
                        groupOptimizeText += text
                    } else {
                        plotList.add(NeedDubText(currentGroupId, groupOptimizeText))
                        groupOptimizeText = text
                        currentGroupId = this.id ?: 0
                    }
                }
            }
        }
        // The last group is always added, so with no narration scenes a single entry with id 0 and
        // empty text is sent.
        plotList.add(NeedDubText(currentGroupId, groupOptimizeText))
        //更新选择的嘻哈风格
        selectedRapStyle.value?.apply { taskDetail.value?.params?.selectedRapStyle = this }

        val job = videoEditApi {
            val body = JsonBody().putParam("id", taskDetail.value?.id)
                .putParam("rapConfig", ReqRapConfig(selectedRapStyle.value?.id))
                .putParam("plots", plotList)
                .putParam("params", taskDetail.value?.params)

            // After submitting, queryDubTaskResult starts a polling loop; the loading hidden when
            // this job ends can be shown again by that loop's status messages.
            submitMidiDubTask(body)

            queryDubTaskResult(taskDetail.value?.id ?: return@videoEditApi)
        }

        viewModelScope.launch {
            loadingEvent.value = true.event()
            job.join()
            loadingEvent.value = false.event()
        }
    }

    private fun queryDubTaskResult(taskId: String) {
        // Polls every 2000 ms until resolveTaskStatus reports a final state or a fetch returns no
        // data; any earlier loop is cancelled first so only one runs.
        if (taskId.isEmpty()) {
            toast("任务ID错误")
            loadingEvent.value = false.event()
            return
        }
        loadingEvent.value = true.event()
        loopJob?.cancel()
        loopJob = viewModelScope.launch {
            while (true) {
                val networkData = suspendVideoEditApi {
                    getMidiTaskDetail(taskId).data
                }.getOrNull()
                if (networkData == null) {
                    toast("获取任务数据失败，请稍后重试")
                    loadingEvent.value = false.event()
                    break
                } else {
                    if (resolveTaskStatus(networkData)) {
                        break
                    } else {
                        delay(2000)
                    }
                }
            }
        }

    }

    private fun resolveTaskStatus(taskDetailBean: TaskDetailBean): Boolean {
        // Queued and in-progress states keep polling. Success copies the detail with the new
        // params, falling back to the previous style and music when missing, and clears
        // tempTxtList inside a launched coroutine, so that update lands after this returns true.
        // Failure stops with a message, and any other state stops silently.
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
                taskDetail.value?.apply detail@{
                    viewModelScope.launch {
                        taskDetailBean.params?.apply {
                            if (this.selectedRapStyle == null) {
                                this.selectedRapStyle = this@detail.params?.selectedRapStyle
                                //重新配音，风格会被重新赋予，需要重新赋值
                            }
                            if (this.bgMusic == null) {
                                this.bgMusic = this@detail.params?.bgMusic
                            }
                        }
                        taskDetail.value = this@detail.copy(params = taskDetailBean.params)
                        //更新一次配音文案
                        tempTxtList = arrayListOf()
                    }
                }
                loadingEvent.value = false.event()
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

    fun saveTempText() {
        val detail = taskDetail.value ?: return
        var params = detail.params

        if (params != null) {

            // Each narration's optimized and plain text is saved in order; resolveTaskBean
            // restores optimizeText by the same position.
            val tempTxtList = arrayListOf<TempTxtInfo>()

            sceneNarrationList.forEach {
                tempTxtList.add(TempTxtInfo(it.optimizeText, it.text ?: ""))
            }
            params.tempTxtList = tempTxtList
        }

        val id = detail.id ?: ""
        val job = videoEditApi {
            // The request is sent even when the task has no params, in which case nothing new was
            // stored.
            modifyTempTextParams(this, id, params)
        }
        viewModelScope.launch {
            loadingEvent.value = true.event()
            job.join()
            loadingEvent.value = false.event()
        }
    }

    fun submitDubTask() {
        // Only narrations with optimizeText are sent, grouped by id as shown below. The last group
        // is always appended, so with no optimized text a single entry with id 0 and an empty list
        // is sent.
        val needDubText = arrayListOf<MidiNeedDubText>()
        var oldId = 0
        var needDubTextList = mutableListOf<String>()
        // Group consecutive optimized texts by narration id
        sceneNarrationList.forEach {
            if (it.optimizeText.isNullOrEmpty()) return@forEach
            if (it.id == null || oldId != it.id) {
                // A non-empty list collected so far is flushed under the previous id before the
                // new one starts. With ids 3, 3, 5 and texts a, b, c the result is (3, [a, b]),
                // (5, [c]).
                if (needDubTextList.isNotEmpty()) needDubText.add(MidiNeedDubText(oldId, needDubTextList))
                oldId = it.id ?: 0
                needDubTextList = mutableListOf()
                needDubTextList.add(it.optimizeText ?: "")
            } else {
                needDubTextList.add(it.optimizeText ?: "")
            }
        }
        needDubText.add(MidiNeedDubText(oldId, needDubTextList))
        val params = Params()
        taskDetail.value?.params?.let {
            params.selectedMidiTemplateId = it.selectedMidiTemplateId
            params.localVideoPath = it.localVideoPath
            params.originVideoStartTime = it.originVideoStartTime
            params.originVideoEndTime = it.originVideoEndTime
        }
        curDuplicateConfigBean.value?.let {
            params.deduplicationMode = it.removeDuplicatesFun?.id
            params.sizeInfo = it.sizeInfo?.sizeName
            params.effectList = it.duplicateFunList
            params.openBlurBg = it.openBlurBg
        }
        params.cropAreaRectF = cropAreaRectF

        selectTextStyle.value?.let {
            params.textStyleId = it.fontId
            params.textStylePackageUrl = it.packageUrl
        }
        params.textFontUrl = selectTextFontUrl.value
        params.showText = showText.value
        params.jumpPlot = jumpPlot.value
        // The slider value is saved as a real size, which resolveTaskBean converts back through
        // setFontSize.
        params.fontSize = getFontRealSize(fontSize.value ?: 0)
        params.lineSize = lineSize
        params.fontAlpha = fontAlpha.value
        getCurCanvasSize().let {
            params.canvasWidth = it.first
            params.canvasHeight = it.second
        }

        if (engine.captionGroup.captionList.isNullOrEmpty()) {
            // Without captions a default offset of (0, 0.7) is saved; otherwise the first
            // caption's widget provides both offset and scale for the whole group.
            params.subtitlePositionOffset = PointF(0f, 0.7f)
        } else {
            engine.captionGroup.captionList.first().previewWidget.apply {
                params.subtitlePositionOffset = PointF(translateX, translateY)
                params.subtitleScale = scaleX
            }
        }

        selectMusic.value?.let {
            params.bgMusic = BgMusicInfo(it.url, it.id, bgMusicVolume.value ?: 1f)
        }

        selectedRapStyle.value?.let {
            params.selectedRapStyle = it
        }

        // Each blur box is saved with its bounds, level and feather width, the same fields
        // resolveTaskBean uses to recreate it.
        if (engine.blurGroup.blurList.size > 0) {
            val maskInfoList = arrayListOf<MaskInfo>()
            engine.blurGroup.blurList.forEach {
                maskInfoList.add(
                    MaskInfo(
                        it.previewWidget.bound, it.level, it.featherWidth
                    )
                )
            }
            params.maskInfoList = maskInfoList
        }
        val id = taskDetail.value?.id ?: ""
        val job = videoEditApi {
            submitDubTaskRequest(this, params, id, needDubText)
        }
        viewModelScope.launch {
            loadingEvent.value = event(true)
            job.join()
            loadingEvent.value = event(false)
        }
    }

    fun createVideo(isFinish: Boolean) {
        // Saves the full edit state. Deleted scenes are included with their flag, narration pieces
        // save start_time, end_time and text, plots save startTime, endTime and optimizeText
        // flagged true, and the scene list is saved only when the task has params.
        val params = Params()
        taskDetail.value?.params?.let {
            val originalSceneInfoList = arrayListOf<ComposeOriginalSceneInfo>()
            val originalTxtList = arrayListOf<String>()
            sceneList.forEach { scene ->
                val originalSceneInfo = if (scene.videoPath == it.localVideoPath) {
                    ComposeOriginalSceneInfo(SceneVideoInfo(scene.videoPath, scene.clipTrimIn, scene.clipTrimOut, scene.speed.toFloat(), scene.isDel))
                } else {
                    VideoUtils.getVideoInfo(scene.videoPath)
                    ComposeOriginalSceneInfo(SceneVideoInfo(scene.videoPath, scene.clipTrimIn, scene.clipTrimOut, scene.speed.toFloat(), scene.isDel))
                }
                scene.narration?.let { narration ->
                    originalSceneInfo.narration = if (narration.optimizeText.isNullOrEmpty()) {
                        ComposeOriginalNarration(
                            narration.end_time ?: 0,
                            narration.id ?: 1,
                            narration.start_time ?: 0,
                            narration.text ?: "",
                            false
                        )
                    } else {
                        ComposeOriginalNarration(
                            narration.endTime ?: 0,
                            narration.id ?: 1,
                            narration.startTime ?: 0,
                            narration.optimizeText ?: "",
                            true
                        )
                    }
                    originalTxtList.add(narration.text ?: "")
                }
                originalSceneInfoList.add(originalSceneInfo)
            }
            params.originalSceneInfoList = originalSceneInfoList
            params.originalTxtList = originalTxtList
            params.selectedMidiTemplateId = it.selectedMidiTemplateId
            params.localVideoPath = it.localVideoPath
            params.originVideoStartTime = it.originVideoStartTime
            params.originVideoEndTime = it.originVideoEndTime
        }
        curDuplicateConfigBean.value?.let {
            params.deduplicationMode = it.removeDuplicatesFun?.id
            params.sizeInfo = it.sizeInfo?.sizeName
            params.effectList = it.duplicateFunList
            params.openBlurBg = it.openBlurBg
        }
        params.cropAreaRectF = cropAreaRectF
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
        getCurCanvasSize().let {
            params.canvasWidth = it.first
            params.canvasHeight = it.second
        }
        if (engine.captionGroup.captionList.isEmpty()) {
            params.subtitlePositionOffset = PointF(0f, 0.7f)
        } else {
            engine.captionGroup.captionList.first().previewWidget.apply {
                params.subtitlePositionOffset = PointF(translateX, translateY)
                params.subtitleScale = scaleX
            }
        }
        selectMusic.value?.let {
            params.bgMusic = BgMusicInfo(it.url, it.id, bgMusicVolume.value ?: 1f)
        }
        // Unlike submitDubTask, this also saves the music volume as its own field, along with
        // dubVolume below.
        params.bgMusicVolume = bgMusicVolume.value ?: 1f

        selectedRapStyle.value?.let {
            params.selectedRapStyle = it
        }

        if (engine.blurGroup.blurList.size > 0) {
            val maskInfoList = arrayListOf<MaskInfo>()
            engine.blurGroup.blurList.forEach {
                maskInfoList.add(
                    MaskInfo(
                        it.previewWidget.bound, it.level, it.featherWidth
                    )
                )
            }
            params.maskInfoList = maskInfoList
        }
        params.dubVolume = dubVolume.value
        val id = taskDetail.value?.id ?: ""
        val job = videoEditApi {
            modifyMidiParams(id, params, isFinish, this@MidiMakeViewModel)
        }
        viewModelScope.launch {
            loadingEvent.value = event(true)
            job.join()
            // When not finishing, composition starts right after the params are saved and keeps
            // the loading shown with its progress; when finishing, loading is simply hidden.
            if (!isFinish) {
                composeVideo()
            } else {
                loadingEvent.value = event(false)
            }
        }
    }

    /**
     * 根据数据源重新更新画面和字幕
     */
    fun refreshVideoTimeLineAndSubtitle() {
        // Clears clips and captions and rebuilds them from non-deleted scenes in order. Each clip
        // is added before its caption because addVideoClip rewrites the scene times that
        // addSubtitle reads. Style and font are not reapplied here.
        engine.videoClipGroup.removeAllClips()
        engine.captionGroup.removeAllCaption()
        // 加载画面
        sceneList.forEachIndexed { index, sceneInfo ->
            if (!sceneInfo.isDel) {
                // 画面
                addVideoClip(index, sceneInfo.videoPath, sceneInfo)
                // 字幕
                sceneInfo.narration?.let {
                    addSubtitle(it, sceneInfo)
                }
            }
        }

        // 默认确认设置转场方式
        val clipCount: Int = engine.videoClipGroup.clipCount
        for (i in 0 until clipCount) {
            engine.videoClipGroup.setBuiltinTransition(i, "")
        }

        engine.blurGroup.refreshBlurAllTime()
    }

    suspend fun composeVideo() {
        val taskId = taskDetail.value?.id ?: return
        // Progress from the compose listener replaces the loading text; on success the file is
        // handed to composeSuccessPreview, and on failure the error, or a generic message, is
        // shown and loading hidden.
        loadingEvent.value = event("0%\n视频合成中\n请耐心等待")

        val taskResourceManager = getLocalTaskResourceManager(taskId)
        // 视频
        val composeFile = File(taskResourceManager.composeCacheDir, "${UUID.randomUUID()}.mp4")
        // 删除上次合成的文件
        if (composeFile.exists()) {
            FileUtils.delete(composeFile)
        }
        val outPath = composeFile.absolutePath
        engine.startCompose(outPath, object : ComposeListener {
            override fun onProgressChange(progress: Int) {
                loadingEvent.value = event("$progress%\n视频合成中\n请耐心等待")
            }

            override fun onComposeSuccess(composedFile: File?) {
                loadingEvent.value = event("处理完成\n正在保存文件\n请稍后")
                viewModelScope.launch {
                    composeSuccessPreview(outPath, taskId)
                }
            }

            override fun onComposeFailed(errorMsg: String?) {
                errorMsg.isNullOrEmpty().let {
                    if (it) {
                        ToastUtils.showShort("视频合成失败\n请联系客服或稍后重试")
                    } else {
                        ToastUtils.showShort("视频合成失败\n$errorMsg")
                    }
                }
                loadingEvent.value = event(false)
            }
        })
    }

    /**
     * 保存视频地址
     */
    suspend fun saveComposeResult(outVideoPath: String, taskId: String): String {
        // A path already inside the output directory is returned as is. Otherwise the directory is
        // emptied and the file copied there on the IO dispatcher, overwriting; if the copy fails
        // the error is logged and the original path is returned.
        val resourceManager = getLocalTaskResourceManager(taskId)
        val outputDir = resourceManager.composeOutputDir
        if (outVideoPath.startsWith(outputDir)) {
            return outVideoPath
        }
        FileUtils.deleteFilesInDir(outputDir)
        val srcFile = File(outVideoPath)
        val destFile = File(outputDir, srcFile.name)
        // 把合成结果复制到输出目录
        val copyResult: suspend CoroutineScope.() -> Boolean = {
            runCatching { srcFile.copyTo(destFile, true) }.isSuccess
        }
        val result = withContext(Dispatchers.IO, copyResult)
        return if (!result) {
            val errorMsg = "合成结果保存失败，使用原始视频文件。src = $outVideoPath , dest = ${'$'}${destFile.absolutePath}"
            Log.e("saveComposeResult", errorMsg)
            outVideoPath
        } else {
            destFile.absolutePath
        }
    }

    /**
     * 下载字幕样式文件
     */
    fun downloadCaptionStyleAsset(item: TextStyleBean) {
        // An asset already on disk is selected at once; otherwise it is downloaded behind loading
        // and selected only on success, so a failed download keeps the previous selection.
        val fileName = FileUtils.getFileName(item.packageUrl)
        val destFontFilePath = FileManager.getFontStyleAssetFilePath(fileName)
        if (FileUtils.isFileExists(destFontFilePath)) {
            // 文件存在，不需要下载
            selectTextStyle.value = item
            return
        }

        loadingEvent.value = event(true)
        viewModelScope.launch {
            val downloadFile = downloadFile(item.packageUrl, destFontFilePath)
            if (downloadFile.isNullOrEmpty()) {
                ToastUtils.showShort("字幕样式下载失败")
            } else {
                selectTextStyle.value = item
            }
            loadingEvent.value = event(false)
        }
    }

    /**
     * 下载文件
     */
    suspend fun downloadFile(link: String?, path: String): String? {
        // Returns the save path on success and null for a missing link or any other download
        // result.
        link ?: return null
        val downloadHelper = DownloadHelper()
        val info = DownloadHelper.DownloadInfo().setDownUrl(link).setSavePath(path)
        return when (val result = downloadHelper.suspendDownload(info)) {
            is DownloadResult.Success -> {
                path
            }

            else -> {
                null
            }
        }
    }

    /**
     * 是否所有无字幕素材都已选中
     */
    fun hasSelectedAllNoSubtitleClip(): Boolean {
        // Returns true when no scene lacks narration, including for an empty list.
        sceneList.forEach {
            // 无字幕
            if (it.narration == null && !it.isSelected) {
                return false
            }
        }
        return true
    }

    /**
     * 复选框选中了多少个无字幕素材
     */
    fun hasSelectedNoSubtitleClipNum(): Int {
        var selectedCount = 0
        sceneList.forEach {
            // 无字幕
            if (it.narration == null && it.isSelected) {
                selectedCount++
            }
        }
        return selectedCount
    }

    /**
     * 清除没有字幕的画面
     */
    fun removeAllNoSubtitleClip(removeAll: Boolean) {
        // Only scenes without narration are affected; removeAll deletes all of them, otherwise
        // only checked ones. refreshVideoTimeline only signals the UI, and the timeline itself is
        // not rebuilt here.
        sceneList.forEach {
            if (it.narration == null) {
                if (removeAll) {
                    // 全选
                    it.isDel = true
                } else if (it.isSelected) {
                    // 选中的删除，没选中的不删除
                    it.isDel = true
                }
            }
        }
        refreshVideoTimeline.value = true
    }

    /**
     * 恢复没有字幕的画面
     */
    fun restoreAllNoSubtitleClip(restoreAll: Boolean) {
        sceneList.forEach {
            if (it.narration == null) {
                if (restoreAll) {
                    // 全选
                    it.isDel = false
                } else if (it.isSelected) {
                    // 选中的恢复
                    it.isDel = false
                }
            }
        }
        refreshVideoTimeline.value = true
    }

    /**
     * Sends the current timeline through the deduplication provider, copies each resulting part's
     * timing back onto the non-deleted scenes, then rebuilds captions, blur times, music and
     * volume from those timings and adds the selected effects to the preview.
     */
    suspend fun applyDeduplicateConfig(activity: Activity){
        val videoGroup = engine.timeLine
        val deDuplicatePreview = DeDuplicatePreview(activity,videoGroup)
        val duConfig = curDuplicateConfigBean.value
        if(duConfig==null){
            dToast("去重参数不存在")
            return
        }
        if (appConfig.value?.duplication_mode_open==1){
            loadingEvent.value = event("正在应用去重效果")
        }else{
            loadingEvent.value = event("正在处理中")
        }
        // The caption group's transform is saved before captions are removed, so the rebuilt
        // captions can be put back at the same place and scale.
        var dx = 0f
        var dy = 0f
        var scale = 1f
        if (engine.captionGroup.captionList.isNotEmpty()){
            dx = engine.captionGroup.translateX
            dy = engine.captionGroup.translateY
            scale = engine.captionGroup.scaleX
        }
        val videoList = sceneList.rapToVideoPartList()
        val originSize = videoList.size
        val extraList = arrayListOf<BlurMaskInfo>()
        val renderModel = RenderModel(
            videoList, extraList,
            this.cropAreaRectF,false, duConfig.openBlurBg,false
        )

        //获取去重服务, 未创建时按注册的实现类创建并初始化
        var provider: ModuleProvider? = null
        synchronized(ProviderManager) {
            provider = ProviderManager.providers[VideoDeduplicateProvider::class.java] as? VideoDeduplicateProvider
            if (provider == null) {
                val providerClass = ProviderManager.providerClassMap[VideoDeduplicateProvider::class.java]
                if (providerClass != null) {
                    try {
                        val newProvider = providerClass.newInstance() as VideoDeduplicateProvider
                        provider = newProvider
                        ProviderManager.providers[VideoDeduplicateProvider::class.java] = newProvider
                        newProvider.init(application.applicationContext)
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                        provider = null
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        provider = null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ProviderManager.providers.remove(VideoDeduplicateProvider::class.java)
                        provider = null
                    }
                }
            }
        }
        if (provider == null) {
            throw NullPointerException("not found provider impl : VideoDeduplicateProvider , please check @Provider")
        }
        val deduplicateProvider = provider as VideoDeduplicateProvider

        // The provider is given the scene-derived parts; if their count changes, the result cannot
        // be matched to scenes and the method stops with a message, leaving loading shown.
        deduplicateProvider.composeByVideoPartTimeline(engine.timeLine,renderModel,"",duConfig.removeDuplicatesFun?.id ?: "",0,0)
        if (videoList.size!=originSize){
            dToast("去重异常")
            return
        }
        //去重后先更新视频打点
        var clip = 0
        var bgTemp = 0
        blurInvisibleTimeList.clear()
        val temp = mutableListOf<Pair<Long,Long>>()
        // Non-deleted scenes take parts in order, deleted scenes get zero times, and times of plot
        // or no-narration scenes are collected in engine units for blur hiding.
        sceneList.forEach {
            var clipApplyDep: NvsAudioClip? = null
            if (it.isDel){
                it.startTimeApplyDepMode = 0
                it.endTimeApplyDepMode = 0
            }else{
                val oriDuration = it.endTime - it.startTime
                if (clip < videoList.size){
                    val clipInfo : DuplicatesPart = videoList[clip]
                    it.startTimeApplyDepMode = clipInfo.startTimeMs
                    it.endTimeApplyDepMode = clipInfo.endTimeMs
                    it.clipTrimInApplyDepMode = clipInfo.trimIn
                    it.clipTrimOutApplyDepMode = clipInfo.trimOut
                    val applyDepDuration = clipInfo.endTimeMs - clipInfo.startTimeMs
                    if (!(it.narration!=null&& it.narration?.optimizeText.isNullOrEmpty())){
                        temp.add(Pair((it.startTimeApplyDepMode?:0)*1000, (it.endTimeApplyDepMode?:0)*1000))
                    }

                    //重新设置配音开始时间
                    if (it.narration!=null){
                        if (it.narration!!.optimizeText.isNullOrEmpty()){
                            //无文本的剧情配音,配音长度重新在去重后的轨道获取
                            clipApplyDep = engine.dubAudioGroup.getClipByIndex(bgTemp)
                            bgTemp++
                        }
                        if (clipApplyDep != null) {
                            //配音信息需要根据配音(调速后)时间进行对齐
                            val audioIn = clipApplyDep.inPoint
                            val audioOut = clipApplyDep.outPoint
                            val audioInMs = audioIn / 1000
                            val audioDuration = (audioOut / 1000) - audioInMs
                            it.narration?.audioDurationApplyDepMode = audioDuration
                            it.textInVideoClipInPointApplyDepMode = audioInMs - clipInfo.startTimeMs
                        }

                        //转换配音时长成本生成片段的长度, 调整音频在视频中片段起点

                        if (clipApplyDep == null) {
                            // Without a dub clip the text is stretched by the part's length ratio:
                            // an original of 2000 ms in a 3000 ms part gives 1.5, and the text
                            // offset is scaled by the same factor.
                            val speedOfOri = applyDepDuration*1f/oriDuration
                            it.textSpeedApplyDepMode = speedOfOri
                            it.textInVideoClipInPointApplyDepMode = (speedOfOri * (it.textInVideoClipInPoint?:0)).toLong()
                        }

                    }
                    clip++
                }
            }
        }
        var blurInStartTime = -1L
        var blurInEndTime = 0L
        // Adjacent ranges are merged into runs that close whenever a range's end differs from the
        // next start: (0, 2s), (2s, 5s), (8s, 9s) give (0, 5s) and (8s, 9s).
        temp.forEachIndexed {index,value->
            if (blurInStartTime==-1L){
                blurInStartTime = value.first
            }
            val next = temp.getOrNull(index+1)
            if (blurInEndTime==0L && value.second != next?.first){
                blurInEndTime = value.second
                blurInvisibleTimeList.add(Pair(blurInStartTime,blurInEndTime))
                blurInStartTime = -1L
                blurInEndTime = 0L
            }
        }
        //重新设置字幕
        engine.captionGroup.removeAllCaption()
        sceneList.forEach {
            if (!it.isDel && it.narration != null){
                addSubtitle(it.narration!!,it)
            }
        }
        delay(200)
        setSubtitleStyle()
        setSubtitleFont()
        if (engine.captionGroup.captionList.isNotEmpty()){
            engine.captionGroup.translate(dx, dy)
            engine.captionGroup.scale(scale)
        }
        engine.blurGroup.refreshBlurAllTime()
        //刷新打点本地
        updateBlurValue()

        setBgMusicInfo()
        changeDubVolume()

        //更新去重特效
        val allEffectEnum = FuncSecondSort.values()
        // Mirroring is turned off on all clips unless the mirror effect is among the selected
        // ones; each selected id is matched to its enum entry and added to the preview.
        if (duConfig.duplicateFunList?.contains(FuncSecondSort.MirrorFlip.sourceSeId) != true) {
            deDuplicatePreview.setHorizontalAllClip(false)
        }
        //添加已选的去重特效, 透明度统一为0.1
        duConfig.duplicateFunList?.forEach { sourceSeId ->
            allEffectEnum.firstOrNull { it.sourceSeId == sourceSeId }?.run {
                toItemSecondData()?.apply {
                    //透明度
                    alpha = 0.1f
                }?.run {deDuplicatePreview.addEffect(this)}
            }
        }

        loadingEvent.value = event(false)

    }

    //是否是剧情配音
    fun sceneIsNarration(index: Int): Boolean {
        // An index outside the list counts as not a narration scene.
        if (index < sceneList.size) {
            return sceneList[index].narration != null &&sceneList[index].narration?.optimizeText.isNullOrEmpty()
        }
        return false
    }

    //更新时间
    private fun updateBlurValue(){
        // Blur keys are always cleared; the invisible time list is installed only while jumpPlot
        // is on.
        if (jumpPlot.value == true){
            engine.blurGroup.removeKey()
            engine.blurGroup.setBlurInvisibleTimeList(blurInvisibleTimeList)
        }else{
            engine.blurGroup.removeKey()
        }
    }

    fun getFontRealSize(fontSize: Int): Int {
        // Inverse of setFontSize: 50 gives 35 and 0 gives 10, while odd values round down, so 51
        // also gives 35.
        return (fontSize*0.5f).toInt() + 10
    }
}
