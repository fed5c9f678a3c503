/*
 * Draws a selection frame with four corner handles around the currently selected motion element,
 * and turns single-finger gestures into move, scale, rotate, delete and select actions.
 * refreshSelectId sets the element, and draw reads its four bound corners on every frame. onTouch
 * works out on ACTION_DOWN which corner or body was hit, passes ACTION_MOVE deltas through
 * touchMove into the element, and on ACTION_UP reports the outcome to IOnChangeListener. Corner
 * hit-tests use the bound list captured at touch-down, while the selection fallback searches the
 * elements visible at the engine's current time. After each change it invalidates itself and asks
 * the engine to refresh.
 */
package com.brareto.de_duplicate.touch.item

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.core.content.ContextCompat
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.engine.bean.ID_NULL
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.eleUiStatus
import com.brareto.de_duplicate.engine.bean.motionParams
import com.brareto.de_duplicate.engine.bean.timeAxis
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.motion.IMotionParams
import com.brareto.de_duplicate.engine.intef.base.motion.IVideoFxMotion
import com.brareto.de_duplicate.touch.IPaintItem
import com.brareto.de_duplicate.util.AreaUtils
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.Utils
import kotlin.math.abs
import kotlin.math.atan2

/**
 * 说明：画布元素
 */
class DrawEleBound(val mEngine: IEngine, val onChangeListener: IOnChangeListener) :
    IPaintItem() {

    /**
     * Touch codes. The four corner values are also indices into the bound list: 0 is top-left
     * (delete), 1 is bottom-left and 2 is bottom-right (scale), and 3 is top-right (rotate).
     */
    companion object {
        val Touch_Top_Left = 0
        val Touch_Null = -1
        val Touch_Bottom_Left = 1
        val Touch_Bottom_Right = 2
        val Touch_Top_Right = 3
        val Touch_Center = 4
    }

    /**
     * Running rotation in degrees, seeded from the element at touch-down and added to on each
     * rotate step.
     */
    private var rotateAngle = 0F
    private var lastX = 0F
    private var lastX2 = 0F
    private var lastY = 0F
    private var lastY2 = 0F
    /**
     * Drawn size in pixels of each corner icon, 16dp converted to pixels.
     */
    private val mBmpDstW = SizeUtils.dp2px(16F)
    private var mBmpDstScale = 1F

    private var mPaintFill = Paint()

    private val mBmpScaleLeft: Drawable = ContextCompat.getDrawable(Utils.getApp(), R.mipmap.ui_ctl_scale_2)!!
    private val mBmpScaleRight: Drawable = ContextCompat.getDrawable(Utils.getApp(), R.mipmap.ui_ctl_scale_1)!!
    private val mBmpDel: Drawable = ContextCompat.getDrawable(Utils.getApp(), R.mipmap.ui_ctl_del)!!
    private val mBmpRotate: Drawable = ContextCompat.getDrawable(Utils.getApp(), R.mipmap.dup_ctl_rotate)!!

    /**
     * Element whose bound is drawn and edited; when it is null nothing is drawn and no corner can
     * be hit.
     */
    private var mCurMotionEle: IMotionParams? = null
    private var mTouchType = Touch_Null
    private var mTouchSlop = 0
    /**
     * Set on ACTION_DOWN; when it is false, move and up events are declined so they reach other
     * handlers.
     */
    private var isTouchIntercapted = false

    private var mCurBoundPointList: List<PointF>? = null     //触摸开始时的边界

    private var mTouchCornerRadius =
        (mBmpDstW * 1.5F).toInt()   //默认: mBmpDstW * 1.5F  增加点击范围，照顾手指胖子

    /**
     * Becomes true once the finger passes the touch slop, so onMoveStart fires once per gesture
     * and onMoveEnd is sent only after real movement; it is cleared on up or cancel.
     */
    private var isMotionDataChanged = false

    init {
        // 设置样式为填充 (Style.FILL)
        mPaintFill.style = Paint.Style.FILL
        mTouchSlop = ViewConfiguration.get(Utils.getApp()).scaledTouchSlop
        mBmpScaleLeft.setBounds(
            0, 0, mBmpScaleLeft.intrinsicWidth, mBmpScaleLeft.intrinsicHeight
        )
        mBmpScaleRight.setBounds(
            0, 0, mBmpScaleRight.intrinsicWidth, mBmpScaleRight.intrinsicHeight
        )
        mBmpDel.setBounds(
            0, 0, mBmpDel.intrinsicWidth, mBmpDel.intrinsicHeight
        )
        mBmpRotate.setBounds(
            0, 0, mBmpRotate.intrinsicWidth, mBmpRotate.intrinsicHeight
        )
        // A single scale factor, taken from the left scale icon's width, is applied to all four
        // icons; for example, a 48px target over a 96px intrinsic width gives 0.5.
        mBmpDstScale = mBmpDstW * 1F / mBmpScaleLeft.intrinsicWidth
    }

    /**
     * Only an id without a main video gets a frame; selecting the main video clears it.
     */
    fun refreshSelectId(id: IdInfo) {
        if (id.mainVideo == null) {
            mCurMotionEle = id.motionParams
        } else mCurMotionEle = null
    }

    override fun draw(canvas: Canvas) {
        val curMotionEle = mCurMotionEle ?: return
        val boundList = curMotionEle.getBoundList().toMutableList()
        // The frame and handles assume exactly four corners in the order top-left, bottom-left,
        // bottom-right, top-right; any other count draws nothing.
        if (boundList.size != 4)
            return

        mPaintFill.strokeWidth = SizeUtils.dp2px(1f).toFloat()
        mPaintFill.color = Color.WHITE
        //画边
        canvas.drawLines(getPointsArray(boundList), mPaintFill)
        //画点
        val uiStatus = curMotionEle.getId().eleUiStatus
        // A draw-locked element hides only the delete handle; the other three handles are still
        // drawn.
        if (uiStatus == null || !uiStatus.isDrawTouchLocked) {  //是否锁定
            drawLeftTop(canvas, boundList[0])
        }
        drawLeftBottom(canvas, boundList[1])
        drawRightBottom(canvas, boundList[2])
        drawRightTop(canvas, boundList[3])
    }

    private fun drawLeftTop(canvas: Canvas, point: PointF) {
        drawBmp(canvas, point, mBmpDel)
    }

    private fun drawLeftBottom(canvas: Canvas, point: PointF) {
        drawBmp(canvas, point, mBmpScaleLeft)
    }

    private fun drawRightBottom(canvas: Canvas, point: PointF) {
        drawBmp(canvas, point, mBmpScaleRight)
    }

    private fun drawRightTop(canvas: Canvas, point: PointF) {
        drawBmp(canvas, point, mBmpRotate)
    }

    private fun drawBmp(canvas: Canvas, point: PointF, bmp: Drawable) {
        canvas.save()
        // Offsets by half the target size so the icon is centred on the corner; the scale then
        // shrinks the intrinsic bounds down to mBmpDstW.
        canvas.translate(point.x - mBmpDstW / 2, point.y - mBmpDstW / 2)
        canvas.scale(mBmpDstScale, mBmpDstScale, 0F, 0F)
        bmp.draw(canvas)
        canvas.restore()
    }

    /**
     * Returns whether this item consumes the event. ACTION_DOWN always runs and sets the flag, and
     * later events return false without doing anything while the flag is off.
     */
    override fun onTouch(event: MotionEvent): Boolean {
        val touchX = event.x
        val touchY = event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                this.lastX = touchX
                this.lastY = touchY
                this.lastX2 = -1f
                this.lastY2 = -1f
                mTouchType = Touch_Null
                mCurBoundPointList = mCurMotionEle?.getBoundList()    //判断按下的位置是否在点上
                // Corners are tested in the order top-left, bottom-left, bottom-right, top-right,
                // each with a square hit area of mTouchCornerRadius, and then the body; the first
                // match wins, so overlapping areas go to the earlier corner.
                mCurBoundPointList?.let { boundPointList ->
                    if (AreaUtils.downInRect(
                            lastX, lastY, boundPointList[Touch_Top_Left], mTouchCornerRadius, mTouchCornerRadius
                        )
                    ) {                                        //触摸点左上
                        mTouchType = Touch_Top_Left
                    } else if (AreaUtils.downInRect(
                            lastX, lastY, boundPointList[Touch_Bottom_Left], mTouchCornerRadius, mTouchCornerRadius
                        )
                    ) {                                        //触摸点左下
                        mTouchType = Touch_Bottom_Left
                    } else if (AreaUtils.downInRect(
                            lastX, lastY, boundPointList[Touch_Bottom_Right], mTouchCornerRadius, mTouchCornerRadius
                        )
                    ) {                                        //触摸点右下
                        mTouchType = Touch_Bottom_Right
                    } else if (AreaUtils.downInRect(
                            lastX, lastY, boundPointList[Touch_Top_Right], mTouchCornerRadius, mTouchCornerRadius
                        )
                    ) {                                        //触摸点右上
                        mTouchType = Touch_Top_Right
                    } else if (AreaUtils.checkPointInElement(
                            boundPointList, this.lastX, this.lastY
                        )
                    ) {
                        mTouchType = Touch_Center
                    }
                    // Seed for touchMove's rotation, so each gesture continues from the element's
                    // current angle.
                    rotateAngle = mCurMotionEle?.getRotate() ?: 0f
                }
                // A touch on no handle is still taken when it lands on any visible element, so
                // ACTION_UP can switch the selection to that element.
                isTouchIntercapted =
                    !(mTouchType == Touch_Null && findTouchEle(touchX, touchY) == null)
            }
            MotionEvent.ACTION_MOVE -> {
                if (!isTouchIntercapted)
                    return false
                if (!isMotionDataChanged) {
                    // Jitter under the slop is consumed but changes nothing, and lastX/lastY stay
                    // at the down point until the slop is passed.
                    if (abs(touchX - lastX) < mTouchSlop && abs(touchY - lastY) < mTouchSlop)
                        return true
                    mCurMotionEle?.let {
                        onChangeListener.onMoveStart(it.getId())
                    }
                    isMotionDataChanged = true
                }
                mCurMotionEle?.let { touchMove(it, lastX, lastY, touchX, touchY) }    //移动
                // Updated after touchMove so the next step uses only the delta from this event.
                this.lastX = touchX
                this.lastY = touchY
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!isTouchIntercapted)
                    return false
                if (event.action == MotionEvent.ACTION_UP) {
                    when (mTouchType) {
                        Touch_Top_Left -> {
                            if (isMotionDataChanged) {
                                mCurMotionEle?.let { onChangeListener.onMoveEnd(it.getId()) }
                            }
                            // A quick tap of under 300 ms on the delete corner deletes the
                            // element; a longer press only ends any move.
                            if (event.eventTime - event.downTime < 300L) {
                                mCurMotionEle?.let { onChangeListener.onDelEle(it.getId()) } //删除
                            }
                        }
                        Touch_Null -> {
                            if (isMotionDataChanged) {
                                mCurMotionEle?.let { onChangeListener.onMoveEnd(it.getId()) }
                            }
                            // Hit-tests again at the lift point; ID_NULL is sent when nothing is
                            // under it, which clears the selection.
                            val curEdit = findTouchEle(touchX, touchY)
                            onChangeListener.onSelectId(curEdit?.getId() ?: ID_NULL)   //切换编辑对象
                        }
                        else -> {
                            if (isMotionDataChanged) {
                                mCurMotionEle?.let {
                                    onChangeListener.onMoveEnd(it.getId())
                                }
                            }
                        }
                    }
                } else if (isMotionDataChanged) {
                    // ACTION_CANCEL never deletes or reselects, but it still closes a move that
                    // has started.
                    mCurMotionEle?.let {
                        onChangeListener.onMoveEnd(it.getId())
                    }
                }
                isMotionDataChanged = false
            }
        }
        return isTouchIntercapted
    }

    /**
     * Returns the first visible element whose bound contains the point; because getShowEleList is
     * reversed, that is the one latest in the sort list.
     */
    private fun findTouchEle(x: Float, y: Float): IMotionParams? {
        val showEleList = getShowEleList()
        var result: IMotionParams? = null
        if (showEleList.isNotEmpty()) {
            for (it in showEleList) {//点击部分判断
                for (index in showEleList.indices) {
                    if (AreaUtils.checkPointInElement(
                            showEleList[index].getBoundList(), x, y
                        )
                    ) {
                        result = showEleList[index]
                        break
                    }
                }
            }
        }
        return result
    }

    private fun touchMove(// 移动
        curMotion: IMotionParams,
        oldX: Float,
        oldY: Float,
        newX: Float,
        newY: Float,
    ) {
        val boundPointList = mCurBoundPointList
        val posDX = newX - oldX
        val posDY = newY - oldY
        if (boundPointList != null) {
            // The centre is the midpoint of the diagonal between corners 0 and 2, taken from the
            // bound at touch-down rather than the live bound.
            val centerX = (boundPointList[0].x + boundPointList[2].x) / 2
            val centerY = (boundPointList[0].y + boundPointList[2].y) / 2

            when (mTouchType) {
                Touch_Bottom_Left, Touch_Bottom_Right -> {//缩放
                    // Effect motions get one-sided scaling by the raw delta, with the flag saying
                    // which lower corner is dragged, and skip the distance-ratio path.
                    if (curMotion is IVideoFxMotion) {
                        curMotion.scaleSingleSide(
                            posDX, posDY, mTouchType == Touch_Bottom_Left
                        )   //单边缩放
                        invalidate()
                        mEngine.refresh()
                        return
                    }
                    val oldDistance = AreaUtils.calculateDistance(centerX, centerY, oldX, oldY)
                    val newDistance = AreaUtils.calculateDistance(centerX, centerY, newX, newY)
                    if (oldDistance > 0) {
                        // Ratio of the finger's distance from the centre for this step; for
                        // example, 100px growing to 110px gives 1.1.
                        val scaleValue = newDistance / oldDistance
                        // Growing is always allowed; shrinking is allowed only while the
                        // horizontal scale is above 0.15.
                        if (curMotion.getScaleX() > 0.15F || scaleValue > 1F//缩小时限制最小比例
                        ) {
                            curMotion.setScale(
                                scaleValue.toFloat(), scaleValue.toFloat()
                            )
                            invalidate()
                            mEngine.refresh()
                        }
                    }
                }
                Touch_Top_Right -> {   //旋转
                    // Angle swept around the centre, in degrees and negated: going from (c+10, c)
                    // to (c, c+10) gives atan2 of 90° minus 0°, so rotate is -90.
                    val rotate = -Math.toDegrees(
                        (atan2((newY - centerY).toDouble(), (newX - centerX).toDouble()) - atan2(
                            (lastY - centerY).toDouble(), (lastX - centerX).toDouble()
                        )
                                ).toFloat().toDouble()
                    ).toFloat()
                    rotateAngle += rotate
                    curMotion.setRotate(rotateAngle)
                    // Reads the angle back so the running total follows whatever value the element
                    // actually keeps.
                    rotateAngle = curMotion.getRotate()
                    invalidate()
                    mEngine.refresh()
                }
                Touch_Center -> {   //移动
                    curMotion.move(posDX, posDY)
                    invalidate()
                    mEngine.refresh()
                }
            }
        }
    }

    /**
     * 获取当前时间范围内要展示的元素
     */
    private fun getShowEleList(): List<IMotionParams> {
        val eleList = ArrayList<IMotionParams>()
        val curTime = mEngine.getCurTimeMills()
        val eleItems = mEngine.getEleSortManager().getEleItemList().toMutableList()
        // Reversed so that findTouchEle checks the element latest in the sort list first.
        eleItems.reverse()
        for (eleItem in eleItems) {
            val info = eleItem
            val motionParams = info.motionParams
            if (motionParams != null) {
                val timeDur = info.timeAxis

                // An element is shown only when curTime falls in the half-open range from its in
                // point up to, but not including, its out point; elements without motion params or
                // a time axis are skipped.
                if (timeDur != null && curTime >= timeDur.getInPointMills() && curTime < timeDur.getOutPointMills()
                ) {
                    eleList.add(motionParams)
                }
            }
        }
        return eleList
    }

    /**
     * Callbacks to the owner for selection change, the start and end of a drag, and a delete
     * request, each carrying the element's id.
     */
    interface IOnChangeListener {
        fun onSelectId(id: IdInfo)
        fun onMoveStart(id: IdInfo)
        fun onMoveEnd(id: IdInfo)
        fun onDelEle(id: IdInfo)
    }
}
