/*
 * Draws a text label and an icon on the left side of a timeline bar, where the icon can become a
 * checkbox that the user toggles by tapping. The icon sits just left of the screen's horizontal
 * centre and stays fixed until the registered horizontal scroll passes mMinScrollWidth, after
 * which it moves right by the excess. clickArea uses the same offset, so the tap region follows
 * the icon. setCheckStatus switches between the plain icon and the checked/unchecked drawables,
 * which are loaded lazily on its first call. The scroll listener is registered in init and removed
 * through release.
 */
package com.brareto.de_duplicate.bar.draw

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.bar.intef.IDrawChecked
import com.brareto.ms_tl.bar.ScrollRegisters
import com.brareto.ms_tl.bar.ScrollRegisters.IScrollListener
import com.brareto.ms_tl.bar.intef.IDraw
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.Utils

class DrawLeftCheck(
    iconResId: Int,
    val name: String,
    val registers: ScrollRegisters? = null,
    val checkChangeListener: (Boolean, Boolean) -> Unit,
) : IDraw, IDrawChecked {

    private val marginCenter = SizeUtils.dp2px(14f)
    private val bmpW = SizeUtils.dp2px(20f)
    private val txtMarginLeft = SizeUtils.dp2px(10f)

    /**
     * Scroll distance the icon absorbs before it starts to move: half the screen width minus two
     * centre margins and the icon width, e.g. a 1080 px screen at 3 px/dp gives 540 - (84 + 60) =
     * 396 px.
     */
    private val mMinScrollWidth = ScreenUtils.getScreenWidth() / 2 - (marginCenter * 2 + bmpW)
    private var iconDrawable: Drawable? = ContextCompat.getDrawable(Utils.getApp(), iconResId)
    private var mScrollX = 0
    private var mHasDrawScrollX = 0
    private var mParentView: View? = null
    private var mScrollListener: IScrollListener? = null

    private var mCheckedDrawable: Drawable? = null
    private var mUnCheckDrawable: Drawable? = null
    private var isCheckStatusEnable = false
    private var mIsChecked = false

    init {
        iconDrawable?.setBounds(0, 0, iconDrawable?.intrinsicWidth ?: 0, iconDrawable?.intrinsicHeight ?: 0)
        registers?.register(object :IScrollListener{
            override fun scrollTo(scrollX: Int, scrollY: Int) {
                this@DrawLeftCheck.mScrollX = scrollX
                // Redraws only when the current or the last drawn scroll is past the threshold,
                // since below it the icon does not move; checking mHasDrawScrollX still gives one
                // redraw when scrolling back under the threshold, so the icon returns to rest.
                if(this@DrawLeftCheck.mScrollX > mMinScrollWidth || this@DrawLeftCheck.mHasDrawScrollX > mMinScrollWidth) {
                    this@DrawLeftCheck.mParentView?.invalidate()
                }
            }
        }.also { mScrollListener = it })
    }

    private fun resetCheckDrawable() {
        if (mCheckedDrawable == null) {
            mCheckedDrawable = ContextCompat.getDrawable(Utils.getApp(), R.drawable.dup_check_y)
            mCheckedDrawable?.setBounds(0, 0, mCheckedDrawable?.intrinsicWidth ?: 0, mCheckedDrawable?.intrinsicHeight ?: 0)
        }
        if (mUnCheckDrawable == null) {
            mUnCheckDrawable = ContextCompat.getDrawable(Utils.getApp(), R.drawable.dup_check_n)
            mUnCheckDrawable?.setBounds(0, 0, mUnCheckDrawable?.intrinsicWidth ?: 0, mUnCheckDrawable?.intrinsicHeight ?: 0)
        }
    }

    override fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint) {
        // The parent view is only known once draw runs, so invalidation from scroll or click
        // before the first draw does nothing.
        mParentView = parent
        val drawable = if (isCheckStatusEnable) {
            if (mIsChecked) {
                this.mCheckedDrawable
            } else {
                this.mUnCheckDrawable
            }
        } else {
            this.iconDrawable
        }
        drawable?.apply {
            var scrollX = this@DrawLeftCheck.mScrollX
            // 绘制字体
            paintFill.textSize = SizeUtils.dp2px(10f).toFloat()
            paintFill.color = Color.WHITE
            // 内边距
            val marginScreenRegin = ((ScreenUtils.getScreenWidth() / 2) - marginCenter - bmpW)
            val txtWidth = paintFill.measureText(name)
            // The text is right-aligned so that it ends txtMarginLeft before the icon slot.
            val x = marginScreenRegin - txtMarginLeft - txtWidth
            val cy = canvas.height / 2 - (paintFill.fontMetrics.ascent + paintFill.fontMetrics.descent) / 2
            canvas.drawText(name, x, cy, paintFill)
            if (scrollX > mMinScrollWidth) {
                scrollX -= mMinScrollWidth
            } else {
                scrollX = 0
            }
            // 图片
            val factor = bmpW * 1.0f / intrinsicWidth
            val finalLeft = marginScreenRegin + scrollX + bmpW / 2
            canvas.save()
            canvas.scale(factor, factor, finalLeft.toFloat(), canvas.height / 2.0f)
            canvas.translate(
                finalLeft.toFloat() - intrinsicWidth / 2.0f, canvas.height / 2 - intrinsicHeight / 2.0f
            )
            draw(canvas)
            canvas.restore()
            // Records the scroll used for this frame so the scroll listener can tell whether a
            // redraw is still needed.
            mHasDrawScrollX = this@DrawLeftCheck.mScrollX
        }
    }

    override fun release() {
        super.release()
        mScrollListener?.let { sl -> registers?.unRegister(sl) }
    }

    override fun clickArea(): Rect? {
        if (isCheckStatusEnable) {
            var scrollX = mScrollX
            val marginScreenRegin = (ScreenUtils.getScreenWidth() / 2) - marginCenter - bmpW
            if (scrollX > mMinScrollWidth) {
                scrollX -= mMinScrollWidth
            } else {
                scrollX = 0
            }
            // The tap area spans from the left edge to the icon's right edge plus the centre
            // margin, over the parent's full height; returning null while check mode is off means
            // taps are not handled.
            return Rect(0, 0, marginScreenRegin + scrollX + marginCenter + bmpW, mParentView?.height ?: 0)
        }
        return null
    }

    override fun clicked() {
        mIsChecked = !mIsChecked
        // The second argument is true here, marking a change made by a user tap; setIsChecked
        // neither calls the listener nor invalidates.
        checkChangeListener.invoke(mIsChecked, true)
        mParentView?.invalidate()
    }

    override fun setCheckStatus(isEnable: Boolean) {
        isCheckStatusEnable = isEnable
        if (!isEnable) {
            // Leaving check mode clears the checked state, so re-enabling it starts unchecked.
            mIsChecked = false
        }
        resetCheckDrawable()
    }

    override fun setIsChecked(isCheck: Boolean) {
        mIsChecked = isCheck
    }

    override fun isChecked(): Boolean {
        return mIsChecked
    }
}
