package com.prilatia.shortdramapush.video_edit.vm.midi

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
import com.prilatia.shortdramapush.video_edit.bean.MidiNeedDubText
import com.prilatia.shortdramapush.video_edit.bean.MusicBean
import com.prilatia.shortdramapush.video_edit.bean.Narration
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.Params
import com.prilatia.shortdramapush.video_edit.bean.RapStyle
import com.prilatia.shortdramapush.video_edit.bean.SceneVideoInfo
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.bean.TextStyleBean
import com.prilatia.shortdramapush.video_edit.engine.MeiseEngine
import com.prilatia.shortdramapush.video_edit.net.videoEditApi
import kotlinx.coroutines.launch

class MidiMakeViewModel : BaseViewModel() {

    private var engine = MeiseEngine()
    val sceneList = ObservableArrayList<OriginalSceneInfo>()
    val sceneNarrationList = ObservableArrayList<Narration>()
    val selectedRapStyle = MutableLiveData<RapStyle>()
    var dubVolume = MutableLiveData<Float>()
    val selectMusic = MutableLiveData<MusicBean>()
    var bgMusicVolume = MutableLiveData<Float>()
    val selectTextStyle = MutableLiveData<TextStyleBean>()
    val selectTextFontUrl = MutableLiveData<String>()
    val showText = MutableLiveData<Boolean>()
    val jumpPlot = MutableLiveData<Boolean>()
    var fontSize = MutableLiveData<Int>()
    var lineSize = 0
    var fontAlpha = MutableLiveData<Int>()
    val taskDetail = MutableLiveData<TaskDetailBean>()
    var curDuplicateConfigBean = MutableLiveData<DuplicateConfigBean>()
    var cropAreaRectF: RectF? = null

    fun submitDubTask() {
        val needDubText = mutableListOf<MidiNeedDubText>()
        var oldId = 0
        var needDubTextList = mutableListOf<String>()
        // Group consecutive optimized texts by narration id
        sceneNarrationList.forEach {
            if (it.optimizeText.isNullOrEmpty()) return@forEach
            if (it.id == null || oldId != it.id) {
                // The list collected so far is flushed under the previous id before the new one
                // starts. With ids 3, 3, 5 and texts a, b, c the result is (0, []), (3, [a, b]),
                // (5, [c]).
                needDubText.add(MidiNeedDubText(oldId, needDubTextList))
                // A null id always opens its own group and is recorded as 0.
                oldId = it.id ?: 0
                needDubTextList = mutableListOf()
                needDubTextList.add(it.optimizeText ?: "")
            } else {
                needDubTextList.add(it.optimizeText ?: "")
            }
        }
        // This flushes the last run, so needDubText is never empty, even when no narration has
        // text.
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
        // An unset fontSize is converted as 0.
        params.fontSize = getFontRealSize(fontSize.value ?: 0)
        params.lineSize = lineSize
        params.fontAlpha = fontAlpha.value
        getCurCanvasSize().let {
            params.canvasWidth = it.first
            params.canvasHeight = it.second
        }

        // Only the first caption's position and scale are sent. With no caption, a fixed default
        // offset is used and subtitleScale is left unset.
        if (engine.captionGroup.captionList.isNullOrEmpty()) {
            params.subtitlePositionOffset = PointF(0f, 0.7f)
        } else {
            engine.captionGroup.captionList.first().previewWidget.apply {
                params.subtitlePositionOffset = PointF(translateX, translateY)
                params.subtitleScale = scaleX
            }
        }

        selectMusic.value?.let {
            // The music volume defaults to 1f when the slider was never set.
            params.bgMusic = BgMusicInfo(it.url, it.id, bgMusicVolume.value ?: 1f)
        }

        selectedRapStyle.value?.let {
            params.selectedRapStyle = it
        }

        // With no blur areas, maskInfoList stays unset rather than being sent empty.
        if (engine.blurGroup.blurList.size > 0) {
            val maskInfoList = mutableListOf<MaskInfo>()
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
            submitDubExtractJob(params, id, this@MidiMakeViewModel, needDubText)
        }
        viewModelScope.launch {
            // The loading indicator stays up until the request job finishes.
            loadingEvent.value = event(true)
            job.join()
            loadingEvent.value = event(false)
        }
    }

    fun createVideo(isFinish: Boolean) {
        val params = Params()
        // Without task params, no scene or narration lists are sent at all.
        taskDetail.value?.params?.let {
            val originalSceneInfoList = mutableListOf<ComposeOriginalSceneInfo>()
            val originalTxtList = mutableListOf<String>()
            sceneList.forEach { scene ->
                val originalSceneInfo = if (scene.videoPath == it.localVideoPath) {
                    // Both branches build the same SceneVideoInfo from the scene's own path, trim,
                    // speed and delete flag.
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
                    // The original text is added even when an optimized text replaces it. It is
                    // only added for scenes that have narration, so this list can be shorter than
                    // originalSceneInfoList.
                    originalTxtList.add(narration.text ?: "")
                }
                // Every scene is sent, including those marked isDel; the flag travels inside
                // SceneVideoInfo.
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
        // The volume is sent separately as well, and it is set even when no music is selected.
        params.bgMusicVolume = bgMusicVolume.value ?: 1f

        selectedRapStyle.value?.let {
            params.selectedRapStyle = it
        }

        if (engine.blurGroup.blurList.size > 0) {
            val maskInfoList = mutableListOf<MaskInfo>()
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
            createVideoExtractJob(id, params, isFinish, this@MidiMakeViewModel)
        }
        viewModelScope.launch {
            loadingEvent.value = event(true)
            job.join()
            // Loading is only cleared here when isFinish is true. Otherwise composeVideo runs next
            // with the indicator still shown.
            if (!isFinish) {
                composeVideo()
            } else {
                loadingEvent.value = event(false)
            }
        }
    }
}
