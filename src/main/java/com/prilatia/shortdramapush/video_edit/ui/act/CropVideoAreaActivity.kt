/*
 * Lets the user pick a crop region and a size option for a video, then returns the region as
 * fractional insets together with the view model's current size info. initView checks the path,
 * then initPlayer builds a Meishe timeline for the clip and shows it in a live window. Over the
 * video sits a CropImageView holding a transparent bitmap with the same aspect ratio as the video,
 * so crop coordinates map onto the frame. Play, pause and seek-bar state pass through the shared
 * NvsStreamingContext singleton, whose callbacks are cleared and whose timeline is removed in
 * onDestroy.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.RectF
import android.text.TextUtils
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import com.isseiaoki.simplecropview.CropImageView
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoResolution
import com.brareto.architecture.extens.longArg
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.stringArg
import com.brareto.meishe.TimelineHelper
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.ui.BaseActivity
import com.prilatia.shortdramapush.common.utils.BitmapUtils
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditActivityCropVideoAreaBinding
import com.prilatia.shortdramapush.video_edit.vm.VideoSizeCropViewModel
import java.util.Locale

class CropVideoAreaActivity : BaseActivity<EditActivityCropVideoAreaBinding>() {
    private val videoPath by stringArg()
    /**
     * Read as milliseconds: initPlayer multiplies it by 1000 to get the timeline's microsecond
     * position.
     */
    private val trimIn by longArg()
    private val trimOut by longArg()

    /**
     * Supplies sizeList for the size picker and curSizeInfo, which is returned with the crop
     * result.
     */
    internal val vm by viewModels<VideoSizeCropViewModel>()
    /**
     * Set by play/pause and cleared by the playback stopped and EOF callbacks; the play button
     * toggles on it.
     */
    private var isPlaying: Boolean = false
    /**
     * Null until initPlayer runs; every engine call here passes it, and onDestroy removes it.
     */
    var timeline: NvsTimeline? = null

    override fun initView() {
        binding.titlebar.setTitle("裁剪")
        binding.titlebar.setRightBtnText("确定")
        binding.titlebar.btnHeadRightBtn.onClick {
            val cropRect = binding.ivCover.cropRect
            // Left and top are offsets from the left and top edges; right and bottom are insets
            // from the far edges. With a 1080-wide bitmap and a crop from 108 to 972, left is 0.1
            // and right is 1 - 0.9 = 0.1.
            val boxRate = RectF(
                1f * cropRect.left / binding.ivCover.imageBitmap.width,
                1f * cropRect.top / binding.ivCover.imageBitmap.height,
                1f - 1f * cropRect.right / binding.ivCover.imageBitmap.width,
                1f - 1f * cropRect.bottom / binding.ivCover.imageBitmap.height
            )

            val data = Intent().putExtra(
                "rect", boxRate,
            ).putExtra(
                "sizeInfo", vm.curSizeInfo,
            )
            setResult(RESULT_OK, data)
            finish()
        }

        binding.titlebar.ivHeadBack.onClick {
            finish()
        }

        // Ends the screen before any timeline is built, so the player and adapter are never set up
        // without a path.
        if (videoPath.isNullOrEmpty()) {
            ToastUtils.showShort("请选择视频")
            finish()
            return
        }

        initPlayer()

        vm.getConfigList()

        binding.rvSize.adapter = SizeAdapter(
            this, R.layout.edit_item_size,
            vm.sizeList
        )
    }

    override fun initData() {
    }

    /**
     * Maps a size label to a crop mode; any label not listed keeps FREE.
     */
    fun setCropRatio(ratio: String) {
        var cropMode: CropImageView.CropMode? = CropImageView.CropMode.FREE

        when (ratio) {
            "原尺寸" -> {
                cropMode = CropImageView.CropMode.FREE
            }

            "1:1" -> {
                cropMode = CropImageView.CropMode.SQUARE
            }

            "3:4" -> {
                cropMode = CropImageView.CropMode.RATIO_3_4
            }

            "4:3" -> {
                cropMode = CropImageView.CropMode.RATIO_4_3
            }

            "16:9" -> {
                cropMode = CropImageView.CropMode.RATIO_16_9
            }

            "9:16" -> {
                cropMode = CropImageView.CropMode.RATIO_9_16
            }
        }
        // Posted to the view's queue so the mode is applied after pending layout work.
        binding.ivCover.post {
            binding.ivCover.setCropMode(cropMode)
        }
    }

    private fun initPlayer() {
        // 设置视频的显示填充模式
        binding.liveWindow.setFillMode(1)

        // 创建时间线
        timeline = TimelineHelper.createTimeline(
            1080, 1920, 30
        )

        // 根据具体的片段获取需要合成的分辨率
        val videoEditResolution =
            getVideoEditResolutionByClip(videoPath, 1080)

        // Skipped when no resolution could be derived; otherwise the timeline, the overlay's
        // aspect ratio and the overlay bitmap all take the same edit size.
        videoEditResolution?.run {
            timeline?.changeVideoSize(imageWidth, imageHeight)

            //视频的宽高
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.clAll)
            constraintSet.setDimensionRatio(
                binding.ivCover.id,
                "${imageWidth}:${imageHeight}"
            )
            constraintSet.applyTo(binding.clAll)
            // A transparent bitmap of the edit size gives the crop view its coordinate space
            // without covering the video.
            binding.ivCover.setImageBitmap(
                BitmapUtils.createEmptyBitmap(
                    imageWidth,
                    imageHeight, Color.TRANSPARENT
                )
            )
            binding.ivCover.setCropMode(CropImageView.CropMode.FREE)
        }

        val videoTrack = timeline?.appendVideoTrack()

        // The clip starts at timeline position 0, so timeline time equals clip time.
        videoTrack?.addClip(
            videoPath, 0
        )

        // 显示时间线的第一帧
        NvsStreamingContext.getInstance().connectTimelineWithLiveWindow(timeline, binding.liveWindow)
        // Shows the frame at trimIn; a null trimIn falls back to the start.
        NvsStreamingContext.getInstance()
            .seekTimeline(timeline, (trimIn ?: 0L) * 1000, 0, 0)

        //设置seek拖动回调
        NvsStreamingContext.getInstance()
            .setSeekingCallback { nvsTimeline, l ->
                onPlayTimeChanged(l * 1.0f / getDuration())
            }
        //监听播放进度：
        NvsStreamingContext.getInstance()
            .setPlaybackCallback2 { nvsTimeline, l -> onPlayTimeChanged(l * 1.0f / getDuration()) }

        NvsStreamingContext.getInstance()
            .setPlaybackCallback(object :
                    NvsStreamingContext.PlaybackCallback {
                    override fun onPlaybackStopped(nvsTimeline: NvsTimeline?) {
                        binding.playOrPause.isSelected = false
                        setPlaying(false)
                    }

                    override fun onPlaybackEOF(nvsTimeline: NvsTimeline?) {
                        binding.playOrPause.isSelected = false
                        setPlaying(false)
                    }

                    override fun onPlaybackPreloadingCompletion(nvsTimeline: NvsTimeline?) {
                    }

                })
        binding.playOrPause.setOnClickListener {
            if (isPlaying) {
                pause()
            } else {
                play()
            }
        }

        //play Seek bar
        binding.playSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Progress runs from 0 to 100, matching onPlayTimeChanged. At 50 with a 10,000,000 µs
            // timeline, this seeks to 5,000,000 µs.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    val duration = getDuration()
                    val progressDuration = (progress / 100f * duration).toLong()
                    NvsStreamingContext.getInstance()
                        .seekTimeline(
                            timeline, progressDuration,
                            1, 0
                        )
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Stops playback while dragging, so playback callbacks don't move the bar under
                // the user's finger.
                if (isPlaying()) {
                    pause()
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }

        })

    }

    fun setPlaying(playing: Boolean) {
        isPlaying = playing
    }

    fun isPlaying(): Boolean {
        return isPlaying
    }

    fun getVideoEditResolutionByClip(
        clipPath: String?,
        compileRes: Int
    ): NvsVideoResolution? {

        if (TextUtils.isEmpty(clipPath)) {
            return null
        }

        val info = NvsStreamingContext.getInstance().getAVFileInfo(clipPath)
        val videoStreamDimension = info.getVideoStreamDimension(0)
        val videoStreamRotation: Int = info
            .getVideoStreamRotation(0)
        var clipWidth = videoStreamDimension.width
        var clipHeight = videoStreamDimension.height
        // Rotations 1 and 3 are quarter turns, so width and height swap to match the displayed
        // orientation.
        if (videoStreamRotation == 1 || videoStreamRotation == 3) {
            clipWidth = videoStreamDimension.height
            clipHeight = videoStreamDimension.width
        }

        // 用于制作的视频分辨率
        val videoEditResolution = NvsVideoResolution()
        val resolutionPoint = Point() // x是宽，y是高

        // The longer side becomes compileRes and the other side is scaled to keep the ratio.
        // Point's set(x, y) is called through index syntax: the index is x and the assigned value
        // is y. A 1920x1080 clip with 1080 gives 1080x607.
        if (clipWidth > clipHeight) {
            resolutionPoint[compileRes] = (clipHeight * (compileRes * 1.0f / clipWidth)).toInt()
        } else {
            resolutionPoint[(clipWidth * (compileRes * 1.0f / clipHeight)).toInt()] = compileRes
        }
        // 宽按4对齐，高按2对齐
        videoEditResolution.imageWidth = alignedData(resolutionPoint.x, 4)
        // Width is rounded down to a multiple of 4 and height to a multiple of 2, so 1080x607
        // becomes 1080x606.
        videoEditResolution.imageHeight = alignedData(resolutionPoint.y, 2)
        return videoEditResolution
    }

    /**
     * Rounds down to a multiple of num: 607 with 4 gives 604.
     */
    private fun alignedData(data: Int, num: Int): Int {
        return data - data % num
    }

    /**
     * Timeline length in microseconds, or 0 before a timeline exists.
     */
    private fun getDuration(): Long {
        return timeline?.duration ?: 0L
    }


    fun play() {
        var playStart: Long =
            NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline)
        val playEnd: Long = getDuration()
        // If less than 100,000 µs (0.1 s) is left, playback restarts from the beginning instead of
        // ending at once.
        if (playEnd - playStart < 100000) {
            playStart = 0
        }
        NvsStreamingContext.getInstance().seekTimeline(
            timeline,
            playStart,
            1, 0
        )
        // The flag is set before playback starts, and the stop and EOF callbacks clear it again.
        isPlaying = true
        NvsStreamingContext.getInstance().playbackTimeline(
            timeline, playStart,
            playEnd, 1,
            true, 0
        )
        binding.playOrPause.isSelected = true
    }

    fun pause() {
        isPlaying = false
        NvsStreamingContext.getInstance().pausePlayback()
        binding.playOrPause.isSelected = false
    }

    /**
     * aduration is the position as a fraction of the duration; the seek bar gets it scaled to
     * 0–100, and the labels show the current position and the total length.
     */
    private fun onPlayTimeChanged(aduration: Float) {
        val duration = getDuration()
        val nowTimelinePos =
            NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline)
        binding.currentPlaytime.text =
            (convertTime(nowTimelinePos))
        binding.totalDuration.text = convertTime(duration)
        binding.playSeekBar.progress = (aduration * 100).toInt()
    }

    /**
     * Microseconds are truncated to whole seconds. 125,000,000 µs gives 125 s, which shows as
     * "02:05". Minutes have no upper limit.
     */
    private fun convertTime(microseconds: Long): String {
        val totalSeconds = microseconds / 1000000
        val minute = (totalSeconds / 60).toInt()
        val second = (totalSeconds % 60).toInt()
        val minuteTxt = if (minute < 10) "0${minute}" else minute.toString()
        val secondTxt = if (second < 10) "0${second}" else second.toString()
        return String.format(Locale.getDefault(), "%s:%s", minuteTxt, secondTxt)
    }

    /**
     * The streaming context is a singleton that outlives this activity, so its callbacks are
     * cleared here. Otherwise they would keep calling into this activity's views after it is
     * destroyed.
     */
    override fun onDestroy() {
        NvsStreamingContext.getInstance().setSeekingCallback(null)
        NvsStreamingContext.getInstance().setPlaybackCallback2(null)
        NvsStreamingContext.getInstance().setPlaybackCallback(null)
        if (timeline != null) {
            NvsStreamingContext.getInstance().removeTimeline(timeline)
        }
        super.onDestroy()
    }


}
