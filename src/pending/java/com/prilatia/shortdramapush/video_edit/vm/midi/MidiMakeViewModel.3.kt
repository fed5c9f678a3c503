package com.prilatia.shortdramapush.video_edit.vm.midi

import android.app.Activity
import android.graphics.PointF
import android.graphics.RectF
import android.util.Log
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.application
import com.brareto.architecture.base.event
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.tools.ActivityStack
import com.brareto.provider.center.toast.toast
import com.brareto.provider.center.videoremoveduplicates.VideoRemoveDuplicatesProvider
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.common.utils.FileManager
import com.elroro.tools.VideoInfo
import com.elroro.tools.VideoUtils
import com.prilatia.shortdramapush.video_edit.bean.ComposeOriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import com.prilatia.shortdramapush.video_edit.bean.MaskInfo
import com.prilatia.shortdramapush.video_edit.bean.MusicBean
import com.prilatia.shortdramapush.video_edit.bean.Narration
import com.prilatia.shortdramapush.video_edit.bean.OriginalNarrationTime
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.RapStyle
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.bean.TempTxtInfo
import com.prilatia.shortdramapush.video_edit.bean.TextStyleBean
import com.prilatia.shortdramapush.video_edit.engine.MeiseEngine
import com.prilatia.shortdramapush.video_edit.midi.MidiTemplateManager
import com.prilatia.shortdramapush.video_edit.midi.bean.MidiTemplateBean
import com.prilatia.shortdramapush.video_edit.removePunctuations
import com.prilatia.shortdramapush.video_edit.removeQuotationMarks
import com.prilatia.shortdramapush.video_edit.vm.SizeInfoUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class MidiMakeViewModel : BaseViewModel() {
    var engine = MeiseEngine()
    var curDuplicateConfigBean = MutableLiveData(DuplicateConfigBean())
    val selectedRapStyle = MutableLiveData<RapStyle?>(null)
    val selectMusic = MutableLiveData<MusicBean?>(null)
    val textStyles = ObservableArrayList<TextStyleBean>() //文字样式列表
    val selectTextStyle = MutableLiveData<TextStyleBean?>(null)
    var dubVolume = MutableLiveData(100f)
    var bgMusicVolume = MutableLiveData(100f)
    val selectTextStyleId = MutableLiveData<String>(null)
    val selectTextFontUrl = MutableLiveData<String>(null)
    val showText = MutableLiveData<Boolean>()
    val jumpPlot = MutableLiveData<Boolean>()
    var fontAlpha = MutableLiveData(255)
    var fontSize = MutableLiveData(13)
    var lineSize = 53
    val loadTaskInfoSuccess = MutableLiveData(false)
    val toFinishPageEvent = MutableSharedFlow<Boolean>()

    //是否仅制作解说视频 解说视频没有剧情视频和配音视频
    var isOnlyNarration = false

    //正在编辑的视频
    var curOriginLocalVideoPath: String? = null
    var curOriginLocalVideoInfo: VideoInfo? = null
    val taskDetail = MutableLiveData<TaskDetailBean?>()
    var originVideoStartTime = 0L
    var originVideoEndTime = 0L
    val sceneList = ObservableArrayList<OriginalSceneInfo>()
    val curScene = MutableLiveData<OriginalSceneInfo>()
    val sceneNarrationList = ObservableArrayList<Narration>()
    val composeSceneList: ObservableArrayList<ComposeOriginalSceneInfo> = ObservableArrayList()  //合成场景列表
    val blurMaskInfoList: ObservableArrayList<MaskInfo> = ObservableArrayList()  //模糊遮罩列表
    var subtitlePositionOffset: PointF? = null
    var subtitleScale: Float? = null
    val templateBean = MutableLiveData<MidiTemplateBean?>()
    var cropAreaRectF: RectF? = null
    var tempTxtList: ArrayList<TempTxtInfo> = ArrayList()
    private var narrationAudioDuration = 0L
    private var narrationOffset = 0L
    private var invisibleNarrationSceneList = ArrayList<Pair<Int, ArrayList<OriginalSceneInfo>>>()

    // 将任务详情还原为编辑参数、场景与解说，并加载模板
    private suspend fun resolveTaskBean(bean: TaskDetailBean) {
        taskDetail.value = bean
        bean.params?.let {
            curOriginLocalVideoPath = it.localVideoPath.toString()
            it.originVideoStartTime?.let { startTime ->
                originVideoStartTime = startTime
            }
            it.originVideoEndTime?.let { endTime ->
                originVideoEndTime = endTime
            }
            curOriginLocalVideoInfo = VideoUtils.getVideoInfo(curOriginLocalVideoPath)
            // A missing end time is stored as 0, which means "play to the end": durationS is in
            // seconds, so 12.5 s becomes 12500 ms. Without video info it stays 0.
            if (originVideoEndTime == 0L) {
                originVideoEndTime = if (curOriginLocalVideoInfo != null) {
                    (curOriginLocalVideoInfo!!.durationS * 1000).toLong()
                } else {
                    0L
                }
            }
            this.curOriginLocalVideoInfo = VideoUtils.getVideoInfo(curOriginLocalVideoPath)
            curDuplicateConfigBean.value?.sizeInfo =
                SizeInfoUtil().getSizeBeanByName(it.sizeInfo)
            curDuplicateConfigBean.value?.openBlurBg = it.openBlurBg
            changeVideoSize()
            // This coroutine runs after the rest of this method, so the dedup function and the
            // effect list are set later than everything below it.
            viewModelScope.launch {
                // 查找已注册的去重实现，未创建时实例化并缓存
                val provider: ModuleProvider? = synchronized(ProviderManager) {
                    var found: ModuleProvider? =
                        ProviderManager.providers[VideoRemoveDuplicatesProvider::class.java] as? VideoRemoveDuplicatesProvider
                    if (found == null) {
                        val providerClass =
                            ProviderManager.providerClassMap[VideoRemoveDuplicatesProvider::class.java]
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
                                null
                            }
                        }
                    }
                    found
                }
                // This is thrown inside the launched coroutine, not from resolveTaskBean. It
                // happens when no class is registered or creating the instance failed.
                if (provider == null) {
                    throw NullPointerException("not found provider impl : VideoRemoveDuplicatesProvider , please check @Provider")
                }
                (provider as VideoRemoveDuplicatesProvider).getRemoveDuplicatesFunList()
                    ?.forEach { d ->
                        if (it.deduplicationMode.equals(d.id)) {
                            curDuplicateConfigBean.value?.removeDuplicatesFun = d
                        }
                    }
                curDuplicateConfigBean.value?.duplicateFunList =
                    it.effectList
            }
            // The current rap style is kept unless none is selected or the task has a different
            // non-null style. When none is selected, a null from the task is still assigned.
            if (selectedRapStyle.value == null || (selectedRapStyle.value != it.selectedRapStyle && it.selectedRapStyle != null)) {
                selectedRapStyle.value = it.selectedRapStyle
            }
            it.dubVolume?.let { dub ->
                dubVolume.value = dub
            }
            it.bgMusicVolume?.let { bgm ->
                bgMusicVolume.value = bgm
            }

            // The style object can only be matched once textStyles is loaded. The id is always
            // stored so it can be matched later.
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
            it.fontSize?.let { f ->
                setFontSize(f)
            }
            it.lineSize?.let { line ->
                lineSize = line
            }
            jumpPlot.value = it.jumpPlot
            showText.value = it.showText
            // The background music's own volume overrides the bgMusicVolume set just above, so
            // this must run after it.
            it.bgMusic?.let { bg ->
                selectMusic.value = MusicBean(bg.id, localPath = bg.localPath)
                bgMusicVolume.value = bg.volume
            }
            composeSceneList.clear()
            it.originalSceneInfoList?.let { list -> composeSceneList.addAll(list) }
            blurMaskInfoList.clear()
            it.maskInfoList?.let { list -> blurMaskInfoList.addAll(list) }
            it.subtitlePositionOffset?.let { point -> subtitlePositionOffset = point }
            it.subtitleScale?.let { scale -> subtitleScale = scale }
            it.cropAreaRectF?.let { rectF -> cropAreaRectF = rectF }
            // tempTxtList is replaced only when the task carries a list; otherwise the existing
            // entries stay.
            it.tempTxtList?.let { list ->
                tempTxtList.clear()
                tempTxtList.addAll(list)
            }
        }

        val playList = ArrayList<OriginalSceneInfo>()
        //独立解说
        if (bean.originalNarration?.narrations != null) {
            invisibleNarrationSceneList.clear()
            val originalNarrationTimeList = ArrayList<OriginalNarrationTime>()
            // This closes the gap to the next narration. If a narration ends at 3000 and the next
            // starts at 3500, its end becomes 3500. Entries start invisible and keep the same
            // index order as narrations.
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
                    if (next != null) {
                        f.endTime = next.startTime
                    }
                }
            }
            bean.originalNarration?.narrations?.forEachIndexed { index, narration ->
                if (bean.originalNarration?.rapSrt != null && bean.originalNarration?.rapSrt?.isNotEmpty() == true) {
                    val startTime = (narration.start_time ?: 0L)
                    var sceneStartTime: Long = startTime
                    val clipStartTime = narration.start_time ?: 0L
                    val narrationDura = (narration.end_time ?: 0L) - startTime
                    // If the previous narration ends after this one starts, this scene starts at
                    // that end. The previous end_time here is the value rewritten at the end of
                    // the previous iteration.
                    if (index > 0) {
                        val last = bean.originalNarration?.narrations?.get(index - 1)
                        if ((last?.end_time ?: 0L) > startTime) {
                            sceneStartTime = last?.end_time ?: 0L
                        }
                    }

                    //===================这里修改分句字幕===============
                    narrationAudioDuration = 0L
                    narrationOffset = -1L
                    narration.text?.let {
                        val narrationText = it.removeQuotationMarks()
                        // Text is split on Chinese and ASCII punctuation. Empty pieces, for
                        // example after trailing punctuation, are skipped.
                        val strList = narrationText.split(Regex("[，,.。？?!！;；]"))
                        val subList = arrayListOf<OriginalSceneInfo>()
                        strList.forEach { txt ->
                            if (txt.isNotEmpty()) {
                                val sceneInfo = addTempSceneInfo(
                                    narration.id,
                                    sceneStartTime,
                                    bean.originalNarration?.rapSrt,
                                    txt
                                )
                                // Zero-length sub-scenes are dropped.
                                if (sceneInfo.startTime != sceneInfo.endTime) {
                                    subList.add(sceneInfo)
                                }
                            }
                        }
                        //原视频每段解说匹配的原音
                        val originalSpeed = narrationDura * 1.0 / (narrationAudioDuration )
                        val speed = if (originalSpeed > 1) 1.0 else originalSpeed
                        var subStartTime = 0L
                        // Sub-clips are laid end to end in source time from the narration start.
                        // With clipStartTime 2000, originVideoStartTime 10000, a 1000 ms sub and
                        // speed 0.8, the trim is 12000 to 12800, and the next sub starts at 12800.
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
                        // The same index is valid here because originalNarrationTimeList was built
                        // from narrations in the same order. Only narrations that reach this point
                        // with text are marked visible.
                        originalNarrationTimeList[index].visible = true
                        // The narration now ends when its audio ends. The next iteration's overlap
                        // check reads this value.
                        narration.end_time = sceneStartTime + narrationAudioDuration
                    }
                } else {
                    // Without rapSrt, every fragment reuses the whole narration's start and end.
                    narration.text?.let {
                        val narrationText = it.removeQuotationMarks()
                        val strList = narrationText.split(Regex("[，,.。？?!！;；]"))
                        val subList = arrayListOf<OriginalSceneInfo>()
                        strList.forEach { txt ->
                            if (txt.isNotEmpty()) {
                                val temNarration = Narration(id = narration.id, text = txt)
                                val tempInfo = OriginalSceneInfo(
                                    originPlayUrl = curOriginLocalVideoPath,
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
            // Only plots that arePlotWithinNarrations rejects are added as separate scenes.
            if (!isOnlyNarration) {
                //找一下正剧情有没有解说以外的
                bean.plots?.forEach { plot ->
                    val isIncludeNarration =
                        arePlotWithinNarrations(plot, originalNarrationTimeList)
                    if (!isIncludeNarration) {
                        val tmpInfo = OriginalSceneInfo(
                            originPlayUrl = curOriginLocalVideoPath,
                            narration = plot
                        )
                        tmpInfo.apply {
                            startTime = plot.startTime ?: 0L
                            endTime = plot.endTime ?: 0L
                            clipTrimIn = startTime + originVideoStartTime
                            clipTrimOut = endTime + originVideoStartTime
                            narration?.optimizeText = plot.optimizeText?.removePunctuations()
                        }
                        playList.add(tmpInfo)
                    }
                }
            }
        }

        // This is a new list holding the same scene objects, sorted by start time.
        val originalSceneList = ArrayList(playList.sortedBy { it.startTime })
        sceneList.clear()
        if (isOnlyNarration) {
            sceneList.addAll(originalSceneList)
        } else {
            createSceneList(originalSceneList)
        }
        sceneNarrationList.clear()
        // With no template id, 0 is queried; a null result ends the page below.
        val templateBean = MidiTemplateManager.queryById(bean.params?.selectedMidiTemplateId ?: 0L)
        this.templateBean.value = templateBean
        if (this.templateBean.value != null) {
            if (isOnlyNarration) {//仅解说需替换模板的文案为制作的文案
                templateBean?.let { template ->
                    val oriSrt = FileManager.readTxt(template.oriSrt)
                    val srtList = oriSrt.split("\n")
                    // Template lines map to playList by position, in unsorted order. Empty lines
                    // are skipped but still use up an index, and extra lines beyond playList are
                    // ignored. Texts are set on the shared narration objects, so scenes in
                    // sceneList see them.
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
                // optimizeText is taken from tempTxtList by position. Missing entries or null
                // texts leave the narration unchanged.
                sceneNarrationList.forEachIndexed { index, narration ->
                    val tempNarration = tempTxtList.getOrNull(index)
                    if (tempNarration != null) {
                        tempNarration.optimizeText?.let { txt ->
                            narration.optimizeText = txt
                        }
                    }
                }
            }
            // A scene without a narration is flagged deleted, not removed.
            sceneList.forEach { scene ->
                if (scene.narration == null) {
                    scene.del = true// 解说为null代表无效场景，需要过滤掉
                }
            }
            refreshVideoTimeLineAndSubtitle()
            if (!isOnlyNarration) {
                //独立配音视频下载
                bean.id?.let {
                    // On failure this returns before curScene, the subtitles and the blur are set,
                    // and loadTaskInfoSuccess stays false.
                    if (!checkDownloadDubAudios(it, bean)) {
                        loadingEvent.value = event("配音文件下载失败")
                        return
                    }
                    createDubAudioTrack(bean)
                }
            }
            // This throws if sceneList is empty.
            curScene.value = sceneList[0]
            delay(500)

        } else {
            "音乐模板已丢失，请重新添加模板并重新制作".toast()
            delay(500)
            toFinishPageEvent.emit(true)
            return
        }
        setSubtitleStyle()
        setSubtitleFont()
        // A saved offset replaces the default position.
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
        // The strength is set on the group before each blur is created, and each mask's level and
        // feather are copied onto its blur.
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
        // Refresh runs after the caption and blur changes above.
        engine.refresh()
        val topActivity = ActivityStack.topActivity
        // Without a top activity the dedup config is skipped, but loading still reports success.
        if (topActivity == null) {
            loadTaskInfoSuccess.value = true
            return
        }
        val activity = topActivity as Activity
        applyDeduplicateConfig(activity)
        loadTaskInfoSuccess.value = true
    }

}
