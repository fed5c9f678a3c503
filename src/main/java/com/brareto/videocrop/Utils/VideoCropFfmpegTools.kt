/*
 * Reads video duration and size through MediaPlayer, and grabs single frames through
 * mobile-ffmpeg. Each frame grab names a PNG in the module's external cache after the current
 * millisecond time. It runs ffmpeg synchronously on the calling thread and returns that path
 * without checking whether ffmpeg wrote the file. The bitmap helpers decode the file afterwards.
 * The metadata readers prepare a MediaPlayer, copy its values, and release it on both the success
 * path and the IOException path.
 */
package com.brareto.videocrop.Utils

import android.content.Context
import android.media.MediaPlayer
import android.text.TextUtils
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import java.io.IOException

object VideoCropFfmpegTools {

    /**
     * Duration in ms, or 0 for an empty path. An IOException from prepare is printed and 0 is
     * returned.
     */
    fun getDurationMs(mediaPath: String?): Int {
        //时长，毫秒
        if (TextUtils.isEmpty(mediaPath)) {
            return 0
        }
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setDataSource(mediaPath)
            // prepare() blocks the calling thread until the media has been parsed.
            mediaPlayer.prepare()
        } catch (e: IOException) {
            e.printStackTrace()
            mediaPlayer.release()
            return 0
        }
        val durationMs = mediaPlayer.duration
        mediaPlayer.release()
        return durationMs
    }

    fun getVideoFrameWithFfmpegInCurThread(srcPath: String): String {
        // Two grabs in the same millisecond get the same path. getExternalCacheFilePath deletes
        // any older file with that name first.
        val resultFilePath: String = VideoCropFileManager.getExternalCacheFilePath(System.currentTimeMillis().toString(), (".png"))
        // -ss placed before -i seeks the input, here to second 0. -frames 1 keeps one frame,
        // image2 writes a still image, and -y allows overwriting.
        executeCmdInCurrentThread(
            arrayOf(
                "-ss",
                "0",
                "-i",
                srcPath,
                "-frames",
                "1",
                "-f",
                "image2",
                "-y",
                resultFilePath
            )
        )
        return resultFilePath
    }

    fun getVideoFrameWithFfmpegInCurThread(srcPath: String, startS: Float): String {
        val resultFilePath: String = VideoCropFileManager.getExternalCacheFilePath(System.currentTimeMillis().toString(), (".png"))
        // startS is passed as text, so 1.5f becomes "1.5" seconds.
        executeCmdInCurrentThread(
            arrayOf(
                "-ss",
                startS.toString(),
                "-i",
                srcPath,
                "-frames",
                "1",
                "-f",
                "image2",
                "-y",
                resultFilePath
            )
        )
        return resultFilePath
    }

    fun getVideoFrameWithFfmpegInCurThread(srcPath: String, startS: Float, w: Int, h: Int): String {
        val resultFilePath: String = VideoCropFileManager.getExternalCacheFilePath(System.currentTimeMillis().toString(), (".png"))
        // -s scales the output frame, so w=136 and h=240 give "136x240".
        executeCmdInCurrentThread(
            arrayOf(
                "-ss",
                startS.toString(),
                "-i",
                srcPath,
                "-frames",
                "1",
                "-s",
                "${w}x$h",
                "-f",
                "image2",
                "-y",
                resultFilePath
            )
        )
        return resultFilePath
    }

    private fun executeCmdInCurrentThread(command: Array<String>): String? {
        // Both callbacks are cleared, so this run reports no statistics or log lines through them.
        Config.enableStatisticsCallback(null)
        Config.enableLogCallback(null)
        // FFmpeg.execute blocks until ffmpeg finishes. Its return code is dropped, and the last
        // command output is returned instead.
        FFmpeg.execute(command)
        return Config.getLastCommandOutput()
    }

    /**
     * As built by getVideoMetadataInfo, rotation is always 0 and isHasAudio is always true.
     */
    class VideoMetadataInfo(
        val videoWidth: Int,
        val videoHeight: Int,
        val durationMs: Int,
        val rotation: Int,
        val isHasAudio: Boolean
    )

    fun getVideoMetadataInfo(videoPath: String?): VideoMetadataInfo {
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setDataSource(videoPath)
            mediaPlayer.prepare()
        } catch (e: IOException) {
            e.printStackTrace()
            mediaPlayer.release()
            // When the source cannot be prepared, every number is 0.
            return VideoMetadataInfo(0, 0, 0, 0, true)
        }
        val videoWidth = mediaPlayer.videoWidth
        val videoHeight = mediaPlayer.videoHeight
        val durationMs = mediaPlayer.duration
        mediaPlayer.release()
        return VideoMetadataInfo(videoWidth, videoHeight, durationMs, 0, true)
    }

    /**
     * The fields start at zero and stay zero when the video cannot be prepared.
     */
    class FfmpegVideoInfo {
        var width = 0
        var height = 0
        var durationS = 0f
        fun setDimen(width: Int, height: Int) {
            this.width = width
            this.height = height
        }
    }

    fun getVideoInfo(context: Context?, videoPath: String?): FfmpegVideoInfo {
        val info = FfmpegVideoInfo()
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setDataSource(videoPath)
            mediaPlayer.prepare()
        } catch (e: IOException) {
            e.printStackTrace()
            mediaPlayer.release()
            return info
        }
        val videoWidth = mediaPlayer.videoWidth
        val videoHeight = mediaPlayer.videoHeight
        val durationMs = mediaPlayer.duration
        mediaPlayer.release()
        info.setDimen(videoWidth, videoHeight)
        // Converts milliseconds to seconds, so 12345 ms gives 12.345.
        info.durationS = durationMs / 1000f
        return info
    }
}
