/*
 * Reads a media file's metadata into MediaInfo. Width and height are swapped for quarter-turn
 * rotations, so they match the displayed orientation. Duration is converted from milliseconds to
 * seconds, and the frame rate is read separately from the first video track through
 * MediaExtractor. getVideoInfo returns null on any exception. It keeps the default fps of 30 when
 * no frame rate can be read.
 */
package com.prilatia.shortdramapush.deduplicate

import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.util.Log
import java.io.IOException

/**
 * 获取媒体信息，宽高恒定为正向宽高，包括时长
 */
fun getVideoInfo(sourcePath: String): MediaInfo? {
    val metaRetr = MediaMetadataRetriever()
    try {
        val info = MediaInfo()
        metaRetr.setDataSource(sourcePath)
        val rotation = metaRetr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION) //视频旋转方向
        val videoWidth = metaRetr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) //视频宽度
        val videoHeight = metaRetr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) //视频高度
        val duration = metaRetr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) //视频时长
        val hasAudio = metaRetr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO)
        // If the rotation, width, height or duration key is absent, !! throws here or below. The
        // catch then turns that into a null result.
        info.rotation = rotation!!.toInt()
        // Example: a stored 1920x1080 frame with rotation 90 becomes width 1080 and height 1920.
        // Rotation 270 also matches, since 270 % 180 == 90.
        if (info.rotation % 180 == 90) { //width、height和rotation不是一致的，应该动态适配
            info.width = videoHeight!!.toInt()
            info.height = videoWidth!!.toInt()
        } else {
            info.width = videoWidth!!.toInt()
            info.height = videoHeight!!.toInt()
        }
        info.hasAudio = hasAudio == "yes"
        // Integer division is avoided by dividing by 1000f, so "2500" ms becomes 2.5 seconds.
        info.durationS = duration!!.toInt() / 1000f
        info.path = sourcePath

        val frameRate = getVideoFrameRate(sourcePath)
        if (frameRate != null) {
            info.fps = frameRate
        }

        // The retriever is released on this success path and again in the catch, so both exits
        // free it.
        metaRetr.release()
        return info
    } catch (e: Exception) {
        e.printStackTrace()
        metaRetr.release()
    }
    return null
}

/**
 * 获取帧率
 */
fun getVideoFrameRate(videoFilePath: String): Int? {
    val extractor = MediaExtractor()
    try {
        // 设置视频文件路径
        extractor.setDataSource( videoFilePath)

        // 查找视频轨道
        var videoTrackIndex = -1
        // Only the first track whose MIME type starts with "video/" is used, and later video
        // tracks are ignored.
        for (i in 0 until extractor.trackCount) {
            val format = extractor.getTrackFormat(i)
            val mime = format.getString(MediaFormat.KEY_MIME)
            if (mime!= null && mime.startsWith("video/")) {
                videoTrackIndex = i
                break
            }
        }

        if (videoTrackIndex >= 0) {
            // 选择视频轨道
            extractor.selectTrack(videoTrackIndex)

            val format = extractor.getTrackFormat(videoTrackIndex)
            var frameRate = -1.0f

            // 尝试从视频轨道提取帧率信息
            if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE).toFloat()
            }

            // Returns null when the key is absent or the value is not positive. getVideoInfo then
            // keeps its default fps.
            if (frameRate > 0) {
                Log.d("FrameRate", "Frame rate of the video: $frameRate")
                return frameRate.toInt()
            } else {
                Log.e("FrameRate", "Failed to retrieve frame rate")
                return null
            }
        }
    } catch (e: IOException) {
        e.printStackTrace()
        return null
    } finally {
        // The finally block runs even after the returns inside the try, so the extractor is always
        // released.
        extractor.release()
    }
    // Reached only when the file has no video track.
    return null
}
