/*
 * Lets the user pick one rectangle over a video and returns it to the caller as a RectF extra
 * under RET_AREA, which callers read back with obtainResult. Builder fills a Bundle with the path,
 * title and starting ratio, and initView reads them back from the intent. initView finds cached
 * media info for the video or finishes, then initVideo wires the time labels, crop view, preview
 * size, thumbnail seek strip and the engine. Crop edits pause playback and replace the regions in
 * the engine's blur track. mEngine is shared by every handler and is released in onDestroy.
 */
package com.brareto.del.subtitle.ui

import android.app.Activity
import android.content.Intent
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.brareto.architecture.extens.onClick
import com.brareto.del.subtitle.databinding.VmActivityDelWatermarkMainBinding
import com.brareto.del.subtitle.engine.DeSubtitleEngine
import com.brareto.del.subtitle.engine.IEngine
import com.brareto.del.subtitle.engine.IPlayStatus
import com.brareto.del.subtitle.util.CacheUtils
import com.brareto.del.subtitle.vm.DelWaterMarkViewModel
import com.brareto.ui.widget.ICropListener
import com.brareto.ui.widget.MCCropItem
import com.brareto.utils_standard.util.MediaInfoUtils
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.TimeFormatUtils
import com.brareto.utils_standard.util.UriUtils

/**
 * 除字幕选择要去除字幕的区域
 */
class SelectSubtitleAreaAct: BaseActivity<VmActivityDelWatermarkMainBinding>() {

    /**
     * Returns null when data is null or carries no RET_AREA extra.
     */
    companion object {
        /**
         * 解析返回结果里的裁剪框信息
         */
        fun obtainResult(data: Intent?): RectF? {
            return data?.getParcelableExtra(RET_AREA)
        }
        /**
         * 返回结果：区域
         */
        val RET_AREA = "cropArea"

        /**
         * initView reads this key, and a missing path becomes an empty string.
         */
        val ARG_VIDEO_PATH = "videoPath"
        /**
         * 页面标题
         */
        val ARG_TITLE = "title"

        /**
         * 初始化裁剪框参数
         */
        val  ARG_SELECT_AREA_RATIO = "selectAreaRatio"
    }

    /**
     * Each setter writes into the same bundle and returns this, so calls can be chained.
     */
    class Builder {
        val bundle = Bundle()

        fun setVideoPath(path: String): Builder {
            bundle.putString(ARG_VIDEO_PATH, path)
            return this
        }

        fun setTitle(title: String): Builder {
            bundle.putString(ARG_TITLE, title)
            return this
        }

        /**
         * Overwrites any earlier title, and the RectF holds left 0.25, top 0.8, right 0.75, bottom
         * 0.9 under the ratio key.
         */
        fun useDelSubtitleStyle(): Builder {
            bundle.putString(ARG_TITLE, "模糊去字幕")
            bundle.putParcelable(ARG_SELECT_AREA_RATIO, RectF(0.25f,0.8f,0.75f,0.9f))
            return this
        }
    }
    val mViewModel by viewModels<DelWaterMarkViewModel>()

    /**
     * Set in initView before initVideo runs, and stays null only when the activity finishes early.
     */
    var mVideoInfo: MediaInfoUtils.FullMediaInfo? = null
    var mEngine: IEngine? = null

    override fun initView() {
        // The lookup tries the raw string first, then treats it as a Uri, converts it to a file
        // and retries with the absolute path.
        val path = intent.getStringExtra(ARG_VIDEO_PATH)?:""
        mVideoInfo = CacheUtils.getVideoFullInfo(path)
        if(mVideoInfo == null){
            val file = UriUtils.uri2File(Uri.parse(path))
            mVideoInfo = CacheUtils.getVideoFullInfo(file.absolutePath)
            if(mVideoInfo == null){//没有解析过要求先解析
                // No result is set here, so the caller gets the default RESULT_CANCELED, and the
                // return keeps the !! below from being reached.
                finish()
                return
            }
        }

        // This is null when it was not passed, and it goes to the crop view unchanged.
        val initSelectAreaRatio = intent.getParcelableExtra<RectF?>(ARG_SELECT_AREA_RATIO)

        val title = intent.getStringExtra(ARG_TITLE)
        binding.title.text = title ?:"选择区域"

        binding.ivClose.onClick {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        binding.ivCrop.setInitSelectAreaRatio(initSelectAreaRatio)

        // Does nothing until initVideo has created the engine.
        binding.ivPlay.onClick {
            mEngine?.let {
                if (it.isPlaying()){
                    clickPause()
                } else {
                    clickPlay()
                }
            }
        }
        binding.btnNext.text = "下一步"
        binding.btnNext.onClick {
            // Requires the crop view to hold at least one item, and only the first item's area is
            // returned.
            val area = (binding.ivCrop.cropResultList[0] as MCCropItem).area
            Intent().apply {
                putExtra(RET_AREA,area)
                setResult(Activity.RESULT_OK,this)
            }
            finish()
        }

        binding.layoutBlur.visibility = View.GONE
        binding.layoutFeather.visibility = View.GONE

        initVideo(mVideoInfo!!)
    }

    override fun initData() {
    }


    private fun  initVideo(videoInfo: MediaInfoUtils.FullMediaInfo) {
        binding.tvTime.text = TimeFormatUtils.formatMMSS(0)
        binding.tvTotalTime.text = "/" + TimeFormatUtils.formatMMSS(videoInfo.mDurationMills)

        binding.ivCrop.setMaxCropSize(1)
        binding.ivCrop.setSourceSize(videoInfo.width,videoInfo.height)

        // Runs after layout so measuredHeight is real, and getMaxSize returns [width, height] for
        // layoutCenter.
        binding.mVideoCover.post {
            val screenWidth = ScreenUtils.getScreenWidth()
            val h = binding.mVideoCover.measuredHeight
            val maxSize = mViewModel.getMaxSize(videoInfo.width, videoInfo.height, screenWidth, h)
            binding.layoutCenter.layoutParams = binding.layoutCenter.layoutParams.apply {
                width = maxSize[0]
                height = maxSize[1]
            }
        }

        binding.thumbnailScrollView.loadVideo(videoInfo)
        // Pauses first so engine progress stops moving the strip, then updates the strip, label
        // and engine to the chosen time.
        binding.thumbnailScrollView.setSeekListener { mills ->
            clickPause()
            binding.thumbnailScrollView.seekTo(mills)
            binding.tvTime.text = TimeFormatUtils.formatMMSS(mills)
            mEngine?.seekToMills(mills)
        }

        mEngine = DeSubtitleEngine(this,videoInfo.width,videoInfo.height).also {
            it.addVideo(videoInfo.path)
            it.getPrieview()?.let { preview ->
                binding.layoutCenter.addView(preview)
            }
            it.setPlayStatusListener(object : IPlayStatus {
                override fun onSeekComplete(position: Float) {
                    super.onSeekComplete(position)
                }

                override fun onProgress(percent: Float, curTimeUs: Long) {
                    super.onProgress(percent, curTimeUs)
                    // curTimeUs is in microseconds, so 2,500,000 becomes 2500 ms.
                    val mills = curTimeUs / 1000
                    binding.thumbnailScrollView.seekTo(mills)
                    binding.tvTime.text = TimeFormatUtils.formatMMSS(mills)
                }

                override fun onPlayEnd() {
                    super.onPlayEnd()
                    // Clears the button state so the next tap calls clickPlay.
                    binding.ivPlay.isSelected = false
                }
            })
        }

        clickPlay()

        // Pushes the starting crop list to the blur track 100 ms later, and unlike cropChanged it
        // does not call refresh.
        binding.ivCrop.postDelayed({
            mEngine?.getMainAutoBlurTrack()?.addOrReplace(binding.ivCrop.cropResultList)
        },100)
        binding.ivCrop.setCropListener(object : ICropListener {
            override fun cropChanged(cropResultList: MutableList<MCCropItem>) {
                clickPause()
                // Replaces the track's regions with the new list, and refresh then redraws while
                // paused.
                mEngine?.getMainAutoBlurTrack()?.addOrReplace(cropResultList)
                mEngine?.refresh()
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Pausing through clickPause keeps the play button in step with the engine.
        if (mEngine?.isPlaying() == true) {
            clickPause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mEngine?.release()
    }

    /**
     * Selected marks the playing state, and like clickPause it does nothing while mEngine is null.
     */
    fun clickPlay() {
        mEngine?.let {
            it.play()
            binding.ivPlay.isSelected = true
        }
    }

    fun clickPause() {
        mEngine?.let {
            it.pause()
            binding.ivPlay.isSelected = false
        }
    }

}
