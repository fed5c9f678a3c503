/*
 * Shows a horizontally scrolling strip of video thumbnails whose scroll position maps linearly to
 * playback time. loadVideoPath must run first: it sets the duration and the total strip width,
 * then extracts thumbnails in the background and adds them as ImageViews on the UI thread. Finger
 * drags on the inner scroll view are turned into seconds for IScrollListener.dragTo. seekTo maps
 * the other way, scrolling to a time without it being reported as a drag.
 */
package com.brareto.videocrop.view

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.videocrop.R
import com.brareto.videocrop.Utils.VideoCropUtils
import com.brareto.videocrop.thread.SingleCallback
import com.brareto.videocrop.thread.UiThreadExecutor

/**
 * 正在剪切视频裁剪视频的view
 */

class VideoCropScroll : FrameLayout {
    private var mVideoPath:String? = null
    private var mVideoDurationS:Float = 0f
    private var mTotalThumbWidth:Float = 0f
    //缩略图列表左右留白（px），为屏幕宽度的一半
    private var HEAD_SPACE:Int = 0
    private lateinit var scrollView: VideoCropObservableHorizontalScrollView
    internal lateinit var rvThumbList:LinearLayout

    private var unitWidthPerSec: Float = SizeUtils.dp2px(40f).toFloat()//每秒对应宽度

    constructor(context: Context) : this(context,null)

    constructor(context: Context, attrs: AttributeSet?) : this(context,attrs,0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs,defStyle) {
        HEAD_SPACE = ScreenUtils.getScreenWidth() / 2
        LayoutInflater.from(getContext()).inflate(R.layout.video_crop_scroll_view, this)
        scrollView = findViewById(R.id.scrollview)
        rvThumbList = findViewById(R.id.thumb_list)
        rvThumbList.setPadding(HEAD_SPACE, 0, HEAD_SPACE, 0)

        //滑动
        scrollView.setScrollViewListener(object : VideoCropObservableHorizontalScrollView.ScrollViewListener {
            override fun onScrollChanged(
                scrollView: VideoCropObservableHorizontalScrollView,
                x: Int,
                y: Int,
                oldX: Int,
                oldY: Int,
                dragScroll: Boolean
            ) {
                // Only drags are forwarded; the width check avoids dividing by zero before
                // loadVideoPath. E.g. 10 s over 400 dp with x at 100 dp gives 10 * 100 / 400 = 2.5
                // s.
                if (dragScroll && mTotalThumbWidth > 0){
                    if (iScrollListener!= null)
                        iScrollListener!!.dragTo(mVideoDurationS * x / mTotalThumbWidth)
                }
            }
        })
    }

    //按时长计算缩略图总宽度、数量和单张宽度
    fun loadVideoPath(videoPath:String, durationS:Float) {
        mVideoPath = videoPath
        mVideoDurationS = durationS
        // A duration of 0 makes this 0, which disables both the drag callback and seekTo.
        mTotalThumbWidth = unitWidthPerSec * durationS

        // E.g. 10 s gives 400 dp at 40 dp per second, so 400 / 60 truncates to 6 thumbs, each
        // about 66.7 dp, filling the whole width. At least 2, as the thumb step divides by count - 1.
        val count = (mTotalThumbWidth / SizeUtils.dp2px(60f)).toInt().coerceAtLeast(2)
        // Splitting the width evenly means the thumbs together span the full timeline width.
        val per = mTotalThumbWidth / count

        // The end position is given in milliseconds, e.g. 10.5 s becomes 10500.
        startShootVideoThumbs(context, Uri.parse(mVideoPath), 0, (durationS * 1000).toLong(), count, per)
    }


    fun seekTo(timeMills:Long) {
        // Returns before the division below when no video is loaded or the duration is zero.
        if (mTotalThumbWidth <= 0 || mVideoDurationS <= 0) return
        // The inverse of the drag mapping: 2500 ms of a 10 s video over 400 dp gives 400 * 2500 /
        // 1000 / 10 = 100 dp.
        scrollView.manualScrollTo((mTotalThumbWidth * timeMills / 1000 / mVideoDurationS).toInt(), 0)
    }


    private fun startShootVideoThumbs(context:Context, videoUri:Uri, startPosition:Long, endPosition:Long, totalThumbCount:Int, perThumbWidth:Float) {
        // Removes the previous video's thumbs so a second call does not append to them.
        rvThumbList.removeAllViews()
        VideoCropUtils.shootVideoThumbInBackground(
            context,
            videoUri,
            totalThumbCount,
            startPosition,
            endPosition,
            object : SingleCallback<Bitmap?, Int> {
                // Null bitmaps are skipped. Each thumb is appended in the order callbacks arrive,
                // and index does not affect where it goes.
                override fun onSingleCallback(bitmap: Bitmap?, index: Int) {
                    if (bitmap!=null){
                        // View creation and addView are posted to the UI thread because this
                        // callback comes from the background extraction.
                        UiThreadExecutor.runTask("", {
                            val thumb = ImageView(context)
                            // The width is truncated to whole pixels, so the strip can end up a
                            // few pixels shorter than mTotalThumbWidth.
                            thumb.layoutParams = LinearLayout.LayoutParams(
                                perThumbWidth.toInt(),
                                LinearLayout.LayoutParams.MATCH_PARENT
                            )
                            thumb.scaleType = ImageView.ScaleType.CENTER_CROP
                            thumb.setImageBitmap(bitmap)
                            rvThumbList.addView(thumb)
                        }, 0)
                    }
                }
            })

    }


    var iScrollListener: IScrollListener? = null

    fun setScrollListener(iScrollListener: IScrollListener) {
        this.iScrollListener = iScrollListener
    }

    interface IScrollListener {
        fun dragTo(timeS:Float)
    }
}
