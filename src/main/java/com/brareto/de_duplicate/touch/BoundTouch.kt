/*
 * Tracks a four-cornered frame drawn on a view, turns touches into move and scale requests for an
 * OnEventListener, and draws the selected frame with dashed edges, corner handles and centre
 * guides. setLeftTop has to come before setBounds, because setBounds shifts each given corner by
 * that offset once, in place. On ACTION_DOWN, checkClick decides whether a corner handle was
 * grabbed. ACTION_MOVE then sends scale ratios measured from the opposite corner, or raw movement
 * deltas if no handle was grabbed. ACTION_UP either reports the end of a drag or hands the tap
 * position back, then asks the listener to redraw so onDraw sees the reset flags.
 */
package com.brareto.de_duplicate.touch

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.Utils
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.sqrt

/**
 * 矩形绑定的点击事件
 */
class BoundTouch {

    //左上 左下 右上 右下
    private var leftTopPoint: PointF? = null
    private var leftBottomPoint: PointF? = null
    private var rightTopPoint: PointF? = null
    private var rightBottomPoint: PointF? = null

    //点中角点的对角点 点中的角点
    private var contactPoint: PointF? = null
    /**
     * Both hold the same PointF objects as the corner fields, not copies, and are non-null only
     * while a drag started on a corner handle.
     */
    private var clickCurPoint: PointF? = null

    /**
     * Offset added to every corner in setBounds and subtracted again from tap positions in
     * ACTION_UP.
     */
    private val startPoint: PointF by lazy {
        PointF().apply {
            x = 0f
            y = 0f
        }
    }

    private var downTime = 0L      //按下时间
    /**
     * Set once the finger has gone beyond touchSlop from the down position; it picks end() or
     * checkPoints() on release and enables centre guides in onDraw.
     */
    private var isMove = false     //是否移动
    /**
     * While true, moves are ignored, release always calls end(), and onDraw tests the left edge
     * angle for guides.
     */
    private var isDouble = false   //是否双指
    private var lastX = 0f         //上次坐标
    private var lastY = 0f
    /**
     * Selection flag; onDraw draws nothing unless it is true.
     */
    private var check = false      //是否被选中
    private var downX: Float = 0f
    private var downY: Float = 0f

    @Suppress("UNUSED")
    var listener: OnEventListener? = null

    fun getCheck(): Boolean {
        return check
    }

    fun isChecked(): Boolean {
        return check
    }

    @Suppress("UNUSED")
    fun setCheck(check: Boolean) {
        this.check = check
        // Unselecting clears all four corners, and setBounds then asks the listener to redraw.
        if (!this.check) {
            this.setBounds(null, null, null, null)
        }
    }

    /**
     * Corners already stored keep their old shift, but tap positions reported in ACTION_UP use the
     * current value.
     */
    fun setLeftTop(left: Float, top: Float) {
        startPoint.x = left
        startPoint.y = top
    }

    /**
     * Each non-null point is shifted by startPoint in place, so the caller's PointF objects change
     * too, and passing the same objects again shifts them again. Example: after setLeftTop(50,
     * 100), a corner given as (10, 20) is stored as (60, 120).
     */
    fun setBounds(leftTopPoint: PointF?, rightTopPoint: PointF?, leftBottomPoint: PointF?, rightBottomPoint: PointF?) {
        leftTopPoint?.run {
            x += startPoint.x
            y += startPoint.y
        }
        this.leftTopPoint = leftTopPoint
        rightTopPoint?.run {
            x += startPoint.x
            y += startPoint.y
        }
        this.rightTopPoint = rightTopPoint
        leftBottomPoint?.run {
            x += startPoint.x
            y += startPoint.y
        }
        this.leftBottomPoint = leftBottomPoint
        rightBottomPoint?.run {
            x += startPoint.x
            y += startPoint.y
        }
        this.rightBottomPoint = rightBottomPoint
        listener?.invalidate()
    }

    /**
     * 触点事件处理:
     * 1.按下时落在角点范围内则移动时进行该矩形框的缩放，否则进行移动
     * 2.抬起时若未在选中状态下移动则进行点击判断
     */
    @SuppressLint("ClickableViewAccessibility")
    fun onTouchEvent(event: MotionEvent): Boolean {
        // A listener that refuses touches leaves the event unconsumed; with no listener the
        // gesture is still handled.
        if (listener?.canTouch() == false) {
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                //单指按下
                downTime = event.eventTime
                downX = event.rawX
                downY = event.rawY
                isMove = false
                lastX = event.rawX
                lastY = event.rawY
                isDouble = false
                // Uses view-local coordinates, the same space the corners live in after the
                // startPoint shift.
                checkClick(event.x, event.y)
                // The starting corner-to-corner distance is the reference for the first scale
                // ratio.
                contactPoint?.let { contact ->
                    clickCurPoint?.let { click ->
                        oldDis = spacing(contact.x, contact.y, click.x, click.y)
                    }
                }
                listener?.onDown(downX, downY)
            }
            MotionEvent.ACTION_MOVE -> {
                if (isDouble) {
                    return true
                }
                // The slop test only marks the gesture as a drag for ACTION_UP; moves smaller than
                // the slop are still forwarded.
                if (abs(event.rawX - downX) > touchSlop || abs(event.rawY - downY) > touchSlop) {
                    isMove = true
                }
                // A grabbed corner turns the drag into scaling; otherwise the whole frame moves by
                // raw screen deltas.
                if (clickCurPoint == null) {
                    //移动
                    move(event.rawX, event.rawY)
                } else {
                    //缩放
                    scale(event.x, event.y)
                }
            }
            MotionEvent.ACTION_UP -> {
                // A drag counts only if the frame was already selected; any other release is
                // treated as a tap, and its position is given back without the startPoint offset.
                if ((isMove && isChecked()) || isDouble) {
                    //已选中移动
                    listener?.end()
                } else {
                    //点击判断
                    listener?.checkPoints(event.x - startPoint.x, event.y - startPoint.y)
                }
                // Reset before invalidate, so the redraw after release shows no guides.
                isDouble = false
                isMove = false
                listener?.invalidate()
            }
        }
        return true
    }

    /**
     * 两指旋转
     */
    private fun rotate(event: MotionEvent) {
        val angle = getRotation(event.x, event.y, event.getX(1), event.getY(1)).toFloat()
        listener?.rotate(angle - oldAngle)
        oldAngle = angle
    }

    //一指移动
    private fun move(x: Float, y: Float) {
        // Each call carries only the step since the previous event, not the distance from the down
        // point.
        val disX = x - lastX
        val disY = y - lastY
        listener?.move(disX, disY)
        lastX = x
        lastY = y
    }

    private fun scale(x: Float, y: Float) {
        if (contactPoint == null) {
            return
        }
        // Compares the finger's distance from the fixed opposite corner with the previous event's
        // distance: 100 then 110 gives 1.1, and a following 121 gives 1.1 again, so each factor is
        // incremental.
        val disNew = spacing(contactPoint!!.x, contactPoint!!.y, x, y)
        val scale = disNew / oldDis
        listener?.scale(scale)
        oldDis = disNew
    }

    /**
     * 双指同时缩放
     */
    private fun doubleScale(event: MotionEvent) {
        val disNew = spacing(event.x, event.y, event.getX(1), event.getY(1))
        val scale = disNew / oldDis
        listener?.scale(scale)
        oldDis = disNew
    }

    //角点圆半径
    private val circleSize = SizeUtils.dp2px(8f)
    /**
     * One rectangle shared by every corner test in checkClick.
     */
    private val checkRect: RectF by lazy {
        RectF()
    }

    private fun checkClick(x: Float, y: Float): Boolean {
        // Cleared first, so a touch away from every handle leaves the frame in move mode.
        clickCurPoint = null
        contactPoint = null
        //以角点为中心、1.5倍圆半径为范围判断是否点中角点，点中时记录其对角点
        leftTopPoint?.run {
            checkRect.set(this.x - circleSize * 1.5f, this.y - circleSize * 1.5f, this.x + circleSize * 1.5f, this.y + circleSize * 1.5f)
            if (checkRect.contains(x, y)) {
                clickCurPoint = this
                contactPoint = rightBottomPoint
            }
        }
        leftBottomPoint?.run {
            checkRect.set(this.x - circleSize * 1.5f, this.y - circleSize * 1.5f, this.x + circleSize * 1.5f, this.y + circleSize * 1.5f)
            if (checkRect.contains(x, y)) {
                clickCurPoint = this
                contactPoint = rightTopPoint
            }
        }
        rightBottomPoint?.run {
            checkRect.set(this.x - circleSize * 1.5f, this.y - circleSize * 1.5f, this.x + circleSize * 1.5f, this.y + circleSize * 1.5f)
            if (checkRect.contains(x, y)) {
                clickCurPoint = this
                contactPoint = leftTopPoint
            }
        }
        rightTopPoint?.run {
            checkRect.set(this.x - circleSize * 1.5f, this.y - circleSize * 1.5f, this.x + circleSize * 1.5f, this.y + circleSize * 1.5f)
            if (checkRect.contains(x, y)) {
                clickCurPoint = this
                contactPoint = leftBottomPoint
            }
        }
        return clickCurPoint != null
    }

    /**
     * move and scale values are incremental, onDown receives raw screen coordinates, and
     * checkPoints receives view coordinates minus startPoint.
     */
    @Suppress("UNUSED")
    interface OnEventListener {
        //位移距离(触摸)
        fun move(offX: Float, offY: Float)

        //旋转
        fun rotate(angle: Float)

        //缩放
        fun scale(scale: Float)

        //按下
        fun onDown(x: Float, y: Float)

        //移动完成
        fun end()

        //可操作的
        fun canTouch(): Boolean

        //点击事件
        fun checkPoints(x: Float, y: Float)

        //刷新图形以更新虚线参考
        fun invalidate()
    }

    //双指放大缩小触摸点旧距离
    private var oldDis = 0f

    //双指旋转中上一个点角度
    private var oldAngle = 0f

    fun onDraw(canvas: Canvas) {
        val viewWidth = canvas.width
        val viewHeight = canvas.height
        // Nothing is drawn for an unselected frame.
        if (isChecked()) {
            //选中状态
            var canScaleX = false
            // The left edge runs from left-top to left-bottom. An upright frame gives getRotation
            // 90, and 90 % 90 is 0, below AUTO_TO_RIGHT_ROTATE, so guides appear; at 87 degrees
            // the second test gives 90 - 87 = 3 and also passes.
            if (isDouble) {
                //双指时左边框接近90度的倍数则显示参考线
                leftTopPoint?.let { leftTop ->
                    leftBottomPoint?.let { leftBottom ->
                        if (abs(getRotation(leftTop.x, leftTop.y, leftBottom.x, leftBottom.y) % 90) < AUTO_TO_RIGHT_ROTATE
                            || (90 - abs(getRotation(leftTop.x, leftTop.y, leftBottom.x, leftBottom.y) % 90) < AUTO_TO_RIGHT_ROTATE)) {
                            canScaleX = true
                        } else {
                            canScaleX = false
                        }
                    }
                }
            }
            // The frame centre is the midpoint of left-top and right-bottom. With a width of 1080,
            // x values 500 and 600 give abs(0.5 * (1100 - 1080)) = 10, under
            // AUTO_TO_CENTER_DISTANCE, so both guides appear; either axis alone is enough.
            if (isMove) {
                //移动时矩形中心接近画布中心则显示居中参考线
                leftTopPoint?.let { leftTop ->
                    rightBottomPoint?.let { rightBottom ->
                        val canYScale =
                            abs(0.5f * (leftTop.x + rightBottom.x - viewWidth)) < AUTO_TO_CENTER_DISTANCE
                        val canXScrale =
                            abs(0.5f * (leftTop.y + rightBottom.y - viewHeight)) < AUTO_TO_CENTER_DISTANCE
                        if (canXScrale || canYScale) {
                            canScaleX = true
                        }
                    }
                }
            }
            // Both full-length centre lines use the dashed edge paint.
            if (canScaleX) {
                canvas.drawLine(0f, viewHeight * 0.5f, viewWidth.toFloat(), viewHeight * 0.5f, boundsPaint)
                canvas.drawLine(viewWidth * 0.5f, 0f, viewWidth * 0.5f, viewHeight.toFloat(), boundsPaint)
            }
            // Edges are traced left-top, left-bottom, right-bottom, right-top and back to
            // left-top; a null corner is skipped.
            boundPath.reset()
            leftTopPoint?.run {
                boundPath.moveTo(x, y)
            }
            leftBottomPoint?.run {
                boundPath.lineTo(x, y)
            }
            rightBottomPoint?.run {
                boundPath.lineTo(x, y)
            }
            rightTopPoint?.run {
                boundPath.lineTo(x, y)
            }
            leftTopPoint?.run {
                boundPath.lineTo(x, y)
            }
            canvas.drawPath(boundPath, boundsPaint)
            //画4个点
            if (listener?.canTouch() == true) {
                leftTopPoint?.run {
                    canvas.drawCircle(x, y, circleSize.toFloat(), circlePaint)
                }
                leftBottomPoint?.run {
                    canvas.drawCircle(x, y, circleSize.toFloat(), circlePaint)
                }
                rightBottomPoint?.run {
                    canvas.drawCircle(x, y, circleSize.toFloat(), circlePaint)
                }
                rightTopPoint?.run {
                    canvas.drawCircle(x, y, circleSize.toFloat(), circlePaint)
                }
            }
        }
    }

    /**
     * 点和点的距离
     */
    private fun spacing(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        val x = x1 - x2
        val y = y1 - y2
        return sqrt((x * x + y * y).toDouble()).toFloat()
    }

    /**
     * 旋转角度
     */
    private fun getRotation(fx: Float, fy: Float, tx: Float, ty: Float): Double {
        // from is zero whenever fx is non-zero, so d reduces to the angle of the slope from (fx,
        // fy) to (tx, ty), in degrees.
        val from = (fy - (fy)).toDouble() / (2 * (fx) - fx)
        val to = (ty - (fy)).toDouble() / (tx - (fx))
        val temp: Double = abs(from - to)
        val d = atan(temp / (1 + from * to)) / Math.PI * 180.toFloat()
        val deg: Double
        // Quadrants use screen axes with y growing downward. From (10, 0) to (20, 10), d is 45,
        // giving 90 + 45 = 135 and 45 after the final subtraction; a straight downward line
        // returns 90 and an upward one -90.
        if (tx > fx && ty < fy) {
            deg = 90 - d
        } else if (tx > fx && ty > fy) {
            deg = 90 + d
        } else if (tx < fx && ty > fy) {
            deg = 270 - d
        } else if (tx < fx && ty < fy) {
            deg = 270 + d
        } else if (tx == fx && ty < fy) {
            deg = 0.0
        } else if (tx == fx && ty > fy) {
            deg = 180.0
        } else if (ty == fy && tx > fx) {
            deg = 90.0
        } else if (ty == fy && tx < fx) {
            deg = 270.0
        } else {
            deg = 0.0
        }
        //fix -90
        return deg - 90
    }

    /**
     * Read lazily from the application's ViewConfiguration, so Utils.getApp() has to be available
     * by the first ACTION_MOVE.
     */
    private val touchSlop by lazy { ViewConfiguration.get(Utils.getApp()).scaledTouchSlop.toFloat() }

    //画笔
    private val boundsPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = false
            isDither = true
            alpha = 255
            style = Paint.Style.STROKE
            color = Color.parseColor("#FFF50D86")
            strokeWidth = 3f
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            // Dashes of 20 px with 10 px gaps, used for both the frame and the guides.
            pathEffect = DashPathEffect(floatArrayOf(20f, 10f), 0f)
        }
    }
    private val circlePaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = false
            isDither = true
            alpha = 255
            style = Paint.Style.FILL_AND_STROKE
            // Filled white corner handles, drawn with radius circleSize.
            color = Color.WHITE
        }
    }
    private val boundPath: Path by lazy {
        Path()
    }

}
