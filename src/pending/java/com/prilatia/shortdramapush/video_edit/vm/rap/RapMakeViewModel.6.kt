package com.prilatia.shortdramapush.video_edit.vm.rap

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

// This file shows part 6 of the RapMakeViewModel class. This part handles subtitle creation,
// subtitle style, font, alpha and size, video clip setup, and background music and blur controls.
// Members used here but declared in other parts:
//   fun getCurCanvasSize(): kotlin.Pair<Int, Int>
//   private fun updateBlurValue()
//   fun getFontRealSize(fontSize: Int): Int
class RapMakeViewModel : BaseViewModel() {

    private var engine = MeiseEngine()

    private lateinit var sceneList: ObservableArrayList<OriginalSceneInfo>

    private lateinit var selectMusic: MutableLiveData<MusicBean>

    private lateinit var bgMusicVolume: MutableLiveData<Float>

    // 是否只有配音
    private var isOnlyNarration: Boolean = false

    private lateinit var selectTextStyle: MutableLiveData<TextStyleBean>

    private lateinit var selectTextFontUrl: MutableLiveData<String>

    private lateinit var showText: MutableLiveData<Boolean>

    // "根据情节突出配音字幕"开关
    private lateinit var jumpPlot: MutableLiveData<Boolean>

    private lateinit var fontSize: MutableLiveData<Int>

    private var lineSize = 0

    private lateinit var fontAlpha: MutableLiveData<Int>

    private lateinit var curDuplicateConfigBean: MutableLiveData<DuplicateConfigBean>

    private var controller: NewPreviewController? = null

    lateinit var PROPERTY_KEY_SCALE_X: String
        private set
    lateinit var PROPERTY_KEY_SCALE_Y: String
        private set
    lateinit var PROPERTY_KEY_ROTATION: String
        private set
    lateinit var PROPERTY_KEY_TRANS_X: String
        private set
    lateinit var PROPERTY_KEY_TRANS_Y: String
        private set

    /*
        添加字幕
     */
    private fun addSubtitle(
        narration: Narration,
        sceneInfo: OriginalSceneInfo
    ) {
        // 是否显示文字
        if (showText.value != true) {
            // When text is hidden, no captions are created at all. Showing text later does not add
            // them back here.
            return
        }

        // 是否是情节解说
        val isNarration = !narration.optimizeText.isNullOrEmpty()

        // 切割后文本
        val mText = if (isNarration) narration.optimizeText else narration.noPunctuationsText

        if (mText.isNullOrEmpty()) {
            return
        }

        val isDupVideo =
            !curDuplicateConfigBean.value?.removeDuplicatesFun?.id.isNullOrEmpty()
        // Dedupe timing applies only when the duplicate config has a non-empty function id and the
        // scene has a non-zero dedupe end time. In that mode, non-plot text with a positive dedupe
        // audio duration uses that duration. Otherwise the duration is the narration span times
        // textSpeedApplyDepMode, using startTime/endTime for plot text and start_time/end_time for
        // the rest.
        val useDepModeTime = isDupVideo && sceneInfo.endTimeApplyDepMode != 0L
        // 【1】、通过音频长度计算可用的时间
        val duration = if (!useDepModeTime || isNarration || (narration.audioDurationApplyDepMode
                ?: 0L) <= 0L
        ) {
            (sceneInfo.textSpeedApplyDepMode *
                    ((if (isNarration) narration.endTime
                        ?: 0L else narration.end_time
                        ?: 0L) - (if (isNarration) narration.startTime ?: 0L else narration.start_time
                        ?: 0L)) * 1000L).toLong()
        } else {
            (narration.audioDurationApplyDepMode ?: 0L) * 1000L
        }

        // 取开始和结束时间
        val startTime = if (useDepModeTime) sceneInfo.startTimeApplyDepMode else sceneInfo.startTime
        val endTime = if (useDepModeTime) sceneInfo.endTimeApplyDepMode else sceneInfo.endTime
        val timeOffsetIn =
            (if (useDepModeTime) sceneInfo.textInVideoClipInPointApplyDepMode else sceneInfo.textInVideoClipInPoint)
                ?: 0L


        // 【2】、通过场景时间计算可用时间
        val duration1 =
            ((endTime ?: 0L) - ((startTime ?: 0L) + timeOffsetIn)) * 1000


        // The caption is limited to the shorter of the text-based and scene-based durations. Both
        // are in engine units, which are scene times ×1000.
        val finalRealDuration =
            if (duration > duration1) {
                duration1
            } else {
                duration
            }

        // chunked needs a positive size, so lineSize must be above 0 before long text reaches this
        // branch.
        if (mText.length > lineSize) {
            // 处理（文本长度大于行长）
            val strList = mText.chunked(this.lineSize)
            var tempStartTime: Long = timeOffsetIn + (startTime ?: 0L)

            for (item in strList) {
                // Each chunk gets a share of the duration in proportion to its length. For
                // example, 10 characters with lineSize 4 split into 4, 4 and 2 characters; with
                // 5,000,000 total they get 2,000,000, 2,000,000 and 1,000,000.
                val tempDuration = (finalRealDuration * (item.length * 1.0F / mText.length)).toLong()
                // Each caption is shortened by 1000 engine units, which leaves a gap before the
                // next chunk starts.
                val caption = engine.captionGroup.addCaption(
                    item,
                    (tempStartTime) * 1000L,
                    tempDuration - 1000L
                )
                Log.e(
                    "caption",
                    "startTime=${(tempStartTime) * 1000L},endTime=${(tempStartTime) * 1000L + tempDuration - 1000L},str=${item}"
                )
                // The start advances in scene units, so any remainder under 1000 is dropped for
                // each chunk.
                tempStartTime += tempDuration / 1000L

                caption?.apply {
                    this.fontSize = getFontRealSize(
                        this@RapMakeViewModel.fontSize.value ?: 0
                    )
                    this.isPlot = isNarration
                    setCurCaptionAlpha(this)
                }
            }

        } else {
            // 处理（文本长度不大于行长）
            val caption = engine.captionGroup.addCaption(
                mText,
                (timeOffsetIn + (startTime ?: 0L)) * 1000L,
                finalRealDuration - 1000L
            )
            Log.e(
                "caption",
                "startTime=${(timeOffsetIn + (startTime ?: 0L)) * 1000L},endTime=${(timeOffsetIn + (startTime ?: 0L)) * 1000L + finalRealDuration - 1000L},str=${mText}"
            )

            caption?.apply {
                this.fontSize = getFontRealSize(
                    this@RapMakeViewModel.fontSize.value ?: 0
                )
                this.isPlot = isNarration
                setCurCaptionAlpha(this)
            }
        }
    }

    fun setSubtitlePosition() {
        val canvasSize = getCurCanvasSize()
        // Integer halving happens before scaling. A height of 1920 gives -(960 × 0.7) = -672.
        val targetY = -(canvasSize.second / 2 * 0.7f)

        // translate is relative, so moving by the difference from the current offset makes
        // repeated calls land on the same position.
        val diffY = targetY - engine.captionGroup.translateY
        engine.captionGroup.translate(0f, diffY)
    }

    /*
        设置字幕样式
     */
    fun setSubtitleStyle() {
        selectTextStyle.value?.let {
            setSubtitleStyle(it.fontId, it.packageUrl)
        }
        engine.refresh()
    }

    fun setSubtitleStyle(styleId: String, styleUrl: String) {
        val fontName = FileUtils.getFileName(styleUrl)
        val fontPath = FileManager.getFontStyleAssetFilePath(fontName)
        for (item in engine.captionGroup.captionList) {
            item.setTextStyle(styleId, fontPath)
        }
    }

    /*
        设置字体
     */
    fun setSubtitleFont() {
        val fontUrl = selectTextFontUrl.value
        setSubtitleFont(fontUrl)
        engine.refresh()
    }

    fun setSubtitleFont(fontUrl: String?) {
        // With no font URL, every caption gets an empty path.
        val path = if (fontUrl.isNullOrEmpty()) {
            ""
        } else {
            val fontName = FileUtils.getFileName(fontUrl)
            FileManager.getFontAssetFilePath(fontName)
        }

        for (item in engine.captionGroup.captionList) {
            item.setTextFont(path)
        }
    }

    /*
        设置不透明度
     */
    fun setSubtitleAlpha() {
        for (item in engine.captionGroup.captionList) {
            setCurCaptionAlpha(item)
        }
        updateBlurValue()
        engine.refresh()
    }

    private fun setCurCaptionAlpha(item: Caption?) {
        if (item == null) {
            return
        }

        // Hidden text gets 0. Plot captions also get 0 while jumpPlot is on. All others get
        // fontAlpha / 100, so 60 gives 0.6 and an unset value gives 1.0.
        item.alpha = if (showText.value == true) {
            if (item.isPlot) {
                // 根据情节突出配音字幕
                if ((jumpPlot.value == true)) {
                    0F
                } else {
                    (fontAlpha.value ?: 100) / 100F
                }
            } else {
                (fontAlpha.value ?: 100) / 100F
            }
        } else {
            0F
        }
    }

    /*
        设置大小
     */
    fun setSubtitleSize() {
        for (item in engine.captionGroup.captionList) {
            item.fontSize = (getFontRealSize(fontSize.value ?: 0))
        }
        engine.refresh()
    }

    private fun addVideoClip(
        index: Int,
        path: String,
        sceneInfo: OriginalSceneInfo
    ) {
        // Trim points are scene times ×1000.
        var timeIn = sceneInfo.clipTrimIn * 1000L
        var timeOut = sceneInfo.clipTrimOut * 1000L
        val timeDur = timeOut - timeIn

        // 出入点设置
        if (timeDur <= 0) {
            // A zero or negative trim range is widened to 1000 units so appendClip gets a positive
            // range.
            timeOut = timeIn + 1000
        }

        val clip = engine.videoClipGroup.appendClip(path, timeIn, timeOut)

        if (clip == null) {
            Log.e("VideoClip--CreateNull--", "$index---$path\n${GsonUtils.toJson(sceneInfo)}")
            return
        }

        // 速率处理
        clip.changeSpeed(sceneInfo.speed)
        // 记录最后的时间
        sceneInfo.startTime = clip.inPoint / 1000
        sceneInfo.endTime = clip.outPoint / 1000
        Log.e(
            "VideoClip",
            "sceneInfo.startTime=${sceneInfo.startTime}--- sceneInfo.endTime=${sceneInfo.endTime}----sceneInfo.text=${sceneInfo.narration?.text}"
        )

        // 无配音静音背景
        sceneInfo.narration?.let { nar ->
            if (nar.optimizeText.isNullOrEmpty() && !isOnlyNarration) {
                // The clip's own audio is silenced for narration without optimizeText unless
                // only-narration mode is set. Scenes with no narration keep their audio.
                clip.setVolumeGain(0F, 0F)
            }
        }

        clip.audioFadeInDuration = 0L
        clip.audioFadeOutDuration = 0L

        if (index > 0) {
            // This sets the transition between the previous clip and this one.
            engine.videoClipGroup.setBuiltinTransition(index - 1, "")
        }

        // 添加一下背景虚化效果

        clip.enablePropertyVideoFx(true)
        clip.propertyVideoFx?.apply {
            setMenuVal("Background Mode", "Blur")
            setBooleanVal("Background Blur New Mode Enable", true)
            setFloatVal("Background Blur Radius", 240.0)

            // The PROPERTY_KEY_* fields are lateinit and must be assigned before any clip is
            // added.
            setFloatVal(PROPERTY_KEY_SCALE_X, 1.0)
            setFloatVal(PROPERTY_KEY_SCALE_Y, 1.0)
            setFloatVal(PROPERTY_KEY_TRANS_X, 0.0)
            setFloatVal(PROPERTY_KEY_TRANS_Y, 0.0)
            setFloatVal(PROPERTY_KEY_ROTATION, 0.0)
        }
    }

    // region 背景音乐处理
    fun setBgMusic() {
        if (selectMusic.value == null) {
            engine.bgMusicGroup.removeAllClips()
        } else {
            selectMusic.value?.let {
                // Existing clips are cleared first so repeated calls do not stack music.
                engine.bgMusicGroup.removeAllClips()
                for (item in sceneList) {
                    // Deleted scenes with narration still pass this check. setCurClipBgMusic only
                    // adds music for scenes whose narration has empty optimizeText.
                    if (item.narration == null && item.isDel) {
                        continue
                    }
                    setCurClipBgMusic(item, it.url)
                }
            }
        }
    }

    fun setCurClipBgMusic(
        scene: OriginalSceneInfo,
        path: String,
    ) {
        scene.narration?.let { nar ->
            if (nar.optimizeText.isNullOrEmpty()) {
                // 原声(无配音)
                engine.bgMusicGroup.addClip(
                    path,
                    scene.startTime * 1000,
                    scene.startTime * 1000,
                    scene.endTime * 1000
                )?.apply {
                    // The music loops over the scene's start–end span, with volume defaulting to
                    // 1f.
                    this.setLoopAudio(true)
                    val volume = bgMusicVolume.value ?: 1f
                    this.setVolumeGain(volume, volume)
                }
            }
        }
    }

    fun changeBgMusicVolume() {
        val volume = bgMusicVolume.value ?: 1f
        // The current volume is applied to every background music clip, defaulting to 1f.
        for (i in 0 until engine.bgMusicGroup.clipCount) {
            engine.bgMusicGroup.getClipByIndex(i).setVolumeGain(volume, volume)
        }
    }
    // endregion

    // region 配音处理

    fun changeDubVolume() {
        for (i in 0 until engine.dubAudioGroup.clipCount) {
            // Dub clips are always set to full volume, whatever the other settings are.
            engine.dubAudioGroup.getClipByIndex(i).setVolumeGain(1f, 1f)
        }
    }
    // endregion

    // region 模糊框的处理 添加/强度

    fun addBlurBox() {
        engine.blurGroup.createBlur()
        updateBlurValue()
        engine.refresh()
        // 选中模糊框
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


    // endregion
}
