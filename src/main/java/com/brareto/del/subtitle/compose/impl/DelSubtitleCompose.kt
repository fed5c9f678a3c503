/*
 * Decodes the source video into RGBA frames, passes each through a task queue, and re-encodes the
 * results into a cache MP4. Optional ffmpeg passes then add the source audio and interpolate to 60
 * fps. Frames go from the decoder's onFrame to a Bitmap, then mTaskQueue, then its listener, then
 * mEncoder.queueFrame. When encoding completes it chains addAudio and then addInsertFrame; each
 * pass deletes its input on success and reports the newest path through onComplete.
 * getWholeProgress folds each stage's progress into one 0–100 scale, and start does nothing if
 * CacheUtils returned no video info.
 */
package com.brareto.del.subtitle.compose.impl

import android.graphics.Bitmap
import android.media.MediaFormat
import android.util.Log

import com.brareto.FFMediaPlayer
import com.brareto.del.subtitle.compose.BitmapToVideoEncoder
import com.brareto.del.subtitle.compose.interf.IComposeListener
import com.brareto.del.subtitle.compose.interf.IProcessTask
import com.brareto.del.subtitle.compose.interf.IRemoveSubtitle
import com.brareto.del.subtitle.util.CacheUtils
import com.brareto.del.subtitle.util.ExecuteBinaryResponseHandler
import com.brareto.del.subtitle.util.FfmpegTools
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.MediaInfoUtils
import com.brareto.utils_standard.util.Utils

import java.io.File
import java.nio.ByteBuffer

class DelSubtitleCompose(val videoPath: String) : IRemoveSubtitle {
    /**
     * Counts bitmaps handed to the encoder; start resets it to 0.
     */
    private var frameindex = 0
    private var mOutListener: IComposeListener? = null
    private val mDecoder = FFMediaPlayer()
    /**
     * Replaced in init by the source's audio flag, and false when no video info was found.
     */
    private var hasAudio = true
    private val mTaskQueue = TaskQueueThread()
    private var videoInfo: MediaInfoUtils.FullMediaInfo? = null
    private lateinit var mEncoder: BitmapToVideoEncoder
    /**
     * Chooses whether the 60 fps interpolation pass runs after encoding or after the audio pass.
     */
    private var enableInsertFrame = false

    init {
        videoInfo = CacheUtils.getVideoFullInfo(videoPath)
        hasAudio = videoInfo?.hasAudio ?: false
        // Encoder completion picks the next stage: the audio pass if the source has audio, else
        // interpolation if enabled, else the encoded file is reported as the result.
        mEncoder = BitmapToVideoEncoder(object : BitmapToVideoEncoder.IBitmapToVideoEncoderCallback {
            override fun onEncodingComplete(outputFile: File) {
                mEncoder.stopEncoding()
                if (hasAudio) {
                    addAudio(outputFile.absolutePath)
                } else if (enableInsertFrame) {
                    addInsertFrame(outputFile.absolutePath)
                } else {
                    mOutListener?.onComplete(outputFile.absolutePath)
                }
            }
        })
        mDecoder.setCompleteListener { mTaskQueue.stop();mDecoder.release() }
        mDecoder.setDecodeListener(object : FFMediaPlayer.DecodeListener {
            override fun onFrame(buffer: ByteBuffer, width: Int, height: Int) {
                // Each frame gets a new ARGB_8888 bitmap; copyPixelsFromBuffer needs at least
                // width*height*4 bytes, e.g. 8,294,400 for 1920x1080.
                var bitmap: Bitmap = Bitmap.createBitmap(
                    width,
                    height,
                    Bitmap.Config.ARGB_8888
                )
                bitmap.copyPixelsFromBuffer(buffer)
                mTaskQueue.queue(bitmap)
            }
        })
        mDecoder.setProgressListener { curr, max ->
            val progress2 = curr * 100L / max
            var p = getWholeProgress(progress2.toInt(), 0)
            mOutListener?.onProgress(p)
        }
        mTaskQueue.setTaskQueueListener(object :
            TaskQueueThread.ITaskQueueListener {
            // Processed bitmaps arrive in batches and reach the encoder in list order, and each
            // one also goes to the out listener.
            override fun onFrame(bitmaplist: MutableList<Bitmap>) {
                bitmaplist.forEach {
                    mEncoder.queueFrame(it)
                    mOutListener?.onEncodingBmp(it)
                    frameindex = frameindex + 1
                }
            }

            // Ends the encoder's input when the queue finishes, including after a cancel.
            override fun onComplete(isFromCancel: Boolean) {
                mEncoder.stopEncoding()
            }

        })
    }


    override fun setBlurRadius(radius: Float) {
        super.setBlurRadius(radius)
    }

    /**
     * Clamps to 0..100, then maps the stage into its slice. With audio and interpolation, stages
     * 0, 1 and 2 cover 0–85, 85–90 and 90–100, so step 2 at 40 gives 94. With audio only, stage 0
     * covers 0–95 and later stages 95–100, so step 0 at 50 gives 47. Without audio the value is
     * returned unchanged.
     */
    private fun getWholeProgress(progress: Int, nowStep: Int): Int {
        var p = progress
        if (p < 0) {
            p = 0
        } else if (p > 100) {
            p = 100
        }
        //把加音频 去水印进度算上
        if (hasAudio && enableInsertFrame) {
            when (nowStep) {
                0 -> p = (p * 0.85f).toInt()
                1 -> p = 85 + (p * 0.05f).toInt()
                else -> p = 90 + (p * 0.1f).toInt()
            }
        } else if (hasAudio) {
            when (nowStep) {
                0 -> p = (p * 0.95f).toInt()
                else -> p = 95 + (p * 0.05f).toInt()
            }
        }
        return p
    }

    /**
     * Copies the encoded video stream unchanged and takes the first audio stream of the source,
     * writing to a new cache file.
     */
    private fun addAudio(videopath: String) {
        val target = File(
            Utils.getApp().cacheDir,
            "compose_" + System.currentTimeMillis() + ".mp4"
        )
        val outputPath = target.absolutePath
        val ffmpeg_cmd = arrayOf(
            "-i", videopath,//去字幕后的视频
            "-i", videoInfo!!.path,//源视频 => 原来的视频
            "-c:v",
            "copy",  //视频使用编码方式
            "-map", "0:v:0", //选择第一个输入文件中的视频流
            "-map", "1:a:0", //选择第二个输入文件中的音频流
            "-y", outputPath
        )
        FfmpegTools.executeCmd(ffmpeg_cmd, object : ExecuteBinaryResponseHandler() {
            var lastProgress = -1f
            override fun onProgress(progress: Float) {
                super.onProgress(progress)
                // Both values are in seconds. For example, progress 5 with a 10000 ms duration gives
                // 50. Overshoot is clamped by getWholeProgress.
                val ratio = (progress / (videoInfo!!.mDurationMills / 1000f))
                val progress2 = (ratio * 100).toInt()
                val push = getWholeProgress(progress2, 1)
                Log.e("wcz", "progress2=${push} curs=${progress}")
                mOutListener?.onProgress(push)
            }

            override fun onSuccess(message: String?) {
                super.onSuccess(message)
                // The silent intermediate file is no longer needed once the muxed file exists.
                FileUtils.delete(videopath)
                if (enableInsertFrame)
                    addInsertFrame(outputPath)
                else
                    mOutListener?.onComplete(outputPath)
            }

            override fun onFailure(message: String?) {
                super.onFailure(message)
                // On failure the audio-less encoded file is reported as the result.
                mOutListener?.onComplete(videopath)
            }
        })
    }

    override fun setProcessTask(task: IProcessTask) {
        mTaskQueue.setProcessTask(task)
    }

    override fun setOutListener(listener: IComposeListener) {
        mOutListener = listener
    }

    /**
     * The encoder and queue are started before decoding because the decode listener begins pushing
     * frames into the queue as soon as getRGBAData runs.
     */
    override fun start() {
        if (videoInfo == null) return
        frameindex = 0
        val target = File(
            Utils.getApp().cacheDir,
            "compose_" + System.currentTimeMillis() + ".mp4"
        )
        mEncoder.startEncoding(
            videoInfo!!.width,
            videoInfo!!.height,
            videoInfo!!.mFrameRate,
            getSuperBitRate(),
            target
        )
        mTaskQueue.start()
        mDecoder.getRGBAData(videoInfo!!.path)
    }


    //根据分辨率计算最大码率
    fun getSuperBitRate(): Int {
        // Uses 12 times the pixel count, e.g. 1920x1080 gives 24,883,200. 640x360 gives 2,764,800,
        // which is raised to the 4,000,000 floor. The result is then clamped to the AVC encoder's
        // supported range.
        var maxBitRate = 12 * videoInfo!!.width * videoInfo!!.height
        //If the bitrate is less than 4M, it is fixed at 4M
        if (maxBitRate < 4000000) maxBitRate = 4000000
        val capability = AvCapability.getVideoCapability(
            MediaFormat.MIMETYPE_VIDEO_AVC)
        if (maxBitRate < capability!!.mBitrateRange.getLower()) maxBitRate =
            capability.mBitrateRange.getLower() else if (maxBitRate > capability.mBitrateRange.getUpper()) maxBitRate =
            capability.mBitrateRange.getUpper()
        return maxBitRate
    }

    /**
     * Re-encodes at crf 10 with a blend-mode minterpolate filter at 60 fps, using 5 threads.
     * Success and failure are handled as in addAudio.
     */
    private fun addInsertFrame(videopath: String) {
        val target = File(
            Utils.getApp().cacheDir,
            "compose_f_" + System.currentTimeMillis() + ".mp4"
        )
        val outputPath = target.absolutePath
        val ffmpeg_cmd = arrayOf(
            "-i", videopath,//输入视频
            "-threads", "5",

            "-crf", "10",
            "-vf",
            "minterpolate=fps=60:mi_mode=blend",
            "-y", outputPath
        )
        FfmpegTools.executeCmd(ffmpeg_cmd, object : ExecuteBinaryResponseHandler() {
            var lastProgress = -1f
            override fun onProgress(progress: Float) {
                super.onProgress(progress)
                // Both values are in seconds; overshoot is clamped by getWholeProgress.
                val ratio = (progress / videoInfo!!.getDurationS())
                val progress2 = (ratio * 100).toInt()
                val push = getWholeProgress(progress2, 2)
                Log.e("wcz", "progress3=${push} curs=${progress}")
                mOutListener?.onProgress(push)
            }

            override fun onSuccess(message: String?) {
                super.onSuccess(message)
                FileUtils.delete(videopath)
                mOutListener?.onComplete(outputPath)
            }

            override fun onFailure(message: String?) {
                super.onFailure(message)
                mOutListener?.onComplete(videopath)
            }
        })
    }

    /**
     * Clearing the decode listener after release stops any further frames from reaching the queue.
     */
    override fun cancel() {
        mEncoder.abortEncoding()
        mDecoder.release()
        mDecoder.setDecodeListener(null)
    }
}
