package com.prilatia.shortdramapush.video_edit.vm.midi

import android.util.Log
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.elroro.tools.VideoInfo
import com.prilatia.shortdramapush.video_edit.bean.ComposeOriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import com.prilatia.shortdramapush.video_edit.bean.Narration
import com.prilatia.shortdramapush.video_edit.bean.OriginalNarrationTime
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.engine.MeiseEngine
import com.prilatia.shortdramapush.video_edit.removePunctuations
import com.prilatia.shortdramapush.video_edit.vm.SizeInfoUtil

class MidiMakeViewModel: BaseViewModel() {
    // 引擎实例
    private var engine = MeiseEngine()
    private var curOriginLocalVideoPath: String? = null
    private var curOriginLocalVideoInfo: VideoInfo? = null
    private var originVideoStartTime: Long = 0
    private var originVideoEndTime: Long = 0

    val sceneList = ObservableArrayList<OriginalSceneInfo>()
    private val composeSceneList = ObservableArrayList<ComposeOriginalSceneInfo>()
    private var speed = 0f

    var curDuplicateConfigBean = MutableLiveData<DuplicateConfigBean>()

    private fun createSceneList(subtitleList: MutableList<OriginalSceneInfo>) {
        subtitleList.forEachIndexed { subtitleIndex, subtitle ->
            // without a narration the subtitle is treated as optimized
            var isOptimize = true
            // subtitleStartTime comes from narration.startTime when optimizeText is present,
            // otherwise from start_time, and is 0 when there is no narration. isOptimize also
            // decides whether gap scenes of original footage are inserted between subtitles.
            val subtitleStartTime = subtitle.narration?.run {
                isOptimize = !optimizeText.isNullOrEmpty()
                if (isOptimize) {
                    startTime ?: 0
                } else {
                    start_time ?: 0
                }
            } ?: 0
            if (subtitleIndex == 0) {//第一个字幕
                // More than 1s before the first clip's trim-in adds a leading scene covering
                // timeline 0 to startTime, when isOptimize is true.
                if (subtitle.clipTrimIn > 1000) {//开始到当前字幕开始时间有1s
                    if (isOptimize)
                        sceneList.add(
                            OriginalSceneInfo(
                                curOriginLocalVideoPath,
                                0,
                                subtitle.startTime,
                                subtitle.clipTrimIn - subtitle.startTime,
                                subtitle.clipTrimIn,
                                subtitle.clipTrimIn - subtitle.startTime,
                                subtitle.clipTrimIn
                            )
                        )//加入原画面
                    sceneList.add(
                        OriginalSceneInfo(
                            curOriginLocalVideoPath,
                            subtitle.startTime,
                            subtitle.endTime,
                            subtitle.clipTrimIn,
                            subtitle.clipTrimOut,
                            subtitle.clipTrimIn,
                            subtitle.clipTrimOut,
                            speed = subtitle.speed,
                            speedOriginal = subtitle.speed,
                            narrationEndTime = subtitleStartTime - subtitle.startTime,
                            narration = subtitle.narration
                        )
                    )
                } else {
                    // The clip start is clamped at 0 when trim-in is earlier than the subtitle's
                    // timeline start.
                    val clipStartTime =
                        if (subtitle.clipTrimIn - subtitle.startTime < 0) 0 else subtitle.clipTrimIn - subtitle.startTime
                    sceneList.add(
                        OriginalSceneInfo(
                            curOriginLocalVideoPath,
                            0,
                            subtitle.endTime,
                            if (isOptimize) clipStartTime else subtitle.clipTrimIn,
                            subtitle.clipTrimOut,
                            clipStartTime,
                            subtitle.clipTrimOut,
                            speed = subtitle.speed,
                            speedOriginal = subtitle.speed,
                            narrationEndTime = 0,
                            narration = subtitle.narration
                        )
                    )
                }
            } else if (subtitleIndex == subtitleList.lastIndex) {//最后一个字幕
                // The last-subtitle branch is tested after index 0, so a one-subtitle list takes
                // the first branch and never gets a tail scene. An empty list adds no scenes.
                val preSubtitle = subtitleList[subtitleIndex - 1]
                // Used as the timeline end of the tail scene, so the last scene runs to the full
                // source length.
                val originalVideoTotalTime = originVideoEndTime - originVideoStartTime
                // A gap of more than 1s between the previous clip's trim-out and this clip's
                // trim-in gets its own filler scene, but only when isOptimize is true. Its trim-in
                // clipTrimIn - (clipTrimIn - pre.clipTrimOut) always equals
                // preSubtitle.clipTrimOut.
                if (subtitle.clipTrimIn - preSubtitle.clipTrimOut > 1000) {//判断差
                    if (isOptimize)
                        sceneList.add(
                            OriginalSceneInfo(
                                curOriginLocalVideoPath,
                                preSubtitle.endTime,
                                subtitle.startTime,
                                subtitle.clipTrimIn - (subtitle.clipTrimIn - preSubtitle.clipTrimOut),
                                subtitle.clipTrimIn,
                                subtitle.clipTrimIn - (subtitle.clipTrimIn - preSubtitle.clipTrimOut),
                                subtitle.clipTrimIn
                            )
                        )//加入画面
                    // More than 1s of source left after this clip adds a tail scene. Its trim-out
                    // clipTrimOut + (originVideoEndTime - clipTrimOut) always equals
                    // originVideoEndTime.
                    if (originVideoEndTime - subtitle.clipTrimOut > 1000) {//判断差
                        sceneList.add(
                            OriginalSceneInfo(
                                curOriginLocalVideoPath,
                                subtitle.startTime,
                                subtitle.endTime,
                                subtitle.clipTrimIn,
                                subtitle.clipTrimOut,
                                subtitle.clipTrimIn,
                                subtitle.clipTrimOut,
                                speed = subtitle.speed,
                                speedOriginal = subtitle.speedOriginal,
                                narrationEndTime = ((subtitle.clipTrimIn - preSubtitle.clipTrimOut) / subtitle.speed).toLong(),
                                narration = subtitle.narration
                            )
                        )//加入原画面
                        if (isOptimize)
                            sceneList.add(
                                OriginalSceneInfo(
                                    curOriginLocalVideoPath,
                                    subtitle.endTime,
                                    originalVideoTotalTime,
                                    subtitle.clipTrimOut,
                                    subtitle.clipTrimOut + (originVideoEndTime - subtitle.clipTrimOut),
                                    subtitle.clipTrimOut,
                                    subtitle.clipTrimOut + (originVideoEndTime - subtitle.clipTrimOut)
                                )
                            )
                    } else {
                        sceneList.add(
                            OriginalSceneInfo(
                                curOriginLocalVideoPath,
                                subtitle.startTime,
                                originalVideoTotalTime,
                                subtitle.clipTrimIn,
                                if (isOptimize) subtitle.clipTrimOut + (originVideoEndTime - subtitle.clipTrimOut) else subtitle.clipTrimOut,
                                subtitle.clipTrimIn,
                                subtitle.clipTrimOut + (originVideoEndTime - subtitle.clipTrimOut),
                                speed = subtitle.speed,
                                speedOriginal = subtitle.speed,
                                narrationEndTime = subtitleStartTime - subtitle.startTime,
                                narration = subtitle.narration
                            )
                        )
                    }
                } else {
                    if (originVideoEndTime - subtitle.clipTrimOut > 1000) {//判断差
                        sceneList.add(
                            OriginalSceneInfo(
                                curOriginLocalVideoPath,
                                if (isOptimize) preSubtitle.endTime else subtitle.startTime,
                                subtitle.endTime,
                                if (isOptimize) subtitle.clipTrimIn - (subtitle.clipTrimIn - preSubtitle.clipTrimOut) else subtitle.clipTrimIn,
                                subtitle.clipTrimOut,
                                subtitle.clipTrimIn - (subtitle.clipTrimIn - preSubtitle.clipTrimOut),
                                subtitle.clipTrimOut,
                                speed = subtitle.speed,
                                speedOriginal = subtitle.speed,
                                narrationEndTime = ((subtitle.clipTrimIn - preSubtitle.clipTrimOut) / subtitle.speed).toLong(),
                                narration = subtitle.narration
                            )
                        )
                        if (isOptimize)
                            sceneList.add(
                                OriginalSceneInfo(
                                    curOriginLocalVideoPath,
                                    subtitle.endTime,
                                    originalVideoTotalTime,
                                    subtitle.clipTrimOut,
                                    subtitle.clipTrimOut + (originVideoEndTime - subtitle.clipTrimOut),
                                    subtitle.clipTrimOut,
                                    subtitle.clipTrimOut + (originVideoEndTime - subtitle.clipTrimOut)
                                )
                            )
                    } else {
                        sceneList.add(
                            OriginalSceneInfo(
                                curOriginLocalVideoPath,
                                if (isOptimize) preSubtitle.endTime else subtitle.startTime,
                                originalVideoTotalTime,
                                if (isOptimize) subtitle.clipTrimIn - (subtitle.clipTrimIn - preSubtitle.clipTrimOut) else subtitle.clipTrimIn,
                                subtitle.clipTrimOut,
                                if (isOptimize) subtitle.clipTrimIn - (subtitle.clipTrimIn - preSubtitle.clipTrimOut) else subtitle.clipTrimIn,
                                subtitle.clipTrimOut,
                                speed = subtitle.speed,
                                speedOriginal = subtitle.speed,
                                narrationEndTime = subtitleStartTime - preSubtitle.endTime,
                                narration = subtitle.narration
                            )
                        )
                    }
                }
            } else {
                val preSubtitle = subtitleList[subtitleIndex - 1]
                if (subtitle.clipTrimIn - preSubtitle.clipTrimOut > 1000) {
                    if (isOptimize)
                        sceneList.add(
                            OriginalSceneInfo(
                                curOriginLocalVideoPath,
                                preSubtitle.endTime,
                                subtitle.startTime,
                                subtitle.clipTrimIn - (subtitle.clipTrimIn - preSubtitle.clipTrimOut),
                                subtitle.clipTrimIn,
                                subtitle.clipTrimIn - (subtitle.clipTrimIn - preSubtitle.clipTrimOut),
                                subtitle.clipTrimIn
                            )
                        )
                    sceneList.add(
                        OriginalSceneInfo(
                            curOriginLocalVideoPath,
                            subtitle.startTime,
                            subtitle.endTime,
                            subtitle.clipTrimIn,
                            subtitle.clipTrimOut,
                            subtitle.clipTrimIn,
                            subtitle.clipTrimOut,
                            speed = subtitle.speed,
                            speedOriginal = subtitle.speed,
                            narrationEndTime = subtitleStartTime - subtitle.startTime,
                            narration = subtitle.narration
                        )
                    )
                } else {
                    sceneList.add(
                        OriginalSceneInfo(
                            curOriginLocalVideoPath,
                            if (isOptimize) preSubtitle.endTime else subtitle.startTime,
                            subtitle.endTime,
                            if (isOptimize) subtitle.clipTrimIn - (subtitle.clipTrimIn - preSubtitle.clipTrimOut) else subtitle.clipTrimIn,
                            subtitle.clipTrimOut,
                            if (isOptimize) subtitle.clipTrimIn - (subtitle.clipTrimIn - preSubtitle.clipTrimOut) else subtitle.clipTrimIn,
                            subtitle.clipTrimOut,
                            speed = subtitle.speed,
                            speedOriginal = subtitle.speed,
                            narrationEndTime = ((subtitle.clipTrimIn - preSubtitle.clipTrimOut) / subtitle.speed).toLong(),
                            narration = subtitle.narration
                        )
                    )
                }
            }
        }
        subtitleList.forEach {
            Log.e(
                "subtitle",
                "trimIn=${it.clipTrimIn},trimOut=${it.clipTrimOut}-----------startTime=${it.startTime},endTime=${it.endTime}--------speed=${it.speed}----text.start_time=${it.narration?.start_time}----text=${it.narration?.text}----optimizeText=${it.narration?.optimizeText}"
            )
        }
        Log.e("1111", "-----------------------------------")
        sceneList.forEach {
            Log.e("Scene", "trimIn=${it.clipTrimIn},trimOut=${it.clipTrimOut}-----------startTime=${it.startTime},endTime=${it.endTime}--------speed=${it.speed}----text=${it.narration?.text}----optimizeText=${it.narration?.optimizeText}")
        }
        // The overlay below reads sceneList by the same index, so a longer compose list skips the
        // overlay entirely rather than indexing past the end.
        if (composeSceneList.size > sceneList.size) return
        // Overlay is by position: scene i takes compose entry i's video path and delete flag, so
        // both lists must be in the same order.
        composeSceneList.forEachIndexed { index, composeOriginalSceneInfo ->
            val originalSceneInfo = sceneList[index]
            originalSceneInfo?.run {
                val isDel = composeOriginalSceneInfo.videoInfo.isDel
                videoPath = composeOriginalSceneInfo.videoInfo.videoPath
                composeOriginalSceneInfo.videoInfo.speed
                this.isDel = isDel
                composeOriginalSceneInfo.narration?.let {
                    // If the scene has no narration, the compose narration text is dropped. Plot
                    // text goes to optimizeText, other text to text, both without punctuation.
                    narration?.run {
                        if (it.isPlot) {
                            optimizeText = it.text.removePunctuations()
                        } else {
                            text = it.text.removePunctuations()
                        }
                    }
                }
            }
        }
    }

    /*
    判断剧情是否在原声区间中间
     */
    fun arePlotWithinNarrations(plot: Narration, originalNarrationList: MutableList<OriginalNarrationTime>): Boolean {
        // Null start or end times on the plot or on a visible narration throw at the !! checks. An
        // empty or all-hidden list returns false.
        val plotStart = plot.startTime
        val plotEnd = plot.endTime

        for (narration in originalNarrationList) {
            if (!narration.isVisible) continue
            // True when the plot lies inside a narration, or when either of its ends falls inside
            // one, bounds included. A plot that starts before and ends after a narration matches
            // none of the three checks.
            if(plotStart!! >= narration.start_time!! && plotEnd!! <= narration.end_time!!) return true
            if(plotStart!! >= narration.start_time!! && plotStart!! <= narration.end_time!!) return true
            if(plotEnd!! >= narration.start_time!! && plotEnd!! <= narration.end_time!!) return true
        }

        return false
    }

    fun getCurCanvasSize(): Pair<Int, Int>{
        // Without video info the canvas defaults to 1080x1920 portrait.
        var width = curOriginLocalVideoInfo?.width ?: 1080
        var height = curOriginLocalVideoInfo?.height ?: 1920
        val ratio = width * 1.0f / height

        // The longer side is capped at 1920 while the aspect ratio is kept. A square source is
        // never capped, e.g. 2160x3840 becomes 1080x1920.
        if (height > width && height > 1920) {
            height = 1920
            width = (height * ratio).toInt()
        } else if (width > height && width > 1920) {
            width = 1920
            height = (width / ratio).toInt()
        }

        // Width is rounded down to a multiple of 4 and height to a multiple of 2, e.g. 1082x1921
        // becomes 1080x1920.
        width = width / 4 * 4
        height = height / 2 * 2

         // A size preset that SizeInfoUtil resolves replaces the computed size entirely. The
         // rounding above only applies when there is no preset.
         curDuplicateConfigBean.value?.sizeInfo?.let {
            val size = SizeInfoUtil().getResolution(it.sizeName)
            size?.let {
                return it
            }
        }
        return Pair(width, height)
    }

    @androidx.annotation.OptIn(androidx.media3.common.util.UnstableApi::class)
    fun changeVideoSize() {
        // The engine is resized before subtitle positions are set, and refresh runs last so the
        // redraw sees both changes.
        val curCanvasSize = getCurCanvasSize()
        engine.changeVideoSize(curCanvasSize.first, curCanvasSize.second)
        setSubtitlePosition()
        engine.refresh()
    }

}
