/*
 * Backs a role-based remix editing screen around one engine timeline. loadTask fetches the saved
 * task, and resolveTaskBean copies its params into this view model: scenes, speakers, masks,
 * caption look and crop area. It then rebuilds the clips and captions in the engine from
 * sceneList, restores caption style, position and blur boxes, and runs applyDeduplicateConfig.
 * That step rewrites each scene's ApplyDepMode timing fields and rebuilds the captions from them.
 * createVideo does the reverse: it packs the current edit state into Params and submits it. When
 * not finishing, composeVideo renders to a cache file, saveComposeResult moves it into the output
 * dir, and the path is emitted on toPreviewPageEvent.
 */
package com.prilatia.shortdramapush.video_edit.vm.remix_by_role

import android.app.Activity
import android.graphics.PointF
import android.graphics.RectF
import android.text.TextUtils
import android.util.Log

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.brareto.architecture.base.application
import com.brareto.architecture.base.event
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
import com.brareto.provider.center.videoremoveduplicates.VideoRemoveDuplicatesProvider
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.GsonUtils
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.common.utils.DownloadHelper
import com.prilatia.shortdramapush.common.utils.DownloadResult
import com.prilatia.shortdramapush.common.utils.FileManager
import com.elroro.tools.VideoInfo
import com.elroro.tools.VideoUtils
import com.prilatia.shortdramapush.providers.deduplicate_nvs.BlurMaskInfo
import com.prilatia.shortdramapush.providers.deduplicate_nvs.DuplicatesPart
import com.prilatia.shortdramapush.providers.deduplicate_nvs.RenderModel
import com.prilatia.shortdramapush.providers.deduplicate_nvs.VideoDeduplicateProvider
import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager
import com.prilatia.shortdramapush.video_edit.bean.ComposeOriginalNarration
import com.prilatia.shortdramapush.video_edit.bean.ComposeOriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.ConfigInfo
import com.prilatia.shortdramapush.video_edit.bean.DubRole
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import com.prilatia.shortdramapush.video_edit.bean.MaskInfo
import com.prilatia.shortdramapush.video_edit.bean.Narration
import com.prilatia.shortdramapush.video_edit.bean.Params
import com.prilatia.shortdramapush.video_edit.bean.RemixByRoleSubtitleContentBean
import com.prilatia.shortdramapush.video_edit.bean.RemixByRoleSubtitleSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.SceneVideoInfo
import com.prilatia.shortdramapush.video_edit.bean.SpeakerXX
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.bean.TextFontBean
import com.prilatia.shortdramapush.video_edit.bean.TextStyleBean
import com.prilatia.shortdramapush.video_edit.engine.ComposeListener
import com.prilatia.shortdramapush.video_edit.engine.MeiseEngine
import com.prilatia.shortdramapush.video_edit.engine.caption.Caption
import com.prilatia.shortdramapush.video_edit.engine.preview.NewPreviewController
import com.prilatia.shortdramapush.video_edit.ext.remixToVideoPartList
import com.prilatia.shortdramapush.video_edit.net.videoEditApi
import com.prilatia.shortdramapush.video_edit.vm.SizeInfoUtil

import java.io.File
import java.util.UUID

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class RemixByRoleMakeViewModel : BaseViewModel() {

    /**
     * Notified by addBlurBox through onSelectElementChanged(1) after a new blur box is created.
     */
    var controller: NewPreviewController? = null

    /**
     * Holds the timeline with its video clip, caption and blur groups, which most methods below
     * clear, rebuild and refresh.
     */
    var engine = MeiseEngine()

    /**
     * Becomes true only at the very end of resolveTaskBean, after captions, blur boxes and the
     * deduplication pass are applied.
     */
    val loadTaskInfoSuccess = MutableLiveData(false)

    /**
     * Carries the absolute path of the saved composed video, emitted from composeVideo's success
     * callback.
     */
    val toPreviewPageEvent = MutableSharedFlow<String>()

    val toFinishPageEvent = MutableSharedFlow<Boolean>()

    /**
     * Editable scenes built one-to-one from composeSceneList by createSceneList. Their order sets
     * clip order on the timeline and the order in which deduplicated parts are matched back to
     * scenes.
     */
    val sceneList = ObservableArrayList<RemixByRoleSubtitleContentBean>()
    val curScene = MutableLiveData<RemixByRoleSubtitleContentBean>()
    val curSceneIndex = MutableLiveData(0)
    val refreshCurSceneStr = MutableLiveData(false)
    val clickScene = MutableLiveData(false)

    /**
     * Raw scene info from the task params, cleared and refilled on every resolveTaskBean.
     */
    val composeSceneList = ObservableArrayList<RemixByRoleSubtitleSceneInfo>()
    val speakerList = ObservableArrayList<SpeakerXX>()
    val blurMaskInfoList = ObservableArrayList<MaskInfo>()
    /**
     * Null after loading means no saved offset, so resolveTaskBean falls back to
     * setSubtitlePosition. Otherwise the saved x/y is applied with a direct translate.
     */
    var subtitlePositionOffset: PointF? = null
    var subtitleScale: Float? = 1F
    val refreshVideoTimeline = MutableLiveData(false)

    val dubBeans = ObservableArrayList<DubRole>()
    val selectedDub = MutableLiveData<DubRole>()
    var volume: Float = 1f
    var speed: Float = 1.3f

    val textStyles = ObservableArrayList<TextStyleBean>()
    val selectTextStyle = MutableLiveData<TextStyleBean>()
    val selectTextStyleId = MutableLiveData<String>()
    val textFonts = ObservableArrayList<TextFontBean>()
    val selectTextFontUrl = MutableLiveData<String>()
    val showText = MutableLiveData<Boolean>(false)
    val jumpPlot = MutableLiveData<Boolean>(false)
    /**
     * Holds the slider value, not the point size that captions receive; getFontRealSize maps it to
     * the real size, e.g. 50 -> 35.
     */
    var fontSize: MutableLiveData<Int> = MutableLiveData(50)
    /**
     * Maximum characters per caption in addSubtitle; longer text is cut into chunks of this
     * length.
     */
    var lineSize: Int = 15

    /**
     * Inverse of getFontRealSize: real size 35 -> 2 * (35 - 10) = 50, and 50 maps back to 35. An
     * odd slider value such as 51 also gives real size 35, so it does not round-trip.
     */
    fun setFontSize(fontRealSize: Int) {
        fontSize.value = 2 * (fontRealSize - 10)
    }

    /**
     * Percentage from 0 to 100; setCurCaptionAlpha divides it by 100, so 80 becomes alpha 0.8.
     */
    var fontAlpha: MutableLiveData<Int> = MutableLiveData(100)

    val taskDetail = MutableLiveData<TaskDetailBean?>()

    /**
     * Carries the deduplication mode, effect id list, size info and blur-background flag. Its
     * fields are assigned in place on the held object rather than by setting a new value.
     */
    var curDuplicateConfigBean =
        MutableLiveData(DuplicateConfigBean())

    var curOriginLocalVideoPath = ""
    var curOriginLocalVideoInfo: VideoInfo? = null

    /**
     * Times are in milliseconds. An end of 0 after loading is replaced by the local video's full
     * duration in resolveTaskBean.
     */
    var originVideoStartTime = 0L
    var originVideoEndTime = 0L

    /**
     * Whole seconds between originVideoStartTime and originVideoEndTime, truncated by integer
     * division.
     */
    val originVideoDuration = MutableLiveData(0) // sec
    /**
     * Set after deduplication from engine.duration divided by 1,000,000.
     */
    val originVideoCutDuration = MutableLiveData(0) // sec

    //算力消耗描述
    val taskPointRule = MutableLiveData<String?>()

    val appConfig = MutableLiveData<ConfigInfo?>()

    /**
     * Crop rectangle passed into the deduplication RenderModel and saved back into Params by
     * createVideo.
     */
    var cropAreaRectF = RectF(0f, 0f, 0f, 0f)


    /**
     * step is divided by 1000 before it is put into the text, so a step of 60000 shows as 60
     * seconds; the integer division drops any remainder.
     */
    fun getPointRuleConfig() {
        videoEditApi {
            getSpecificPointsRule("NARRATION_ORIGINAL").data?.apply {
                val time = step / 1000
                taskPointRule.value = "${time}秒消耗${nonVip}积分，不足${time}秒按${time}秒计算"
            }
        }
    }

    /**
     * Stores the app config; applyDeduplicateConfig reads its duplication_mode_open to choose the
     * loading message.
     */
    fun getConfig() {
        videoEditApi {
            getAppConfig().data?.apply {
                appConfig.value = this
            }
        }
    }

    /**
     * Appends to dubBeans without clearing, and picks the first role only when nothing is selected
     * yet.
     */
    fun getDubRoleList() {
        videoEditApi {
            getDubRoleList().data?.let {
                dubBeans.addAll(it)
                if (selectedDub.value == null) {
                    selectedDub.postValue(it[0])
                }
            }
        }
    }

    /**
     * Works with resolveTaskBean in either order. If the task's style id is already known, the
     * matching style is selected and downloaded here. Otherwise the first style becomes the
     * default. resolveTaskBean only downloads a style itself when this list has already arrived.
     */
    fun getFontStyleList() {
        videoEditApi {
            getFontStyleList(1, 100).data?.list?.let {
                textStyles.addAll(it)
                if (selectTextStyleId.value == null) {
                    selectTextStyle.postValue(it[0])
                    downloadCaptionStyleAsset(it[0])
                } else {
                    selectTextStyleId.value?.let { id ->
                        textStyles.firstOrNull { bean ->
                            bean.fontId == id
                        }?.let { bean ->
                            selectTextStyle.value = bean
                            downloadCaptionStyleAsset(bean)
                        }
                    }
                }
            }
        }
    }

    fun getFontList() {
        videoEditApi {
            getFontList(1, 100).data?.list?.let {
                textFonts.addAll(it)
            }
        }
    }

    /**
     * The loading indicator is hidden once the request job finishes, whether the body succeeded or
     * not, because join waits for completion in both cases.
     */
    fun loadTask(taskId: String) {
        loadingEvent.value = event(true)
        val taskJob = videoEditApi {
            getOriginalTaskDetail(taskId).data?.let {
                resolveTaskBean(it)
            }
        }
        viewModelScope.launch {
            taskJob.join()
            loadingEvent.value = event(false)
        }
    }

    /**
     * Must run on the main thread, since it sets LiveData.value directly. Steps after the params
     * block depend on sceneList being non-empty and on the engine accepting captions before style,
     * font and position are applied.
     */
    suspend fun resolveTaskBean(bean: TaskDetailBean) {
        taskDetail.value = bean
        bean.params?.let { params ->
            curOriginLocalVideoPath = params.localVideoPath.toString()
            // A null start time leaves the previous originVideoStartTime in place rather than
            // resetting it to 0.
            params.originVideoStartTime?.let { startTime ->
                originVideoStartTime = startTime
            }
            if (params.originVideoEndTime != null) {
                originVideoEndTime = params.originVideoEndTime!!
            }
            curOriginLocalVideoInfo = VideoUtils.getVideoInfo(curOriginLocalVideoPath)
            // With no saved end time, the video's duration is used: durationS 12.5 gives 12500 ms.
            // With a start of 2000, originVideoDuration becomes (12500 - 2000) / 1000 = 10.
            if (originVideoEndTime == 0L) {
                originVideoEndTime =
                    curOriginLocalVideoInfo?.let { (it.durationS * 1000).toLong() } ?: 0L
            }
            originVideoDuration.value =
                ((originVideoEndTime - originVideoStartTime) / 1000).toInt()

            // The saved size name is resolved first so changeVideoSize can size the canvas from
            // it. false skips subtitle placement because no captions exist yet.
            curDuplicateConfigBean.value?.sizeInfo =
                SizeInfoUtil().getSizeBeanByName(params.sizeInfo)
            curDuplicateConfigBean.value?.openBlurBg = params.openBlurBg
            changeVideoSize(false)

            // 去重
            viewModelScope.launch {
                // Looks up a cached provider instance, or creates one from the registered class
                // and caches it before init. The lock on ProviderManager keeps two callers from
                // creating separate instances. A failure in init removes the cached entry, and a
                // missing provider ends in a NullPointerException. This block is launched without
                // being joined, so the rest of resolveTaskBean carries on before it is guaranteed
                // to finish.
                val videoRemoveDuplicatesProvider: VideoRemoveDuplicatesProvider = synchronized(ProviderManager) {
                    var provider =
                        ProviderManager.providers[VideoRemoveDuplicatesProvider::class.java] as? VideoRemoveDuplicatesProvider
                    if (provider == null) {
                        val providerClass =
                            ProviderManager.providerClassMap[VideoRemoveDuplicatesProvider::class.java]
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
                    provider
                } ?: throw NullPointerException(
                    "not found provider impl : VideoRemoveDuplicatesProvider , please check @Provider"
                )
                val removeDuplicatesFunList =
                    videoRemoveDuplicatesProvider.getRemoveDuplicatesFunList()
                // Compares each function's id with the saved deduplicationMode; the last match
                // wins, and no match leaves removeDuplicatesFun unchanged.
                removeDuplicatesFunList?.forEach { funList ->
                    if (params.deduplicationMode.equals(funList.id)) {
                        curDuplicateConfigBean.value?.removeDuplicatesFun = funList
                    }
                }

                curDuplicateConfigBean.value?.duplicateFunList = params.effectList
            }
            // Selection happens through selectTextStyleId so that getFontStyleList can resolve the
            // bean later if the style list has not loaded yet.
            params.textStyleId?.let { textStyleId ->
                if (textStyles.size > 0) {
                    textStyles.firstOrNull { bean ->
                        bean.fontId == textStyleId
                    }?.let { bean ->
                        downloadCaptionStyleAsset(bean)
                    }
                }
                selectTextStyleId.value = textStyleId
            }
            params.textFontUrl?.let { textFontUrl ->
                selectTextFontUrl.value = textFontUrl
            }
            fontAlpha.value = params.fontAlpha
            // params.fontSize is the real point size, so it is turned back into a slider value
            // here.
            params.fontSize?.let { setFontSize(it) }
            params.lineSize?.let { lineSize = it }
            params.jumpPlot?.let { jumpPlot.value = it }
            params.showText?.let { showText.value = it }

            // Clearing before refilling keeps a repeated load from duplicating scenes, speakers or
            // masks.
            composeSceneList.clear()
            params.remixByRoleSceneInfoList?.let {
                composeSceneList.addAll(it)
            }

            speakerList.clear()
            params.speakerList?.let {
                speakerList.addAll(it)
            }

            blurMaskInfoList.clear()
            params.maskInfoList?.let {
                blurMaskInfoList.addAll(it)
            }
            params.subtitlePositionOffset?.let {
                subtitlePositionOffset = it
            }
            params.subtitleScale?.let {
                subtitleScale = it
            }
            params.cropAreaRectF?.let {
                cropAreaRectF = it
            }
        }
        // Runs even when params is null, in which case scenes come from whatever composeSceneList
        // already held.
        sceneList.clear()
        createSceneList()
        // Clips and captions must exist before the style, font, position and scale calls below,
        // because those act on the current caption list.
        refreshVideoTimeLineAndSubtitle()
        curScene.value = sceneList[0]
        // Waits 500 ms before applying caption style and font to the captions just created.
        delay(500)
        setSubtitleStyle()
        setSubtitleFont()
        if (subtitlePositionOffset == null) {
            setSubtitlePosition()
        } else {
            // A saved offset is applied as is; the default placement is computed only when nothing
            // was saved.
            engine.captionGroup.translate(
                subtitlePositionOffset!!.x,
                subtitlePositionOffset!!.y
            )
        }
        subtitleScale?.let {
            engine.captionGroup.scale(it)
        }
        // Each saved mask becomes a new blur box. The blur group's strength is set first, then the
        // new blur gets the same level, its feather width and its saved bounds.
        if (blurMaskInfoList.size > 0) {
            blurMaskInfoList.forEach {
                engine.blurGroup.setBlurStrength(it.level)
                engine.blurGroup.createBlur()?.apply {
                    level = it.level
                    featherWidth = it.featherWidth
                    it.regionInfo?.let { region ->
                        previewWidget.setBound(region)
                    }
                }
            }
        }
        engine.refresh()
        // Deduplication needs an Activity for DeDuplicatePreview; with no top activity it is
        // skipped, and loading is still marked successful.
        ActivityStack.topActivity?.let {
            applyDeduplicateConfig(it)
        }
        loadTaskInfoSuccess.value = true
    }

    /**
     * Turns the callback-based download into a suspend call. A failed or cancelled download
     * resumes with null (DownloadResToCallback).
     */
    private suspend fun downloadResTo(url: String, filePath: String): Result<String?> {
        // Any exception thrown while starting the download is caught and returned as a failed
        // Result instead of propagating.
        return kotlin.runCatching {
            val path = suspendCancellableCoroutine<String?> { continuation ->
                val downloadRequest = DownloadRequest.downloadToFile(url, filePath)
                Downloader.Builder(downloadRequest)
                    .useStandardTemplate()
                    .setUiType(UIType.UI_TYPE_NONE)
                    .setDownloadCallback(DownloadResToCallback(continuation)).build()
                    .startDownload(application)
            }
            path
        }
    }

    /**
     * Copies only the base timing, path, text-offset, delete and speed fields; the ApplyDepMode
     * fields keep the bean's defaults until applyDeduplicateConfig fills them.
     */
    private fun createSceneList() {
        composeSceneList.forEach {
            val contentBean = RemixByRoleSubtitleContentBean(
                it.itemType,
                it.singleBean,
                it.startTime,
                it.endTime,
                it.clipTrimIn,
                it.clipTrimOut,
                it.videoPath,
                it.textInVideoClipInPoint,
                isDel = it.isDel,
                speed = it.speed,
            )
            sceneList.add(contentBean)
        }
    }

    /**
     * Without video info it starts from 1080x1920. The longer side is capped at 1920 while the
     * aspect ratio is kept. Width is rounded down to a multiple of 4 and height to a multiple of
     * 2. For a 2160x3840 source the ratio is 0.5625, height becomes 1920 and width 1080. For
     * 1366x768, only rounding applies, giving 1364x768.
     */
    fun getCurCanvasSize(): Pair<Int, Int> {
        var width = curOriginLocalVideoInfo?.width ?: 1080
        var height = curOriginLocalVideoInfo?.height ?: 1920
        val ratio = width * 1f / height
        if (height > width && height > 1920) {
            height = 1920
            width = (height * ratio).toInt()
        } else if (width > height && width > 1920) {
            width = 1920
            height = (width / ratio).toInt()
        }
        // 宽被4整除，高被2整除
        width = width / 4 * 4
        height = height / 2 * 2

        // 编辑设置分辨率
        curDuplicateConfigBean.value?.sizeInfo?.let {
            // A named size that resolves to a resolution replaces the computed size outright,
            // without the cap or rounding above.
            SizeInfoUtil().getResolution(it.sizeName)?.let {
                return it
            }
        }

        return Pair(width, height)
    }

    /**
     * Resizes the engine canvas to getCurCanvasSize and, by default, re-places subtitles for the
     * new height.
     */
    fun changeVideoSize(setSubtitlePos: Boolean = true) {
        val curCanvasSize = getCurCanvasSize()
        engine.changeVideoSize(curCanvasSize.first, curCanvasSize.second)
        if (setSubtitlePos) setSubtitlePosition()
        engine.refresh()
    }

    /**
     * Builds the captions for one scene's narration. Text without optimizeText is treated as plot
     * text and falls back to noPunctuationsText. Duration and start come from the ApplyDepMode
     * fields only when a deduplication mode id is set and the scene has a non-zero
     * endTimeApplyDepMode. Millisecond values are multiplied by 1000 before being passed to the
     * engine.
     */
    private fun addSubtitle(
        narration: Narration,
        sceneInfo: RemixByRoleSubtitleContentBean
    ) {
        val isPlot: Boolean = narration.optimizeText.isNullOrEmpty()
        // 正文不为空
        val text = if (TextUtils.isEmpty(narration.optimizeText)) {
            narration.noPunctuationsText
        } else {
            narration.optimizeText
        }
        if (text.isNullOrEmpty()) return
        val hasDepMode = !curDuplicateConfigBean.value?.removeDuplicatesFun?.id.isNullOrEmpty()
        val useDepMode = hasDepMode && sceneInfo.endTimeApplyDepMode != 0L

        // 解说时间
        val duration = if (useDepMode && !isPlot && (narration.audioDurationApplyDepMode ?: 0L) > 0L) {
            (narration.audioDurationApplyDepMode ?: 0L) * 1000
        } else {
            (sceneInfo.textSpeedApplyDepMode * ((narration.endTime
                ?: 0L) - (narration.startTime ?: 0L)) * 1000).toLong()
        }

        // 字幕开始时间
        var inPoint =
            if (useDepMode)
                // In deduplicated mode, a missing start time becomes 0.
                sceneInfo.startTimeApplyDepMode ?: 0L
            else sceneInfo.startTime
        // 片头偏移时间
        val trimIn =
            if (useDepMode)
                sceneInfo.textInVideoClipInPointApplyDepMode ?: 0L
            else sceneInfo.textInVideoClipInPoint

        // Long text is split evenly by character count. With 40 characters, lineSize 15 and a
        // duration of 4,000,000, the chunks are 15, 15 and 10 characters. They last 1,500,000,
        // 1,500,000 and 1,000,000, and inPoint advances by 1500 after each of the first two
        // chunks.
        if (text.length > lineSize) {
            val texts = text.chunked(lineSize)
            texts.forEach { t ->
                val perDuration = (duration * (t.length * 1f / text.length)).toLong()
                val capt = engine.captionGroup.addCaption(
                    t, (inPoint + trimIn) * 1000, perDuration
                )
                inPoint += perDuration / 1000
                capt?.apply {
                    setFontSize(getFontRealSize(this@RemixByRoleMakeViewModel.fontSize.value ?: 0))
                    setPlot(isPlot)
                    setCurCaptionAlpha(this)
                }
            }
        } else {
            engine.captionGroup.addCaption(
                text, (inPoint + trimIn) * 1000, duration
            )?.apply {
                setFontSize(getFontRealSize(this@RemixByRoleMakeViewModel.fontSize.value ?: 0))
                setPlot(isPlot)
                setCurCaptionAlpha(this)
            }
        }
    }

    /**
     * Moves the caption group vertically by minus 70 percent of half the canvas height, less its
     * current translateY. For a 1920-high canvas halfH is 960 * 0.7 = 672.
     */
    fun setSubtitlePosition() {
        val curCanvasSize = getCurCanvasSize()
        val ty = engine.captionGroup.translateY
        val halfH = curCanvasSize.second / 2 * 0.7f
        engine.captionGroup.translate(0F, -halfH - ty)
    }

    /**
     * The style's fontId is used as the style id passed on to every caption.
     */
    fun setSubtitleStyle() {
        selectTextStyle.value?.apply {
            setSubtitleStyle(fontId, packageUrl)
        }
        engine.refresh()
    }

    /**
     * Points captions at the same local path that downloadCaptionStyleAsset writes to, so the
     * asset has to be downloaded for the style to load.
     */
    fun setSubtitleStyle(styleId: String, styleUrl: String) {
        val fileName = FileUtils.getFileName(styleUrl)
        val styleAssetFilePath = FileManager.getFontStyleAssetFilePath(fileName)
        engine.captionGroup.captionList.forEach {
            it.setTextStyle(styleId, styleAssetFilePath)
        }
    }

    fun setSubtitleFont() {
        setSubtitleFont(selectTextFontUrl.value)
        engine.refresh()
    }

    /**
     * A null or empty URL passes an empty path to every caption.
     */
    fun setSubtitleFont(fontUrl: String?) {
        val fontAssetFilePath = if (fontUrl.isNullOrEmpty()) {
            ""
        } else {
            val fontFileName = FileUtils.getFileName(fontUrl)
            FileManager.getFontAssetFilePath(fontFileName)
        }
        engine.captionGroup.captionList.forEach {
            it.setTextFont(fontAssetFilePath)
        }
    }

    fun setSubtitleAlpha() {
        engine.captionGroup.captionList.forEach {
            setCurCaptionAlpha(it)
        }
        engine.refresh()
    }

    /**
     * Hidden (alpha 0) whenever showText is not true. A plot caption is also hidden when jumpPlot
     * is true. Otherwise alpha is fontAlpha / 100, with 100 used when fontAlpha is null.
     */
    private fun setCurCaptionAlpha(caption: Caption?) {
        caption?.let {
            val alpha =
                if (showText.value != true) 0F else if (!it.isPlot) (fontAlpha.value ?: 100) / 100F else
                    if (jumpPlot.value != true) (fontAlpha.value ?: 100) / 100F else 0F
            it.setAlpha(alpha)
        }
    }

    fun setSubtitleSize() {
        engine.captionGroup.captionList.forEach {
            it.setFontSize(getFontRealSize(fontSize.value ?: 0))
        }
        engine.refresh()
    }

    /**
     * Scene trim values are multiplied by 1000 for the engine. The clip's resulting in and out
     * points, divided by 1000, are written back into the scene's startTime and endTime.
     * createVideo and applyDeduplicateConfig later read those fields.
     */
    private fun addVideoClip(
        index: Int,
        videoPath: String,
        sceneInfo: RemixByRoleSubtitleContentBean
    ) {
        val trimIn = sceneInfo.clipTrimIn * 1000L
        var trimOut = sceneInfo.clipTrimOut * 1000L
        // A zero or negative span is widened to 1000 engine units; trimIn 5 and trimOut 5 become
        // 5000 to 6000.
        if (trimOut - trimIn <= 0) {
            trimOut = trimIn + 1000
        }
        val clip = engine.videoClipGroup.appendClip(videoPath, trimIn, trimOut)
        // When the engine refuses the clip, the scene keeps its previous start and end times and
        // gets no speed or effects.
        if (clip == null) {
            Log.e("VideoClip--CreateNull--", index.toString() + "---" + videoPath + "\n"
                + GsonUtils.toJson(sceneInfo))
            return
        }
        clip.changeSpeed(sceneInfo.speed)
        sceneInfo.startTime = clip.inPoint / 1000
        sceneInfo.endTime = clip.outPoint / 1000
        clip.setAudioFadeInDuration(0)
        clip.setAudioFadeOutDuration(0)
        // Clears the transition into this clip from the previous one, using the scene index passed
        // in.
        if (index > 0) {
            engine.videoClipGroup.setBuiltinTransition(index - 1, "")
        }
        // Turns on a blurred background fill and resets scale, translation and rotation to
        // identity.
        clip.enablePropertyVideoFx(true)
        clip.propertyVideoFx?.let { vfx ->
            vfx.setMenuVal("Background Mode", "Blur")
            vfx.setBooleanVal("Background Blur New Mode Enable", true)
            vfx.setFloatVal("Background Blur Radius", 240.0)
            vfx.setFloatVal(PROPERTY_KEY_SCALE_X, 1.0)
            vfx.setFloatVal(PROPERTY_KEY_SCALE_Y, 1.0)
            vfx.setFloatVal(PROPERTY_KEY_TRANS_X, 0.0)
            vfx.setFloatVal(PROPERTY_KEY_TRANS_Y, 0.0)
            vfx.setFloatVal(PROPERTY_KEY_ROTATION, 0.0)
        }
    }

    /**
     * Adds a blur box with default settings and tells the controller that the selected element
     * type is 1.
     */
    fun addBlurBox() {
        engine.blurGroup.createBlur()
        engine.refresh()
        controller?.onSelectElementChanged(1)
    }

    fun getBlurBoxStrengthPercent(): Float {
        return engine.blurGroup.blurStrengthPercent
    }

    fun setBlurBoxStrengthPercent(percent: Float) {
        engine.blurGroup.blurStrengthPercent = percent
        engine.refresh()
    }

    fun getBlurBoxFeatherPercent(): Float {
        return engine.blurGroup.blurFeatherPercent
    }

    fun setBlurBoxFeatherPercent(percent: Float) {
        engine.blurGroup.blurFeatherPercent = percent
        engine.refresh()
    }

    /**
     * Collects the current edit into a new Params and submits it via extractJob. Scenes without a
     * videoPath are left out of originalSceneInfoList and originalTxtList. A scene on the original
     * local video keeps its own start and end. Any other video is sent from 0 to its full file
     * duration.
     */
    fun createVideo(isFinish: Boolean) {
        val params = Params()
        taskDetail.value?.params?.let {
            val originalSceneInfoList = arrayListOf<ComposeOriginalSceneInfo>()
            val originalTxtList = arrayListOf<String>()
            sceneList.forEach { sBean ->
                sBean.videoPath?.let { vp ->
                    val composeOriginalSceneInfo = ComposeOriginalSceneInfo(
                        if (vp == it.localVideoPath) SceneVideoInfo(
                            vp,
                            sBean.startTime,
                            sBean.endTime,
                            isDel = sBean.isDel
                        ) else SceneVideoInfo(
                            vp,
                            startTime = 0L,
                            endTime = (VideoUtils.getVideoInfo(vp).durationS * 1000).toLong(),
                            isDel = sBean.isDel
                        )
                    )
                    // Plain narrations send end_time, start_time and text flagged false.
                    // Narrations with optimizeText send endTime, startTime and optimizeText
                    // flagged true. A missing id defaults to 1.
                    sBean.singleBean?.bean?.apply {
                        val s = text ?: ""
                        originalTxtList.add(s)
                        composeOriginalSceneInfo.narration = if (optimizeText.isNullOrEmpty()) {
                            ComposeOriginalNarration(
                                end_time ?: 0,
                                id ?: 1,
                                start_time ?: 0,
                                text ?: "",
                                false
                            )
                        } else {
                            ComposeOriginalNarration(
                                endTime ?: 0,
                                id ?: 1,
                                startTime ?: 0,
                                optimizeText ?: "",
                                true
                            )
                        }
                    }
                    originalSceneInfoList.add(composeOriginalSceneInfo)
                }
            }
            params.originalSceneInfoList = originalSceneInfoList
            params.originalTxtList = originalTxtList
            params.localVideoPath = it.localVideoPath
            params.originVideoStartTime = it.originVideoStartTime
            params.originVideoEndTime = it.originVideoEndTime
            // Scene info and speakers are copied from the loaded task params, not rebuilt from
            // sceneList.
            params.remixByRoleSceneInfoList = it.remixByRoleSceneInfoList
            params.speakerList = it.speakerList
        }
        curDuplicateConfigBean.value?.apply {
            // 去重模式
            params.deduplicationMode = removeDuplicatesFun?.id
            // 分辨率配置
            params.sizeInfo = sizeInfo?.sizeName
            // 配置去重效果
            params.effectList = duplicateFunList
            params.openBlurBg = openBlurBg
        }

        // 字体样式
        selectTextStyle.value?.apply {
            params.textStyleId = fontId
            params.textStylePackageUrl = packageUrl
        }
        params.textFontUrl = selectTextFontUrl.value
        params.showText = showText.value
        params.jumpPlot = jumpPlot.value
        // Stores the real point size, which resolveTaskBean turns back into a slider value on
        // load.
        params.fontSize = getFontRealSize(fontSize.value ?: 0)
        params.lineSize = lineSize
        params.fontAlpha = fontAlpha.value
        // 画布比例
        val curCanvasSize = getCurCanvasSize()
        params.canvasWidth = curCanvasSize.first
        params.canvasHeight = curCanvasSize.second

        // With no captions a fixed offset of (0, 0.7) is stored. Otherwise the first caption's
        // translation and horizontal scale stand in for the whole group.
        if (engine.captionGroup.captionList.isNullOrEmpty()) {
            params.subtitlePositionOffset = PointF(0f, 0.7f)
        } else {
            engine.captionGroup.captionList.first().previewWidget.let {
                params.subtitlePositionOffset = PointF(it.translateX, it.translateY)
                params.subtitleScale = it.scaleX
            }

        }
        // Each blur box is saved with its bounds, level and feather width, the same three values
        // resolveTaskBean restores.
        if (engine.blurGroup.blurList.size > 0) {
            val blurList = arrayListOf<MaskInfo>()
            engine.blurGroup.blurList.forEach {
                blurList.add(MaskInfo(it.previewWidget.bound, it.level, it.featherWidth))
            }
            params.maskInfoList = blurList
        }

        params.cropAreaRectF = cropAreaRectF
        // With no loaded task, an empty id is sent.
        val taskId = taskDetail.value?.id ?: ""
        val createJob = videoEditApi {
            extractJob(
                this,
                taskId,
                params,
                isFinish,
                this@RemixByRoleMakeViewModel
            )
        }
        // A finishing submit only hides the loading indicator. Otherwise composition starts after
        // the job completes, and composeVideo manages the indicator from then on.
        viewModelScope.launch {
            loadingEvent.value = event(true)
            createJob.join()
            if (!isFinish) composeVideo()
            else loadingEvent.value = event(false)
        }
    }

    /**
     * Renders into a fresh randomly named .mp4 in the task's compose cache dir. Progress is shown
     * in the loading text. Success saves the file and emits its path for preview. Failure shows a
     * toast with the engine message when there is one.
     */
    suspend fun composeVideo() {
        taskDetail.value?.id?.let { taskId ->
            loadingEvent.value = event("0%\n视频合成中\n请耐心等待")
            val resourceManager = taskId.getLocalTaskResourceManager()
            val composeCacheDir = File(resourceManager.composeCacheDir,
                UUID.randomUUID().toString() + ".mp4")
            if (composeCacheDir.exists()) FileUtils.delete(composeCacheDir)
            val outPath = composeCacheDir.absolutePath
            engine.startCompose(outPath, object : ComposeListener {
                override fun onProgressChange(progress: Int) {
                    loadingEvent.value = event("$progress%\n视频合成中\n请耐心等待")
                }

                override fun onComposeSuccess(file: File) {
                    loadingEvent.value = event("处理完成\n正在保存文件\n请稍后")
                    viewModelScope.launch {
                        val newPath = saveComposeResult(outPath, taskId)
                        loadingEvent.value = event(false)
                        toPreviewPageEvent.emit(newPath)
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
    }

    /**
     * A path already inside the output dir is returned unchanged. Otherwise the output dir is
     * emptied, so it keeps a single result, and the file is copied on the IO dispatcher. If the
     * copy fails, the cache path is returned instead.
     */
    suspend fun saveComposeResult(outVideoPath: String, taskId: String): String {
        val resourceManager = taskId.getLocalTaskResourceManager()
        val composeOutputDir = resourceManager.composeOutputDir
        if (outVideoPath.startsWith(composeOutputDir)) return outVideoPath
        FileUtils.deleteFilesInDir(composeOutputDir)
        val srcFile = File(outVideoPath)
        val destFile = File(composeOutputDir, srcFile.name)
        val result = withContext(Dispatchers.IO) {
            FileUtils.copy(srcFile, destFile)
        }
        return if (result) {
            destFile.absolutePath
        } else {
            val errorMsg = "合成结果保存失败，使用原始视频文件。src = $outVideoPath , dest = $" + destFile.absolutePath
            Log.e("saveComposeResult", errorMsg)
            outVideoPath
        }
    }

    /**
     * Selects the style right away when its asset file exists locally. Otherwise it downloads
     * first and selects the style only on success, so a failed download leaves the previous
     * selection in place.
     */
    fun downloadCaptionStyleAsset(item: TextStyleBean) {
        val fileName = FileUtils.getFileName(item.packageUrl)
        val styleAssetFilePath = FileManager.getFontStyleAssetFilePath(fileName)
        if (FileUtils.isFileExists(styleAssetFilePath)) {
            selectTextStyle.value = item
        } else {
            loadingEvent.value = event(true)
            viewModelScope.launch {
                val filePath = downloadFile(item.packageUrl, styleAssetFilePath)
                if (filePath.isNullOrEmpty()) {
                    ToastUtils.showShort("字幕样式下载失败")
                } else {
                    selectTextStyle.value = item
                }
                loadingEvent.value = event(false)
            }

        }
    }

    /**
     * Returns null for a null link or any non-success result, and the given save path on success.
     */
    suspend fun downloadFile(link: String?, path: String): String? {
        return link?.let { l ->
            DownloadHelper().suspendDownload(
                DownloadHelper
                    .DownloadInfo().setDownUrl(l).setSavePath(path)
            ).run {
                when (this) {
                    is DownloadResult.Success -> path
                    else -> null
                }
            }
        }
    }

    /**
     * Rebuilds the timeline from sceneList, skipping deleted scenes. Clips use the original scene
     * timings, and each caption is added right after its own scene's clip. Afterwards, every
     * transition between consecutive clips is cleared by clip index, covering gaps that scene
     * indices in addVideoClip do not line up with. The blur boxes are then stretched across the
     * new timeline.
     */
    fun refreshVideoTimeLineAndSubtitle() {
        // 重新设置时间线和字幕
        engine.videoClipGroup.removeAllClips()
        engine.captionGroup.removeAllCaption()
        sceneList.forEachIndexed { index, sceneBean ->
            if (!sceneBean.isDel) {
                sceneBean.videoPath?.let { vp ->
                    addVideoClip(index, vp, sceneBean)
                }
                // 每个视频片段的解说文案。主要用来确定起始/结束时间
                sceneBean.singleBean?.bean?.apply {
                    addSubtitle(
                        this,
                        sceneBean
                    )
                }
            }
        }
        val clipCount = engine.videoClipGroup.clipCount
        for (index in 0..<clipCount)
            engine.videoClipGroup.setBuiltinTransition(index, "")
        engine.blurGroup.refreshBlurAllTime()
    }

    /**
     * Runs the deduplication provider over the current timeline and maps the resulting parts back
     * onto the scenes. It then rebuilds only the captions with the adjusted timing, restores their
     * saved transform and applies the chosen preview effects. With no config bean it just shows a
     * toast.
     */
    suspend fun applyDeduplicateConfig(activity: Activity) {
        val deduplicatePreview = DeDuplicatePreview(activity, engine.timeLine)
        curDuplicateConfigBean.value?.apply {
            val dubMessage = appConfig.value?.let {
                if (it.duplication_mode_open == 1) "正在应用去重效果" else "正在处理中"
            } ?: "正在处理中"
            loadingEvent.value = event(dubMessage)
            // 记录字幕的平移、缩放状态
            var ttx = 0F
            var tty = 0F
            var ttsx = 1F
            // Caption translation and scale are captured before captions are removed, so the
            // rebuilt captions can be put back in the same place.
            if (engine.captionGroup.captionList.isNotEmpty()) {
                ttx = engine.captionGroup.translateX
                tty = engine.captionGroup.translateY
                ttsx = engine.captionGroup.scaleX
            }

            val videoStringList = sceneList.remixToVideoPartList()
            val videoStringListCount = videoStringList.size
            val audioStringList = mutableListOf<BlurMaskInfo>()
            val renderModel = RenderModel(
                videoStringList,
                audioStringList,
                cropAreaRectF,
                openBlurBg = this.openBlurBg
            )
            val videoDeduplicateProvider: VideoDeduplicateProvider = synchronized(ProviderManager) {
                var provider =
                    ProviderManager.providers[VideoDeduplicateProvider::class.java] as? VideoDeduplicateProvider
                if (provider == null) {
                    val providerClass =
                        ProviderManager.providerClassMap[VideoDeduplicateProvider::class.java]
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
                provider
            } ?: throw NullPointerException(
                "not found provider impl : VideoDeduplicateProvider , please check @Provider"
            )
            // Passes the timeline and render model with the selected mode id, or an empty id when
            // none is chosen.
            videoDeduplicateProvider.composeByVideoPartTimeline(
                engine.timeLine,
                renderModel,
                "",
                this.removeDuplicatesFun?.id ?: "",
                0,
                0
            )
            // Parts are matched to scenes by position, so a changed list size aborts before any
            // scene timing is touched.
            if (videoStringList.size != videoStringListCount) {
                "去重异常".dToast()
                return
            } else {
                // 重新设置时间线和字幕
                var videoIndex = 0
                // Only non-deleted scenes with a video path consume a part, in order, mirroring
                // how clips were appended. Speed is the ratio of new to original duration: a 4000
                // ms scene shortened to 3000 ms gets 0.75. A text offset of 2000 then becomes
                // 1500.
                for (sc in sceneList) {
                    if (!sc.isDel && !sc.videoPath.isNullOrEmpty()) {
                        // 使用原始时间
                        val duration = sc.endTime - sc.startTime
                        if (videoIndex < videoStringList.size) {
                            val v = videoStringList[videoIndex]
                            sc.startTimeApplyDepMode = v.startTimeMs
                            sc.endTimeApplyDepMode = v.endTimeMs
                            sc.clipTrimInApplyDepMode = v.trimIn
                            sc.clipTrimOutApplyDepMode = v.trimOut
                            val newDuration = v.endTimeMs - v.startTimeMs
                            // 去重后应调整字幕生成时的速度和偏移
                            sc.singleBean?.bean?.let {
                                val ttSpeed = (newDuration * 1F) / duration
                                sc.textSpeedApplyDepMode = ttSpeed
                                sc.textInVideoClipInPointApplyDepMode =
                                    (ttSpeed * sc.textInVideoClipInPoint).toLong()
                            }
                            videoIndex++
                        }
                    }
                }
                // Clips are left as they are; only captions are rebuilt, now through the
                // deduplicated branch of addSubtitle.
                engine.captionGroup.removeAllCaption()
                for (sc in sceneList) {
                    if (!sc.isDel) {
                        sc.singleBean?.bean?.let {
                            addSubtitle(
                                it,
                                sc
                            )
                        }
                    }
                }
                // Waits 200 ms before re-applying style and font to the rebuilt captions.
                delay(200)
                setSubtitleStyle()
                setSubtitleFont()
                if (engine.captionGroup.captionList.isNotEmpty()) {
                    engine.captionGroup.translate(ttx, tty)
                    engine.captionGroup.scale(ttsx)
                }
                engine.blurGroup.refreshBlurAllTime()
                // 更新时长
                engine.duration.let {
                    originVideoCutDuration.value = (it / 1000 / 1000).toInt()
                }
                // 配置效果列表
                val funcs = FuncSecondSort.values()
                // 默认取消镜像
                if (this.duplicateFunList?.contains(FuncSecondSort.MirrorFlip.sourceSeId) != true)
                    deduplicatePreview.setHorizontalAllClip(false)

                // Each selected effect id is looked up in FuncSecondSort by sourceSeId and added
                // to the preview at alpha 0.1; unknown ids are skipped.
                this.duplicateFunList?.apply {
                    forEach { f ->
                        funcs.firstOrNull { it.sourceSeId == f }?.apply {
                            toItemSecondData()?.let { data ->
                                data.alpha = 0.1f
                                deduplicatePreview.addEffect(data)
                            }
                        }
                    }
                }
                loadingEvent.value = event(false)
            }
        } ?: "去重参数不存在".dToast()
    }

    /**
     * Maps the slider value to the real size as half of it plus 10, truncated: 50 -> 35, 0 -> 10,
     * 51 -> 35.
     */
    fun getFontRealSize(fontSize: Int): Int {
        return (fontSize * 0.5F).toInt() + 10
    }

    /**
     * Property names for the clip property effect, used by addVideoClip to reset scale, rotation
     * and translation.
     */
    val PROPERTY_KEY_SCALE_X: String = "Scale X"
    val PROPERTY_KEY_SCALE_Y: String = "Scale Y"
    val PROPERTY_KEY_ROTATION: String = "Rotation"
    val PROPERTY_KEY_TRANS_X: String = "Trans X"
    val PROPERTY_KEY_TRANS_Y: String = "Trans Y"
}
