package com.prilatia.shortdramapush.video_edit.vm.rap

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

class RapMakeViewModel : BaseViewModel() {
    var curOriginLocalVideoPath: String? = null
        private set

    var curOriginLocalVideoInfo: VideoInfo? = null
        private set

    private var originVideoStartTime = 0L
    private var originVideoEndTime = 0L

    private var engine = MeiseEngine()

    private val sceneList = ObservableArrayList<OriginalSceneInfo>()

    private val composeSceneList = ObservableArrayList<ComposeOriginalSceneInfo>()

    private var speed = 0f

    private var curDuplicateConfigBean = MutableLiveData<DuplicateConfigBean>()

    // Builds sceneList from the subtitle scenes: gaps longer than one second become
    // scenes without narration when the text is optimized, then the composed scenes'
    // settings are copied onto the matching scenes.
    private fun createSceneList(subtitleList: List<OriginalSceneInfo>) {
        subtitleList.forEachIndexed { index, originalSceneInfo ->
            val narration = originalSceneInfo.narration
            // A scene with no narration counts as optimized, so gap scenes are added around it
            // too. It then takes narration start time 0, which makes its renderDuration negative
            // by startTime.
            val isOptimize = narration == null || !narration.optimizeText.isNullOrEmpty()
            val startTime = if (isOptimize) {
                narration?.startTime ?: 0
            } else {
                narration?.start_time ?: 0
            }
            if (index == 0) {
                if (originalSceneInfo.clipTrimIn > 1000) {
                    if (isOptimize) {
                        // The lead-in gap covers timeline 0..startTime and the source range just
                        // before clipTrimIn. For example, startTime 2000 and clipTrimIn 5000 give
                        // 3000..5000.
                        sceneList.add(
                            OriginalSceneInfo(
                                curOriginLocalVideoPath,
                                0L,
                                originalSceneInfo.startTime,
                                originalSceneInfo.clipTrimIn - originalSceneInfo.startTime,
                                originalSceneInfo.clipTrimIn,
                                originalSceneInfo.clipTrimIn - originalSceneInfo.startTime,
                                originalSceneInfo.clipTrimIn
                            )
                        )
                    }
                    sceneList.add(
                        OriginalSceneInfo(
                            curOriginLocalVideoPath,
                            originalSceneInfo.startTime,
                            originalSceneInfo.endTime,
                            originalSceneInfo.clipTrimIn,
                            originalSceneInfo.clipTrimOut,
                            originalSceneInfo.clipTrimIn,
                            originalSceneInfo.clipTrimOut,
                            narration = originalSceneInfo.narration,
                            speedOriginal = originalSceneInfo.speed,
                            renderDuration = startTime - originalSceneInfo.startTime,
                            speed = originalSceneInfo.speed

                        )
                    )
                } else {
                    // Clamped so a scene starting at timeline 0 never gets a negative trim-in. For
                    // example, clipTrimIn 500 with startTime 800 gives 0, not -300.
                    val trimIn = if (originalSceneInfo.clipTrimIn - originalSceneInfo.startTime < 0) 0L else originalSceneInfo.clipTrimIn - originalSceneInfo.startTime
                    sceneList.add(
                            OriginalSceneInfo(
                                    curOriginLocalVideoPath,
                                    0,
                                    originalSceneInfo.endTime,
                                    if (isOptimize) trimIn else originalSceneInfo.clipTrimIn,
                                    originalSceneInfo.clipTrimOut,
                                    trimIn,
                                    originalSceneInfo.clipTrimOut,
                                    narration = originalSceneInfo.narration,
                                    speedOriginal = originalSceneInfo.speed,
                                    renderDuration = 0L,
                                    speed = originalSceneInfo.speed
                            )
                    )
                }
            } else if (index == subtitleList.lastIndex) {
                // Index is at least 1 here. A single-subtitle list takes the index == 0 branch
                // instead, so it never gets a tail scene running to originVideoEndTime.
                val lastOriginalSceneInfo = subtitleList[index - 1]
                if (originalSceneInfo.clipTrimIn - lastOriginalSceneInfo.clipTrimOut > 1000) {
                    if (isOptimize) {
                        sceneList.add(
                            OriginalSceneInfo(
                                curOriginLocalVideoPath,
                                lastOriginalSceneInfo.endTime,
                                originalSceneInfo.startTime,
                                originalSceneInfo.clipTrimIn - (originalSceneInfo.clipTrimIn - lastOriginalSceneInfo.clipTrimOut),
                                originalSceneInfo.clipTrimIn,
                                originalSceneInfo.clipTrimIn - (originalSceneInfo.clipTrimIn - lastOriginalSceneInfo.clipTrimOut),
                                originalSceneInfo.clipTrimIn
                            )
                        )
                    }
                    // A tail longer than 1000 after the last subtitle becomes its own scene, but
                    // only when optimized. A shorter tail is absorbed by the else branch below.
                    if (originVideoEndTime - originalSceneInfo.clipTrimOut > 1000) {
                        sceneList.add(
                            OriginalSceneInfo(
                                curOriginLocalVideoPath,
                                originalSceneInfo.startTime,
                                originalSceneInfo.endTime,
                                originalSceneInfo.clipTrimIn,
                                originalSceneInfo.clipTrimOut,
                                originalSceneInfo.clipTrimIn,
                                originalSceneInfo.clipTrimOut,
                                speedOriginal = originalSceneInfo.speedOriginal,
                                narration = originalSceneInfo.narration,
                                speed = originalSceneInfo.speed,
                                renderDuration = ((originalSceneInfo.clipTrimIn - lastOriginalSceneInfo.clipTrimOut) / originalSceneInfo.speed).toLong()
                            )
                        )
                        if (isOptimize) {
                            sceneList.add(
                                OriginalSceneInfo(
                                    curOriginLocalVideoPath,
                                    originalSceneInfo.endTime,
                                    originVideoEndTime - originVideoStartTime,
                                    originalSceneInfo.clipTrimOut,
                                    originalSceneInfo.clipTrimOut + (originVideoEndTime - originalSceneInfo.clipTrimOut),
                                    originalSceneInfo.clipTrimOut,
                                    originalSceneInfo.clipTrimOut + (originVideoEndTime - originalSceneInfo.clipTrimOut),
                                )
                            )
                        }
                    } else {
                        // This scene's timeline end is always stretched to the full length. The
                        // first trim-out is extended to originVideoEndTime only when optimized,
                        // while the second trim-out is always extended.
                        sceneList.add(
                            OriginalSceneInfo(
                                curOriginLocalVideoPath,
                                originalSceneInfo.startTime,
                                originVideoEndTime - originVideoStartTime,
                                originalSceneInfo.clipTrimIn,
                                originalSceneInfo.clipTrimOut + if (isOptimize) (originVideoEndTime - originalSceneInfo.clipTrimOut) else 0,
                                originalSceneInfo.clipTrimIn,
                                originalSceneInfo.clipTrimOut + (originVideoEndTime - originalSceneInfo.clipTrimOut),
                                speedOriginal = originalSceneInfo.speed,
                                narration = originalSceneInfo.narration,
                                speed = originalSceneInfo.speed,
                                renderDuration = startTime - originalSceneInfo.startTime,
                            )
                        )
                    }
                } else {
                    if (originVideoEndTime - originalSceneInfo.clipTrimOut > 1000) {
                        sceneList.add(
                            OriginalSceneInfo(
                                curOriginLocalVideoPath,
                                if (isOptimize) lastOriginalSceneInfo.endTime else originalSceneInfo.startTime,
                                originalSceneInfo.endTime,
                                originalSceneInfo.clipTrimIn - if (isOptimize) (originalSceneInfo.clipTrimIn - lastOriginalSceneInfo.clipTrimOut) else 0,
                                originalSceneInfo.clipTrimOut,
                                originalSceneInfo.clipTrimIn - (originalSceneInfo.clipTrimIn - lastOriginalSceneInfo.clipTrimOut),
                                originalSceneInfo.clipTrimOut,
                                speedOriginal = originalSceneInfo.speed,
                                narration = originalSceneInfo.narration,
                                speed = originalSceneInfo.speed,
                                renderDuration = ((originalSceneInfo.clipTrimIn - lastOriginalSceneInfo.clipTrimOut) / originalSceneInfo.speed).toLong()
                            )
                        )
                        if (isOptimize) {
                            sceneList.add(
                                OriginalSceneInfo(
                                    curOriginLocalVideoPath,
                                    originalSceneInfo.endTime,
                                    originVideoEndTime - originVideoStartTime,
                                    originalSceneInfo.clipTrimOut,
                                    originalSceneInfo.clipTrimOut + (originVideoEndTime - originalSceneInfo.clipTrimOut),
                                    originalSceneInfo.clipTrimOut,
                                    originalSceneInfo.clipTrimOut + (originVideoEndTime - originalSceneInfo.clipTrimOut),
                                )
                            )
                        }
                    } else {
                        sceneList.add(
                            OriginalSceneInfo(
                                curOriginLocalVideoPath,
                                if (isOptimize) lastOriginalSceneInfo.endTime else originalSceneInfo.startTime,
                                originVideoEndTime - originVideoStartTime,
                                originalSceneInfo.clipTrimIn - if (isOptimize) (originalSceneInfo.clipTrimIn - lastOriginalSceneInfo.clipTrimOut) else 0,
                                originalSceneInfo.clipTrimOut,
                                originalSceneInfo.clipTrimIn - if (isOptimize) (originalSceneInfo.clipTrimIn - lastOriginalSceneInfo.clipTrimOut) else 0,
                                originalSceneInfo.clipTrimOut,
                                speedOriginal = originalSceneInfo.speed,
                                narration = originalSceneInfo.narration,
                                speed = originalSceneInfo.speed,
                                renderDuration = startTime - lastOriginalSceneInfo.endTime,
                            )
                        )
                    }
                }
            } else {
                val lastOriginalSceneInfo = subtitleList[index - 1]
                if (originalSceneInfo.clipTrimIn - lastOriginalSceneInfo.clipTrimOut > 1000) {
                    if (isOptimize) {
                        sceneList.add(
                            OriginalSceneInfo(
                                curOriginLocalVideoPath,
                                lastOriginalSceneInfo.endTime,
                                originalSceneInfo.startTime,
                                originalSceneInfo.clipTrimIn - (originalSceneInfo.clipTrimIn - lastOriginalSceneInfo.clipTrimOut),
                                originalSceneInfo.clipTrimIn,
                                originalSceneInfo.clipTrimIn - (originalSceneInfo.clipTrimIn - lastOriginalSceneInfo.clipTrimOut),
                                originalSceneInfo.clipTrimIn
                            )
                        )
                    }
                    sceneList.add(
                        OriginalSceneInfo(
                            curOriginLocalVideoPath,
                            originalSceneInfo.startTime,
                            originalSceneInfo.endTime,
                            originalSceneInfo.clipTrimIn,
                            originalSceneInfo.clipTrimOut,
                            originalSceneInfo.clipTrimIn,
                            originalSceneInfo.clipTrimOut,
                            speedOriginal = originalSceneInfo.speed,
                            narration = originalSceneInfo.narration,
                            speed = originalSceneInfo.speed,
                            renderDuration = startTime - originalSceneInfo.startTime
                        )
                    )
                } else {
                    // Middle scene with a gap of 1000 or less. It merges that gap the same way as
                    // the last-scene branch above.
                    sceneList.add(
                        OriginalSceneInfo(
                            curOriginLocalVideoPath,
                            if (isOptimize) lastOriginalSceneInfo.endTime else originalSceneInfo.startTime,
                            originalSceneInfo.endTime,
                            originalSceneInfo.clipTrimIn - if (isOptimize) (originalSceneInfo.clipTrimIn - lastOriginalSceneInfo.clipTrimOut) else 0,
                            originalSceneInfo.clipTrimOut,
                            originalSceneInfo.clipTrimIn - if (isOptimize) (originalSceneInfo.clipTrimIn - lastOriginalSceneInfo.clipTrimOut) else 0,
                            originalSceneInfo.clipTrimOut,
                            speedOriginal = originalSceneInfo.speed,
                            narration = originalSceneInfo.narration,
                            speed = originalSceneInfo.speed,
                            renderDuration =
                            ((originalSceneInfo.clipTrimIn - lastOriginalSceneInfo.clipTrimOut) / originalSceneInfo.speed).toLong()
                        )
                    )
                }
            }
        }
        // Every subtitle and every built scene is logged at error level each time the list is
        // built.
        subtitleList.forEach {
            Log.e(
                "subtitle",
                "trimIn=${it.clipTrimIn},trimOut=${it.clipTrimOut}-----------startTime=${it.startTime},endTime=${it.endTime}--------speed=${it.speed}----text.start_time=${it.narration?.start_time}----text=${it.narration?.text}----optimizeText=${it.narration?.optimizeText}"
            )
        }
        Log.e("1111", "-----------------------------------")
        sceneList.forEach {
            Log.e(
                "Scene",
                "trimIn=${it.clipTrimIn},trimOut=${it.clipTrimOut}-----------startTime=${it.startTime},endTime=${it.endTime}--------speed=${it.speed}----text=${it.narration?.text}----optimizeText=${it.narration?.optimizeText}"
            )
        }
        // Scene settings are paired with sceneList by position only, so gap scenes inserted above
        // shift which scene each entry lands on. If composeSceneList is longer than sceneList,
        // nothing at all is copied.
        if (composeSceneList.size > sceneList.size) return
        composeSceneList.forEachIndexed { index, composeOriginalSceneInfo ->
            sceneList[index]?.let { originalSceneInfo ->
                originalSceneInfo.videoPath = composeOriginalSceneInfo.videoInfo.videoPath
                originalSceneInfo.del = composeOriginalSceneInfo.videoInfo.isDel
                composeOriginalSceneInfo.videoInfo.speed
                originalSceneInfo.narration?.let { narration ->
                    composeOriginalSceneInfo.narration?.let {
                        // Only plot narrations overwrite optimizeText, with punctuation stripped.
                        // Other scenes keep the text they already have.
                        if (it.isPlot) {
                            narration.optimizeText = it.text.removePunctuations()
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true if either end of the plot falls inside any visible narration, with bounds
     * inclusive. A plot that starts before and ends after a narration returns false for that
     * narration. All four times must be non-null for visible entries, or `!!` throws.
     */
    fun arePlotWithinNarrations(plot: Narration, originalNarrationList: List<OriginalNarrationTime>): Boolean {
        for (narration in originalNarrationList) {
            // Hidden narrations are skipped before any `!!`, so null times on them never throw.
            if (!narration.isVisible) {
                continue
            }

            // 判断新的区间是否在原区间内部
            if (plot.startTime!! >= narration.start_time!! && plot.endTime!! <= narration.end_time!!) {
                return true
            }

            // 判断新的区间是否与原区间有部分重叠
            if (plot.startTime!! >= narration.start_time!! && plot.startTime!! <= narration.end_time!!) {
                return true
            }
            if (plot.endTime!! >= narration.start_time!! && plot.endTime!! <= narration.end_time!!) {
                return true
            }
        }
        // 如果不在原区间内部，并且没有重叠部分，则返回false
        return false
    }

    fun getCurCanvasSize(): Pair<Int, Int> {
        // With no video info, sizing falls back to 1080x1920 portrait.
        val width = curOriginLocalVideoInfo?.width ?: 1080
        val height = curOriginLocalVideoInfo?.height ?: 1920
        val sourceRatio = width.toFloat() / height
        val targetWidth: Int
        val targetHeight: Int

        // Only the longer side is capped at 1920, keeping the ratio. For example, 2160x3840 has
        // ratio 0.5625 and gives 1080x1920. A square source is never scaled down.
        if (height > width && height > 1920) {
            targetHeight = 1920
            targetWidth = (1920 * sourceRatio).toInt()  // 保持比例
        } else if (width > height && width > 1920) {
            targetWidth = 1920
            targetHeight = (1920 / sourceRatio).toInt()  // 保持比例
        } else {
            targetWidth = width
            targetHeight = height
        }
        // Width is floored to a multiple of 4 and height to a multiple of 2. For example,
        // 1083x1921 becomes 1080x1920.
        val alignedWidth = (targetWidth / 4) * 4
        val alignedHeight = (targetHeight / 2) * 2
        // A preset size from the duplicate config wins whenever SizeInfoUtil resolves its name.
        // Otherwise the aligned source-based size is used.
        return curDuplicateConfigBean.value?.sizeInfo?.let {
            SizeInfoUtil().getResolution(it.sizeName) ?: Pair(alignedWidth, alignedHeight)
        } ?: Pair(alignedWidth, alignedHeight)
    }

    fun changeVideoSize() {
        // The engine is resized before subtitles are repositioned, so their placement uses the new
        // canvas. refresh runs last to redraw with both changes.
        val pair = getCurCanvasSize()
        engine.changeVideoSize(pair.first, pair.second)
        setSubtitlePosition()
        engine.refresh()
    }
}
