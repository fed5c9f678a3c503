package com.prilatia.shortdramapush.video_edit.vm.original

import android.graphics.PointF
import android.graphics.RectF
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.event
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.elroro.tools.VideoUtils
import com.prilatia.shortdramapush.video_edit.removeQuotationMarks
import com.prilatia.shortdramapush.video_edit.bean.BgMusicInfo
import com.prilatia.shortdramapush.video_edit.bean.ComposeOriginalNarration
import com.prilatia.shortdramapush.video_edit.bean.ComposeOriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.DubRole
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import com.prilatia.shortdramapush.video_edit.bean.MaskInfo
import com.prilatia.shortdramapush.video_edit.bean.MusicBean
import com.prilatia.shortdramapush.video_edit.bean.NeedDubText
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.Params
import com.prilatia.shortdramapush.video_edit.bean.SceneVideoInfo
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.bean.TextStyleBean
import com.prilatia.shortdramapush.video_edit.engine.MeiseEngine
import com.prilatia.shortdramapush.video_edit.net.videoEditApi
import kotlinx.coroutines.launch

class OriginalMakeViewModel : BaseViewModel() {

    /**
     * Caption and blur settings are read from this engine's groups each time params are built.
     */
    var engine = MeiseEngine()

    // 编辑的scene列表
    val sceneList = ObservableArrayList<OriginalSceneInfo>()

    // 配音的人物角色
    private val selectedDub = MutableLiveData<DubRole>()

    // 配音音色情绪
    private val selectedEmotionFlag = MutableLiveData<String>()

    // 配音音量
    var dubVolume = MutableLiveData<Float>()

    // 选择的背景音
    private val selectMusic = MutableLiveData<MusicBean>()

    //背景音量
    private var bgMusicVolume = MutableLiveData<Float>()

    // 文本样式
    private val selectTextStyle = MutableLiveData<TextStyleBean>()

    // 选择的文本字体
    private val selectTextFontUrl = MutableLiveData<String>()

    // 字幕文本开关
    private val showText = MutableLiveData<Boolean>()

    //剧情衔接开关
    private val jumpPlot = MutableLiveData<Boolean>()

    // 字体大小
    var fontSize = MutableLiveData<Int>()

    // 行间距
    var lineSize = 0

    // 透明度
    var fontAlpha = MutableLiveData<Int>()

    // 原始的任务详情
    private val taskDetail = MutableLiveData<TaskDetailBean>()

    // 当下的配置类
    private var curDuplicateConfigBean = MutableLiveData<DuplicateConfigBean>()

    // 裁剪区域
    var cropAreaRectF: RectF? = null

    fun submitDubTask() {
        val params = Params()
        val needDubList = ArrayList<NeedDubText>()
        // Without a task detail or its params, nothing is collected: the dub list stays empty and
        // no text list or source video range is set, but the request is still sent.
        taskDetail.value?.params?.let { pa ->
            val list = ArrayList<String>()
            sceneList.forEach { scene ->
                scene.narration?.let { nPloat ->
                    if (nPloat.optimizeText.isNullOrEmpty()) {
                        // Only narrations with no optimized text are sent for dubbing. Quotation
                        // marks are stripped first, and a "，" is appended unless the text already
                        // ends in one of the listed Chinese or ASCII punctuation marks, so "你好" is
                        // sent as "你好，" while "你好。" is unchanged. A missing id becomes 0 and
                        // missing text becomes an empty string.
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
            // This list holds the raw text of every narrated scene, including ones left out of the
            // dub list because they already have optimized text.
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
        // An unset font size is passed on as 0.
        params.fontSize = getFontRealSize(fontSize.value ?: 0)
        params.lineSize = lineSize
        params.fontAlpha = fontAlpha.value
        val curCanvasSize = getCurCanvasSize()
        params.canvasWidth = curCanvasSize.first
        params.canvasHeight = curCanvasSize.second
        // With no caption, the subtitle goes at offset (0, 0.7) and subtitleScale stays unset.
        // Otherwise only the first caption's position and horizontal scale are used.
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
        // maskInfoList stays unset when there are no blur areas. Each blur keeps its bound, level
        // and feather width in list order.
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
        // Without a task detail the request goes out with an empty task id.
        val taskId = taskDetail.value?.id ?: ""
        val extractJob = videoEditApi {
            submitOriginalDubTask(taskId, needDubList, params)
        }
        // The request starts before this coroutine runs. The loading flag covers the time until it
        // finishes, whether it succeeds or not.
        viewModelScope.launch {
            loadingEvent.event = true
            extractJob.join()
            loadingEvent.event = false
        }
    }

    /**
     * 制作视频的任务
     * @param isFinish Boolean 为true时不再合成视频
     */
    fun createVideo(isFinish: Boolean) {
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
                    // Without optimized text, the underscore-named times and the original text are
                    // sent with the flag false. Otherwise the camel-case times and the optimized
                    // text are sent with the flag true. The id defaults to 1 here, not 0 as in
                    // submitDubTask.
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
        // This uses isEmpty rather than the null-tolerant check in submitDubTask.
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
        // The dub volume is sent only when making the video, not with the dub task.
        params.dubVolume = dubVolume.value
        val taskId = taskDetail.value?.id ?: ""
        val extractJob = videoEditApi {
            createOriginalVideo(taskId, params, isFinish)
        }
        viewModelScope.launch {
            loadingEvent.event = true
            extractJob.join()
            // When the video is not final, composition follows and the loading flag is left on
            // here; it is cleared only when isFinish is true.
            if (!isFinish) {
                composeVideo()
            } else {
                loadingEvent.event = false
            }
        }

    }

}
