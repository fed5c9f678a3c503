/*
 * Shows a row of video thumbnails across the view's width, with a center-line marker that moves to
 * a playback time, and reports touched positions as times. The duration from loadVideo is shared
 * by seekTo and the touch handler, which map between pixels and milliseconds. onMeasure sets the
 * width of each thumbnail, which is applied as bitmaps arrive, so the view should be measured
 * before thumbnails are delivered.
 */
package com.brareto.del.subtitle.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.brareto.del.subtitle.databinding.VmVideoThumbFixWidthBinding
import com.brareto.utils_standard.util.MediaInfoUtils
import com.brareto.utils_standard.util.ThreadUtils

/**
 * 固定缩略图的VW
 * */
class ThumbFixView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {
    private var binding: VmVideoThumbFixWidthBinding? = null
    private var mSeekProgress: ((progress: Long) -> Unit)? = null
    /**
     * Starts at 1 rather than 0 so the divisions in seekTo and onTouchEvent have a non-zero
     * divisor before loadVideo runs.
     */
    private var mTotalMills: Long = 1
    private var mPerThumWidth = 0f
    private var mThumbNum = 10

    init {
        binding = VmVideoThumbFixWidthBinding.inflate(LayoutInflater.from(context))
        addView(binding?.root)
    }

    fun seekTo(curMills: Long) {
        binding?.run {
            // The product is taken as Long before converting; for example, width 1000, curMills
            // 15000 and total 60000 give 250f px.
            val distance = (this@ThumbFixView.width * curMills).toFloat() / mTotalMills
            viewCenterLine.translationX = distance
        }
    }

    fun setSeekListener(listener: ((progress: Long) -> Unit)) {
        mSeekProgress = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no listener, the view falls back to default handling instead of consuming the
        // gesture.
        if (mSeekProgress == null) {
            return super.onTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // For example, x 250 on a 1000 px width with 60000 ms total gives 15000; x outside
                // the view on MOVE is passed through as a negative or over-length time.
                mSeekProgress?.invoke((event.x / width.toFloat() * mTotalMills).toLong())
            }
            MotionEvent.ACTION_MOVE -> {
                mSeekProgress?.invoke((event.x / width.toFloat() * mTotalMills).toLong())
            }
        }
        // Returning true claims the gesture, so later MOVE events keep being delivered here.
        return true
    }

    fun loadVideo(info: MediaInfoUtils.FullMediaInfo,) {
        mTotalMills = info.mDurationMills
        binding?.let { binding ->
            binding.layoutThumb.removeAllViews()
            VideoTrimmerUtil.shootVideoThumbInBackground(
                context,
                info, mThumbNum,
                0, info.mDurationMills) { bmp, _ ->
                ThreadUtils.runOnUiThread {
                    val img = ImageView(context)
                    // The extra pixel covers the fraction lost by toInt(); -1 is MATCH_PARENT
                    // height, and an unmeasured view yields 1 px wide images.
                    img.layoutParams = LinearLayout.LayoutParams(mPerThumWidth.toInt() + 1, -1)
                    img.scaleType = ImageView.ScaleType.CENTER_CROP
                    img.setImageBitmap(bmp)
                    binding.layoutThumb.addView(img)
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // For example, 1000 px over 10 thumbnails gives 100f each.
        mPerThumWidth = measuredWidth * 1.0f / mThumbNum
    }
}
