package com.prilatia.shortdramapush.video_edit.vm

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.event
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager
import com.prilatia.shortdramapush.video_edit.bean.Frontend
import com.prilatia.shortdramapush.video_edit.bean.MusicBean
import com.prilatia.shortdramapush.video_edit.bean.NeedDubText
import com.prilatia.shortdramapush.video_edit.bean.SceneByTypeBean
import com.prilatia.shortdramapush.video_edit.bean.SceneInfo
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.engine.MeiseEngine
import com.prilatia.shortdramapush.video_edit.engine.preview.NewPreviewController
import com.prilatia.shortdramapush.video_edit.net.videoEditApi
import com.prilatia.shortdramapush.video_edit.removePunctuations
import com.prilatia.shortdramapush.video_edit.removeQuotationMarks
import kotlinx.coroutines.launch

@Suppress("SpellCheckingInspection", "UnnecessaryVariable")
class MakeViewModel : BaseViewModel() {
    //当前编辑任务
    private val taskDetail: MutableLiveData<TaskDetailBean> = MutableLiveData()

    //音频信息
    private var audioTaskDetailBean: TaskDetailBean? = null

    //视频引擎
    private var engine: MeiseEngine = MeiseEngine()

    //整个场景列表
    private val sceneTypeList: ObservableArrayList<SceneByTypeBean> = ObservableArrayList()

    //预览控制器
    private var controller: NewPreviewController? = null

    //是否有配音
    private var hasDubAudio: Boolean = false

    //配音音量
    private var dubVolume: MutableLiveData<Float> = MutableLiveData()

    //当前选中的音乐
    private val selectMusic: MutableLiveData<MusicBean> = MutableLiveData()

    //背景音乐的音量
    private var bgMusicVolume: MutableLiveData<Float> = MutableLiveData()

    // 属性特效中X轴缩放的属性字段
    lateinit var PROPERTY_KEY_SCALE_X: String
        private set

    // 属性特效中Y轴缩放的属性字段
    lateinit var PROPERTY_KEY_SCALE_Y: String
        private set

    // 属性特效中旋转的属性字段
    lateinit var PROPERTY_KEY_ROTATION: String
        private set
    lateinit var PROPERTY_KEY_TRANS_X: String
        private set
    lateinit var PROPERTY_KEY_TRANS_Y: String
        private set

    /**
     * 追加视频clip，并设置模糊背景、配音和原声音量
     * @param index Int 视频clip的索引
     * @param videoPath String 视频路径
     * @param sceneInfo 场景信息
     */
    private fun addVideoClip(index: Int, videoPath: String, sceneInfo: SceneInfo) {
        // Trim values are multiplied by 1000 to get engine units. A range that is empty or
        // reversed becomes a 1000000-unit clip from the in point. For example, trimIn 2000 and
        // trimOut 2000 give 2000000 to 3000000.
        var inPoint = (sceneInfo.clipTrimIn ?: 0L) * 1000L
        var outPoint = (sceneInfo.clipTrimOut ?: 0L) * 1000L
        if (outPoint - inPoint <= 0) {
            outPoint = inPoint + 1 * 1000L
        }
        val videoClip =
            engine.getVideoClipGroup().appendClip(videoPath, inPoint, outPoint) ?: return
        //处理clip的位置和速度信息
        videoClip.changeSpeed(sceneInfo.speed)
        // The start and end times are read back from the clip after the speed change and divided
        // by 1000, so they give the scene's actual timeline position. The dub and background music
        // placement later in this class reads these fields.
        sceneInfo.startTime = videoClip.inPoint / 1000L
        sceneInfo.endTime = videoClip.outPoint / 1000L

        //设置无淡入淡出
        videoClip.setAudioFadeInDuration(0L)
        videoClip.setAudioFadeOutDuration(0L)
        //设置转场，默认是无转场
        if (index > 0) {
            // Transition slot index-1 joins the previous clip to this one, so the first clip has
            // no slot.
            engine.getVideoClipGroup().setBuiltinTransition(index - 1, "")
        }
        // 打开clip特效滤镜属性，允许调整视频特效滤波器属性
        videoClip.enablePropertyVideoFx(true)
        val videoFx = videoClip.propertyVideoFx ?: return
        // 打开智能模糊
        videoFx.setMenuVal("Background Mode", "Blur")
        // 打开新版智能模糊
        videoFx.setBooleanVal("Background Blur New Mode Enable", true)
        // 调整新版智能模糊为 240
        videoFx.setFloatVal("Background Blur Radius", 240.0)
        // 分别将缩放、平移、以及旋转始终设置为默认值
        // 设置前景视频缩小比例
        videoFx.setFloatVal(this.PROPERTY_KEY_SCALE_X, 1.0)
        // 设置前景视频缩小比例
        videoFx.setFloatVal(this.PROPERTY_KEY_SCALE_Y, 1.0)
        // 设置前景视频在X轴的平移
        videoFx.setFloatVal(this.PROPERTY_KEY_TRANS_X, 0.0)
        // 设置前景视频在Y轴的平移
        videoFx.setFloatVal(this.PROPERTY_KEY_TRANS_Y, 0.0)
        // 设置前景视频的旋转角度
        videoFx.setFloatVal(this.PROPERTY_KEY_ROTATION, 0.0)

        val narration = sceneInfo.narration ?: return
        //是否是无旁白的时间段
        val isNoText = narration.optimizeText.isNullOrEmpty()
        val id = narration.id
        // Empty text counts as no text. Otherwise a trailing full-width comma is appended unless
        // the text already ends in a comma of either width, and the loop below measures this
        // length.
        val textContent = narration.optimizeText?.takeIf { it.isNotEmpty() }?.let { text ->
            removePunctuations(text).let {
                if (it.endsWith("，") || it.endsWith(",")) {
                    it
                } else {
                    it + "，"
                }
            }
        }

        // Takes the first dub audio whose utterance ids include this narration id. The result is
        // null when there is none.
        val audioCache = audioTaskDetailBean?.dubInfo?.dubAudios?.firstOrNull {
            it.utteranceIds?.contains(id) ?: false
        }
        if (textContent != null && audioCache != null) {
            //查找自己合成的音频
            val audioUrl = taskDetail.value?.id?.let {
                getLocalTaskResourceManager(it)
            }?.let {
                audioCache.getLocalPath(it.cachedDubAudioDir)
            }
            if (audioUrl != null) {
                val s: ArrayDeque<Frontend>? = audioCache.textQueue
                val sentence = textContent.length
                var endTime = -1L
                var startTime = -1L
                var length = 0
                // Words are removed from the front of the shared textQueue until their total
                // length reaches the text length. A later scene using the same dub audio therefore
                // continues where this one stopped, so scenes must be added in order. For example,
                // with a text length of 6 and words of lengths 2, 2 and 2, all three are consumed.
                // startTime comes from the first word and endTime from the last.
                while (!s.isNullOrEmpty() && sentence > length) {
                    val w = s.removeFirstOrNull()
                    if (w != null) {
                        length += w.word?.length ?: 0
                        if (startTime == -1L) startTime = w.startTime ?: -1L
                        endTime = w.endTime ?: -1L
                    }
                }
                val duration = endTime - startTime
                // If no word was consumed, both times stay -1 and the duration is 0, so no dub
                // clip is added.
                if (duration > 0) {
                    val timeClip = engine.getDubAudioGroup()
                        .addClip(audioUrl, ((sceneInfo.startTime ?: 0L) + (sceneInfo.textInVideoClipInPoint ?: 0L)) * 1000L, startTime * 1000L, endTime * 1000L)
                    if (timeClip != null) {
                        //设置不循环音频
                        timeClip.setLoopAudio(false)
                        //保存计算到场景narration中
                        narration.audioDuration = duration
                        // 设置配音音量，系小音量
                        val value = (this.dubVolume.value ?: 0.5f) * 7
                        // The default dubVolume of 0.5 gives a gain of 3.5. changeDubVolume uses
                        // the same factor, so the two must change together.
                        timeClip.setVolumeGain(value, value)
                        // hasTempAudio marks the scene only while the task has no dub audio of its
                        // own.
                        if (!hasDubAudio) {
                            sceneInfo.hasTempAudio = true
                        }
                    }
                }
            }
        }
        // All values are in engine units and relative to the clip. d3 is the text start, d4 is the
        // text length, and d2 is what remains after the text ends. For example, a 5 s clip with
        // text at 1 s lasting 2 s gives d3=1000000, d4=2000000 and d2=2000000.
        if (!isNoText && ( hasDubAudio || sceneInfo.hasTempAudio == true)) {
            //降低字幕时间段内的视频原声
            val d = videoClip.outPoint - videoClip.inPoint
            val d1 = ((sceneInfo.textInVideoClipInPoint ?: 0L) + (sceneInfo.textDuration?.toLong() ?: 0L)) * 1000L
            val d2 = d - d1
            val d3 = (sceneInfo.textInVideoClipInPoint ?: 0L) * 1000L
            val d4 = (sceneInfo.textDuration?.toLong() ?: 0L) * 1000L
            // Keyframes are used only when there is more than 0.3 s of original sound before or
            // after the text. Otherwise the whole clip is muted.
            if (d2 > 300 * 1000L || d3 > 300 * 1000L) {
                val audioVolumeFx = videoClip.getAudioVolumeFx()

                // Rm old keyframes
                audioVolumeFx.removeAllKeyframe("Left Gain")
                audioVolumeFx.removeAllKeyframe("Right Gain")

                if (d3 > 300 * 1000L) {
                    // Set keyframes from 0~previous 1us, the time period that keeps original intact
                    audioVolumeFx.setFloatValAtTime("Left Gain", 1.0, 0)
                    audioVolumeFx.setFloatValAtTime("Right Gain", 1.0, 0)
                    audioVolumeFx.setFloatValAtTime("Left Gain", 1.0, d3 - 1)
                    audioVolumeFx.setFloatValAtTime("Right Gain", 1.0, d3 - 1)
                }
                // Set keyframe that start to lower volume
                audioVolumeFx.setFloatValAtTime("Left Gain", 0.0, d3)
                audioVolumeFx.setFloatValAtTime("Right Gain", 0.0, d3)
                // Set keyframe that finds the lowest volume
                audioVolumeFx.setFloatValAtTime("Left Gain", 0.0, d4)
                audioVolumeFx.setFloatValAtTime("Right Gain", 0.0, d4)
                // Set keyframes from next 1us to the end, the time period that keeps original intact
                if (d2 > 300 * 1000L) {
                    audioVolumeFx.setFloatValAtTime("Left Gain", 1.0, d4 + 1)
                    audioVolumeFx.setFloatValAtTime("Right Gain", 1.0, d4 + 1)
                }
            } else {
                videoClip.setVolumeGain(0F, 0F)
            }
            //没有配音时长时不调整速度
            if (narration.audioDuration == null || narration.audioDuration == 0L) {
                return
            }
            val d5 =(narration.audioDuration?:0L)
            val d6 = (sceneInfo.textDuration ?: 0L) * 1000L

            //调整视频速度
            val totalVideoDuration = ((sceneInfo.clipTrimOut?:0L)-(sceneInfo.clipTrimIn?:0L)).toDouble()/sceneInfo.speed
            val voiceDuration = (d5 - d6/1000) + totalVideoDuration
            val s = totalVideoDuration / voiceDuration

            videoClip.changeSpeed(s, true)
            // These are re-read because the second speed change moved the clip bounds.
            sceneInfo.startTime = (videoClip.inPoint )/1000L
            sceneInfo.endTime = (videoClip.outPoint )/1000L
        }
    }

    /**
     * 设置背景音乐
     */
    fun setBgMusic() {
        if (selectMusic.value == null) {
            engine.getBgMusicGroup().removeAllClips()
        } else {
            // If the selected music has no url, this returns before clearing, so the previous
            // clips stay.
            val musicUrl = selectMusic.value?.url ?: return
            engine.getBgMusicGroup().removeAllClips()
            sceneTypeList.forEach { bean ->
                if (bean.itemType == 1) {
                    bean.singleBean?.let {
                        setCurClipBgMusic(it, musicUrl)
                    }
                }
            }
        }
    }

    /**
     * 给当前的轨道添加上背景音乐
     * @param scene SceneInfo 要添加音乐的场景信息
     * @param path String 音乐路径
     */
    fun setCurClipBgMusic(scene: SceneInfo, path: String) {
        val isNoText = scene.narration?.optimizeText.isNullOrEmpty()
        // Scenes without narration text get no music.
        if (!isNoText) {
            //有旁白的字幕需要添加音乐
            val timeClip = engine.getBgMusicGroup()
                .addClip(
                    path,
                    (scene.startTime ?: 0L) * 1000L,
                    (scene.startTime ?: 0L) * 1000L,
                    (scene.endTime ?: 0L) * 1000L
                )
            if (timeClip != null) {
                //设置循环音频
                timeClip.setLoopAudio(true)
                val value = bgMusicVolume.value ?: 1.0f
                // 设置背景音乐音量
                timeClip.setVolumeGain(value, value)
            }
        }
    }

    /**
     * 改变背景音乐的音量
     */
    fun changeBgMusicVolume() {
        val value = bgMusicVolume.value ?: 1.0f
        val clipCount = engine.getBgMusicGroup().clipCount
        for (i in 0 until clipCount) {
            engine.getBgMusicGroup().getClipByIndex(i).setVolumeGain(value, value)
        }
    }

    /**
     * 改变配音音量
     */
    fun changeDubVolume() {
        val value = (dubVolume.value?:0.5f)* 7 // 设置配音音量，系小音量
        val clipCount = engine.getDubAudioGroup().clipCount
        for (i in 0 until clipCount) {
            engine.getDubAudioGroup().getClipByIndex(i).setVolumeGain(value, value)
        }
    }

    /**
     * 添加一个脱敏框
     */
    fun addBlurBox() {
        engine.getBlurGroup().createBlur()
        updateBlurValue()
        engine.refresh()
        // updateBlurValue runs before refresh so that the new box is drawn with the current
        // strength.
        controller?.onSelectElementChanged(1)
    }

    /**
     * 获得脱敏框强度百分比
     * @return Float
     */
    fun getBlurBoxStrengthPercent(): Float {
        return engine.getBlurGroup().blurStrengthPercent
    }

    /**
     * 设置脱敏框强度百分比
     * @param percent Float
     */
    fun setBlurBoxStrengthPercent(percent: Float) {
        engine.getBlurGroup().blurStrengthPercent = percent
        updateBlurValue()
        engine.refresh()
    }

    /**
     * 设置脱敏框羽化百分比
     * @param percent Float
     */
    fun setBlurBoxFeatherPercent(percent: Float) {
        engine.getBlurGroup().blurFeatherPercent = percent
        engine.refresh()
    }

    /**
     * 获得脱敏框羽化百分比
     * @return Float
     */
    fun getBlurBoxFeatherPercent(): Float {
        return engine.getBlurGroup().blurFeatherPercent
    }

    /**
     * 请求预览配音或配音重做
     * @param isPreviewDub Boolean 是否是预览配音
     */
    fun submitDubPreviewOrRedoTask(isPreviewDub: Boolean) {
        val dubTextList = ArrayList<NeedDubText>()
        sceneTypeList.forEach { bean ->
            if (bean.itemType == 1) {
                // The id falls back to 0 only when narration is missing, and that case is skipped
                // below.
                val id = bean.singleBean?.narration?.id ?: 0
                //sceneInfo
                val singleBean = bean.singleBean ?: return@forEach
                //字幕文本
                val text = singleBean.narration?.optimizeText
                if (text.isNullOrEmpty()) return@forEach
                val formattedText =
                    singleBean.narration?.optimizeText?.removeQuotationMarks()?.let {
                        if (it.endsWith("，") || it.endsWith(",")) {
                            it
                        } else {
                            "$it，"
                        }
                    } ?: ""
                dubTextList.add(NeedDubText(id, formattedText))
            }
        }
        val job =
            videoEditApi {
                extractDubJob = ExtractDubJob(
                    isPreviewDub = isPreviewDub,
                    callback = this@MakeViewModel,
                    newDubTextList = dubTextList
                )
            }
        // Loading stays on until the job completes or is cancelled.
        viewModelScope.launch {
            loadingEvent.value = event(true)
            job.join()
            loadingEvent.value = event(false)
        }
    }


}
