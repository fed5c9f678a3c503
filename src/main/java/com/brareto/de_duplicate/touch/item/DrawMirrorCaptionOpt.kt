/*
 * Draws a stroked crop rectangle with one arrow icon above it and one below it (the same drawable,
 * turned 180 degrees for the top one), and lets a drag move the top edge, the bottom edge or the
 * whole rectangle vertically. The rectangle is fetched from the listener on every draw, so the
 * listener owns the current area. Touch handling edits that stored rect in place, then reports it
 * through onMoving and calls invalidate. A gesture reports onMoveStart once it passes the touch
 * slop, and onMoveEnd on release or cancel.
 */
package com.brareto.de_duplicate.touch.item

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.core.content.ContextCompat
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.touch.IPaintItem
import com.brareto.de_duplicate.util.AreaUtils
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.Utils
import kotlin.math.abs

class DrawMirrorCaptionOpt : IPaintItem() {

    /**
     * Target on-screen width of each arrow icon in pixels; init scales the drawable to it.
     */
    private val mBmpDstW = SizeUtils.dp2px(20f)
    private var mPaintFill = Paint()
    private var mPaintStroke = Paint()
    private var mBmpDstScale = 1f
    private var mBmpSpace = SizeUtils.dp2px(6f)
    /**
     * Minimum finger travel in pixels, on either axis, before a move counts as a drag.
     */
    private var mTouchSlop = ViewConfiguration.get(Utils.getApp()).scaledTouchSlop

    private val mBmpDown: Drawable

    private var mCropViewArea: RectF? = null

    private var lastX = 0f
    private var lastY = 0f

    /**
     * True once the current gesture has passed the touch slop; it gates onMoveStart and onMoveEnd,
     * so a plain tap reports neither.
     */
    private var isMotionDataChanged = false

    /**
     * Which handle the current gesture grabbed; set on ACTION_DOWN and kept until the next down.
     */
    private var mTouchType = Touch_Null
    private var mListener: IOnChangeListener? = null

    companion object {
        val Touch_Null = -1
        val Touch_Top = 0
        val Touch_Bottom = 1
        val Touch_CENTER = 2
    }


    init {
        mPaintFill.style = Paint.Style.FILL

        mPaintStroke.strokeWidth = SizeUtils.dp2px(1f).toFloat()
        mPaintStroke.color = Color.parseColor("#f50d86")
        mPaintStroke.style = Paint.Style.STROKE

        mBmpDown = ContextCompat.getDrawable(Utils.getApp(), R.drawable.dup_drag_down)!!
        mBmpDown.setBounds(0, 0, mBmpDown.intrinsicWidth, mBmpDown.intrinsicHeight)
        // Uniform scale that maps the drawable's intrinsic width to mBmpDstW, and the height is
        // scaled by the same factor; e.g. a 60 px wide drawable with mBmpDstW 40 gives 0.667.
        mBmpDstScale = 1f * mBmpDstW / mBmpDown.intrinsicWidth

        mTouchType = DrawEleBound.Touch_Null
    }

    override fun draw(canvas: Canvas) {
        // The area is re-read from the listener on each frame. With no listener it becomes null,
        // so nothing draws and onTouch ignores events until setCropArea runs again.
        mCropViewArea = mListener?.newCropViewArea
        val area = mCropViewArea ?: return

        canvas.drawRect(area, mPaintStroke)

        canvas.save()
        // Places the top icon centred horizontally, ending mBmpSpace above the rect's top edge.
        canvas.translate(
            area.centerX() - mBmpDstW / 2,
            area.top - mBmpSpace - mBmpDstW
        )
        // Rotation pivots on the centre of an mBmpDstW square in the translated space, turning the
        // icon over in place before it is scaled.
        canvas.rotate(180f, mBmpDstW / 2f, mBmpDstW / 2f)
        canvas.scale(mBmpDstScale, mBmpDstScale, 0f, 0f)
        mBmpDown.draw(canvas)
        canvas.restore()

        canvas.save()
        // The bottom icon starts mBmpSpace below the bottom edge and is not rotated.
        canvas.translate(area.centerX() - mBmpDstW / 2, area.bottom + mBmpSpace)
        canvas.scale(mBmpDstScale, mBmpDstScale, 0f, 0f)
        mBmpDown.draw(canvas)
        canvas.restore()
    }

    fun setCropArea(area: RectF) {
        // Stores a copy, so later edits in onTouch leave the caller's rect alone; the next draw
        // replaces it with the listener's area.
        mCropViewArea = RectF(area)
    }

    fun setListener(listener: IOnChangeListener) {
        mListener = listener
    }

    override fun isSingleShow(): Boolean {
        return true
    }

    override fun onTouch(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y

        if (mCropViewArea == null) return false
        // item is the stored rect itself, so the edits below change mCropViewArea directly.
        val item = mCropViewArea!!

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = x
                lastY = y
                mTouchType = Touch_Null

                // Each handle's hit box is a square of the icon width plus mBmpSpace on both
                // sides, centred on the icon. E.g. mBmpDstW 40 and mBmpSpace 12 give 64, centred
                // at top minus 32 for the top handle.
                val bound = mBmpDstW + mBmpSpace * 2
                //检查按下位置落在哪个拖动区域
                if (AreaUtils.downInRect(x, y,
                        PointF(
                            item.centerX(),
                            item.top - mBmpSpace - mBmpDstW / 2
                        ), bound, bound
                    )
                ) {
                    mTouchType = Touch_Top
                } else if (AreaUtils.downInRect(
                        lastX, lastY,
                        PointF(
                            item.centerX(),
                            item.bottom + mBmpSpace + mBmpDstW / 2
                        ), bound, bound
                    )
                ) {
                    mTouchType = Touch_Bottom
                } else if (AreaUtils.downInRect(
                        lastX, lastY,
                        PointF(
                            item.centerX(),
                            item.centerY()
                        ), item.width().toInt(), item.height().toInt()
                    )
                ) {
                    // The body is checked last, so where a handle's box overlaps the rect the
                    // handle wins. A press outside all three leaves Touch_Null, and later moves
                    // change nothing.
                    mTouchType = Touch_CENTER
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Moves are swallowed until the finger leaves the slop square around the down
                // point. lastY is not updated meanwhile, so the first real move applies the whole
                // distance from the down point.
                if (!isMotionDataChanged) {
                    //做了滑动
                    if (abs(x - lastX) < mTouchSlop && abs(y - lastY) < mTouchSlop) {
                        return true
                    }
                    mListener?.onMoveStart()
                    isMotionDataChanged = true
                }

                // Only vertical motion is applied; lastX stays at the down position and serves
                // only the slop test.
                val deltaY = y - lastY
                if (mTouchType != Touch_Null) {
                    when (mTouchType) {
                        Touch_Top -> {
                            // The top and bottom edges are clamped to stay at least 10 px apart;
                            // e.g. with bottom 300, dragging top to 295 leaves it at 290.
                            item.top += deltaY
                            //兼容滑动超过限制区域
                            if (item.top > item.bottom - 10) {
                                item.top = item.bottom - 10f
                            }
                        }

                        Touch_Bottom -> {
                            item.bottom += deltaY
                            if (item.bottom < item.top + 10) {
                                item.bottom = item.top + 10f
                            }
                        }

                        Touch_CENTER -> {
                            // Shifts both edges by the same delta, which keeps the height, and
                            // applies no clamp.
                            item.top += deltaY
                            item.bottom += deltaY
                        }
                    }
                    mListener?.onMoving(item)
                    invalidate()
                }
                // Updated even for Touch_Null, so each delta measures from the previous event.
                lastY = y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // onMoveEnd fires only if onMoveStart did, and the flag is reset for the next
                // gesture.
                if (isMotionDataChanged) {
                    mListener?.onMoveEnd()
                }
                isMotionDataChanged = false
            }
        }
        return true
    }


    /**
     * Supplies the area drawn on each frame, and receives drag start, each changed rect and drag
     * end.
     */
    interface IOnChangeListener {
        val newCropViewArea: RectF?

        fun onMoveEnd()

        fun onMoveStart()

        fun onMoving(cropViewArea: RectF)
    }
}
