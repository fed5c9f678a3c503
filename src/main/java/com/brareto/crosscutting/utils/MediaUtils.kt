/*
 * Provides media helpers built on FFmpeg and on cached video info. They read dimensions and
 * duration, check whether a file decodes as an image, pull the audio track out of a video, and
 * grab a cover frame. genCoverPath relies on getMediaDuration to choose its seek point. The
 * callback form of extractAudioByVideo runs the synchronous overload off the main thread.
 */
package com.brareto.crosscutting.utils

import android.graphics.BitmapFactory
import android.graphics.Point
import com.arthenica.mobileffmpeg.FFmpeg
import com.brareto.ms_compose.util.MeisheCacheUtils
import com.brareto.utils_standard.util.ImageUtils
import com.brareto.utils_standard.util.MediaInfoUtils
import com.brareto.utils_standard.util.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

object MediaUtils {

    /**
     * 获取文件大小，视频文件和图片文件可通用
     */
    fun getMediaSize(videoType: Boolean, path: String): Point {
        // A video with no cached info yields 1x1 rather than null; for an image, the width and
        // height come from the two-element size array.
        return when (videoType) {
            true -> MeisheCacheUtils.getVideoInfo(path)?.run {
                Point(width, height)
            } ?: Point(1, 1)

            else -> ImageUtils.getSize(path).run {
                Point(get(0), get(1))
            }
        }
    }

    fun extractAudioByVideo(
        video: String,
        callback: (audioPath: String) -> Unit,
        failed: () -> Unit
    ) {
        // FFmpeg runs on the io scheduler, and the outcome is posted back so that both callbacks
        // run on the main thread.
        Schedulers.io().scheduleDirect {
            val outDir = FileManager.getTempCacheDir()
            val outputFile =
                File(outDir, System.currentTimeMillis().toString() + ".aac").absolutePath
            val success = extractAudioByVideo(video, outputFile)
            AndroidSchedulers.mainThread().scheduleDirect {
                if (success) {
                    callback(outputFile)
                } else {
                    failed()
                }
            }
        }
    }

    fun extractAudioByVideo(video: String, outPath: String): Boolean {
        // "-vn" drops the video, "-acodec copy" keeps the audio stream without re-encoding it, and
        // "-y" overwrites any existing output.
        val commend = arrayOf("-i", video, "-vn", "-acodec", "copy", "-y", outPath)
        return FFmpeg.execute(commend) == 0
    }

    fun isImage(path: String): Boolean {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        // Decoding bounds only reads the dimensions without allocating pixels.
        if (options.outWidth == 0 || options.outHeight == 0) {
            return false
        }
        return true
    }

    /**
     * 由本地视频文件生产封面图片
     *
     * 默认输出路径为 APP/cache 目录 cover.jpg
     *
     * @param videoPath 视频路径
     */
    fun genCoverPath(videoPath: String): String? {
        // Every call writes the same cover.jpg, so a later cover replaces an earlier one.
        val outPath = File(Utils.getApp().externalCacheDir, "cover.jpg").absolutePath
        return genCoverPath(videoPath, outPath)
    }

    /**
     * 由本地视频文件生产封面图片
     * @param videoPath 视频路径
     * @param coverPath 封面图片输出路径
     */
    fun genCoverPath(videoPath: String, coverPath: String): String? {
        // 以视频时长中间点为视频封面
        val midDuration = getMediaDuration(videoPath) / 2f
        // The duration is in milliseconds, so a 10000 ms video gives a midDuration of 5000 and a
        // seek of "-ss 5.0" seconds before one frame is taken.
        val cmd = arrayOf(
            "-ss",
            (midDuration / 1000f).toString(),
            "-i",
            videoPath,
            "-frames",
            "1",
            "-f",
            "image2",
            "-y",
            coverPath
        )
        val retCode = FFmpeg.execute(cmd)
        if (retCode != 0) {
            return null
        }
        return coverPath
    }

    /**
     * 获取视频文件时长
     * @param path String 文件路经
     * @return Long 文件时长
     */
    fun getMediaDuration(path: String): Long {
        // The inner return exits the function directly; when there is no info, the duration is 0.
        return MeisheCacheUtils.getVideoInfo(path)?.run {
            return mDurationMills
        } ?: 0
    }
}
