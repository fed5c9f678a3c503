/*
 * Extracts a row of evenly spaced thumbnails from a video on a background executor and hands each
 * one to a callback with its index. Before queuing the task, it decodes one ffmpeg frame to learn
 * the frame size, halves that size until the area fits within 136x240, and recycles the probe
 * bitmap. The task reads frames with MediaMetadataRetriever. If anything there throws, it starts
 * over from index 0 using ffmpeg frame grabs. The public isCancelTask flag is shared by all runs
 * and stops the retriever loop.
 */
package com.brareto.videocrop.Utils

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import com.brareto.utils_standard.util.FileUtils
import com.brareto.videocrop.thread.BackgroundExecutor
import com.brareto.videocrop.thread.SingleCallback

object VideoCropUtils {

    /**
     * shoot the thumb nails
     *
     * @param context          context
     * @param videoUri         the uri of the video
     * @param totalThumbsCount the number of the shoot
     * @param startPosition    the start of the range to shoot, in milliseconds
     * @param endPosition      the end of the range to shoot, in milliseconds
     * @param callback         the callback of the shoot action
     */
    fun shootVideoThumbInBackground(
        context: Context?,
        videoUri: Uri?,
        totalThumbsCount: Int,
        startPosition: Long,
        endPosition: Long,
        callback: SingleCallback<Bitmap?, Int>
    ) {
        val videoPath: String = FileUtils.getPath(context, videoUri)
        var videoThumb = VideoCropBitmapUtils.getVideoThumb(videoPath)
        if (videoThumb == null) {
            // If no frame decodes at 0 s, a second try is made at 0.1 s.
            videoThumb = VideoCropBitmapUtils.getVideoThumb(videoPath, 0.1f)
        }
        // 136x240 is used when neither try produced a frame.
        var thumbWidth = videoThumb?.width ?: 136
        var thumbHeight = videoThumb?.height ?: 240
        // Halving both sides quarters the area. For example, 1080x1920 becomes 540x960, then
        // 270x480, then 135x240, which is 32400 and fits within 32640.
        while (thumbWidth * thumbHeight > 136 * 240) {
            thumbWidth = thumbWidth shr 1
            thumbHeight = thumbHeight shr 1
        }
        // Only the size was needed, so the probe bitmap is freed before the task is queued.
        videoThumb?.apply {
            if (!isRecycled) {
                recycle()
            }
        }

        val taskId = System.currentTimeMillis().toString()
        taskIds.add(taskId)
        // A cancel asked for while no loop was running must not stop this run.
        isCancelTask = false
        val task: BackgroundExecutor.Task = object : BackgroundExecutor.Task(taskId, 0L, "") {
            override fun execute() {
                try {
                    val mediaMetadataRetriever = MediaMetadataRetriever()
                    mediaMetadataRetriever.setDataSource(context, videoUri)
                    // The interval is in milliseconds. With start 0, end 10000 and 11 thumbnails,
                    // the interval is 1000, and frames fall at 0, 1000, and so on up to 10000.
                    val interval = (endPosition - startPosition) / (totalThumbsCount - 1)
                    var bitmap: Bitmap? = null
                    for (i in 0 until totalThumbsCount) {
                        val frameTime = (startPosition + interval * i)
                        val frameBitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                            // getScaledFrameAtTime takes microseconds, hence the ×1000, and scales
                            // inside the retriever. CLOSEST_SYNC is tried first and PREVIOUS_SYNC
                            // second.
                            var tempBitmap = mediaMetadataRetriever.getScaledFrameAtTime(
                                frameTime * 1000,
                                MediaMetadataRetriever.OPTION_CLOSEST_SYNC,
                                thumbWidth,
                                thumbHeight
                            )
                            if (tempBitmap == null) {
                                tempBitmap = mediaMetadataRetriever.getScaledFrameAtTime(
                                    frameTime * 1000,
                                    MediaMetadataRetriever.OPTION_PREVIOUS_SYNC,
                                    thumbWidth,
                                    thumbHeight
                                )
                            }
                            tempBitmap
                        } else {
                            // Below API 27, frames come back at full size and are scaled here
                            // without filtering.
                            var tempBitmap = mediaMetadataRetriever.getFrameAtTime(
                                frameTime * 1000,
                                MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                            )
                            if (tempBitmap == null) {
                                tempBitmap = mediaMetadataRetriever.getFrameAtTime(
                                    frameTime * 1000,
                                    MediaMetadataRetriever.OPTION_PREVIOUS_SYNC
                                )
                            }
                            if (tempBitmap != null) {
                                try {
                                    // Storing the result in bitmap lets a later frame that fails
                                    // to decode reuse this thumbnail.
                                    bitmap = Bitmap.createScaledBitmap(
                                        tempBitmap,
                                        thumbWidth,
                                        thumbHeight,
                                        false
                                    )
                                    bitmap
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                    // If scaling throws, the unscaled frame is delivered instead,
                                    // and bitmap keeps its earlier value.
                                    tempBitmap
                                }
                            } else {
                                // no frame: reuse the last scaled thumbnail
                                bitmap
                            }
                        }
                        // The shared flag is checked once per frame, and the frame just decoded is
                        // not delivered. It is reset when it stops a run, and when a run starts.
                        if (isCancelTask) {
                            isCancelTask = false
                            break
                        }
                        // frameBitmap can be null, for example when no frame decodes on API 27 or
                        // later.
                        callback.onSingleCallback(frameBitmap, i)
                    }
                    mediaMetadataRetriever.release()
                } catch (th: Throwable) {
                    // Recomputes the same schedule and grabs each frame through ffmpeg, converting
                    // milliseconds to seconds (2500 becomes 2.5). This loop ignores isCancelTask,
                    // and indices delivered before the throw are delivered again.
                    val interval = (endPosition - startPosition) / (totalThumbsCount - 1)
                    for (i in 0 until totalThumbsCount) {
                        val frameTime = (startPosition + interval * i)
                        var bitmap = VideoCropBitmapUtils.getVideoThumb(videoPath, frameTime / 1000f, thumbWidth, thumbHeight)
                        if (bitmap != null) {
                            callback.onSingleCallback(bitmap, i)
                        } else {
                            // A failed grab is replaced by the frame at 0.1 s, which can itself be
                            // null.
                            bitmap = VideoCropBitmapUtils.getVideoThumb(videoPath, 0.1f, thumbWidth, thumbHeight)
                            callback.onSingleCallback(bitmap, i)
                        }
                    }
                }
            }
        }
        BackgroundExecutor.execute(task)
    }

    /**
     * A caller sets this to true to stop the running retriever loop before its next delivery. Each
     * new run resets it to false.
     */
    var isCancelTask: Boolean = false
    private val taskIds = mutableListOf<String>()
}
