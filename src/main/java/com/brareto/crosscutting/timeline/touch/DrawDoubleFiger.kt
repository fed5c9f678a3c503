/*
 * Lets the user drag, rotate and scale the bound video element with one or two fingers, and draws
 * its outline plus dashed centre guidelines. refreshSelectId binds the element's IMotionParams.
 * onTouch records finger positions on down, then feeds moves to touchMove or to touchDoubleRotate
 * and touchDoubleScale, which write position, rotation and scale into those params. Each step
 * snaps to a reference value (parent centre, a multiple of 90 degrees, or scale 1) when close to
 * it, and holds its baseline fields still while snapped. A short tap that did not start inside the
 * bound element selects whatever visible element lies under the finger, and IOnChangeListener
 * hears about every change.
 */
package com.brareto.crosscutting.timeline.touch

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.bean.NULL_ID
import com.brareto.crosscutting.bean.getMotionParams
import com.brareto.crosscutting.engine.intef.IEngine
import com.brareto.crosscutting.engine.intef.motion.IMotionParams
import com.brareto.crosscutting.utils.AreaUtils
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.Utils
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Name:     DrawDoubleFiger
 * Desc:     绘制元素的轮廓边
 */
class DrawDoubleFiger constructor(
    val mEngine: IEngine,
    var mChangeListener: IOnChangeListener
) : IPaintItem() {

    // 当前关联的数据界面元素
    private var mCurMotionEle: IMotionParams? = null

    // 元素轮廓画笔
    private val mPaintStroke = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        mPaintStroke.strokeWidth = SizeUtils.dp2px(1f).toFloat()
        mPaintStroke.color = Color.parseColor("#f50d86")
        mPaintStroke.style = Paint.Style.STROKE
    }

    /**
     * 刷新绑定的数据
     */
    fun refreshSelectId(id: IdInfo) {
        // A null video clears the binding, so draw and the touch steps then act on no element.
        if (id.video != null) {
            mCurMotionEle = id.getMotionParams()
        } else if (mCurMotionEle != null) {
            mCurMotionEle = null
        }
    }


    override fun draw(canvas: Canvas) {
        mCurMotionEle?.let {
            val boundPoints = it.boundList.toMutableList()
            boundPoints ?: return
            // The outline needs exactly four corner points, and indexes 0 and 2 are taken as
            // opposite corners to find the centre.
            if (boundPoints.size != 4) return
            canvas.drawLines(getPointsArray(boundPoints), mPaintStroke)

            // Guidelines show only between ACTION_DOWN and the following UP or CANCEL.
            if (isShowAlignmentGuideline) {
                // The rounded centre must equal the integer canvas centre exactly; e.g. corners at
                // x 500 and 581 give 540.5, which rounds to 541, so a 1080-wide canvas (centre
                // 540) gets no vertical line.
                val midX = ((boundPoints[0].x + boundPoints[2].x) / 2).roundToInt()
                val midY = ((boundPoints[0].y + boundPoints[2].y) / 2).roundToInt()
                val centerX = canvas.width / 2
                val centerY = canvas.height / 2

                if (midX == centerX) {
                    canvas.drawLine(
                        centerX.toFloat(),
                        0f,
                        centerX.toFloat(),
                        canvas.height.toFloat(),
                        guidelinePaint
                    )
                }
                if (midY == centerY) {
                    canvas.drawLine(
                        0f,
                        centerY.toFloat(),
                        canvas.width.toFloat(),
                        centerY.toFloat(),
                        guidelinePaint
                    )
                }
            }
        }
    }

    /**
     * Set on every ACTION_DOWN and not cleared in this class, so the false returns apply only
     * before the first down.
     */
    private var isTouchIntercapted = false
    private var isShowAlignmentGuideline = false
    /**
     * Drag reference point; touchMove advances each axis only when that axis did not snap.
     */
    private var lastX = 0f
    private var lastY = 0f
    private var downX = 0f
    private var downY = 0f
    private var lastX2 = 0f
    private var lastY2 = 0f
    private var downX2 = 0f
    private var downY2 = 0f
    /**
     * True once a second finger has gone down in this gesture; it blocks one-finger dragging until
     * UP or CANCEL.
     */
    private var isDoubleDown = false
    /**
     * Set when a drag passes the slop or a two-finger step runs, and decides whether onMoveEnd
     * fires.
     */
    private var isMotionDataChanged = false
    /**
     * Finger angle and spacing at the last applied rotate and scale steps.
     */
    private var lastAngle = 0f
    private var lastDis = 0f


    @SuppressLint("RestrictedApi")
    override fun onTouch(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                lastX = event.x
                lastY = event.y
                isShowAlignmentGuideline = true

                // A down inside the bound element marks Touch_Center, which later suppresses tap
                // selection, and snapshots its rotation as the rotate baseline.
                mCurMotionEle?.let {
                    val boundList = it.boundList
                    if (boundList != null &&
                        AreaUtils.checkPointInElement(boundList, lastX, lastY)
                    ) {
                        mTouchType = Touch_Center
                        mEleRotateAngle = it.rotate
                    }
                }

                isTouchIntercapted = true
            }
            MotionEvent.ACTION_MOVE -> {
                //未截获区域return
                if (!isTouchIntercapted) return false

                // 移动仅限单指
                if (event.pointerCount == 1) {
                    // After a second finger has gone down, the finger left behind does not drag.
                    if (isDoubleDown) return isTouchIntercapted
                    // Slop is measured from lastX/lastY, and onMoveStart fires once per gesture
                    // when it is first exceeded; dragging does not check mTouchType, so it moves
                    // the bound element wherever the finger started.
                    if (!isMotionDataChanged
                        && (abs(event.x - lastX) > mTouchSlop || abs(event.y - lastY) > mTouchSlop)
                    ) {
                        isMotionDataChanged = true
                        mCurMotionEle?.let {
                            mChangeListener.onMoveStart(it.id)
                        }
                    }

                    if (isMotionDataChanged) {
                        mCurMotionEle?.let {
                            touchMove(it, lastX, lastY, event.x, event.y)
                            invalidate()

                            mChangeListener.onMoving(it.id)
                        }
                    }
                } else if (event.pointerCount == 2 && isDoubleDown) {
                    /**
                     * 双指模式
                     * 双指触摸旋转缩放
                     */
                    mCurMotionEle?.let {
                        // Rotation and scale both use pointer indexes 0 and 1; this path reports
                        // onMoving but never calls onMoveStart itself.
                        isMotionDataChanged = true

                        // 旋转
                        touchDoubleRotate(it, event.x, event.y, event.getX(1), event.getY(1))
                        // 缩放
                        touchDoubleScale(it, event.x, event.y, event.getX(1), event.getY(1))
                        invalidate()
                        mChangeListener.onMoving(it.id)
                    }
                }

                return isTouchIntercapted
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                if (!isTouchIntercapted) return false

                // Baselines for the two-finger gesture: spacing and angle between pointers 0 and
                // 1, and the element's current rotation.
                downX2 = event.getX(1)
                downY2 = event.getY(1)
                lastX2 = event.getX(1)
                lastY2 = event.getY(1)
                isDoubleDown = true
                lastDis = spacing(event.x, event.y, event.getX(1), event.getY(1))
                lastAngle = getRotation(event.x, event.y, event.getX(1), event.getY(1)).toFloat()
                mCurMotionEle?.let { mEleRotateAngle = it.rotate }
                return isTouchIntercapted
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // Tap selection requires a real UP, no second finger, a touch not started inside
                // the bound element, and under 300 ms since down; a miss selects NULL_ID.
                if (event.action == MotionEvent.ACTION_UP && !isDoubleDown && mTouchType == Touch_Null) {
                    if (event.eventTime - event.downTime < 300) {
                        val params = findTouchEle(event.x, event.y)
                        val targetId = params?.id ?: NULL_ID
                        mChangeListener.onSelectId(targetId)
                    }
                }

                if (isMotionDataChanged) {
                    mCurMotionEle?.let {
                        mChangeListener.onMoveEnd(it.id)
                    }
                }
                // Per-gesture state is reset so the next ACTION_DOWN starts fresh.
                isShowAlignmentGuideline = false
                isMotionDataChanged = false
                isDoubleDown = false
                mTouchType = Touch_Null
                invalidate()
            }
            MotionEvent.ACTION_POINTER_UP -> {}
            else -> return isTouchIntercapted
        }

        return isTouchIntercapted
    }

    /**
     * Slop in pixels, taken from the app-wide ViewConfiguration.
     */
    private var mTouchSlop = ViewConfiguration.get(Utils.getApp()).scaledTouchSlop

    /**
     * 旋转
     */
    private fun touchDoubleRotate(curMotion: IMotionParams, x1: Float, y1: Float, x2: Float, y2: Float) {
        val rotation = getRotation(x1, y1, x2, y2)
        // 将两指旋转角度转为元素的顺时针角度
        val dValue = rotation.toFloat() - lastAngle
        // Finger turn is subtracted from the baseline; e.g. baseline 80 and fingers turned by -7
        // give 87.
        val curShapeAngle = mEleRotateAngle - dValue

        // 距离上次关键角的距离
        val dis = abs(curShapeAngle % rotateAlignmentAngle)

        // Snap zone is within 6 degrees of a multiple of 90: 87 is at least 84, so rotate becomes
        // round(0.967) * 90 = 90, and -87 becomes -90. While snapped, neither mEleRotateAngle nor
        // lastAngle changes, so the angle keeps being measured from the pre-snap base until the
        // total turn leaves the zone.
        if (rotateAutoAlignment
            && dis >= (rotateAlignmentAngle - rotateAlignmentThreshold)
        ) {
            val integer = (curShapeAngle / rotateAlignmentAngle).roundToInt()
            curMotion.rotate = integer * rotateAlignmentAngle.toFloat()
        } else if (dis < rotateAlignmentThreshold) {
            val integer = (curShapeAngle / rotateAlignmentAngle).roundToInt()
            curMotion.rotate = integer * rotateAlignmentAngle.toFloat()
        } else {
            //记录基准值，元素角度不会因对齐角度重置碰撞
            mEleRotateAngle = curShapeAngle
            curMotion.rotate = curShapeAngle
            mEleRotateAngle = curMotion.rotate
            //同步手指上次位置
            lastAngle = rotation.toFloat()
        }
    }

    /**
     * 缩放
     */
    private fun touchDoubleScale(curMotion: IMotionParams, x1: Float, y1: Float, x2: Float, y2: Float) {
        val disAfter = spacing(x1, y1, x2, y2)
        // The ratio is taken against lastDis, which advances only on non-snapped steps.
        val cale = disAfter / lastDis
        val calcScaleX = curMotion.scaleX * cale
        // Snaps when the resulting scaleX would fall in 0.97..1.03; e.g. scaleX 0.9, lastDis 200
        // and disAfter 224 give cale 1.12 and 1.008, so 1/0.9 ≈ 1.111 goes to setScale instead.
        // The call is skipped when scaleX is already 1, and only scaleX is checked even though
        // both axes get the factor.
        if (scaleAutoAlignment
            && calcScaleX in 0.97f..1.03f
        ) {
            val autoAlignmentScaleFactor = 1 / curMotion.scaleX
            if (autoAlignmentScaleFactor != 1f) {
                curMotion.setScale(autoAlignmentScaleFactor, autoAlignmentScaleFactor)
            }
        } else {
            curMotion.setScale(cale, cale)
            lastDis = disAfter
        }
    }

    // 缩放参考线相关属性
    private var scaleAutoAlignment = true

    // 旋转参考线对齐
    private var rotateAutoAlignment = true
    private var rotateAlignmentAngle = 90
    private var rotateAlignmentThreshold = 6

    // 移动参考线
    private var moveAutoAlignment = true
    private var moveAlignmentThreshold = 20

    /**
     * 移动
     */
    private fun touchMove(curMotion: IMotionParams, oldX: Float, oldY: Float, x: Float, y: Float) {
        // Offsets run from lastX/lastY, which can lag behind the previous event when an axis
        // snapped.
        var offsetX = x - oldX
        var offsetY = y - oldY

        // The centre comes from the element's current bound points, using corners 0 and 2 as
        // opposite corners.
        val boundList = curMotion.boundList
        val midX = (boundList[0].x + boundList[2].x) / 2
        val midY = (boundList[0].y + boundList[2].y) / 2

        // Per-axis snap, e.g. parent width 1080 (centre 540, integer division), midX 530, offsetX
        // 5: 535 is inside (520, 560), so offsetX becomes 10 and the centre lands on 540. lastX
        // stays put, so later offsets count from the pre-snap finger position, and the finger must
        // move 20 px from it to break free.
        if (moveAutoAlignment) {
            if (midX + offsetX > mParent.width / 2 - moveAlignmentThreshold
                && midX + offsetX < mParent.width / 2 + moveAlignmentThreshold
            ) {
                offsetX = (mParent.width / 2 - midX).toFloat()
            } else {
                lastX = x
            }

            if (midY + offsetY > mParent.height / 2 - moveAlignmentThreshold
                && midY + offsetY < mParent.height / 2 + moveAlignmentThreshold
            ) {
                offsetY = (mParent.height / 2 - midY).toFloat()
            } else {
                lastY = y
            }
        } else {
            lastX = x
            lastY = y
        }
        curMotion.move(offsetX, offsetY)
    }

    /**
     * 计算两指之间的距离
     */
    private fun spacing(start_x: Float, start_y: Float, end_x: Float, end_y: Float): Float {
        val x = start_x - end_x
        val y = start_y - end_y
        // Euclidean distance between the two points.
        return sqrt(x * x + y * y)
    }

    private fun getRotation(centerX: Float, centerY: Float, xInView: Float, yInView: Float): Double {
        val DELTA = 1
        var slope_X = (centerY - centerY).toDouble()
        var slope_Y = (2 * centerX - centerX).toDouble()
        val k1 = slope_X / slope_Y

        slope_X = (yInView - centerY).toDouble()
        slope_Y = (xInView - centerX).toDouble()
        val k2 = slope_X / slope_Y

        // For nonzero centerX, k1 works out to 0, so this is atan(|k2|) in degrees: the angle
        // between the finger line and the horizontal, 0 to 90.
        var tAngle = Math.atan(Math.abs(k1 - k2) / (DELTA + k1 * k2)) / Math.PI * 180

        // Each quadrant is mapped to a clockwise angle from straight up (0 to 360), and exact axis
        // positions get fixed values.
        when {
            (xInView > centerX && yInView < centerY) -> {
                tAngle = 90 - tAngle
            }
            (xInView > centerX && yInView > centerY) -> {
                tAngle += 90
            }
            (xInView < centerX && yInView > centerY) -> {
                tAngle = 270 - tAngle
            }
            (xInView < centerX && yInView < centerY) -> {
                tAngle += 270
            }
            (xInView == centerX && yInView < centerY) -> {
                tAngle = 0.0
            }
            (xInView == centerX && yInView > centerY) -> {
                tAngle = 180.0
            }
            (yInView == centerY && xInView > centerX) -> {
                tAngle = 90.0
            }
            (yInView == centerY && xInView < centerX) -> {
                tAngle = 270.0
            }
            else -> {
                tAngle = 0.0
            }
        }

        // Subtracting 90 measures from the positive x axis (range -90 to 270); e.g. a second point
        // at (cx+10, cy-10) gives k2 = -1, 45, then 90 - 45 = 45, returning -45.
        return tAngle - 90
    }

    /**
     * 查找点击点所属元素
     */
    private fun findTouchEle(eventX: Float, eventY: Float): IMotionParams? {
        var target: IMotionParams? = null

        // The result is the first element in list order whose bounds contain the point, or null
        // when none do; each pass of the outer loop finds the same element.
        val showEleList = getShowEleList()
        if (showEleList.isNotEmpty())
            for (index in showEleList) {
                for (eleIndex in 0 until showEleList.size) {
                    if (AreaUtils.checkPointInElement(showEleList[eleIndex].boundList, eventX, eventY)) {
                        target = showEleList[eleIndex]
                        break
                    }
                }
            }
        return target
    }

    /**
     * 当前时间点获取显示的元素集合
     */
    private fun getShowEleList(): List<IMotionParams> {
        // Elements count as shown when inPoint <= now < outPoint; entries without motionOperator
        // or timeAxis are skipped, and iteration runs over a copy of the video list.
        val curTime = mEngine.curTimeMills
        val result = arrayListOf<IMotionParams>()
        for (item in mEngine.mainBgVideoLine.allVideoList.toMutableList()) {
            val curMotionEle = item.motionOperator
            if (curMotionEle == null || item.timeAxis == null) continue

            if (curTime >= item.timeAxis!!.getInPointMills() &&
                curTime < item.timeAxis!!.getOutPointMills()
            ) {
                result.add(curMotionEle)
            }
        }
        return result
    }

    /**
     * Dashed 1dp stroke, created on first guideline draw.
     */
    private val guidelinePaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
            .also {
                it.style = Paint.Style.STROKE
                it.strokeWidth = SizeUtils.dp2px(1f).toFloat()
                it.color = Color.RED
                it.pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
            }
    }

    /**
     * onMoveStart fires once a one-finger drag passes the slop, onMoving after each applied move
     * or two-finger step, onMoveEnd on UP/CANCEL if anything changed, and onSelectId after a quick
     * tap.
     */
    interface IOnChangeListener {
        fun onSelectId(targetId: IdInfo)

        fun onMoveStart(id: IdInfo)
        fun onMoving(id: IdInfo)

        fun onMoveEnd(id: IdInfo)
    }

    companion object {
        val Touch_Null = -1
        /**
         * Touch_Center marks a gesture that began inside the bound element.
         */
        val Touch_Center = 0             // 移动
    }

    /**
     * Rotation baseline: snapshotted on down and on second-finger down, and moved only by
     * non-snapped rotate steps.
     */
    private var mEleRotateAngle = 0f

    /**
     * Reset to Touch_Null on every UP or CANCEL.
     */
    private var mTouchType: Int = DrawEleBound.Touch_Null
        set(value) {
            field = value
        }
}
