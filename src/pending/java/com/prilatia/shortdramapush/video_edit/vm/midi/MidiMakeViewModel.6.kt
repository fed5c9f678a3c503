package com.prilatia.shortdramapush.video_edit.vm.midi

import android.text.TextUtils
import android.util.Log
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.GsonUtils
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.common.utils.FileManager
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import com.prilatia.shortdramapush.video_edit.bean.MusicBean
import com.prilatia.shortdramapush.video_edit.bean.Narration
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.TextStyleBean
import com.prilatia.shortdramapush.video_edit.engine.MeiseEngine
import com.prilatia.shortdramapush.video_edit.engine.caption.Caption
import com.prilatia.shortdramapush.video_edit.engine.preview.NewPreviewController

class MidiMakeViewModel : BaseViewModel() {
    private var engine = MeiseEngine()

    //原片+配音
    private var isOnlyNarration = false

    private var controller: NewPreviewController? = null


    //场景集合-解说
    private val sceneList: ObservableArrayList<OriginalSceneInfo> = ObservableArrayList()

    //配音音量
    private lateinit var dubVolume: MutableLiveData<Float>
    private lateinit var bgMusicVolume: MutableLiveData<Float>
    private val selectMusic: MutableLiveData<MusicBean> = MutableLiveData(null)
    private val selectTextStyle: MutableLiveData<TextStyleBean> =
        MutableLiveData()
    private val selectTextFontUrl: MutableLiveData<String> = MutableLiveData()

    //是否显示解说文字
    private val showText: MutableLiveData<Boolean> = MutableLiveData(true)

    //是否跳过剧情
    private val jumpPlot: MutableLiveData<Boolean> = MutableLiveData(false)
    private lateinit var fontSize: MutableLiveData<Int>//字体大小
    private var lineSize = 0//一行字数

    private lateinit var fontAlpha: MutableLiveData<Int>//字体透明度0~100%

    private lateinit var curDuplicateConfigBean: MutableLiveData<DuplicateConfigBean>//当前去重配置

    private fun addSubtitle(narration: Narration, sceneInfo: OriginalSceneInfo) {
        if (showText.value == true) {
            // Plot text is text with optimizeText. It is timed from startTime/endTime; the rest is
            // timed from start_time/end_time scaled by textSpeedApplyDepMode, and
            // setCurCaptionAlpha hides plot text when jumpPlot is on.
            val isPlot = !narration.optimizeText.isNullOrEmpty()
            var text = if (TextUtils.isEmpty(narration.optimizeText)) {
                narration.noPunctuationsText
            } else {
                narration.optimizeText
            }
            if (!text.isNullOrEmpty()) {
                // curDuplicateConfigBean is lateinit, so it must be assigned before any subtitle
                // is added. Dedup timing applies only with a non-empty function id and a non-zero
                // endTimeApplyDepMode.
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
                val trimDuration = ((endTime - (startTime + pointInTime))) * 1000
                // Caps the caption at what is left of the scene after pointInTime. Example:
                // startTime 2000, endTime 5000, pointInTime 500 gives trimDuration 2,500,000, so a
                // 3,000,000 duration is cut to 2,500,000.
                val realDuration = if (duration > trimDuration) trimDuration else duration

                val trimStart = (startTime + pointInTime) * 1000
                if (text.length > lineSize) {
                    // lineSize must be positive here, since chunked throws on zero, and it starts
                    // at 0.
                    val strList = text.chunked(lineSize)
                    // 毫秒，每段字幕按字数比例分配时长
                    var startTimeLoop = startTime
                    for (i in strList.indices) {
                        // Each chunk gets time in proportion to its length. Example: 25 characters
                        // with lineSize 10 split as 10, 10 and 5, so a realDuration of 5,000,000
                        // gives 2,000,000, 2,000,000 and 1,000,000.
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
                        // Divides by 1000 to return to scene time units, because startTimeLoop is
                        // in scene units and is multiplied again on the next pass.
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
        val curCanvasSize = getCurCanvasSize()
        //获取当前位置
        val curPosition = engine.captionGroup.translateY
        //最终位置 - 当前位置
        val trans = -(curCanvasSize.second / 2 * 0.7F) - curPosition
        //在Y轴上移动
        engine.captionGroup.translate(0F, trans)
    }

    fun setSubtitleStyle() {
        selectTextStyle.value?.let {
            setSubtitleStyle(it.fontId, it.packageUrl)
        }
        engine.refresh()
    }

    fun setSubtitleStyle(styleId: String, styleUrl: String) {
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
        // With no font URL, an empty path is applied to every caption.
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

        engine.captionGroup.captionList.forEach {
            setCurCaptionAlpha(it)
        }
        updateBlurValue()
        engine.refresh()
    }

    private fun setCurCaptionAlpha(it: Caption?) {
        it ?: return
       // Hidden text and skipped plot text get alpha 0; other text gets fontAlpha as a fraction,
       // defaulting to fully opaque.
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
        engine.captionGroup.captionList.forEach {
            it.fontSize = getFontRealSize(fontSize.value ?: 0)
        }
        engine.refresh()
    }
    /**************************************添加轨道相关*****************************************************/

    val PROPERTY_KEY_SCALE_X: String
    val PROPERTY_KEY_SCALE_Y: String
    val PROPERTY_KEY_ROTATION: String
    val PROPERTY_KEY_TRANS_X: String
    val PROPERTY_KEY_TRANS_Y: String

    //添加视频片段
    private fun addVideoClip(index: Int, videoPath: String, sceneInfo: OriginalSceneInfo) {
        var vIn = sceneInfo.clipTrimIn * 1000
        var vOut = sceneInfo.clipTrimOut * 1000
        // An empty or reversed trim range becomes 1000 units long, so appendClip never gets a
        // zero-length range.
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
        // Writes the clip's timeline position back in scene units after the speed change. Later
        // subtitle and background-music placement reads these fields, so clips must be appended
        // before that happens.
        sceneInfo.startTime = (appendClip.inPoint / 1000)
        sceneInfo.endTime = (appendClip.outPoint / 1000)
        Log.e(
            "VideoClip",
            "sceneInfo.speed=${sceneInfo.speed}" +
                    "----sceneInfo.startTime=${sceneInfo.startTime}" +
                    "--- sceneInfo.endTime=${sceneInfo.endTime}" +
                    "----sceneInfo.text=${sceneInfo.narration?.text}"

        )
        // Original audio is muted only for narration scenes without optimizeText, and kept when
        // isOnlyNarration is set.
        if (sceneInfo.narration != null && sceneInfo.narration!!.optimizeText.isNullOrEmpty()) {
            if (!isOnlyNarration) {
                appendClip.setVolumeGain(0F, 0F)
            }
        }
        appendClip.setAudioFadeInDuration(0)
        appendClip.setAudioFadeOutDuration(0)
        //去掉自带转场
        if (index > 0) {
            // Transition index - 1 sits between the previous clip and this one, so the first clip
            // has none to clear.
            engine.videoClipGroup.setBuiltinTransition(index - 1, "")
        }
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
        if (selectMusic.value == null) {
            engine.bgMusicGroup.removeAllClips()
        } else selectMusic.value?.let { musicBean ->
            engine.bgMusicGroup.removeAllClips()
            sceneList.forEach {
                // Skips only scenes that are both deleted and without narration.
                if (it.narration == null && it.isDel) return@forEach
                setCurClipBgMusic(it, musicBean.url)
            }
        }
    }

    fun setCurClipBgMusic(scene: OriginalSceneInfo, path: String) {
        // Music is added only to narration scenes without optimizeText, which are the same scenes
        // whose original audio addVideoClip mutes. Looping fills scenes longer than the track.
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
        // Applies to clips already placed. When no value is set, this falls back to 0.2 while
        // setCurClipBgMusic falls back to 1.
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
}
