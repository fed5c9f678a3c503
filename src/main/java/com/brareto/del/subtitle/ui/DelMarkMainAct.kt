/*
 * Lets the user pick a video, preview it through a DeSubtitleEngine, mark up to three regions on
 * it, and compose a new video with those regions blurred. initData watches the view model's path
 * and, once valid media info is found, initVideo builds the engine, preview, crop overlay,
 * thumbnail strip and sliders. Crop, slider and strip edits push into the engine's main blur track
 * and then refresh or seek. The engine's progress callback moves the strip and time label back.
 * clickPlay and clickPause keep the play button's selected state in step with the engine, and the
 * next button pauses and then composes only if DramaPushHelper allows it.
 */
package com.brareto.del.subtitle.ui

import android.graphics.Color
import android.graphics.RectF
import android.view.WindowManager
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.extens.onClick
import com.brareto.data_center.engine.DataCenter
import com.brareto.del.subtitle.databinding.VmActivityDelWatermarkMainBinding
import com.brareto.del.subtitle.drama.DramaPushHelper
import com.brareto.del.subtitle.engine.DeSubtitleEngine
import com.brareto.del.subtitle.engine.IComposeListener
import com.brareto.del.subtitle.engine.IEngine
import com.brareto.del.subtitle.engine.IPlayStatus
import com.brareto.del.subtitle.util.CacheUtils
import com.brareto.del.subtitle.vm.DelWaterMarkViewModel
import com.brareto.pay.verify_checker.FreeFuncCombine
import com.brareto.pay.verify_checker.HandleVipLevelVerifyCallback
import com.brareto.pay.verify_checker.VerifyCheckerFactory
import com.brareto.route.provider.UserDataProvider
import com.brareto.ui.dialog.CompoundDialog
import com.brareto.ui.widget.ICropListener
import com.brareto.ui.widget.MCCropItem
import com.brareto.utils_standard.util.MediaInfoUtils
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.TimeFormatUtils
import com.brareto.utils_standard.util.ToastUtils
import java.io.File
import kotlinx.coroutines.launch

class DelMarkMainAct : BaseActivity<VmActivityDelWatermarkMainBinding>() {
    val mViewModel by viewModels<DelWaterMarkViewModel>()
    val freeFun by lazy { FreeFuncCombine(this) }
    /**
     * Null until a path arrives and the cache returns info for it.
     */
    var mVideoInfo: MediaInfoUtils.FullMediaInfo? = null
    /**
     * Created only in initVideo, so every use before that goes through safe calls or an early
     * return.
     */
    var mEngine: IEngine? = null

    override fun initData() {
        mViewModel.videoPath.observe(this) {
            // The literal "finish" closes the screen instead of being treated as a path.
            if (it == "finish") {
                finish()
            } else {
                // If the cache returns no info for the path, a toast is shown and the screen
                // closes.
                mVideoInfo = CacheUtils.getVideoFullInfo(it)
                if (mVideoInfo != null) {
                    initVideo(mVideoInfo!!)
                } else {
                    ToastUtils.showShort("视频异常")
                    finish()
                }
            }
        }
        // The observer above must already be registered, or the posted path could be missed.
        mViewModel.selectVideo()
    }

    private fun initVideo(videoInfo: MediaInfoUtils.FullMediaInfo) {
        binding.btnNext.text = "合成"
        binding.layoutTop.addView(freeFun.getView())
        binding.tvTime.text = TimeFormatUtils.formatMMSS(0)
        binding.tvTotalTime.text = "/${TimeFormatUtils.formatMMSS(videoInfo.mDurationMills)}"
        //设置默认裁剪信息
        binding.ivCrop.setMaxCropSize(3)
        binding.ivCrop.setUnSelectOutLineColor(Color.TRANSPARENT)
        // The ratios give left 0.25, top 0.8, right 0.75, bottom 0.9, which is the middle half of
        // the width across the band from 80% to 90% of the height.
        binding.ivCrop.setInitSelectAreaRatio(RectF(0.25f, 0.8f, 0.75f, 0.90f))
        binding.ivCrop.setSourceSize(videoInfo.width, videoInfo.height)
        // Posted so the cover's measured height exists after layout; layoutCenter is then sized to
        // the video's fit within screen width minus 24dp and that height.
        binding.mVideoCover.post {
            val width = ScreenUtils.getScreenWidth()
            val height = binding.mVideoCover.getMeasuredHeight()
            val maxSize = mViewModel.getMaxSize(videoInfo.width,videoInfo.height, width- SizeUtils.dp2px(24f),height)
            val lParams = binding.layoutCenter.layoutParams
            lParams.width = maxSize[0]
            lParams.height = maxSize[1]
            binding.layoutCenter.layoutParams = lParams
        }
        binding.thumbnailScrollView.loadVideo(videoInfo)
        // Pauses first so engine progress callbacks don't pull the strip away while dragging;
        // strip, label and engine all get the same millisecond value.
        binding.thumbnailScrollView.setSeekListener {
            //拖动暂停，
            clickPause()
            binding.thumbnailScrollView.seekTo(it)
            binding.tvTime.text = TimeFormatUtils.formatMMSS(it)
            mEngine?.seekToMills(it)
        }
        mEngine = DeSubtitleEngine(this, videoInfo.width, videoInfo.height)
        mEngine?.addVideo(videoInfo.path)
        // The preview goes into layoutCenter, whose size the posted block above sets.
        val prieview = mEngine?.getPrieview()
        if (prieview != null) {
            binding.layoutCenter.addView(prieview)
        }
        mEngine?.setPlayStatusListener(object : IPlayStatus {
            override fun onProgress(percent: Float, curTimeUs: Long) {
                super.onProgress(percent, curTimeUs)
                // The engine reports microseconds and the strip and formatter take milliseconds,
                // e.g. 2,500,000 becomes 2500.
                val time = curTimeUs / 1000
                binding.thumbnailScrollView.seekTo(time)

                binding.tvTime.text = TimeFormatUtils.formatMMSS(time)
            }

            override fun onPlayEnd() {
                super.onPlayEnd()
                // Clears the selected state so the next tap on ivPlay starts playback again.
                binding.ivPlay.isSelected = false
            }

            override fun onSeekComplete(percent: Float) {
                super.onSeekComplete(percent)
            }
        })
        clickPlay()
        // Waits 100 ms so the crop view's default area is in its result list before being copied
        // into the blur track; later edits arrive through cropChanged.
        binding.ivCrop.postDelayed({
            mEngine?.getMainBlurTrack()?.addOrReplace(binding.ivCrop.cropResultList)
        }, 100)
        binding.ivCrop.setCropListener(object : ICropListener {
            override fun cropChanged(cropResultList: MutableList<MCCropItem>) {
                //拖动暂停，
                clickPause()
                // The whole current list replaces the track's regions, and refresh redraws the
                // paused frame.
                mEngine?.getMainBlurTrack()?.addOrReplace(cropResultList)
                mEngine?.refresh()
            }
        })
        binding.sbBlur.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags reach the engine; the progress set in code below just updates
                // the label, which is why those values are pushed to the track separately.
                if (fromUser) {
                    mEngine?.getMainBlurTrack()?.setBlurRadius(progress * 1f)
                    mEngine?.refresh()
                }
                // Integer percent of max, e.g. progress 50 of 250 shows 20%.
                binding.tvBlur.text = "${progress * 100 / seekBar.max}%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        binding.sbFeather.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    mEngine?.getMainBlurTrack()?.setFeatherWidth(progress * 1f)
                    mEngine?.refresh()
                }
                binding.tvFeather.text = "${progress * 100 / seekBar.max}%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // Set after the listeners so the progress assignments below also update the labels: blur
        // becomes 250 × 0.2 = 50 and feather 250 × 0.12 = 30.
        binding.sbBlur.max = 250
        binding.sbFeather.max = 250
        binding.sbBlur.progress = (binding.sbBlur.max * 0.2f).toInt()
        binding.sbFeather.progress = (binding.sbFeather.max * 0.12f).toInt()
        // Needed because the listeners skip non-user changes, so the track would otherwise miss
        // the starting values.
        mEngine?.getMainBlurTrack()?.setBlurRadius(binding.sbBlur.progress * 1f)
        mEngine?.getMainBlurTrack()?.setFeatherWidth(binding.sbFeather.progress * 1f)
    }

    override fun initView() {
        // Keeps the screen on while this screen is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding.title.text = intent.getStringExtra("moduleName")

        binding.ivClose.onClick {
            finish()
        }
        binding.ivPlay.onClick {
            // A tap does nothing until initVideo has created the engine.
            mEngine?.let {
                if (it.isPlaying()) {
                    clickPause()
                } else {
                    clickPlay()
                }
            }
        }

        //进行下一步
        binding.btnNext.onClick {
            // Playback stops before the check, and the check runs in lifecycleScope, so it is tied
            // to this activity's lifecycle.
            clickPause()
            lifecycleScope.launch {
                if (DramaPushHelper.checkEnableCreate()){
                    createVideo()
                }
            }
        }
    }

    private fun checkVip(sucess: () -> Unit) {
        val checker = VerifyCheckerFactory.createByVipLevel(
            11,
            DataCenter.getInstance().create(UserDataProvider::class.java).getUserId(),
            lifecycle
        )
        checker.checkQualification(object : HandleVipLevelVerifyCallback(
            this,
            "清清字幕",
            "点击合成"
        ) {
            override fun onHandleVipSuccess(newVip: Boolean) {
                sucess()
            }

            override fun onHandleVipFailed(code: Int, message: String) {}
        })
    }

    private fun createVideo() {
        // The dialog is shown once compose has been started, gets each progress value, and is
        // dismissed on success or failure.
        val compoundDialog = CompoundDialog(this)
        mEngine?.compose(object : IComposeListener {
            override fun onProgressChange(progress: Int) {
                compoundDialog.setProgress(progress)
            }

            override fun onComposeSuccess(file: File) {
                compoundDialog.dismiss()
                toPublish(file.absolutePath)
            }

            override fun onComposeFailed(msg: String, code: Int) {
                compoundDialog.dismiss()
                // On failure the code and message are shown and the user stays on this screen to
                // retry.
                ToastUtils.showShort("合成失败($code)：$msg")
            }

        })
        compoundDialog.show()
    }

    private fun toPublish(composeVideo: String) {
        lifecycleScope.launch {
            DramaPushHelper.toExport(composeVideo, "字幕消除")
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses only while playing so the button state is left alone otherwise.
        if (mEngine?.isPlaying() == true) {
            clickPause()
        }
    }

    fun clickPlay() {
        // Both helpers return early before initVideo has created the engine.
        val engine = mEngine ?: return
        engine.play()
        binding.ivPlay.isSelected = true
    }

    fun clickPause() {
        val engine = mEngine ?: return
        engine.pause()
        binding.ivPlay.isSelected = false
    }
}
