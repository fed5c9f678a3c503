/*
 * Crops one rectangle out of a video with FFmpeg, optionally downscaling it, and reports the
 * outcome through CallBack. setVideoPath must run first: it reads the video's upright frame size
 * and the preview scale ratio. setRectList supplies the region and setCallBack the listener.
 * execute then fires onStart, builds the FFmpeg argument list from that state and runs it.
 * Progress, failure and success are forwarded from the MovieGeneratorProgressCallback to CallBack.
 */
package com.brareto.videocrop.Utils

import android.app.Activity
import android.graphics.Rect
import com.brareto.utils_standard.util.FileUtils
import com.brareto.videocrop.ffmpeg.MovieGeneratorProgressCallback
import java.io.File
import kotlin.math.max

class VideoCuttingComposeHelper(var activity: Activity) {

    private var videoPath: String? = null

    private var videoInfoWidth: Int = 0
    private var videoInfoHeight: Int = 0
    /**
     * Video pixels per preview pixel, e.g. a 1080-wide video in a 540-wide preview gives 2.0.
     */
    private var scaleRatio: Float = 1f
    private var rectList: List<Rect> = ArrayList()

    private var mCallBack: CallBack? = null
    /**
     * Longest side of the output in pixels; -1 (or any value up to 0) turns downscaling off.
     */
    var limitSize = -1

    /**
     * setVideoPath and setRectList must be called first, otherwise videoPath!! or rectList[0]
     * throws.
     */
    fun execute() {
        mCallBack?.onStart()
        cropVideo()
    }

    /**
     * 必须先调用，用于计算比例
     * @param videoPath 视频路径
     * @param previewScreenW 预览视频布局的真实宽度
     * */
    fun setVideoPath(videoPath: String, previewScreenW: Int) {
        this.videoPath = videoPath
        val localVideoInfo = VideoCropFfmpegTools.getVideoInfo(activity, videoPath)
        videoInfoWidth = localVideoInfo.width
        videoInfoHeight = localVideoInfo.height
        val metadataInfo = VideoCropFfmpegTools.getVideoMetadataInfo(videoPath)
        // Catches 90 and 270 degrees, so the clamping and scaling below use the displayed
        // orientation.
        if (metadataInfo.rotation % 180 == 90) {
            videoInfoWidth = localVideoInfo.height
            videoInfoHeight = localVideoInfo.width
        }
        scaleRatio = videoInfoWidth.toFloat() / previewScreenW
    }

    private fun cropVideo() {
        // The output name is the current time in milliseconds plus .mp4, placed in the external
        // cache.
        val destVideoPath = VideoCropFileManager.getExternalCacheFilePath(
            System.currentTimeMillis().toString(),
            ".mp4"
        )
        val cmd: MutableList<String> = ArrayList()
        cmd.add("-i")
        cmd.add(this.videoPath!!)
        cmd.add("-vf")

        // Only the first Rect is used, and its coordinates must already be in video pixels.
        val rect = rectList[0] //或者多个区域就循环

        // Clamping writes into the Rect object that was passed to setRectList.
        if (rect.right > videoInfoWidth) {
            rect.right = videoInfoWidth - 1
        }
        if (rect.bottom > videoInfoHeight) {
            rect.bottom = videoInfoHeight - 1
        }

        // For example, Rect(100, 50, 500, 350) gives crop=400:300:100:50.
        val width = rect.right - rect.left
        val height = rect.bottom - rect.top
        val x = rect.left
        val y = rect.top
        // Scales only when limitSize is set, is not larger than both video sides and is smaller
        // than the crop's longer side.
        if (limitSize > 0 && (limitSize <= videoInfoWidth || limitSize <= videoInfoHeight) && max(rect.width(), rect.height()) > limitSize) {
            val maxLength = max(rect.width(), rect.height())
            // With limitSize 300 and a 600x250 crop, the ratio is 0.5, which gives 300x125.
            val ratio = limitSize / maxLength.toFloat()
            var scaleWidth = (rect.width() * ratio).toInt()
            var scaleHeight = (rect.height() * ratio).toInt()

            // Odd sizes are raised by one so both sides are even, so the 125 above becomes 126.
            scaleWidth = if (scaleWidth % 2 != 0) scaleWidth + 1 else scaleWidth
            scaleHeight = if (scaleHeight % 2 != 0) scaleHeight + 1 else scaleHeight
            cmd.add("crop=$width:$height:$x:$y,scale=$scaleWidth:$scaleHeight") //crop=w:h:x:y
        } else {
            cmd.add("crop=$width:$height:$x:$y") //crop=w:h:x:y
        }

        // This raises FFmpeg's muxing queue limit, and -y overwrites any existing output file.
        cmd.add("-max_muxing_queue_size")
        cmd.add("9999")
        cmd.add("-y")
        cmd.add(destVideoPath)

        val executeTimes = 1
        val executeCmds = Array(executeTimes) { cmd.toTypedArray() }
        val cmdRates = arrayOf<Float?>(1 / 1.25f)
        // The duration is passed in seconds.
        val durationS = VideoCropFfmpegTools.getDurationMs(videoPath) / 1000f
        VideoCropFfmpegTools2.executeFFMPEGCmds(
            activity,
            durationS,
            executeCmds,
            cmdRates,
            object : MovieGeneratorProgressCallback() {
                // The caller was already notified through onStart in execute.
                override fun onBegin() {}
                override fun onProgress(progress: Float) {
                    mCallBack?.onProgress(progress)
                }

                override fun onFail(code: Int) {
                    mCallBack?.onFailed()
                }

                override fun onFinish(
                    file: File?,
                    successRate: Float,
                ) {
                    // A missing output file is reported as a failure.
                    val exists = FileUtils.isFileExists(destVideoPath)
                    if (exists) {
                        mCallBack?.onSuccess(destVideoPath)
                    } else {
                        mCallBack?.onFailed()
                    }
                }
            })
    }

    fun setRectList(rectList: List<Rect>) {
        this.rectList = rectList
    }

    fun setCallBack(callBack: CallBack) {
        mCallBack = callBack
    }

    interface CallBack {
        fun onStart()
        fun onProgress(progress: Float)
        fun onSuccess(path: String)
        fun onFailed()
    }
}
