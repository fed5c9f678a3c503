package com.prilatia.shortdramapush.video_edit.vm.original

import android.text.TextUtils
import android.util.Log

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData

import com.meicam.sdk.NvsAudioClip
import com.meicam.sdk.NvsVideoClip
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.GsonUtils
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.common.utils.FileManager
import com.elroro.tools.VideoInfo
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import com.prilatia.shortdramapush.video_edit.bean.MusicBean
import com.prilatia.shortdramapush.video_edit.bean.Narration
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.TextStyleBean
import com.prilatia.shortdramapush.video_edit.engine.MeiseEngine
import com.prilatia.shortdramapush.video_edit.engine.caption.Caption
import com.prilatia.shortdramapush.video_edit.engine.preview.NewPreviewController
import com.prilatia.shortdramapush.video_edit.vm.SizeInfoUtil

class OriginalMakeViewModel : BaseViewModel() {

    var controller: NewPreviewController? = null

    var isOnlyNarration: Boolean

    private var engine: MeiseEngine = MeiseEngine()

    private val sceneList = ObservableArrayList<OriginalSceneInfo>()

    var dubVolume: MutableLiveData<Float>

    val selectMusic: MutableLiveData<MusicBean>

    var bgMusicVolume: MutableLiveData<Float>

    val selectTextStyle: MutableLiveData<TextStyleBean>

    val selectTextFontUrl: MutableLiveData<String>

    val showText: MutableLiveData<Boolean>

    val jumpPlot: MutableLiveData<Boolean>

    var fontSize: MutableLiveData<Int>

    var lineSize: Int

    var fontAlpha: MutableLiveData<Int>

    /**
     * 当前去重配置
     */
    var curDuplicateConfigBean: MutableLiveData<DuplicateConfigBean>

    /**
     * 当前原始视频
     */
    private var curOriginLocalVideoInfo: VideoInfo? = null


    /**
     * 获取当前画布尺寸 长边不超过1920
     * 有尺寸配置时 使用配置的分辨率
     */
    fun getCurCanvasSize(): Pair<Int, Int> {
        // Without a source video the canvas defaults to 1080x1920.
        var canvasWidth = curOriginLocalVideoInfo?.width ?: 1080
        var canvasHeight = curOriginLocalVideoInfo?.height ?: 1920
        val scaleRatio = canvasWidth * 1.0f / canvasHeight
        // The long side is clamped to 1920 with the aspect kept, e.g. 2160x3840 gives 1080x1920. A
        // square source matches neither branch and keeps its size.
        if (canvasHeight > canvasWidth && canvasHeight > 1920) {
            //竖版
            canvasHeight = 1920
            canvasWidth = (1920 * scaleRatio).toInt()
        } else if (canvasWidth > canvasHeight && canvasWidth > 1920) {
            //横版
            canvasWidth = 1920
            canvasHeight = (1920 / scaleRatio).toInt()
        }

        // Width is rounded down to a multiple of 4 and height to a multiple of 2, e.g. 1083x1921
        // becomes 1080x1920.
        canvasWidth = if (canvasWidth % 4 == 0) canvasWidth else canvasWidth / 4 * 4
        canvasHeight = if (canvasHeight % 2 == 0) canvasHeight else canvasHeight / 2 * 2

        var canvasSizeStr: Pair<Int, Int>? = null
        curDuplicateConfigBean.value?.sizeInfo?.let {
            canvasSizeStr = SizeInfoUtil().getResolution(it.sizeName)
        }

        // A configured size replaces the computed one entirely, skipping both the clamp and the
        // rounding.
        return canvasSizeStr ?: Pair(canvasWidth, canvasHeight)
    }

    fun changeVideoSize() {
        val (canvasWidth, canvasHeight) = getCurCanvasSize()
        engine.changeVideoSize(canvasWidth, canvasHeight)
        // The subtitle offset depends on canvas height, so it is reset before the refresh.
        setSubtitlePosition()
        engine.refresh()
    }

    /**
     *
     * @param narration  旁白
     * @param sceneInfo 场景对象
     */
    private fun addSubtitle(
        narration: Narration,
        sceneInfo: OriginalSceneInfo
    ) {
        // No caption is added unless showText is true, so later alpha or style calls find nothing
        // to change.
        if (showText.value == true) {
            val isOptimizeText =
                !narration.optimizeText.isNullOrEmpty()
            // Optimized text wins over noPunctuationsText and marks the caption as plot, which
            // jumpPlot can hide.
            val content =
                if (TextUtils.isEmpty(narration.optimizeText)) {
                    narration.noPunctuationsText
                } else {
                    narration.optimizeText
                }

            if (!content.isNullOrEmpty()) {
                //有去重配置且结束时间不为0时 使用去重后的时间
                var needChangeVolume = !curDuplicateConfigBean.value?.removeDuplicatesFun?.id.isNullOrEmpty()
                // Deduplicated timing is used only when the config has a removeDuplicatesFun id
                // and the scene has a nonzero endTimeApplyDepMode.
                needChangeVolume =
                    needChangeVolume && sceneInfo.endTimeApplyDepMode != 0L

                // In deduplicated mode without optimized text, a positive
                // audioDurationApplyDepMode (times 1000) takes priority over speed times span.
                val subTitleDuration = if (needChangeVolume && !isOptimizeText) {
                    if ((narration.audioDurationApplyDepMode ?: 0) > 0) {
                        (narration.audioDurationApplyDepMode ?: 0) * 1000L
                    } else {
                        ((if (isOptimizeText) (sceneInfo.textSpeedApplyDepMode * ((narration.endTime
                                ?: 0) - (narration.startTime ?: 0)))
                        else (sceneInfo.textSpeedApplyDepMode * ((narration.end_time
                            ?: 0) - (narration.start_time ?: 0)))) * 1000L).toLong()
                    }
                } else {
                    ((if (isOptimizeText) (sceneInfo.textSpeedApplyDepMode * ((narration.endTime
                            ?: 0) - (narration.startTime ?: 0)))
                    else (sceneInfo.textSpeedApplyDepMode * ((narration.end_time
                        ?: 0) - (narration.start_time ?: 0)))) * 1000L).toLong()
                }

                //开头差值
                val offsetStartTime =
                    if (needChangeVolume) {
                        sceneInfo.startTimeApplyDepMode ?: 0
                    } else {
                        sceneInfo.startTime
                    }
                val offsetEndTime =
                    if (needChangeVolume) {
                        sceneInfo.endTimeApplyDepMode ?: 0
                    } else {
                        sceneInfo.endTime
                    }
                val inPoint =
                    if (needChangeVolume) {
                        sceneInfo.textInVideoClipInPointApplyDepMode ?: 0
                    } else {
                        sceneInfo.textInVideoClipInPoint ?: 0
                    }

                var subTitleStartTime =
                    offsetStartTime + inPoint
                val subTitleEndTime =
                    offsetEndTime * 1000L
                // Duration is capped to the time left in the scene, e.g. start 2 and end 10 leave
                // 8000, so a 9000 duration becomes 8000.
                var complateSubTitleDuration =
                    if ((subTitleEndTime - subTitleStartTime * 1000) > subTitleDuration) {
                        subTitleDuration
                    } else {
                        (subTitleEndTime - subTitleStartTime * 1000)
                    }
                // lineSize must be at least 1 here, because chunked throws for smaller sizes.
                if (content!!.length > lineSize) {
                    //按照lineSize分割
                    val groupStr = content.chunked(lineSize)
                    // Each chunk gets time in proportion to its length, e.g. 25 chars with
                    // lineSize 10 over 8000 gives 3200, 3200 and 1600.
                    groupStr.forEach { temp ->
                        val duration =
                            (complateSubTitleDuration * (temp.length * 1.0f / content.length)).toLong()
                        var subtitle = engine.captionGroup.addCaption(
                            temp,
                            (subTitleStartTime) * 1000,
                            duration - 1000
                        )
                        Log.e(
                            "caption",
                            "startTime=" + ((subTitleStartTime) * 1000) + ",endTime=" + ((subTitleStartTime) * 1000 + duration - 1000) + ",str=" + temp
                        )
                        // Integer division drops the remainder, so a 3200 chunk moves the next
                        // start by 3 units, not 3.2, and later chunks start slightly early.
                        subTitleStartTime += duration / 1000
                        subtitle?.let {
                            it.setFontSize(getFontRealSize(fontSize.value ?: 0))
                            it.isPlot = isOptimizeText
                            setCurCaptionAlpha(it)
                        }
                    }
                } else {

                    var subtitle =
                        engine.captionGroup.addCaption(
                            content,
                            subTitleStartTime * 1000,
                            complateSubTitleDuration - 1000
                        )
                    Log.e(
                        "caption",
                        "startTime=" + (subTitleStartTime * 1000) + ",endTime=" + (subTitleStartTime * 1000 + complateSubTitleDuration - 1000) + ",str=" + content
                    )
                    subtitle?.let {
                        it.setFontSize(getFontRealSize(fontSize.value ?: 0))
                        it.isPlot = isOptimizeText
                        setCurCaptionAlpha(it)
                    }
                }
            }
        }

    }

    /**
     * 字幕位置 水平居中
     * 根据画布高度设置纵向位置
     */
    fun setSubtitlePosition() {
        val (_, canvasHeight) = getCurCanvasSize()
        val y = engine.captionGroup.translateY
        val y1 = canvasHeight / 2 * 0.70f
        // The current translateY is subtracted, treating translate as a relative move, so the
        // group ends at -y1 however often this runs. A 1920 canvas gives y1 = 672.
        val ofsetY = -y1 - y

        engine.captionGroup.translate(0f, ofsetY)

    }

    /**
     * 设置字幕样式
     */
    fun setSubtitleStyle() {
        // With no style selected nothing is applied, but the refresh still runs.
        selectTextStyle.value?.apply {
            setSubtitleStyle(fontId, packageUrl)
        }
        engine.refresh()
    }

    /**
     * 设置文字样式
     */
    fun setSubtitleStyle(
        styleId: String, styleUrl: String
    ) {
        val styleName = FileUtils.getFileName(styleUrl)
        val styleFilePath = FileManager.getFontStyleAssetFilePath(styleName)
        engine.captionGroup.captionList
            .forEach {
                it.setTextStyle(styleId, styleFilePath)
            }
    }

    /**
     * 设置字幕字体
     */
    fun setSubtitleFont() {
        setSubtitleFont(selectTextFontUrl.value)
        engine.refresh()
    }

    /**
     * 设置字幕字体
     */
    fun setSubtitleFont(fontUrl: String?) {
        val fontFilePath =
            if (fontUrl.isNullOrEmpty()) {
                ""
            } else {
                val styleName = FileUtils.getFileName(fontUrl)
                FileManager.getFontAssetFilePath(styleName)
            }
        engine.captionGroup.captionList
            .forEach {
                it.setTextFont(fontFilePath)
            }
    }

    fun setSubtitleAlpha() {
        engine.captionGroup.captionList.forEach {
            setCurCaptionAlpha(it)
        }
        updateBlurValue()
        engine.refresh()
    }

    private fun setCurCaptionAlpha(caption: Caption?) {
        if (caption == null) return
        // Hidden captions get alpha 0 rather than being removed. Otherwise fontAlpha is a percent,
        // e.g. 60 gives 0.6, and null counts as 100.
        val alpha = if (showText.value == true) {
            if (caption.isPlot) {
                if (jumpPlot.value == true) {
                    //跳过剧情 则不显示剧情
                    0f
                } else {
                    (fontAlpha.value
                        ?: 100) / 100.0f
                }
            } else {
                (fontAlpha.value
                    ?: 100) / 100.0f
            }
        } else {
            0f
        }

        caption.alpha = alpha
    }

    /**
     * 设置字幕大小
     */
    fun setSubtitleSize() {
        engine.captionGroup.captionList
            .forEach {
                it.setFontSize(getFontRealSize(fontSize.value ?: 0))
            }
        engine.refresh()
    }

    private fun addVideoClip(
        index: Int,
        videoPath: String,
        sceneInfo: OriginalSceneInfo
    ) {
        var inPoint = sceneInfo.clipTrimIn
        var outPoint = sceneInfo.clipTrimOut

        val clip: NvsVideoClip? = engine.videoClipGroup.appendClip(
            videoPath,
            inPoint * 1000,
            if (outPoint * 1000 - inPoint * 1000 <= 0) {//出点不大于入点时 给1s时长
                inPoint * 1000 + 1000 * 1L
            } else
                outPoint * 1000
        )

        if (clip == null) {
            Log.e(
                "VideoClip--CreateNull--",
                "$index---$videoPath\n${GsonUtils.toJson(sceneInfo)}"
            )
        } else {
            clip!!.changeSpeed(sceneInfo.speed)

            // Scene times are read back after the speed change, so setCurClipBgMusic and
            // addSubtitle use the timeline span, not the source trim.
            sceneInfo.startTime = clip.inPoint / 1000
            sceneInfo.endTime = clip.outPoint / 1000

            if (sceneInfo.narration != null) {
                //没有替换文案 也不是只有旁白 就静音
                if (
                    (sceneInfo.narration!!.optimizeText.isNullOrEmpty()) && !isOnlyNarration
                ) {
                    // Original sound is muted for narration scenes without optimized text, unless
                    // isOnlyNarration is set.
                    clip.setVolumeGain(0f, 0f)
                }
            }
            clip.setAudioFadeInDuration(0)
            clip.setAudioFadeOutDuration(0)
            // Clears the transition between the previous clip and this one.
            if (index > 0) engine.videoClipGroup.setBuiltinTransition(index - 1, "")

            clip.enablePropertyVideoFx(true)
            val videoFx = clip.propertyVideoFx
            if (videoFx != null) {
                videoFx.setMenuVal("Background Mode", "Blur")
                videoFx.setBooleanVal("Background Blur New Mode Enable", true)
                videoFx.setFloatVal("Background Blur Radius", 240.0)

                // Scale, offset and rotation are reset to identity so only the blurred background
                // fill applies.
                videoFx.setFloatVal(PROPERTY_KEY_SCALE_X, 1.0)
                videoFx.setFloatVal(PROPERTY_KEY_SCALE_Y, 1.0)
                videoFx.setFloatVal(PROPERTY_KEY_TRANS_X, 0.0)
                videoFx.setFloatVal(PROPERTY_KEY_TRANS_Y, 0.0)
                videoFx.setFloatVal(PROPERTY_KEY_ROTATION, 0.0)
            }
        }
    }

    private val PROPERTY_KEY_SCALE_X: String
    private val PROPERTY_KEY_SCALE_Y: String
    private val PROPERTY_KEY_ROTATION: String
    private val PROPERTY_KEY_TRANS_X: String
    private val PROPERTY_KEY_TRANS_Y: String

    fun getPROPERTY_KEY_SCALE_X() = PROPERTY_KEY_SCALE_X
    fun getPROPERTY_KEY_SCALE_Y() = PROPERTY_KEY_SCALE_Y
    fun getPROPERTY_KEY_ROTATION() = PROPERTY_KEY_ROTATION
    fun getPROPERTY_KEY_TRANS_X() = PROPERTY_KEY_TRANS_X
    fun getPROPERTY_KEY_TRANS_Y() = PROPERTY_KEY_TRANS_Y


    /**
     * 设置背景音乐
     */
    fun setBgMusic() {
        if (selectMusic.value == null) {
            engine.bgMusicGroup.removeAllClips()
        } else {
            selectMusic.value?.let {
                // Old clips are removed first so repeated calls do not stack music.
                engine.bgMusicGroup.removeAllClips()
                sceneList.forEach { scene ->
                    if (scene.narration != null || !scene.isDel) {
                        setCurClipBgMusic(scene, it.url)
                    }
                }
            }
        }
    }

    fun setCurClipBgMusic(scene: OriginalSceneInfo, path: String) {
        //有旁白但没有替换文案时 加背景音乐
        if (scene.narration != null && scene.narration!!.optimizeText.isNullOrEmpty()) {
            val bgClip: NvsAudioClip? =
                engine.bgMusicGroup.addClip(
                    path, scene.startTime * 1000,
                    scene.startTime * 1000,
                    scene.endTime * 1000
                )

            if (bgClip != null) {
                // Looping lets a short track fill the whole scene span.
                bgClip.setLoopAudio(true)
                val volume = bgMusicVolume.value ?: 1f
                bgClip.setVolumeGain(volume, volume)
            }
        }
    }

    /**
     * 同步背景音乐的音量
     */
    fun changeBgMusicVolume() {

        val volume = bgMusicVolume.value ?: 1f


        for (index in 0 until engine.bgMusicGroup.clipCount) {
            val bgMusicClip = engine.bgMusicGroup.getClipByIndex(index)

            bgMusicClip.setVolumeGain(volume, volume)

        }

    }

    /**
     * 同步人声音量
     */
    fun changeDubVolume() {
        // The slider value is scaled by 7, so the default 0.5 gives a gain of 3.5.
        val volume = (dubVolume.value ?: 0.5f) * 7f

        for (index in 0 until engine.dubAudioGroup.clipCount) {
            val bgMusicClip = engine.dubAudioGroup.getClipByIndex(index)
            bgMusicClip.setVolumeGain(volume, volume)

        }
    }

    /**
     * ******************************************* 模糊框
     */
    fun addBlurBox() {
        engine.blurGroup.createBlur()
        updateBlurValue()
        engine.refresh()
        controller?.onSelectElementChanged(1)
    }


    fun getBlurBoxStrengthPercent(): Float = engine.blurGroup.blurStrengthPercent
    fun setBlurBoxStrengthPercent(percent: Float) {
        engine.blurGroup.blurStrengthPercent = percent
        updateBlurValue()
        engine.refresh()
    }

    fun setBlurBoxFeatherPercent(percent: Float) {
        engine.blurGroup.blurFeatherPercent = percent
        engine.refresh()
    }

    fun getBlurBoxFeatherPercent(): Float = engine.blurGroup.blurFeatherPercent

}
