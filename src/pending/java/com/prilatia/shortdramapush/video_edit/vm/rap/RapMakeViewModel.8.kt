package com.prilatia.shortdramapush.video_edit.vm.rap

import android.graphics.PointF
import android.graphics.RectF
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.event
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.elroro.tools.VideoUtils
import com.prilatia.shortdramapush.video_edit.bean.BgMusicInfo
import com.prilatia.shortdramapush.video_edit.bean.ComposeOriginalNarration
import com.prilatia.shortdramapush.video_edit.bean.ComposeOriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import com.prilatia.shortdramapush.video_edit.bean.MaskInfo
import com.prilatia.shortdramapush.video_edit.bean.MusicBean
import com.prilatia.shortdramapush.video_edit.bean.NeedDubText
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.Params
import com.prilatia.shortdramapush.video_edit.bean.RapStyle
import com.prilatia.shortdramapush.video_edit.bean.SceneVideoInfo
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.bean.TextStyleBean
import com.prilatia.shortdramapush.video_edit.engine.MeiseEngine
import com.prilatia.shortdramapush.video_edit.net.videoEditApi
import com.prilatia.shortdramapush.video_edit.removeQuotationMarks
import kotlinx.coroutines.launch

/**
 * Gathers the rap editing state (scenes, style, music, text, crop, blur and caption layout) into
 * Params for the dub and video-creation requests.
 */
class RapMakeViewModel : BaseViewModel() {

    private var engine = MeiseEngine()

    private val sceneList = ObservableArrayList<OriginalSceneInfo>()

    private val selectedRapStyle = MutableLiveData<RapStyle>()

    var dubVolume = MutableLiveData<Float>()

    private val selectMusic = MutableLiveData<MusicBean>()

    private var bgMusicVolume = MutableLiveData<Float>()

    private val selectTextStyle = MutableLiveData<TextStyleBean>()

    private val selectTextFontUrl = MutableLiveData<String>()

    private val showText = MutableLiveData<Boolean>()

    private val jumpPlot = MutableLiveData<Boolean>()

    var fontSize = MutableLiveData<Int>()

    var lineSize: Int = 0

    var fontAlpha = MutableLiveData<Int>()

    private val taskDetail = MutableLiveData<TaskDetailBean>()

    private var curDuplicateConfigBean = MutableLiveData<DuplicateConfigBean>()

    var cropAreaRectF: RectF? = null

    /**
     * Sends narrations that have no optimized text for dubbing, together with the current edit
     * settings.
     */
    fun submitDubTask() {
        val params = Params()
        val needDubText = ArrayList<NeedDubText>()

        // If there is no task detail or it has no params, no scene texts, dub texts or video path
        // are filled in. The request is still sent.
        taskDetail.value?.let { task ->
            task.params?.let { p ->
                // 调用接口的参数
                val originTextList = mutableListOf<String>()

                // Scene order is kept, so the text lists line up with sceneList minus scenes
                // without narration.
                for (originInfo in sceneList) {
                    originInfo.narration?.let { nar ->
                        // Texts without an optimized version still need dubbing; they end with a punctuation mark
                        if (nar.optimizeText.isNullOrEmpty()) {
                            needDubText.add(
                                NeedDubText(
                                    nar.id ?: 0,
                                    nar.text?.let { removeQuotationMarks(it) }?.let {
                                        // Unless the text already ends in one of these ASCII or
                                        // full-width marks (, . ? ! ;), a full-width comma is
                                        // appended: "你好" becomes "你好，", while "Hi!" is kept as is.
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
        // An unset font size is passed to getFontRealSize as 0.
        params.fontSize = getFontRealSize(fontSize.value ?: 0)
        params.lineSize = lineSize
        params.fontAlpha = fontAlpha.value
        val (w, h) = getCurCanvasSize()
        params.canvasWidth = w
        params.canvasHeight = h
        // With no caption, the offset defaults to (0, 0.7) and subtitleScale is left unset.
        // Otherwise only the first caption's translation and X scale are sent.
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
        // One MaskInfo is built per blur, in blurList order, from its preview bound, level and
        // feather width.
        if (engine.blurGroup.blurList.isNotEmpty()) {
            val maskInfoList: MutableList<MaskInfo> = mutableListOf()
            engine.blurGroup.blurList.forEach {
                val itemMask =
                    MaskInfo(it.previewWidget.bound, it.level, it.featherWidth)
                maskInfoList.add(itemMask)
            }
            params.maskInfoList = maskInfoList

        }
        // A missing task detail sends an empty id rather than skipping the request.
        val id = taskDetail.value?.id ?: ""
        val job = videoEditApi {
            submitRapDub(id, needDubText, params)
        }

        // The request job starts before this coroutine. The coroutine only shows loading and hides
        // it again once the job has completed.
        viewModelScope.launch {
            loadingEvent.value = event(true)
            job.join()
            loadingEvent.value = event(false)
        }
    }

    /**
     * Sends the full scene list with narrations and settings to create the rap video. isFinish
     * decides whether composeVideo follows.
     */
    fun createVideo(isFinish: Boolean) {
        val params = Params()

        taskDetail.value?.let { task ->
            task.params?.let { p ->
                // 调用接口的参数
                val originInfoList = mutableListOf<ComposeOriginalSceneInfo>()
                val originTextList = mutableListOf<String>()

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

                    // Every scene gets an entry, including deleted ones, whose isDel flag is
                    // carried in SceneVideoInfo. Scenes without narration have no narration set.
                    val itemOrigin = ComposeOriginalSceneInfo(videoInfo)

                    // 引入配音
                    originInfo.narration?.let { nar ->
                        originTextList.add(nar.text ?: "")

                        // Without optimized text, the original text and the start_time/end_time
                        // timings are sent with useMeiseDubbers false. Otherwise optimizeText is
                        // sent with the startTime/endTime timings and useMeiseDubbers true.
                        if (nar.optimizeText.isNullOrEmpty()) {
                            itemOrigin.narration = ComposeOriginalNarration(
                                end_time = nar.end_time ?: 0,
                                id = nar.id ?: 1,
                                start_time = nar.start_time ?: 0,
                                text = nar.text ?: "",
                                useMeiseDubbers = false
                            )
                        } else {
                            itemOrigin.narration = ComposeOriginalNarration(
                                end_time = nar.endTime ?: 0,
                                id = nar.id ?: 1,
                                start_time = nar.startTime ?: 0,
                                text = nar.optimizeText ?: "",
                                useMeiseDubbers = true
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
            val maskInfoList: MutableList<MaskInfo> = mutableListOf()
            engine.blurGroup.blurList.forEach {
                val itemMask =
                    MaskInfo(it.previewWidget.bound, it.level, it.featherWidth)
                maskInfoList.add(itemMask)
            }
            params.maskInfoList = maskInfoList

        }
        // 参数设置到接口
        params.dubVolume = dubVolume.value
        // Of the two requests, only createVideo sends dubVolume.
        val id = taskDetail.value?.id ?: ""
        val job = videoEditApi {
            createRapVideo(id, params, isFinish)
        }
        viewModelScope.launch {
            loadingEvent.value = event(true)
            job.join()
            // On the non-finishing path the loading flag is not cleared here. composeVideo runs
            // with the indicator still on.
            if (!isFinish) {
                composeVideo()
            } else {
                loadingEvent.value = event(false)
            }
        }
    }
}
