/*
 * Trims a video to an optional time range and scales it so its longer side fits an optional
 * maximum, returning the output path. It works out the target size, builds a timeline holding one
 * clip, then compiles it with doTrimVideo and falls back to doTrimVideoBySoftware when that gives
 * null. The streaming context is stopped and the global context cleared afterwards, on success or
 * failure.
 */
package com.prilatia.shortdramapush.video_edit

import android.graphics.Point
import com.meicam.sdk.NvsStreamingContext
import com.brareto.de_duplicate.util.TimelineHelper
import com.brareto.meishe.MeisheHelper
import com.elroro.tools.VideoUtils
import com.prilatia.shortdramapush.providers.video_edit.VideoTrim
import kotlinx.coroutines.yield

suspend fun VideoEditProviderImpl.trimVideoInner(
    trimBean: VideoTrim,
    onProgress: (progress: String) -> Unit
): Result<String> {
    // With no range and no size limit, the source path is returned without reading the file.
    if (trimBean.trimIn == null && trimBean.trimOut == null && trimBean.maxSize == null) {
        // 不需要裁切
        return Result.success(trimBean.path)
    }

    return runCatching {
        val videoInfo = VideoUtils.getVideoInfo(trimBean.path)
        var isNeedTrim = false
        // A null or non-positive maxSize means no scaling.
        var maxSize = trimBean.maxSize ?: 0
        val videoMaxSize = Point()
        if (maxSize > 0) {
            isNeedTrim = true
            // realMax is the scale factor for the longer side, capped at 1. For example, 1920x1080
            // with maxSize 1280 gives about 0.667, so 1280x720; with maxSize 2000 the factor caps
            // at 1.
            val realMax = (maxSize.toFloat() / if (videoInfo.width > videoInfo.height)
                videoInfo.width
            else
                videoInfo.height).let { if (it >= 1f) 1f else it }
            videoMaxSize.x = (videoInfo.width * realMax).toInt()
            videoMaxSize.y = (videoInfo.height * realMax).toInt()
            if (realMax >= 1f) {
                isNeedTrim = false
                videoMaxSize.x = videoInfo.width
                videoMaxSize.y = videoInfo.height
            }
        } else {
            videoMaxSize.x = videoInfo.width
            videoMaxSize.y = videoInfo.height
        }

        // Reached when maxSize did not shrink the video and no range was given.
        if (!isNeedTrim && trimBean.trimIn == null && trimBean.trimOut == null) {
            // 不需要裁切
            return@runCatching trimBean.path
        }

        // 需要裁切
        videoMaxSize.x = videoMaxSize.x / 4 * 4
        // Width was rounded down to a multiple of 4 above, and height is rounded to a multiple of
        // 2 here, so 1282x721 becomes 1280x720.
        videoMaxSize.y = videoMaxSize.y / 2 * 2
        NvsStreamingContext.getInstance().setCustomCompileVideoHeight(videoMaxSize.y)
        val timeline = TimelineHelper.createTimeline(videoMaxSize.x, videoMaxSize.y, 30)
        val videoTrack = timeline.appendVideoTrack()
        // Trim points are multiplied by 1000. The default end is durationS*1000, multiplied by
        // 1000 again, so 12.5 s becomes 12,500,000.
        videoTrack.appendClip(
            trimBean.path,
            (trimBean.trimIn ?: 0L) * 1000,
            (trimBean.trimOut ?: (videoInfo.durationS * 1000).toLong()) * 1000
        )
        // yield lets cancellation take effect before compiling starts.
        yield()
        (doTrimVideo(timeline, onProgress) ?: doTrimVideoBySoftware(timeline, onProgress))
            ?.takeIf { it.isNotEmpty() }
            ?: throw IllegalArgumentException()
    }.onFailure {
        // Failures are logged and kept in the returned Result, including an empty or missing
        // output path from both compile attempts.
        it.printStackTrace()
    }.also {
        // This also runs after the early return of the source path, since that return only leaves
        // the runCatching block.
        NvsStreamingContext.getInstance().stop()
        MeisheHelper.clearGlobalContext()
    }
}
