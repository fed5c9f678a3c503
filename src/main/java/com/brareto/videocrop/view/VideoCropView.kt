/*
 * Lays out a video crop editor: a video player and a crop overlay sized to the same box, a
 * thumbnail scroller with a time label, and a play button. initVideoByURI must run first, since it
 * resolves the source to a local path, loads the cover and duration, sizes the views and wires the
 * player and scroller listeners. While playing, a main-thread runnable keeps the scroller and
 * label in step with the player, and dragging the scroller pauses and seeks the player. compose
 * reads the current crop rectangle and hands it, with the source path and preview width, to
 * VideoCuttingComposeHelper.
 */
package com.brareto.videocrop.view

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.devbrackets.android.exomedia.listener.OnCompletionListener
import com.devbrackets.android.exomedia.listener.OnErrorListener
import com.devbrackets.android.exomedia.ui.widget.VideoView
import com.isseiaoki.simplecropview.CropImageView
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.TimeCount
import com.brareto.utils_standard.util.ToastUtils
import com.brareto.videocrop.R
import com.brareto.videocrop.Utils.VideoCropBitmapUtils
import com.brareto.videocrop.Utils.VideoCropFfmpegTools
import com.brareto.videocrop.Utils.VideoCropFileManager
import com.brareto.videocrop.Utils.VideoCropTimeUtils
import com.brareto.videocrop.Utils.VideoCuttingComposeHelper
import java.io.File

class VideoCropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    FrameLayout(context, attrs, defStyle) {

    /**
     * 视频的时长
     */
    private var videoDurationS: Float = 0f

    /**
     * 视频封面
     */
    var videoCover: Bitmap? = null

    /**
     * 默认封面
     */
    var videoCoverAlpha: Bitmap? = null

    /**
     * Pixel size of the cover bitmap, set in setVideoAndCover; their ratio drives setVideoSize.
     */
    var picWidth = 0f
    var picHeight = 0f

    /**
     * 源视频地址
     */
    private var mSourceUri: String = ""
    /**
     * Local file used for playback, thumbnails and composing; for content URIs it is the copy in
     * the module cache, and empty if resolving failed.
     */
    private var mSourcePath: String = ""

    /**
     * 视频的播放
     */
    private val mAnimationHandler = Handler(Looper.getMainLooper())

    /**
     * 裁剪检测
     */
    var rectList = ArrayList<Rect>()

    /**
     * Set when playback completes, so the next play restarts from the beginning instead of
     * resuming; cleared by a scroller drag or by playing.
     */
    private var isfinish = false

    /**
     * Final size of the shared video and crop box; the width is passed to the compose helper.
     */
    private var previewItemWidth = 0
    private var previewItemHeight = 0

    private var videoView: VideoView? = null
    private lateinit var cropView: CropImageView
    private lateinit var tvTime: TextView
    private lateinit var scrollView: VideoCropScroll
    private lateinit var ivPlay: ImageView

    /**
     * Reposts itself every 30 ms while videoView is non-null; it stops only when removed from
     * mAnimationHandler or after release nulls videoView.
     */
    private val mRefreshPrgressRunable: Runnable

    init {
        LayoutInflater.from(context).inflate(R.layout.video_crop_view, this, true)
        videoView = findViewById(R.id.vv)
        cropView = findViewById(R.id.iv_cover)
        tvTime = findViewById(R.id.tv_time)
        scrollView = findViewById(R.id.thumbnail_scroll_view)
        ivPlay = findViewById(R.id.iv_play)
        cropView.cropMode = CropImageView.CropMode.FREE
        initClick()
        mRefreshPrgressRunable = object : Runnable {
            override fun run() {
                videoView?.let {
                    val currentTime = it.currentPosition
                    scrollView.seekTo(currentTime)
                    // currentPosition is in milliseconds and the label takes whole seconds, so
                    // 2999 ms shows as 2 s.
                    tvTime.text = VideoCropTimeUtils.convertSecondsToTime(currentTime / 1000)
                    mAnimationHandler.postDelayed(this, 30)
                }
            }
        }
    }

    /**
     * The button's selected state stands for playing, so a tap toggles between pause and play.
     */
    fun initClick() {
        ivPlay.setOnClickListener {
            if (ivPlay.isSelected) {
                pauseVideo()
            } else {
                playVideo()
            }
        }
    }

    /**
     * Strings outside the listed ratios leave the mode FREE; posting defers the change until
     * cropView has been laid out.
     */
    fun setCropRatio(ratio: String) {
        var type = CropImageView.CropMode.FREE
        when (ratio) {
            "1:1" -> type = CropImageView.CropMode.SQUARE
            "3:4" -> type = CropImageView.CropMode.RATIO_3_4
            "4:3" -> type = CropImageView.CropMode.RATIO_4_3
            "16:9" -> type = CropImageView.CropMode.RATIO_16_9
            "9:16" -> type = CropImageView.CropMode.RATIO_9_16
            "FREE" -> type = CropImageView.CropMode.FREE
        }
        cropView.post {
            cropView.cropMode = type
        }
    }

    /**
     * 清空裁剪区域
     */
    fun initCrop() {
        rectList.clear()
    }

    /**
     * Content URIs are resolved through the content resolver and copied to the cache; any other
     * string is used as a file path as-is.
     */
    fun initVideoByURI(videoURI: String) {
        mSourceUri = videoURI
        if (videoURI.startsWith("content:")) {
            val uri: Uri = Uri.parse(mSourceUri)
            //根据获取到的Uri去查询出视频的路径
            mSourcePath = convertMediaUriToPath(uri)
        } else {
            mSourcePath = mSourceUri
        }
        videoView?.stopPlayback()
        // An empty path or a missing cover shows a toast and finishes the hosting activity when
        // the context is one.
        if (TextUtils.isEmpty(mSourcePath)
            || !setVideoAndCover()
        ) {
            ToastUtils.showLong("视频不支持，请更换视频")
            if (context is Activity) {
                (context as Activity).finish()
            }
        }
    }

    private fun setVideoAndCover(): Boolean {
        videoCover = VideoCropBitmapUtils.getVideoThumb(mSourcePath)
        videoDurationS = VideoCropFfmpegTools.getVideoInfo(null, mSourcePath).durationS
        // The scroller loads the path before the cover check, so it is loaded even when this
        // method returns false.
        scrollView.loadVideoPath(mSourcePath, videoDurationS)
        if (videoCover == null) {
            return false;
        }
        picWidth = videoCover!!.width.toFloat()
        picHeight = videoCover!!.height.toFloat()
        videoCoverAlpha = VideoCropBitmapUtils.getAlphaBitmap(videoCover!!, 0)
        setVideoSize()
        cropView.setImageBitmap(videoCoverAlpha)
        // Posted so the path is set after the resized layout params are applied.
        videoView?.post {
            videoView?.setVideoPath(mSourcePath)
            videoView?.seekTo(0L)
        }
        scrollView.seekTo(0L)
        tvTime.text = VideoCropTimeUtils.convertSecondsToTime(0L)
        videoView?.setOnErrorListener(object : OnErrorListener {
            override fun onError(e: Exception): Boolean {
                // On a playback error the cover is shown again in the crop view and the error is
                // reported as handled.
                cropView.setImageBitmap(videoCoverAlpha)
                return true
            }
        })
        // A drag stops playback and progress updates, clears isfinish so the next play resumes
        // from the dragged point, and seeks in milliseconds, e.g. 2.5 s becomes 2500 ms.
        scrollView.setScrollListener(object : VideoCropScroll.IScrollListener {
            override fun dragTo(timeS: Float) {
                if (videoView?.isPlaying == true) {
                    pauseVideo()
                } else {
                    mAnimationHandler.removeCallbacks(mRefreshPrgressRunable)
                }
                ivPlay.isSelected = false
                isfinish = false
                videoView?.seekTo((1000f * timeS).toLong())
                tvTime.text = VideoCropTimeUtils.convertSecondsToTime(timeS.toLong())
            }
        })
        videoView?.setOnCompletionListener(object : OnCompletionListener {
            override fun onCompletion() {
                ivPlay.isSelected = (false)
                mAnimationHandler.removeCallbacks(mRefreshPrgressRunable)
                isfinish = true
            }
        })
        initCrop()
        return true
    }

    /**
     * 按视频宽高比适配显示区域，宽度从大到小逐步缩小计算
     */
    private fun setVideoSize() {
        // The usable height is the screen height minus 235 dp for the surrounding controls.
        val sw = ScreenUtils.getScreenWidth()
        val sh = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(235f)
        val whRatio = picHeight / picWidth
        var fitWidth = 0
        var fitHeight = 0
        //从大到小尝试10次，都失败则采用最后一次的最小尺寸
        for (i in 0..9) {
            fitWidth = (sw * (1 - i * 0.05)).toInt()
            fitHeight = (fitWidth * whRatio).toInt()
            if (fitHeight < sh) break
        }
        //设置宽高
        val cropLayoutParams = cropView.layoutParams
        cropLayoutParams.width = fitWidth
        cropLayoutParams.height = fitHeight
        // One LayoutParams object is shared by both views, so the overlay always matches the
        // player box.
        videoView?.layoutParams = cropLayoutParams
        cropView.layoutParams = cropLayoutParams

        previewItemWidth = fitWidth
        previewItemHeight = fitHeight
    }


    private fun pauseVideo() {
        if (videoView?.isPlaying == true) {
            videoView?.pause()
        }
        ivPlay.isSelected = false
        mAnimationHandler.removeCallbacks(mRefreshPrgressRunable)
    }

    private fun playVideo() {
        // After completion, start would not replay, so restart is used and the flag is cleared.
        if (isfinish) {
            videoView?.restart()
            isfinish = false
        } else {
            videoView?.start()
        }
        ivPlay.isSelected = true
        // The first progress update waits 50 ms; the runnable then reposts itself every 30 ms.
        mAnimationHandler.postDelayed(mRefreshPrgressRunable, PROGRESS_INTERVAL)
    }

    /**
     * 获得全视频帧的裁剪区域
     */
    private fun addRectList() {
        //计算视频帧的裁剪区域
        rectList.clear()
        // After this step rectList holds exactly one rectangle, the crop overlay's current rect.
        val cropRect: Rect = cropView.cropRect
        rectList.add(cropRect)
    }

    /**
     * Refreshes the list from the overlay before returning it, so callers get the current
     * selection.
     */
    fun getCropRectList(): List<Rect> {
        addRectList()
        return rectList
    }

    /**
     * 裁剪加合成
     */
    fun compose(activity: Activity, callback: VideoCuttingComposeHelper.CallBack) {
        // A limit of -1 is passed when the caller gives no size limit.
        compose(activity, -1, callback)
    }

    /**
     * 裁剪加合成
     */
    fun compose(activity: Activity, limitSize: Int, callback: VideoCuttingComposeHelper.CallBack) {
        // A repeated call inside the fast-click window returns silently and starts no compose.
        if (TimeCount.isFastClickLong()) return
        // Pausing first stops progress updates while the helper runs.
        pauseVideo()
        addRectList()
        val videoCuttingComposeHelper = VideoCuttingComposeHelper(activity)
        videoCuttingComposeHelper.limitSize = limitSize
        videoCuttingComposeHelper.setVideoPath(mSourcePath, previewItemWidth)
        videoCuttingComposeHelper.setRectList(rectList)
        videoCuttingComposeHelper.setCallBack(callback)
        videoCuttingComposeHelper.execute()
    }

    /*
     * 将Uri转换为path
     */
    private fun convertMediaUriToPath(compatUri: Uri): String {
        // Asks only for the DATA column, which holds the file path.
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        val cursor: Cursor? =
            context?.contentResolver?.query(compatUri, proj, null, null, null)
        val path = cursor?.use {
            // No row, a null cursor or a null result all give an empty path, which initVideoByURI
            // treats as unsupported.
            if (!it.moveToFirst()) return ""
            //获取游标中DATA属性的列索引
            val columnIndex = it.getColumnIndex(proj[0])
            //获取列索引下的String值
            it.getString(columnIndex)
        } ?: return ""
        //将该视频文件复制到应用缓存中，再返回应用缓存中的路径
        val file = File(path)
        // The file is copied into the module cache under its own name, and the cache path is
        // returned instead of the original.
        val cacheFile = File(VideoCropFileManager.getExternalCacheModuleDir(), FileUtils.getFileName(path))
        FileUtils.copy(file, cacheFile)
        return cacheFile.absolutePath
    }

    /**
     * Listeners are cleared before release; nulling videoView makes later player calls no-ops and
     * stops the progress runnable from reposting.
     */
    fun release(){
        videoView?.setOnErrorListener(null)
        videoView?.setOnPreparedListener(null)
        videoView?.setOnCompletionListener(null)
        videoView?.release()
        videoView = null
    }

    /**
     * PROGRESS_INTERVAL is only the first delay before progress updates start after play.
     */
    companion object {

        /**
         * 播放进度刷新时间
         */
        private const val PROGRESS_INTERVAL: Long = 50
    }

}
