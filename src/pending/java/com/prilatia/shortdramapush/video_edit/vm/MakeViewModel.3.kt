package com.prilatia.shortdramapush.video_edit.vm

import android.graphics.PointF
import android.graphics.RectF
import android.text.TextUtils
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
import com.prilatia.shortdramapush.video_edit.bean.DubRole
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import com.prilatia.shortdramapush.video_edit.bean.MaskInfo
import com.prilatia.shortdramapush.video_edit.bean.MusicBean
import com.prilatia.shortdramapush.video_edit.bean.SceneByTypeBean
import com.prilatia.shortdramapush.video_edit.bean.SceneInfo
import com.prilatia.shortdramapush.video_edit.bean.SceneVideoGroupInfo
import com.prilatia.shortdramapush.video_edit.bean.SceneVideoInfo
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.bean.TextStyleBean
import com.prilatia.shortdramapush.video_edit.engine.MeiseEngine
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MakeViewModel : BaseViewModel() {
    private var audioTaskDetailBean: TaskDetailBean? = null
    private var engine = MeiseEngine()
    private val loadTaskInfoSuccess = MutableLiveData<Boolean>()
    private val sceneList = ObservableArrayList<SceneInfo>()
    private val sceneTypeList = ObservableArrayList<SceneByTypeBean>()
    private val curScene = MutableLiveData<SceneInfo>()
    private val blurMaskInfoList = ObservableArrayList<MaskInfo>()
    private var subtitlePositionOffset: PointF? = null
    private var subtitleScale: Float? = null

    // 配音
    private val selectedDub = MutableLiveData<DubRole?>()
    private val selectedEmotionFlag = MutableLiveData<String?>()
    private var dubVolume: MutableLiveData<Float> = MutableLiveData()

    // 背景音乐
    private val selectMusic = MutableLiveData<MusicBean>()
    private var bgMusicVolume: MutableLiveData<Float> = MutableLiveData()

    // 字幕样式
    private val textStyles: ObservableArrayList<TextStyleBean> = ObservableArrayList()
    private val selectTextStyle = MutableLiveData<TextStyleBean>()
    private val selectTextStyleId = MutableLiveData<String>()
    private val selectTextFontUrl = MutableLiveData<String>()
    private val showText = MutableLiveData<Boolean>()
    private val jumpPlot = MutableLiveData<Boolean>()
    private var fontSize: MutableLiveData<Int> = MutableLiveData()
    private var lineSize: Int = 0
    private var fontAlpha: MutableLiveData<Int> = MutableLiveData()
    private var originVideoStartTime: Long = 0
    private var originVideoEndTime: Long = 0

    private val taskDetail = MutableLiveData<TaskDetailBean?>()
    private val taskProgress = MutableLiveData<Int?>()
    private var curDuplicateConfigBean = MutableLiveData<DuplicateConfigBean?>()
    private var curOriginLocalVideoPath: String = ""
    private var hasDubAudio: Boolean = false
    private var curOriginLocalVideoInfo: VideoInfo? = null
    private var cropAreaRectF: RectF? = null
    private var sceneVideoList: ArrayList<SceneVideoInfo>? = null
    private var hasPlotGroupSceneVideoList: ArrayList<SceneVideoGroupInfo>? = null

    // 将任务保存的参数应用到当前状态，构建片段列表并启动去重配置
    suspend fun resolveTaskBean(
        bean: TaskDetailBean,
        isTemp: Boolean
    ) {
        taskDetail.value = bean
        bean.params?.let { params ->
            curOriginLocalVideoPath = params.localVideoPath.toString()
            params.originVideoStartTime?.let { startTime ->
                originVideoStartTime = startTime
            }
            params.originVideoEndTime?.let { endTime ->
                originVideoEndTime = endTime
            }
            curOriginLocalVideoInfo = VideoUtils.getVideoInfo(curOriginLocalVideoPath)
            // An end time of 0 means none was saved, so the source duration is used. It is given
            // in seconds and converted to ms: 12.5 s gives 12500. It stays 0 if the video info
            // cannot be read.
            if (originVideoEndTime == 0L) {
                originVideoEndTime = curOriginLocalVideoInfo?.durationS?.times(1000)?.toLong() ?: 0
            }
            // These assignments have no effect while curDuplicateConfigBean holds no value.
            curDuplicateConfigBean.value?.sizeInfo = SizeInfoUtil().getSizeBeanByName(params.sizeInfo)
            curDuplicateConfigBean.value?.openBlurBg = params.openBlurBg
            changeVideoSize()
            // Runs asynchronously. The rest of this method goes on without waiting, so the dedup
            // function and effect list may be set after the scenes are built.
            viewModelScope.launch {
                // 去重配置
                var provider: ModuleProvider? = null
                // Lookup and creation share one lock, so at most one provider instance gets
                // registered. The instance is stored before init is called.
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
                                null
                            }
                        }
                    }
                }
                // Throws inside the coroutine when no provider is registered or creating it
                // failed.
                val videoRemoveDuplicates = provider as? VideoRemoveDuplicatesProvider
                    ?: throw NullPointerException("not found provider impl : VideoRemoveDuplicatesProvider , please check @Provider")
                videoRemoveDuplicates.getRemoveDuplicatesFunList()?.let { data ->
                    for (value in data) {
                        // Every entry is checked; if several ids match, the last one wins.
                        if (params.deduplicationMode.equals(value.id)) {
                            curDuplicateConfigBean.value?.removeDuplicatesFun = value
                        }
                    }
                }
                curDuplicateConfigBean.value?.duplicateFunList = params.effectList
            }
            // Keeps the current dub role unless none is selected or the saved role is non-null and
            // different.
            if (selectedDub.value == null || (selectedDub.value != params.selectedDubRole && params.selectedDubRole != null)) {
                selectedDub.value = params.selectedDubRole
            }
            selectedEmotionFlag.value = params.selectedDubRoleEmotionFlag
            params.textStyleId?.let { textStyleId ->
                if (!TextUtils.isEmpty(textStyleId)) {
                    // With no styles loaded yet, selectTextStyle is left as is and only the id is
                    // recorded.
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
            fontAlpha.value = params.fontAlpha
            params.fontSize?.let { fSize ->
                setFontSize(fSize)

            }
            params.lineSize?.let { normalSize ->
                lineSize = normalSize

            }
            jumpPlot.value = params.jumpPlot
            showText.value = params.showText
            params.bgMusic?.let { music ->
                selectMusic.value = MusicBean(id = music.id, localPath = music.localPath)
                bgMusicVolume.value = music.volume
            }
            // Cleared first so that resolving again does not duplicate masks.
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
        // Null or empty dub audio means the task still waits for dubbing (progress 3).
        if (bean.dubInfo?.dubAudios?.size ?: 0 <= 0) {
            taskProgress.value = 3 // 待配音
            hasDubAudio = false
        } else {
            hasDubAudio = true
            // 配音完成下载音频文件
            taskProgress.value = 4
            // A null task id skips the download and goes on with the restore.
            bean.id?.let { taskId ->
                val isSuccess = checkDownloadDubAudios(taskId, bean)
                // On a failed download the method returns here. No scenes are built and
                // loadTaskInfoSuccess is not set.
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
            bean.params?.localVideoPath?.let { localVideoPath ->
                sceneInfo.videoPath = localVideoPath
            }
            // 处理精彩片段顺延时间
            val lastScene = if (index != 0) bean.plots[index - 1] else null
            // Start of each scene after the first. When the previous plot has no optimized text,
            // this one has, and the previous plot lasts over 300 ms, the start moves 300 ms before
            // the previous end. For example, previous 1000–5000 gives a start of 4700. Otherwise
            // it starts at the previous plot's end. The previous plot is read raw, not adjusted.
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
            // The mirror rule of the start rule: a plot without optimized text that is followed by
            // one with text gives up its last 300 ms. That matches the next scene's early start,
            // so the scenes stay contiguous (0–5000 becomes 0–4700, the next starts at 4700). The
            // last scene always runs to the end of the trimmed source, relative to
            // originVideoStartTime.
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
            sceneInfo.firstStartTime = sceneInfo.startTime
            sceneInfo.firstEndTime = sceneInfo.endTime
            // Scene times are relative to the trimmed source, and trim points are absolute in it.
            // With originVideoStartTime 10000, a scene of 0–4700 trims 10000–14700.
            sceneInfo.clipTrimIn = sceneInfo.startTime!! + originVideoStartTime
            sceneInfo.clipTrimOut = sceneInfo.endTime!! + originVideoStartTime
            // 记录开始text在视频中的起始位置
            sceneInfo.textInVideoClipInPoint = (narration.startTime ?: 0) - sceneInfo.startTime!!
            sceneInfo.textDuration = (narration.endTime ?: 0) - (narration.startTime ?: 0)
            // Punctuation is stripped only after the timings are computed.
            sceneInfo.narration?.optimizeText =
                sceneInfo.narration?.optimizeText?.removePunctuations()
            sceneList.add(sceneInfo)
        }
        // scenevideoList 精彩片段视频信息替换
        sceneVideoList?.forEachIndexed { index, it ->
            sceneList[index]?.let { sceneInfo ->
                sceneInfo.videoPath = it.videoPath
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
                if(singleBean.itemType == it.type && singleBean.itemType == 1){
                    singleBean.singleBean?.let { beanInfo ->
                        it.sceneInfo?.videoInfo?.let { videoInfo ->
                            beanInfo.speed = videoInfo.speed
                            beanInfo.videoPath = videoInfo.videoPath
                            beanInfo.clipTrimIn = videoInfo.startTime
                            beanInfo.clipTrimOut = videoInfo.endTime
                        }
                        // For temp tasks the saved narration text is not applied.
                        if (!isTemp) {
                            it.sceneInfo?.narrationInfo?.let { narrationInfo ->
                                beanInfo.narration?.optimizeText =
                                    narrationInfo.text.removePunctuations()
                            }
                        }
                    }
                } else if(singleBean.itemType == it.type && singleBean.itemType == 0) {
                    singleBean.isReplaceAll?.value = it.isReplaceAll
                    // In replace-all mode the sub list is rebuilt from the saved group. Group
                    // entries without video info are left out.
                    if (it.isReplaceAll) {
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
                        // Otherwise existing sub items are updated in place, matched by index.
                        singleBean.subListBean?.forEachIndexed { index, beanInfo ->
                            it.sceneGroupList?.let { groupList ->
                                groupList[index]?.let { it2 ->
                                    it2.videoInfo?.let { it3 ->
                                        beanInfo.speed = it3.speed
                                        beanInfo.videoPath = it3.videoPath
                                        beanInfo.clipTrimIn = it3.startTime
                                        beanInfo.clipTrimOut = it3.endTime
                                    }
                                    if (!isTemp) {
                                        it2.narrationInfo?.let { narration ->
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
        refreshVideoTimeLineAndSubtitle()

        // Expects at least one plot.
        curScene.value = sceneList[0]
        delay(200)
        setSubtitleStyle()
        setSubtitleFont()
        // A saved offset replaces the default caption position.
        if (subtitlePositionOffset == null) {
            setSubtitlePosition()
        } else {
            engine.captionGroup.translate(subtitlePositionOffset!!.x, subtitlePositionOffset!!.y)
        }
        subtitleScale?.let { scale ->
            engine.captionGroup.scale(scale)
        }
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
        // One refresh after all caption and blur changes.
        engine.refresh()

        ActivityStack.topActivity?.let { applyDeduplicateConfig(it) }
        // Success is signalled last, only after a full restore.
        loadTaskInfoSuccess.value = true
    }
}
