/*
 * Rebuilds the video on a Meishe timeline. Marked parts get an enlarged copy on a second track,
 * and odd-numbered marked parts also get a one-second mask wipe. processor measures the parts,
 * trims the output size to even values, then calls processorTimeline, and renders to a cache file
 * only when no outside timeline was passed. processorTimeline walks renderModel.originalVideoPart
 * in order, places each part back to back on track 0 and adds one audio clip covering the kept
 * source time. It then overwrites that same list with the segments it placed, so callers read the
 * new layout through renderModel.
 */
package com.prilatia.shortdramapush.deduplicate.processors_nv

import com.meicam.sdk.NvsColor
import com.meicam.sdk.NvsMaskRegionInfo
import com.meicam.sdk.NvsPosition2D
import com.meicam.sdk.NvsTimeline
import com.brareto.utils_standard.util.LogUtils
import com.prilatia.shortdramapush.deduplicate.FuncEnum
import com.prilatia.shortdramapush.deduplicate.IRemoveDuplicatesProcessorNvs
import com.prilatia.shortdramapush.deduplicate.MediaInfo
import com.prilatia.shortdramapush.deduplicate.Util
import com.prilatia.shortdramapush.deduplicate.VideoPartBean
import com.prilatia.shortdramapush.deduplicate.getVideoInfo
import com.prilatia.shortdramapush.providers.deduplicate_nvs.DuplicatesPart
import com.prilatia.shortdramapush.providers.deduplicate_nvs.RenderModel
import java.io.File
import kotlinx.coroutines.yield

/**
 * 需要去重的片段叠加一条放大的效果视频轨道，奇数片段加遮罩转场
 */
class FuncProcessor6_Nv : NvProcessor(), IRemoveDuplicatesProcessorNvs {
    override val funcType: FuncEnum
        get() = FuncEnum.FUNC_6

    /**
     * Parts are packed with no gaps, because newAllTime is both where the next part starts and the
     * running output length.
     */
    override suspend fun processorTimeline(
        outTimeline: NvsTimeline?,
        renderModel: RenderModel,
        targetWidth: Int?,
        targetHeight: Int?,
        targetFps: Int?
    ): NvsTimeline {
        // The cast needs a mutable list, since this list is cleared and refilled at the end of the
        // method.
        val videoParts = renderModel.originalVideoPart as MutableList<DuplicatesPart>
        val timeline = setTimeline(outTimeline, targetWidth, targetHeight, targetFps)
        val videoTrack = timeline.getVideoTrackByIndex(0) ?: timeline.appendVideoTrack()
        // processBefore receives the track before removeAllClips, so it still sees the clips that
        // were on it.
        processBefore(outTimeline, videoTrack)
        videoTrack.removeAllClips()

        // first() throws on an empty part list, so an empty model never reaches the loop or the
        // audio speed division.
        val videoInfo = getVideoInfo(videoParts.first().path) ?: throw IllegalArgumentException("创建VideoTrack失败")

        //增加个效果视频轨道
        val effectVideoTrack =
            timeline.appendVideoTrack() ?: throw IllegalArgumentException("创建VideoTrack失败")

        //新视频片段
        val newVideoParts = mutableListOf<DuplicatesPart>()

        //音频轨道
        val audioTrack = if (outTimeline == null) {
            // Audio is built only for a fresh timeline; with an outside timeline audioTrack stays
            // null and the audio block below is skipped.
            timeline.appendAudioTrack() ?: throw IllegalArgumentException("创建AudioTrack失败")
        } else null


        //原始时间
        var originalTime = 0L
        // Source position where the audio clip starts, set by whichever branch handles index 0.
        var audioTrimIn = 0L

        //处理后时间
        var newActionTime = 0L
        var newAllTime = 0L
        videoParts.forEachIndexed { index, videoPart ->
            yield()
            LogUtils.w("${funcType.name}->${index + 1}/${videoParts.size}")
            val path = videoPart.path
            // Millisecond fields become timeline units by dividing by 1000 and multiplying by
            // ITC_NV_TIMEBASE.
            val trimIn = (videoPart.trimIn / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val trimOut = (videoPart.trimOut / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val newStart = (videoPart.startTimeMs / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val newEnd = (videoPart.endTimeMs / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val oriVideoDuration = trimOut - trimIn
            val newVideoDuration = newEnd - newStart
            // Speed is source length over target length, e.g. source 0 to 10000 ms into a 0 to
            // 5000 ms slot gives 2.0; originalTime gathers every part's full source length.
            val speed = (oriVideoDuration.toFloat() / newVideoDuration).also {
                originalTime += oriVideoDuration
            }
            if (videoPart.isNeedDeal) {
                //第一个片段跳过开头的20%
                val (trimInReal, newStartReal) =
                    if (index == 0) trimIn + (oriVideoDuration * 0.2f).toLong() to newStart + (newVideoDuration * 0.2f).toLong()
                    else trimIn to newStart
                // In the first part both ends move by 20%: 10 s of source in a 5 s slot skips 2 s
                // of source and 1 s of output, and originalTime gives back the 2 s skipped.
                originalTime -= trimInReal - trimIn
                if (index == 0) audioTrimIn = trimInReal
                // Output length after the skip, 4 s in that example (8 s of source at speed 2); it
                // also advances newAllTime.
                val realDealVideoDuration = newEnd - newStartReal
                //添加原始视频
                videoTrack.addClip(path, newAllTime, trimInReal, trimOut).also {
                    // With original volume off, the clip is muted, then given the gain stored for
                    // this index in volumeData, if one exists.
                    if (!renderModel.useVideoOriginalVolume) {
                        //关闭声音
                        it.setVolumeGain(0f, 0f)
                        val audioVolume = volumeData.getOrNull(index)
                        if (audioVolume != null) {
                            it.setVolumeGain(audioVolume.x, audioVolume.y)
                        }
                    }

                    it.changeSpeed(speed.toDouble(), true)
                }

                (effectVideoTrack.addClip(path, newAllTime, trimInReal, trimOut)
                    ?: throw IllegalArgumentException("创建VideoTrack失败")).apply {
                    // The copy uses the same source range, start and speed as the base clip, so
                    // the two stay frame-aligned; it is muted, has a transparent background and is
                    // scaled to 1.1.
                    changeSpeed(speed.toDouble(), true)
                    setSourceBackgroundColor(NvsColor(0f, 0f, 0f, 0f))
                    setVolumeGain(0f, 0f)
                    setImageMotionAnimationEnabled(false)
                    setCropArea(outTimeline, this, renderModel)
                    //放大效果
                    appendBuiltinFx("Transform 2D").apply {
                        setFloatVal("Scale X", 1.1)
                        setFloatVal("Scale Y", 1.1)
                    }
                }.run {
                    // Stored times are divided by 1000 again, with output start at newAllTime and
                    // end after realDealVideoDuration.
                    newVideoParts.add(
                        DuplicatesPart(
                            path,
                            trimInReal / 1000,
                            trimOut / 1000,
                            newAllTime / 1000,
                            (newAllTime + realDealVideoDuration) / 1000
                        )
                    )
                    //判断是否需要添加转场
                    val itcTransitionDuration = (ITC_NV_TIMEBASE * 1.0).toLong() //1s转场
                    // Only odd indexes (the second, fourth and so on) get the wipe, and only when
                    // the part is longer than the one-second transition.
                    if (index % 2 == 1 && realDealVideoDuration > itcTransitionDuration) {
                        //奇数的有转场添加
                        appendBuiltinFx("Maid")?.apply {
                            // Start region: a square from -1.5 to 1.5 on both axes, rotated by -45
                            // degrees.
                            val initRegionInfo1 = NvsMaskRegionInfo.RegionInfo(0).apply {
                                setPoints(
                                    listOf(
                                        NvsPosition2D(-1.5f, 1.5f),//左上
                                        NvsPosition2D(1.5f, 1.5f), //右上
                                        NvsPosition2D(1.5f, -1.5f), //右下
                                        NvsPosition2D(-1.5f, -1.5f) //左下
                                    )
                                )
                                setTransform2D(
                                    NvsMaskRegionInfo.Transform2D(
                                        NvsPosition2D(0f, 0f),
                                        NvsPosition2D(1f, 1f),
                                        -45f,
                                        NvsPosition2D(0f, 0f)
                                    )
                                )
                            }
                            val initNvsMaskRegionInfo1 = NvsMaskRegionInfo().apply {
                                regionInfoArray.addAll(listOf(initRegionInfo1))
                            }

                            // Applies the start region as a regional, non-inverted mask with a
                            // 10-unit feather that ignores the background.
                            setRegionInfo(initNvsMaskRegionInfo1)
                            setRegional(true)
                            setIgnoreBackground(true)
                            setRegionalFeatherWidth(10f)
                            setInverseRegion(false)

                            // End region: all four points lie on y = -1.5, so the shape has no
                            // area.
                            val initRegionInfo2 = NvsMaskRegionInfo.RegionInfo(0).apply {
                                setPoints(
                                    listOf(
                                        NvsPosition2D(-1.5f, -1.5f),//左下
                                        NvsPosition2D(1.5f, -1.5f), //右下
                                        NvsPosition2D(1.5f, -1.5f), //右下
                                        NvsPosition2D(-1.5f, -1.5f) //左下
                                    )
                                )
                                setTransform2D(
                                    NvsMaskRegionInfo.Transform2D(
                                        NvsPosition2D(0f, 0f),
                                        NvsPosition2D(1f, 1f),
                                        -45f,
                                        NvsPosition2D(0f, 0f)
                                    )
                                )
                            }
                            val initNvsMaskRegionInfo2 = NvsMaskRegionInfo().apply {
                                regionInfoArray.addAll(listOf(initRegionInfo2))
                            }
                            // The full region is held until one transition length before the part
                            // ends, then moves to the flat region at realDealVideoDuration; for a
                            // 4 s part, from 3 s to 4 s.
                            setRegionInfoAtTime(
                                initNvsMaskRegionInfo1,
                                realDealVideoDuration - itcTransitionDuration
                            )
                            setRegionInfoAtTime(initNvsMaskRegionInfo2, realDealVideoDuration)
                        }
                    }
                    // Both counters move by the output length, so the next part starts where this
                    // one ends.
                    newActionTime += realDealVideoDuration
                    newAllTime += realDealVideoDuration
                }
            } else {
                // Unmarked parts are placed without the 20% skip, so audio starts at their own
                // trimIn.
                if (index == 0) audioTrimIn = trimIn
                //添加原始视频
                addOriginalVideo(videoTrack, path, index, trimIn, trimOut, speed.toDouble(), renderModel, outTimeline)
                // The recorded segment keeps the part's full output slot, newVideoDuration.
                newVideoParts.add(
                    DuplicatesPart(
                        path,
                        trimIn / 1000,
                        trimOut / 1000,
                        newAllTime / 1000,
                        (newAllTime + newVideoDuration) / 1000
                    )
                )

                newActionTime += newVideoDuration
                newAllTime += newVideoDuration
            }
        }

        // One clip from the first part's file spans audioTrimIn to audioTrimIn plus all kept
        // source time. Its speed is source time over output time, e.g. 8 s kept over 4 s output
        // gives 2.0, so the audio ends with the video.
        audioTrack?.apply {
            addClip(
                videoParts.firstOrNull()?.path ?: throw IllegalArgumentException("视频不存在"),
                0,
                audioTrimIn,
                audioTrimIn + originalTime
            )?.apply {
                val speed = originalTime.toDouble() / newAllTime
                changeSpeed(speed, true)
            }
        }
        // Replaces the input parts with the placed segments, in the same order.
        videoParts.clear()
        videoParts.addAll(newVideoParts)
        // processEnd runs after every part and the audio are in place.
        processEnd(outTimeline, videoTrack, renderModel)
        return timeline
    }

    /**
     * Returns the output path, or a failure for any exception thrown inside runCatching.
     */
    override suspend fun processor(
        outTimeline: NvsTimeline?,
        renderModel: RenderModel,
        oriAudio: String,
        width: Int, height: Int,
        onProgress: ((Float) -> Unit)?
    ): Result<String> {
        return runCatching {
            val videoInfo = getVideoInfo(renderModel.originalVideoPart.first().path)
                ?: throw IllegalArgumentException("获取视频信息失败")
            val videoFps = videoInfo.fps
            val videoParts = mutableListOf<VideoPartBean>()
            // Frame duration in milliseconds, e.g. 1000 / 25 fps = 40.
            val effectDuration = getVideoPartsBean(
                renderModel.originalVideoPart as MutableList<DuplicatesPart>,
                1000f / videoFps,
                videoInfo,
                videoParts,
                onProgress
            )

            // A total that is zero or negative ends the run as a failed Result.
            if (effectDuration <= 0) throw IllegalArgumentException()
            onProgress?.invoke(0.3f)


            var outWidth = videoInfo.width
            var outHeight = videoInfo.height
            //宽取4的倍数，高取2的倍数
            outWidth = outWidth / 4 * 4
            outHeight = outHeight / 2 * 2

            //处理特效
            val outFilePath =
                File(Util.cacheComposeVideoDir, "onlyVideo_" + System.currentTimeMillis() + ".mp4")
            // getVideoPartsBean must run first, because this call rewrites
            // renderModel.originalVideoPart.
            val timeline = processorTimeline(outTimeline, renderModel, outWidth, outHeight, videoFps)
            if (outTimeline == null) {
                // Render progress from 0 to 100 maps into 0.3 to 0.99, e.g. 50 gives 0.645; 1.0 is
                // reported after compose returns.
                compose(
                    timeline,
                    outFilePath.absolutePath,
                    outHeight
                ) { progress ->
                    onProgress?.invoke(0.3f + progress.toFloat() / 100 * 0.69f)
                }
            }
            onProgress?.invoke(1f)
            outFilePath.absolutePath
        }
    }

    /**
     * Lays the parts end to end in the parts' own millisecond units, fills videoParts, returns the
     * total kept length and reports progress from 0 up to 0.3.
     */
    private suspend fun getVideoPartsBean(
        originalVideoPart: MutableList<DuplicatesPart>,
        frameDuration: Float,
        videoInfo: MediaInfo,
        videoParts: MutableList<VideoPartBean>,
        onProgress: ((Float) -> Unit)?
    ): Long {
        //增加的时间
        var addDelay = 0L
        var effectDuration = 0L
        originalVideoPart.forEachIndexed { index, duplicatesPart ->
            val videoPartInfo = loadVideoInfo(duplicatesPart.path)
            val oriVideoDuration = duplicatesPart.trimOut - duplicatesPart.trimIn
            val trimInTime =
                if (index == 0) (oriVideoDuration * 0.2).toLong()
                else 0L
            // Only the first part drops its leading 20%: parts of 10000 and 6000 keep 8000 and
            // 6000, for a total of 14000.
            val realDealVideoDuration = oriVideoDuration - trimInTime

            addDelay = addDelay + realDealVideoDuration
            // The segment covers addDelay minus its length up to addDelay (0 to 8000, then 8000 to
            // 14000), and its source start moves by the skipped amount.
            videoParts.add(
                VideoPartBean(
                    duplicatesPart.path,
                    "",
                    videoPartInfo.width,
                    videoPartInfo.height,
                    addDelay - realDealVideoDuration,
                    addDelay,
                    oriVideoDuration,
                    trimInTime + duplicatesPart.trimIn,
                    duplicatesPart.trimOut
                )
            )
            effectDuration += realDealVideoDuration
            // Progress uses the index before the part counts as done: with 3 parts it reports 0,
            // 0.1 and 0.2.
            onProgress?.invoke((index.toFloat() / originalVideoPart.size.toFloat() * 0.3f))
        }
        return effectDuration
    }

}
