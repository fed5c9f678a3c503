/*
 * Reads the first video stream's size and the file duration through the Meishe streaming SDK,
 * swapping width and height for rotation codes 1 and 3, and returns null when the SDK yields no
 * info.
 */
@file:JvmName("MediaInfoKt")

package com.brareto.de_duplicate.util

import android.annotation.SuppressLint
import com.meicam.sdk.NvsStreamingContext

/**
 * 解析视频文件的媒体信息并返回MediaInfo。
 *
 * @param videoPath 媒体文件的本地路径。
 * @return 成功返回MediaInfo，失败返回null。
 */
@SuppressLint("SuspiciousIndentation")
fun parseVideoMediaInfo(videoPath: String): MediaInfo? {

    NvsStreamingContext.getAVInfoFromFile(videoPath, 0)?.let {
        var rotation = it.getVideoStreamRotation(0)
        var width = it.getVideoStreamDimension(0).width
        var height = it.getVideoStreamDimension(0).height
        // E.g. a 1920×1080 stream with rotation 1 becomes width 1080 and height 1920; the also
        // call assigns the old width to height before width takes the old height.
        if (rotation == 1 || rotation == 3) {
            width = height.also { height = width }
        }
        return MediaInfo(width, height, it.duration)
    }

    return null
}
