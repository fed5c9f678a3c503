package com.prilatia.shortdramapush.video_edit.vm.rap

import android.graphics.PointF
import android.graphics.RectF
import android.util.Log
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.application
import com.brareto.architecture.base.event
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.tools.ActivityStack
import com.brareto.provider.center.videoremoveduplicates.VideoRemoveDuplicatesProvider
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.elroro.tools.VideoInfo
import com.elroro.tools.VideoUtils
import com.prilatia.shortdramapush.video_edit.bean.ComposeOriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import com.prilatia.shortdramapush.video_edit.bean.MaskInfo
import com.prilatia.shortdramapush.video_edit.bean.MusicBean
import com.prilatia.shortdramapush.video_edit.bean.OriginalNarrationTime
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.RapStyle
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.bean.TextStyleBean
import com.prilatia.shortdramapush.video_edit.engine.MeiseEngine
import com.prilatia.shortdramapush.video_edit.vm.SizeInfoUtil
import com.prilatia.shortdramapush.video_edit.removePunctuations
import com.prilatia.shortdramapush.video_edit.removeQuotationMarks
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RapMakeViewModel : BaseViewModel() {

    private var engine: MeiseEngine = MeiseEngine()
    private var curOriginLocalVideoPath: String = ""
    private var curOriginLocalVideoInfo: VideoInfo? = null
    private val curScene = MutableLiveData<OriginalSceneInfo?>()
    private val loadTaskInfoSuccess = MutableLiveData<Boolean>()
    private val sceneList = ObservableArrayList<OriginalSceneInfo>()
    var cropAreaRectF: RectF? = null

    private var invisibleNarrationSceneList = ArrayList<Pair<Int, ArrayList<OriginalSceneInfo>>>()

    private val composeSceneList = ObservableArrayList<ComposeOriginalSceneInfo>()
    private val blurMaskInfoList = ObservableArrayList<MaskInfo>()
    private var subtitlePositionOffset: PointF? = null
    private var subtitleScale: Float? = null

    private var originVideoStartTime: Long = 0L
    private var originVideoEndTime: Long = 0L

    private var narrationOffset: Long = 0L
    private var narrationAudioDuration: Long = 0L

    val selectedRapStyle: MutableLiveData<RapStyle?> = MutableLiveData()
    private var dubVolume: MutableLiveData<Float> = MutableLiveData()
    private var bgMusicVolume: MutableLiveData<Float> = MutableLiveData()
    private var isOnlyNarration = false

    private val selectMusic: MutableLiveData<MusicBean?> = MutableLiveData()

    private val textStyles: ObservableArrayList<TextStyleBean> = ObservableArrayList()
    private val selectTextStyle: MutableLiveData<TextStyleBean?> = MutableLiveData()
    private val selectTextStyleId: MutableLiveData<String> = MutableLiveData()
    private val selectTextFontUrl: MutableLiveData<String> = MutableLiveData()
    private val showText: MutableLiveData<Boolean> = MutableLiveData()
    private val jumpPlot: MutableLiveData<Boolean> = MutableLiveData()
    private var fontSize: MutableLiveData<Int> = MutableLiveData()
    private var lineSize = 1
    private var fontAlpha: MutableLiveData<Int> = MutableLiveData()

    private val taskDetail: MutableLiveData<TaskDetailBean?> = MutableLiveData()
    var curDuplicateConfigBean: MutableLiveData<DuplicateConfigBean> = MutableLiveData()
    private var subSrtIndex = 0

    private suspend fun resolveTaskBean(taskDetailBean: TaskDetailBean) {
        taskDetail.value = taskDetailBean
        taskDetailBean.params?.let { params ->
            curOriginLocalVideoPath = params.localVideoPath.toString()
            params.originVideoStartTime?.let { originVideoStartTime = it }
            params.originVideoEndTime?.let { originVideoEndTime = it }
            curOriginLocalVideoInfo =
                VideoUtils.getVideoInfo(curOriginLocalVideoPath)
            // An end time of 0 means "to the end of the video", so the video's duration in seconds
            // is used in milliseconds instead; for example, 12.5 s gives 12500.
            if (originVideoEndTime == 0L) {
                originVideoEndTime = curOriginLocalVideoInfo?.let {
                    (it.durationS * 1000).toLong()
                } ?: 0L
            }
            curOriginLocalVideoInfo =
                VideoUtils.getVideoInfo(curOriginLocalVideoPath)
            curDuplicateConfigBean.value?.sizeInfo =
                SizeInfoUtil().getSizeBeanByName(params.sizeInfo)
            curDuplicateConfigBean.value?.openBlurBg = params.openBlurBg

            changeVideoSize()
            // 去重
            viewModelScope.launch {
                // look up the registered provider, creating and caching it on first use
                val provider: VideoRemoveDuplicatesProvider? = synchronized(ProviderManager) {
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
                                null
                            }
                        }
                    }
                    found
                }
                // The exception is raised inside the launched coroutine, not thrown to the caller
                // of resolveTaskBean.
                if (provider == null) {
                    throw NullPointerException("not found provider impl : VideoRemoveDuplicatesProvider , please check @Provider")
                }
                provider.getRemoveDuplicatesFunList()?.let { list ->
                    for (removeDuplicatesFun in list) {
                        // If several ids match, the last one wins; if none match, the existing
                        // removeDuplicatesFun is left unchanged.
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
                selectedRapStyle.value = params.selectedRapStyle
            }
            // 配音音量
            params.dubVolume?.let {
                dubVolume.value = it
            }
            // 字幕样式
            params.textStyleId?.let {
                // If the text styles have not loaded yet, only the id is kept and selectTextStyle
                // is left unchanged.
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
                selectMusic.value =
                    MusicBean(
                        it.id, localPath = it.localPath
                    )
                bgMusicVolume.value = it.volume
            }

            //originScenes
            composeSceneList.clear()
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
        val subList = mutableListOf<OriginalSceneInfo>()
        taskDetailBean.originalNarration?.narrations?.let { narrations ->
            invisibleNarrationSceneList.clear()
            // time range of each narration, its end stretched to the next narration's start
            val narrationTimes = arrayListOf<OriginalNarrationTime>()
            narrations.forEachIndexed { index, narration ->
                var endTime = narration.end_time
                val nextNarration = narrations.getOrNull(index + 1)
                // A gap before the next narration is absorbed into this one, so with end 3000 and
                // next start 3500 the end becomes 3500. An overlapping end is kept as it is.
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
            // This rewrites the rapSrt entries in place with the same gap-closing rule. The last
            // entry has no successor and keeps its end time.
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
                // Without rap subtitles, each narration becomes one scene that keeps its own start
                // and end times.
                if (rapSrt.isNullOrEmpty()) {
                    val tempSubList = OriginalSceneInfo(curOriginLocalVideoPath,
                        narration = narration)

                    tempSubList.startTime = narration.start_time ?: 0
                    tempSubList.endTime = narration.end_time ?: 0
                    // Narration times are relative to the trimmed video start. With start 2000 and
                    // originVideoStartTime 10000, clipTrimIn is 12000.
                    tempSubList.clipTrimIn = tempSubList.startTime + originVideoStartTime
                    tempSubList.clipTrimOut = tempSubList.endTime + originVideoStartTime
                    subList.add(tempSubList)
                }else{
                    var startTime = narration.start_time ?: 0L
                    val sourceStartTime = startTime
                    val sourceEndTime = narration.end_time ?: 0L

                    if (index > 0) {
                        val preNarration = narrations[index - 1]
                        // For rap narrations, the previous end_time has already been rewritten at
                        // the end of its own pass. This pushes this narration's start past the
                        // previous narration's audio.
                        if ((preNarration.end_time ?: 0) > startTime) {
                            startTime = preNarration.end_time ?: 0L
                        }
                    }
                    // These are reset before each narration's sentences are built, so the duration
                    // below covers this narration only.
                    narrationAudioDuration = 0L
                    narrationOffset = -1
                    narration.text?.let {
                        val cleanedString = removeQuotationMarks(it)
                        // The text is split at Chinese and ASCII punctuation. Each non-empty piece
                        // gets a Chinese comma appended.
                        val regex = "[，,.。？?!！;；]".toRegex()
                        val list = ArrayList<OriginalSceneInfo>()

                        for (s in cleanedString.split(regex, 0)) {
                            if (s.isNotEmpty()) {
                                val tempSubList = addTempSceneInfo(narration.id,startTime,rapSrt, s + "，")
                                // Pieces of zero length are dropped.
                                if (tempSubList.startTime != tempSubList.endTime) {
                                    list.add(
                                        tempSubList
                                    )
                                }
                                // This counter runs across all narrations and also counts pieces
                                // dropped above. It is reset only before the narration loop.
                                subSrtIndex++
                            }
                        }
                        // fit the sentence clips into the narration's original duration
                        val rateDuration =
                            (sourceEndTime - sourceStartTime) * 1.0 / narrationAudioDuration
                        var rate = rateDuration
                        // The rate never exceeds 1, so source footage is only compressed, never
                        // stretched. For a 4000 ms narration with 5000 ms of audio, the rate is
                        // 0.8.
                        if (rate > 1) {
                            rate = 1.0
                        }

                        var offset = 0L
                        // The clips are laid back to back from the narration's original start. At
                        // rate 0.8, two 2500 ms sentences trim 2000 ms each, at offsets 0 and
                        // 2000.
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
                        // narrationTimes has the same indices as narrations. Only narrations built
                        // from rap subtitles are marked visible here.
                        narrationTimes[index].visible = true
                        // This end time is read back as preNarration.end_time on the next
                        // iteration.
                        narration.end_time = startTime + narrationAudioDuration
                    }
                }
            }

            if (!isOnlyNarration) {
                // Plots that do not fall within a narration's time range become extra scenes
                // between the narrations.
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
        // Narration and plot scenes are interleaved by start time before the scene list is built.
        val newSubList = subList.sortedBy { it.startTime }
        sceneList.clear()
        if (isOnlyNarration) {
            sceneList.addAll(newSubList)
        } else {
            createSceneList(newSubList)
        }
        for (scene in sceneList) {
            // Scenes that carry no narration are flagged as deleted.
            if (null == scene.narration) {
                scene.del = true
            }
        }
        refreshVideoTimeLineAndSubtitle()

        if (!isOnlyNarration) {
            taskDetailBean.id?.let { id ->
                val isDown = checkDownloadDubAudios(id, taskDetailBean)
                if (isDown) {
                    createDubAudioTrack(taskDetailBean)
                } else {
                    loadingEvent.value = "配音文件下载失败".event()
                    // Returning here skips the subtitle, blur and dedup setup below, and
                    // loadTaskInfoSuccess is never set.
                    return
                }
            }
        }
        // This throws if no scenes were built, for example when the task has no narrations.
        curScene.value = sceneList[0]

        delay(500L)
        setSubtitleStyle()
        setSubtitleFont()
        // A saved offset is replayed as a translation; otherwise the default subtitle position is
        // applied.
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
            for (maskInfo: MaskInfo in blurMaskInfoList) {
                // blurStrength is set before each createBlur call, so every blur is created with
                // its own mask's level.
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
        loadTaskInfoSuccess.value = true
    }

}
