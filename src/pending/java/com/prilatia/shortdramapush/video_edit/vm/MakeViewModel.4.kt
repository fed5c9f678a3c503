package com.prilatia.shortdramapush.video_edit.vm

import android.text.TextUtils
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import com.brareto.utils_standard.util.FileUtils
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.common.utils.FileManager
import com.elroro.tools.VideoInfo
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import com.prilatia.shortdramapush.video_edit.bean.Narration
import com.prilatia.shortdramapush.video_edit.bean.SceneByTypeBean
import com.prilatia.shortdramapush.video_edit.bean.SceneInfo
import com.prilatia.shortdramapush.video_edit.bean.TextStyleBean
import com.prilatia.shortdramapush.video_edit.engine.MeiseEngine
import com.prilatia.shortdramapush.video_edit.engine.caption.Caption

class MakeViewModel : BaseViewModel() {

    //记录当前原始素材信息，可用来计算UI大小
    private var curOriginLocalVideoInfo: VideoInfo? = null

    //播放引擎
    private var engine = MeiseEngine()

    //解析剧情梗概选择列表
    private val sceneList = ObservableArrayList<SceneInfo>()

    //按照插入解说的点进行分割：有解说的场景单独一项，连续无解说的场景合为一项
    val sceneTypeList = ObservableArrayList<SceneByTypeBean>()

    //全部解说列表
    val sceneNarrationList = ObservableArrayList<Narration>()

    //当前选择的字幕样式
    val selectTextStyle = MutableLiveData<TextStyleBean>()

    //当前选择的字体地址
    val selectTextFontUrl = MutableLiveData<String>()

    //是否显示字幕
    val showText = MutableLiveData<Boolean>()

    //是否跳过剧情字幕
    val jumpPlot = MutableLiveData<Boolean>()

    //字幕字号
    var fontSize = MutableLiveData<Int>()

    //每行字幕的最大字数
    var lineSize = 0

    //字幕透明度 0~100
    var fontAlpha = MutableLiveData<Int>()

    //当前去重配置
    var curDuplicateConfigBean = MutableLiveData<DuplicateConfigBean>()

    private fun createSceneTypeList(){
        val noNarrationSceneList = arrayListOf<SceneInfo>()
        var i = 0
        // i counts only narrated scenes, so it indexes sceneNarrationList.
        sceneList.forEach { sceneInfo ->
            if(sceneInfo.narration?.optimizeText.isNullOrEmpty()){
                noNarrationSceneList.add(sceneInfo)
            }else{
                if(noNarrationSceneList.isNotEmpty()){
                    // The chunk is copied because noNarrationSceneList is cleared and reused right
                    // after.
                    sceneTypeList.add(SceneByTypeBean.create(arrayListOf(*(noNarrationSceneList.toTypedArray()))))
                    noNarrationSceneList.clear()
                }
                sceneNarrationList.add(sceneInfo.narration)
                sceneTypeList.add(SceneByTypeBean.create(sceneInfo,i))
                i++
            }
        }
        // Flushes silent scenes that trail the last narration.
        if(noNarrationSceneList.isNotEmpty()){
            sceneTypeList.add(SceneByTypeBean.create(arrayListOf(*(noNarrationSceneList.toTypedArray()))))
            noNarrationSceneList.clear()
        }
    }

    /**
     * 按原始素材大小计算画布大小，较长边限制为1920；去重配置中指定了尺寸时优先使用该尺寸
     */
    fun getCurCanvasSize(): Pair<Int, Int> {
        // Falls back to 1080x1920 when no source info is set.
        val originWidth = curOriginLocalVideoInfo?.width ?: 1080
        val originHeight = curOriginLocalVideoInfo?.height ?: 1920
        val ratio = originWidth * 1.0f / originHeight
        var focusWidth = originWidth
        var focusHeight = originHeight
        // Only the longer side is capped at 1920, with ratio kept, e.g. 2160x3840 becomes
        // 1080x1920.
        if (originHeight > originWidth && originHeight > 1920) {//高度优先，限制为1920
            focusWidth = (1920 * ratio).toInt()
            focusHeight = 1920
        } else if (originWidth > originHeight && originWidth > 1920) {//宽度优先，限制为1920
            focusWidth = 1920
            focusHeight = (1920 / ratio).toInt()
        }
        // Width is rounded down to a multiple of 4 and height to a multiple of 2, e.g. 1918
        // becomes 1916.
        focusWidth = (focusWidth / 4) * 4
        focusHeight = (focusHeight / 2) * 2
        // A size from the duplicate config wins over the computed size.
        return curDuplicateConfigBean.value?.sizeInfo?.let {
            SizeInfoUtil().getResolution(it.sizeName)
        } ?: Pair(focusWidth, focusHeight)
    }

    /**
     * The position depends on canvas height, so it is set after resizing, and refresh comes last.
     */
    fun changeVideoSize() {
        val size = getCurCanvasSize()
        engine.changeVideoSize(size.first, size.second)
        setSubtitlePosition()
        engine.refresh()
    }

    private fun addSubtitle(item: Narration, curSceneInfo: SceneInfo) {
        if (showText.value == true) {
            // Text without optimizeText falls back to noPunctuationsText and is marked as plot, so
            // jumpPlot can hide it.
            val isPlot = item.optimizeText.isNullOrEmpty()
            val addText = if (TextUtils.isEmpty(item.optimizeText)) item.noPunctuationsText else item.optimizeText
            if (!addText.isNullOrEmpty()) {
                var timeLong = ((curSceneInfo.textDuration ?: 0) * 1000)
                val depId = curDuplicateConfigBean.value?.removeDuplicatesFun?.id
                val isApplyDepMode = (!depId.isNullOrEmpty() && (curSceneInfo.endTimeApplyDepMode != 0L))
                if (isApplyDepMode) {//如果有变更选择变更数据
                    // Under a duplicate-removal mode the text time is scaled by the adjusted scene
                    // span over the original span, e.g. span 10 shrunk to 5 with textDuration 4
                    // gives 0.5 * 4 * 1000 = 2000.
                    timeLong = ((((curSceneInfo.endTimeApplyDepMode ?: 0) - (curSceneInfo.startTimeApplyDepMode ?: 0))
                            * 1.0f / ((curSceneInfo.endTime ?: 0) - (curSceneInfo.startTime ?: 0))) * (curSceneInfo.textDuration ?: 0) * 1000).toLong()
                    // A nonzero audio duration replaces the computed time in either mode.
                    item.audioDurationApplyDepMode?.let {
                        if (it != 0L) {
                            timeLong = it * 1000
                        }
                    }
                } else {
                    item.audioDuration?.let {
                        if (it != 0L) {
                            timeLong = it * 1000
                        }
                    }
                }
                var startTime = if (isApplyDepMode) (curSceneInfo.startTimeApplyDepMode ?: 0L) else (curSceneInfo.startTime ?: 0L)
                val clipInPoint = if (isApplyDepMode) (curSceneInfo.textInVideoClipInPointApplyDepMode ?: 0L) else (curSceneInfo.textInVideoClipInPoint ?: 0L)
                // chunked needs lineSize above zero; each chunk gets time in proportion to its
                // length, e.g. 25 chars, lineSize 10, 5000 gives 2000, 2000, 1000.
                if (addText.length > lineSize) {
                    addText.chunked(lineSize).forEach {
                        val cTimeLong = timeLong * (it.length * 1.0f / addText.length)
                        val curCaption = engine.captionGroup.addCaption(it, (startTime + clipInPoint) * 1000, cTimeLong.toLong())
                        // startTime is in the unscaled unit, so each chunk's time is divided by
                        // 1000 and any remainder under 1000 is dropped.
                        startTime += cTimeLong.toLong() / 1000L
                        curCaption?.let { caption ->
                            caption.fontSize = getFontRealSize(fontSize.value ?: 0)
                            caption.isPlot = isPlot
                            setCurCaptionAlpha(caption)
                        }
                    }
                } else {
                    val curCaption = engine.captionGroup.addCaption(addText, (startTime + clipInPoint) * 1000, timeLong)
                    curCaption?.let { caption ->
                        caption.fontSize = getFontRealSize(fontSize.value ?: 0)
                        caption.isPlot = isPlot
                        setCurCaptionAlpha(caption)
                    }
                }
            }
        }
    }

    //字幕位于画布中心下方，偏移为画布半高的0.7
    fun setSubtitlePosition() {
        val captionY = engine.captionGroup.translateY
        val curSize = getCurCanvasSize()
        // Subtracting the current translateY lands the group on the target rather than adding to
        // the old offset, e.g. height 1920 gives -672.
        val targetTranslate = -((curSize.second / 2) * 0.7f) - captionY
        engine.captionGroup.translate(0f, targetTranslate)
    }

    fun setSubtitleStyle() {
        selectTextStyle.value?.let {
            setSubtitleStyle(it.fontId, it.packageUrl)
        }
        engine.refresh()
    }

    /**
     * These overloads do not refresh, so callers can batch changes before one refresh.
     */
    fun setSubtitleStyle(styleId: String, styleUrl: String) {
        val fileName = FileUtils.getFileName(styleUrl)
        val stylePath = FileManager.getFontStyleAssetFilePath(fileName)
        engine.captionGroup.captionList.forEach {
            it.setTextStyle(styleId, stylePath)
        }
    }

    fun setSubtitleFont() {
        setSubtitleFont(selectTextFontUrl.value)
        engine.refresh()
    }

    fun setSubtitleFont(fontUrl: String?) {
        // An empty path is set when no font url is chosen.
        val fontPath = if (fontUrl.isNullOrEmpty()) "" else FileManager.getFontAssetFilePath(FileUtils.getFileName(fontUrl))
        engine.captionGroup.captionList.forEach {
            it.textFont = fontPath
        }
    }

    fun setSubtitleAlpha() {
        engine.captionGroup.captionList.forEach {
            setCurCaptionAlpha(it)
        }
        updateBlurValue()
        engine.refresh()
    }

    private fun setCurCaptionAlpha(caption: Caption) {
        // Hidden captions get 0; plot captions get 0 when jumpPlot is on; fontAlpha defaults to
        // 100, which gives 1.0.
        val a = if (showText.value == true) {
            if (caption.isPlot) {
                if (jumpPlot.value == true) {
                    0.0f
                } else {
                    ((fontAlpha.value ?: 100) / 100f)
                }
            } else {
                ((fontAlpha.value ?: 100) / 100f)
            }
        } else {
            0.0f
        }
        caption.alpha = a
    }

    fun setSubtitleSize() {
        engine.captionGroup.captionList.forEach {
            it.fontSize = getFontRealSize(fontSize.value ?: 0)
        }
        engine.refresh()
    }

}
