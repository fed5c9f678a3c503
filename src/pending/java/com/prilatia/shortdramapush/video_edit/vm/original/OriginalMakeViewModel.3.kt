package com.prilatia.shortdramapush.video_edit.vm.original

import android.annotation.SuppressLint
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
import com.brareto.provider.center.videoremoveduplicates.VideoRemoveDuplicatesProvider
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.elroro.tools.VideoInfo
import com.elroro.tools.VideoUtils
import com.prilatia.shortdramapush.video_edit.removePunctuations
import com.prilatia.shortdramapush.video_edit.removeQuotationMarks
import com.prilatia.shortdramapush.video_edit.bean.ComposeOriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.ConfigInfo
import com.prilatia.shortdramapush.video_edit.bean.DubRole
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import com.prilatia.shortdramapush.video_edit.bean.InvisibleNarrationOriginalSceneBean
import com.prilatia.shortdramapush.video_edit.bean.MaskInfo
import com.prilatia.shortdramapush.video_edit.bean.MusicBean
import com.prilatia.shortdramapush.video_edit.bean.Narration
import com.prilatia.shortdramapush.video_edit.bean.OriginalNarrationTime
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.bean.TextStyleBean
import com.prilatia.shortdramapush.video_edit.engine.MeiseEngine
import com.prilatia.shortdramapush.video_edit.vm.SizeInfoUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OriginalMakeViewModel : BaseViewModel() {
    var engine: MeiseEngine = MeiseEngine()

    val loadTaskInfoSuccess: MutableLiveData<Boolean> = MutableLiveData(false)

    val sceneList = ObservableArrayList<OriginalSceneInfo>()
    //当前选择的分镜
    val curScene: MutableLiveData<OriginalSceneInfo> = MutableLiveData()

    val composeSceneList: ObservableArrayList<ComposeOriginalSceneInfo> = ObservableArrayList()

    //高斯模糊框的解说图
    val blurMaskInfoList: ObservableArrayList<MaskInfo> = ObservableArrayList()
    var curOriginLocalVideoPath: String? = null
    var subtitleScale: Float? = null
    var subtitlePositionOffset: PointF? = null

    //视频源的视频
    var curOriginLocalVideoInfo: VideoInfo? = null

    var isOnlyNarration: Boolean = false

    var originVideoStartTime: Long = 0
    var originVideoEndTime: Long = 0

    //当前选择的配音
    val selectedDub: MutableLiveData<DubRole> = MutableLiveData()

    //当前选择的配音对应的情绪
    val selectedEmotionFlag: MutableLiveData<String> = MutableLiveData()

    //配音的音量
    var dubVolume: MutableLiveData<Float> = MutableLiveData()

    //当前选择的bgm
    val selectMusic: MutableLiveData<MusicBean> = MutableLiveData()

    var bgMusicVolume: MutableLiveData<Float> = MutableLiveData()

    //字体样式列表
    val textStyles = ObservableArrayList<TextStyleBean>()

    //当前的字体样式
    val selectTextStyle: MutableLiveData<TextStyleBean> = MutableLiveData()
    val selectTextStyleId: MutableLiveData<String> = MutableLiveData()

    val selectTextFontUrl: MutableLiveData<String> = MutableLiveData()

    //字幕的显隐
    val showText: MutableLiveData<Boolean> = MutableLiveData()
    val jumpPlot: MutableLiveData<Boolean> = MutableLiveData()
    var fontSize: MutableLiveData<Int> = MutableLiveData()
    var lineSize: Int = 0
    var fontAlpha: MutableLiveData<Int> = MutableLiveData()

    //模板
    val taskDetail: MutableLiveData<TaskDetailBean> = MutableLiveData()

    //配置信息
    val appConfig:MutableLiveData<ConfigInfo> = MutableLiveData()

    var curDuplicateConfigBean: MutableLiveData<DuplicateConfigBean> = MutableLiveData()

    var cropAreaRectF: RectF? = null

    //解说与原片时间差
    var narrationOffset = 0L
    private var narrationAudioDuration = 0L

    var invisibleNarrationSceneList = ArrayList<InvisibleNarrationOriginalSceneBean>()

    init {
        engine.init()
        engine.subtitleList.addAll(arrayListOf())
        selectedDub.value = null
        selectedEmotionFlag.value = null
        dubVolume.value = 1.0f
        fontAlpha.value = 100
        showText.value = true
        jumpPlot.value = false
        selectTextStyle.value = null
        selectTextStyleId.value = null
        selectMusic.value = null
        curDuplicateConfigBean.value = DuplicateConfigBean()
        fontSize.value = 10
        lineSize = 6
        selectTextFontUrl.value = null
        bgMusicVolume.value = 1.0f
    }

    fun changeVideoSize() {
        curDuplicateConfigBean.value?.sizeInfo?.apply {
            engine.setSize(this.width, this.height)
        }
    }

    @SuppressLint("MissingPermission")
    private suspend fun resolveTaskBean(taskDetailBean: TaskDetailBean) {
        taskDetail.value = taskDetailBean
        //配置项初始化
        taskDetailBean.params?.apply {
            curOriginLocalVideoPath = this.localVideoPath.toString()
            this.originVideoStartTime?.let {
                this@OriginalMakeViewModel.originVideoStartTime = it
            }
            this.originVideoEndTime?.let {
                this@OriginalMakeViewModel.originVideoEndTime = it
            }
            curOriginLocalVideoInfo = VideoUtils.getVideoInfo(curOriginLocalVideoPath)
            // Zero means "to the end of the source". For example, durationS 12.5 gives 12500 ms,
            // or 0 when the video info is unavailable.
            if (this@OriginalMakeViewModel.originVideoEndTime == 0L) {
                this@OriginalMakeViewModel.originVideoEndTime = curOriginLocalVideoInfo?.durationS?.times(1000)?.toLong() ?: 0L
            }
            curOriginLocalVideoInfo = VideoUtils.getVideoInfo(curOriginLocalVideoPath)
            curDuplicateConfigBean.value?.sizeInfo = SizeInfoUtil().getSizeBeanByName(this.sizeInfo)
            curDuplicateConfigBean.value?.openBlurBg = this.openBlurBg
            changeVideoSize()


            // Runs as a separate coroutine. The rest of resolveTaskBean does not wait for it, and
            // an exception thrown here surfaces from this coroutine, not from resolveTaskBean.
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
                                instance = null
                            }
                        }
                    }
                    instance
                }
                if (provider == null) {
                    throw NullPointerException("not found provider impl : " + "VideoRemoveDuplicatesProvider" + " , please check @Provider")
                }
                (provider as VideoRemoveDuplicatesProvider).getRemoveDuplicatesFunList()?.forEach {
                    // If several entries share the id, the last one wins. With no match,
                    // removeDuplicatesFun keeps its previous value.
                    if (this@apply.deduplicationMode.equals(it.id)) {
                        curDuplicateConfigBean.value?.removeDuplicatesFun = it
                    }
                }
                curDuplicateConfigBean.value?.duplicateFunList = this@apply.effectList
            }
            // && binds tighter than ||. The role is replaced when none is selected yet, or when
            // the task's role is non-null and different, so a null role never clears an existing
            // selection.
            if (selectedDub.value == null || selectedDub.value != this.selectedDubRole && this.selectedDubRole != null) {
                selectedDub.value = this.selectedDubRole
            }
            selectedEmotionFlag.value = this.selectedDubRoleEmotionFlag
            this.dubVolume?.let {
                this@OriginalMakeViewModel.dubVolume.value = it
            }
            this.textStyleId?.let {
                // With no styles loaded, only the id is stored and selectTextStyle is left
                // unchanged. A loaded list with no matching fontId sets it to null.
                if (textStyles.size > 0) {
                    selectTextStyle.value = textStyles.firstOrNull { list ->
                        list.fontId == it
                    }
                }
                selectTextStyleId.value = it
            }
            this.textFontUrl?.let {
                selectTextFontUrl.value = it
            }

            this@OriginalMakeViewModel.fontAlpha.value = this.fontAlpha
            this.fontSize?.let {
                setFontSize(it)
            }
            this.lineSize?.let {
                this@OriginalMakeViewModel.lineSize = it
            }
            this@OriginalMakeViewModel.jumpPlot.value = this.jumpPlot
            this@OriginalMakeViewModel.showText.value = this.showText
            this.bgMusic?.let {
                selectMusic.value = MusicBean(
                    id = it.id,
                    localPath = it.localPath,
                )
                bgMusicVolume.value = it.volume
            }
            composeSceneList.clear()
            this.originalSceneInfoList?.let {
                composeSceneList.addAll(it)
            }
            blurMaskInfoList.clear()
            this.maskInfoList?.let {
                blurMaskInfoList.addAll(it)
            }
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

        taskDetailBean.originalNarration?.narrations?.apply {
            invisibleNarrationSceneList.clear()
            val narrations = this
            val narrationsTemp = ArrayList<OriginalNarrationTime>()
            // Captured before the loop rewrites end_time, so plot overlap is tested against the
            // original narration times.
            for (narration in narrations) { // 记录每段解说的起止时间
                val startTime = narration.start_time
                val endTime = narration.end_time
                narrationsTemp.add(OriginalNarrationTime(endTime, startTime, false))
            }
            for (index in narrations.indices) {
                val currentNarration = narrations[index]
                // Without dub audios, scenes keep their recorded times at speed unchanged and are
                // never hidden.
                if (!taskDetailBean.originalNarration?.dubAudios.isNullOrEmpty()) {
                    var startTime = currentNarration.start_time ?: 0L
                    // Holds the narration's unshifted start_time. clipTrimIn is anchored to it
                    // even when startTime is moved past the previous narration's end.
                    val endTime = currentNarration.start_time ?: 0L
                    // Measured from start_time before any shift, so the source span is the
                    // narration's own recorded length.
                    val oneDuration = (currentNarration.end_time ?: 0L) - startTime
                    if (index > 0) {
                        val previousNarration = narrations[index - 1]
                        // Only a forward shift. If the previous narration (its end_time possibly
                        // already rewritten below) ends after this start, scenes start at that end
                        // instead.
                        if ((previousNarration.end_time ?: 0L) > startTime) {
                            startTime = previousNarration.end_time ?: 0L
                        }
                    }
                    narrationAudioDuration = 0L
                    // Reset per narration. The speed calculation divides by
                    // narrationAudioDuration, so it must not carry over from the previous
                    // narration.
                    narrationOffset = -1L
                    currentNarration.text?.let { text ->
                        val cleanString = removeQuotationMarks(text)
                        val subList =
                            cleanString.split(Regex("[，,.。？?!！;；]"))
                        val tempSceneList = ArrayList<OriginalSceneInfo>()
                        for (sub in subList) {
                            if (sub.isNotEmpty()) {
                                val subString = sub + "，"
                                val scene = addTempSceneInfo(
                                    currentNarration.id,
                                    startTime,
                                    taskDetailBean.originalNarration?.dubAudios,
                                    subString
                                )
                                tempSceneList.add(
                                    scene
                                )
                            }
                        }
                        // Ratio of the narration's source span to its dubbed audio length. With a
                        // 4000 ms span and 5000 ms of audio, speed is 0.8, so each clip is its
                        // dubbed length × 0.8 and the clips together fill the 4000 ms span. If
                        // narrationAudioDuration is still 0, the result is Infinity or NaN, and
                        // the range check below sends the narration to the invisible list.
                        val speed = oneDuration * 1.0 / narrationAudioDuration
                        var lastClipOutTime = 0L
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
                        // Both bounds are strict. Defaults are 0.5 and 2.0 when no config is
                        // loaded. A narration outside the range keeps its scenes only in
                        // invisibleNarrationSceneList, and its narrationsTemp entry stays
                        // invisible, so plots under it are not suppressed.
                        if (speed < (appConfig.value?.dubbing_long ?: 2.0f)
                            && speed > (appConfig.value?.dubbing_short ?: 0.5f)
                        ) {
                            originalSceneList.addAll(tempSceneList)
                            narrationsTemp[index].visible = true
                        } else {
                            val ignoreTemp = InvisibleNarrationOriginalSceneBean(
                                id = currentNarration.id ?: 0,
                                sceneList = tempSceneList,
                                visible = false
                            )
                            invisibleNarrationSceneList.add(ignoreTemp)
                        }
                        // Rewrites the bean's end_time to the dubbed end. This also happens for
                        // invisible narrations. The next iteration's overlap check reads this
                        // value, so a long dub pushes the following narration's startTime later.
                        currentNarration.end_time = startTime + narrationAudioDuration
                    }
                } else {
                    val scene = OriginalSceneInfo(
                        localPath = curOriginLocalVideoPath,
                        narration = currentNarration
                    )
                    scene.startTime = currentNarration.start_time ?: 0
                    scene.endTime = currentNarration.end_time ?: 0
                    scene.clipTrimIn = scene.startTime + originVideoStartTime
                    scene.clipTrimOut = scene.endTime + originVideoStartTime
                    originalSceneList.add(scene)
                }
            }
            if (!isOnlyNarration) {
                // A plot is added only when it does not fall within a visible narration. Plot
                // punctuation is stripped from optimizeText.
                taskDetailBean.plots?.forEach { plot ->
                    val overlapping = arePlotWithinNarrations(plot, narrationsTemp)
                    if (!overlapping) {
                        val scene = OriginalSceneInfo(
                            localPath = curOriginLocalVideoPath,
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
        // Narration and plot scenes are interleaved by start time before building the list.
        val sortedSceneList = originalSceneList.sortedBy { it.startTime }
        sceneList.clear()
        if (isOnlyNarration) {
            sceneList.addAll(sortedSceneList)
        } else {
            createSceneList(sortedSceneList)
        }

        refreshVideoTimeLineAndSubtitle()


        if (!isOnlyNarration) {
            taskDetailBean.id?.let {
                val dubSuccess = checkDownloadDubAudios(it, taskDetailBean)
                // On download failure this returns before curScene is set, and loadTaskInfoSuccess
                // stays false.
                if (!dubSuccess) {
                    loadingEvent.value = event("配音文件下载失败")
                    return
                }
                createDubAudioTrack(taskDetailBean)
            }
        }
        // Expects at least one scene here. On an empty list, indexing throws.
        curScene.value = sceneList[0]
        delay(500)

        setSubtitleStyle()
        setSubtitleFont()
        // A saved offset is reapplied as a translation. Otherwise the default subtitle position is
        // used.
        if(subtitlePositionOffset == null) {
            setSubtitlePosition()
        } else {
            subtitlePositionOffset?.let {
                engine.captionGroup.translate(it.x, it.y)
            }
        }
        // A saved scale, if any, is applied after positioning.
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
                // createBlur may return null, and then that mask item is skipped.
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
        engine.refresh()
        // The deduplicate config is applied only when an activity is on the stack.
        ActivityStack.topActivity?.apply {
            applyDeduplicateConfig(this)
        }
        loadTaskInfoSuccess.value = true
    }

    private fun arePlotWithinNarrations(plot: Narration, narrationsTemp: ArrayList<OriginalNarrationTime>): Boolean {
        for (narration in narrationsTemp) {
            // Only visible narrations suppress a plot. Missing plot times are treated as 0.
            if (narration.isWithinRange(plot.startTime ?: 0L, plot.endTime ?: 0L) && narration.visible) {
                return true
            }
        }
        return false
    }
}
