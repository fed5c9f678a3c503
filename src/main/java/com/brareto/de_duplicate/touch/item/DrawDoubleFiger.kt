/*
 * Edits the currently selected main-track element on a video canvas by touch: one finger drags it,
 * and two fingers rotate and scale it together. It also draws the element's four-corner bound, and
 * a quick tap picks a new element. onTouch turns each MotionEvent phase into changes on the shared
 * IMotionParams (mCurMotionEle) and reports them through IOnChangeListener. Position, rotation and
 * scale each snap to an alignment target: the parent centre, multiples of 90 degrees, or a scale
 * of 1. The down/last fields hold the baseline for each delta, so ACTION_DOWN and
 * ACTION_POINTER_DOWN must run before the MOVE frames that read them.
 */
package com.brareto.de_duplicate.touch.item

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PointF
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.brareto.de_duplicate.engine.bean.ID_NULL
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.motionParams
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.motion.IMotionParams
import com.brareto.de_duplicate.touch.IPaintItem
import com.brareto.de_duplicate.util.AreaUtils
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.Utils
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sqrt

class DrawDoubleFiger(
    val mEngine: IEngine,
    var mChangeListener: IOnChangeListener
) : IPaintItem() {

    private var downX = 0f
    private var downY = 0f
    /**
     * First-finger and second-finger positions at the moment each went down; they are written here
     * but no shown code reads them.
     */
    private var downX2 = 0f //两指点下时的xy坐标
    private var downY2 = 0f

    /**
     * Last pointer positions that each delta is measured from. touchMove advances lastX/lastY only
     * when an axis is not snapped, so a snapped axis keeps measuring from the same point.
     */
    private var lastX = 0f
    private var lastX2 = 0f
    private var lastY = 0f
    private var lastY2 = 0f

    private var isTouchIntercapted = false
    /**
     * Set once a second finger lands and cleared only on UP/CANCEL, so after one finger of a pair
     * lifts, single-finger dragging stays off for the rest of the gesture.
     */
    private var isDoubleDown = false


    /**
     * Bound corners of the current element, captured on ACTION_DOWN for the hit test that sets
     * mTouchType.
     */
    private var mCurBoundPointList: List<PointF>? = null

    private var mCurMotionEle: IMotionParams? = null

    private val paintBound: Paint
    private val guidelinePaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = SizeUtils.dp2px(1f).toFloat()
            color = Color.RED
            pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
        }
    }

    /**
     * Baselines for two-finger gestures: finger distance and finger angle from the last unsnapped
     * frame, plus the element rotation those deltas are applied to.
     */
    private var lastDis = 0f
    private var lastAngle = 0f
    private var mEleRotateAngle = 0f
    private var isMotionDataChanged = false//是否进行过位移、旋转 缩放操作 ，在up时触发回调

    //辅助线相关
    private var scaleAutoAlignment = true    //缩放时是否自动对齐
    private var rotateAutoAlignment = true   //旋转时是否自动对齐
    /**
     * Rotation snaps when the angle is within 6 degrees of a multiple of 90, e.g. 87 or 3.
     */
    private var rotateAlignmentAngle = 90   //自动对正角度 如旋转 0 90 180 270
    private var rotateAlignmentThreshold = 6   //自动对正阈值！ 旋转
    private var moveAutoAlignment = true     //是否自动对齐
    /**
     * Position snaps when the element centre comes within 20 px of the parent's centre on an axis.
     */
    private var moveAlignmentThreshold = 20  //对正像素阈值
    private var isShowAlignmentGuideline = false//展示对正Line

    /**
     * System touch slop in pixels; a single finger must travel past it before a drag starts.
     */
    private val mTouchSlop = ViewConfiguration.get(Utils.getApp()).scaledTouchSlop
    private var mTouchType: Int


    /**
     * 根据选中的id刷新当前操作的元素
     **/
    fun refreshSelectId(id: IdInfo) {
        // Only an id with a main video carries editable motion params; any other id clears the
        // selection, and invalidate runs only if something was selected.
        if (id.mainVideo != null) {
            mCurMotionEle = id.motionParams
            invalidate()
        } else {
            if (mCurMotionEle != null) {
                mCurMotionEle = null
                invalidate()
            }
        }
    }

    init {
        paintBound = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = SizeUtils.dp2px(1f).toFloat()
            color = Color.parseColor("#f50d86")
            style = Paint.Style.STROKE
        }
        mTouchType = DrawEleBound.Touch_Null
    }

    override fun draw(canvas: Canvas) {
        // Nothing is drawn until refreshSelectId has set an element.
        val motion = mCurMotionEle ?: return

        val boundList = motion.getBoundList().toMutableList()
        if (boundList.size == 4) {
            canvas.drawLines(getPointsArray(boundList), paintBound)

            if (isShowAlignmentGuideline) {   //展示对正Line
                // Corners 0 and 2 are treated as diagonal, so their midpoint is the element
                // centre; rounding lets the guideline appear when the centre lands on the canvas
                // centre pixel, e.g. 540.4 rounds to 540 on a 1080-wide canvas.
                val centerX = ((boundList[0].x + boundList[2].x) / 2f).roundToInt()
                val centerY = ((boundList[0].y + boundList[2].y) / 2f).roundToInt()

                val pCenterX = canvas.width / 2
                val pCenterY = canvas.height / 2
                if (centerX == pCenterX) {
                    canvas.drawLine(pCenterX.toFloat(), 0f, pCenterX.toFloat(), canvas.height.toFloat(), guidelinePaint)
                }
                if (centerY == pCenterY) {
                    canvas.drawLine(0f, pCenterY.toFloat(), canvas.width.toFloat(), pCenterY.toFloat(), guidelinePaint)
                }
            }
        }
    }

    override fun onTouch(event: MotionEvent): Boolean {

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                lastX = event.x
                lastY = event.y
                // The guidelines are shown for the whole gesture and hidden again on UP/CANCEL.
                isShowAlignmentGuideline = true   //展示辅助线

                mCurMotionEle?.apply {
                    mEleRotateAngle = getRotate()
                    mCurBoundPointList = getBoundList()
                    mCurBoundPointList?.let { bPoints ->
                        if (AreaUtils.checkPointInElement(bPoints, lastX, lastY)) {
                            // A down inside the selected element marks the touch as Touch_Center,
                            // which later stops the UP branch from treating it as a tap-to-select.
                            mTouchType = Touch_Center
                        }
                    }
                }
                isTouchIntercapted = true
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                if (isTouchIntercapted.not()) {
                    // Pointer and move events are ignored until an ACTION_DOWN has set the
                    // intercept flag.
                    return false
                }

                downX2 = event.getX(1)
                downY2 = event.getY(1)

                lastX2 = event.getX(1)
                lastY2 = event.getY(1)
                isDoubleDown = true
                //计算距离
                lastDis = spacing(event.x, event.y, event.getX(1), event.getY(1))
                lastAngle = getRotation(event.x, event.y, event.getX(1), event.getY(1)).toFloat()
            }

            MotionEvent.ACTION_MOVE -> {
                if (isTouchIntercapted.not()) {
                    return false
                }
                if (event.pointerCount == 1) { //一指操作且按下
                    if (isDoubleDown.not()) {

                        // onMoveStart fires once per gesture, at the first frame past the slop;
                        // lastX/lastY still hold the down point, so that first move includes the
                        // full slop distance.
                        if (isMotionDataChanged.not() &&
                            ((abs(event.x - lastX) > mTouchSlop) || (abs(event.y - lastY) > mTouchSlop))) {
                            isMotionDataChanged = true
                            mCurMotionEle?.let {
                                mChangeListener.onMoveStart(it.getId())
                            }
                        }
                        if (isMotionDataChanged) {
                            mCurMotionEle?.let {
                                touchMove(it, lastX, lastY, event.x, event.y)
                                invalidate()
                                mChangeListener.onMoving(it.getId())
                            }
                        }
                    }
                    return isTouchIntercapted
                } else if (event.pointerCount == 2) {
                    // Two-finger frames set the changed flag directly, so they report onMoving and
                    // onMoveEnd without an onMoveStart.
                    if (isDoubleDown) { //两指操作且按下
                        mCurMotionEle?.let { curMotion ->
                            isMotionDataChanged = true

                            //旋转
                            touchDoubleRotate(curMotion, event.x, event.y, event.getX(1), event.getY(1))
                            //缩放
                            touchDoubleScale(curMotion, event.x, event.y, event.getX(1), event.getY(1))
                            invalidate()
                            mChangeListener.onMoving(curMotion.getId())
                        }
                    }
                    return isTouchIntercapted
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {

                // A tap counts only as a plain ACTION_UP of a single-finger touch shorter than 300
                // ms that did not start inside the selected element; it then selects the element
                // under the finger, or ID_NULL when none is hit.
                if (event.action == MotionEvent.ACTION_UP
                    && isDoubleDown.not()
                    && mTouchType == Touch_Null
                    && (event.eventTime - event.downTime) < 300
                ) {
                    //命中的Bound的Ele
                    val findEle = findTouchEle(event.x, event.y)
                    mChangeListener.onSelectId(findEle?.getId() ?: ID_NULL)
                }

                if (isMotionDataChanged) {
                    mCurMotionEle?.let {
                        mChangeListener.onMoveEnd(it.getId())
                    }
                }
                // Every gesture flag is reset here, so the next ACTION_DOWN starts clean whether
                // the gesture ended by UP or CANCEL.
                isShowAlignmentGuideline = false  //隐藏辅助线
                isMotionDataChanged = false
                isDoubleDown = false
                mTouchType = Touch_Null
                invalidate()
            }
        }
        return isTouchIntercapted
    }

    private fun touchDoubleRotate(curMotion: IMotionParams, x: Float, y: Float, xInView: Float, yInView: Float) {
        val angle = getRotation(x, y, xInView, yInView).toFloat()
        val rotateAngle = angle - lastAngle
        // Rotation is applied as the base angle minus the change in finger angle. For example,
        // base 80 and a finger angle that fell by 7 give 87, and 87 % 90 = 87 ≥ 84, so the element
        // snaps to round(87/90)*90 = 90.
        val tempAngle = mEleRotateAngle - rotateAngle

        val remainder = abs(tempAngle % rotateAlignmentAngle) //取余，实现自动对正

        // Because of how the condition is grouped, a remainder under the threshold snaps even when
        // rotateAutoAlignment is false. abs makes negative angles work the same way: -87 snaps to
        // -90.
        if ((rotateAutoAlignment && remainder >= (rotateAlignmentAngle - rotateAlignmentThreshold)) || remainder < rotateAlignmentThreshold) {
            val autoAngle = ((tempAngle / rotateAlignmentAngle).roundToInt() * rotateAlignmentAngle).toFloat()
            // The snap branch leaves mEleRotateAngle and lastAngle unchanged, so later frames
            // still measure from the last free angle and the element can turn out of the snap once
            // the fingers pass the threshold.
            curMotion.setRotate(autoAngle)
        } else {
            mEleRotateAngle = tempAngle
            curMotion.setRotate(mEleRotateAngle)
            mEleRotateAngle = curMotion.getRotate()
            lastAngle = angle //用于计算差值
        }
    }

    private fun touchDoubleScale(curMotion: IMotionParams, x: Float, y: Float, xInView: Float, yInView: Float) {
        val newDis = spacing(x, y, xInView, yInView)
        // Ratio of the current finger distance to the last unsnapped distance; setScale is fed
        // factors relative to the element's present scale.
        val newScaleV = newDis / lastDis

        //缩放自动对正
        val currentScale = curMotion.getScaleX() * newScaleV
        // For example, scale 1.5 with lastDis 200 and newDis 134 gives 1.5 * 0.67 = 1.005, which
        // falls inside the snap range. Passing 1/1.5 then brings the scale back to 1, and lastDis
        // is left unchanged.
        if (scaleAutoAlignment && currentScale in (0.97f)..(1.03f)) {
            val inverse = 1f / curMotion.getScaleX()
            if (inverse != 1f) {
                curMotion.setScale(inverse, inverse)
            }
        } else {
            curMotion.setScale(newScaleV, newScaleV)
            lastDis = newDis
        }
    }

    //MOVE的时候处理单指位移
    private fun touchMove(
        curMotion: IMotionParams,
        oldX: Float,   //手指最后一次Move的位置
        oldY: Float,
        x: Float,  //手指本次Move的位置
        y: Float
    ) {
        var dx = x - oldX
        var dy = y - oldY

        val boundList = curMotion.getBoundList()
        boundList ?: return

        val currentCenterX = (boundList[0].x + boundList[2].x) / 2f
        val currentCenterY = (boundList[0].y + boundList[2].y) / 2f
        if (moveAutoAlignment) {

            // Parent centre uses integer division. With width 1080 the centre is 540; a centre of
            // 530 moved by 5 lands at 535, which is inside (520, 560), so dx becomes 10 and puts
            // the centre exactly on 540.
            if (currentCenterX + dx > mParent.width / 2 - moveAlignmentThreshold &&
                currentCenterX + dx < mParent.width / 2 + moveAlignmentThreshold) {  //在x轴阈值内
                dx = mParent.width / 2 - currentCenterX
            } else {
                lastX = x
            }

            if (currentCenterY + dy > mParent.height / 2 - moveAlignmentThreshold &&
                currentCenterY + dy < mParent.height / 2 + moveAlignmentThreshold) {  //在y轴阈值内
                dy = mParent.height / 2 - currentCenterY
            } else {
                lastY = y
            }
        } else {
            lastX = x
            lastY = y
        }
        // A snapped axis leaves lastX/lastY unchanged, so the finger has to move past the
        // threshold from that point before the element leaves the centre.
        curMotion.move(dx, dy)
    }

    /**
     * 计算两点间距离用于计算缩放量
     * @return 返回两点之间的距离
     */
    private fun spacing(
        startX: Float,
        startY: Float,
        endX: Float,
        endY: Float
    ): Float {
        val x = startX - endX
        val y = startY - endY
        return sqrt(x * x + y * y)
    }

    /**
     * 计算旋转角度（决定元素的翻转角度）
     * @param x 起点X
     * @param y 起点Y
     * @param xInView 移动点X
     * @param yInView 移动点Y
     * @return 返回两指间的角度
     */
    private fun getRotation(
        x: Float,
        y: Float,
        xInView: Float,
        yInView: Float
    ): Double {
        val cX: Float = x
        val cY: Float = y
        val x2 = 2 * cX
        val y2 = cY
        // k1 is 0 for any non-zero x, so tmpDegree is atan of the absolute finger slope. The
        // quadrant branches turn this into a clockwise angle from the positive x axis in screen
        // coordinates, ranging from -90 to 270.
        val k1 = (y2 - cY).toDouble() / (x2 - cX)
        val k2 = (yInView - cY).toDouble() / (xInView - cX)
        val tmpDegree: Double = Math.atan(Math.abs(k1 - k2) / (1 + k1 * k2)) / Math.PI * 180
        var degree = 0.0
        if (xInView > cX && yInView < cY) { //第一象限
            degree = 90 - tmpDegree
        } else if (xInView > cX && yInView > cY) { //第二象限
            degree = 90 + tmpDegree
        } else if (xInView < cX && yInView > cY) { //第三象限
            degree = 270 - tmpDegree
        } else if (xInView < cX && yInView < cY) { //第四象限
            degree = 270 + tmpDegree
        } else if (xInView == cX && yInView > cY) {
            degree = 180.0
        } else if (yInView == cY && xInView > cX) {
            degree = 90.0
        } else if (yInView == cY && xInView < cX) {
            degree = 270.0
        }
        // Examples relative to the first finger: (+10, +10) gives 45, (-10, +10) gives 135, and
        // straight right gives 0. Straight up matches no branch, so it stays 0 and returns -90.
        return degree - 90
    }


    /**
     * 查找符合条件的元素
     * @param x 触摸点X
     * @param y 触摸点Y
     */
    private fun findTouchEle(
        x: Float,
        y: Float
    ): IMotionParams? {
        var eleInfo: IMotionParams? = null

        val eleList = getShowEleList()
        if (eleList.isNotEmpty()) {
            var pair: IMotionParams?
            eleList.forEach { _ ->
                val maxRank = eleList.size - 1
                for (index in 0..maxRank) {
                    val bounds = eleList[index].getBoundList()
                    if (AreaUtils.checkPointInElement(bounds, x, y)) {
                        pair = eleList[index]
                        eleInfo = pair
                        break
                    }
                }
            }
        }
        return eleInfo
    }

    /**
     * 获取当前所有时间码范围在当前时间的元素
     * @return 返回所有在当前时间范围内的元素
     */
    private fun getShowEleList(): List<IMotionParams> {
        val finalList = ArrayList<IMotionParams>()
        //当前播放进度时间 毫秒
        val curTime = mEngine.getCurTimeMills()
        //主轨的所有元素
        val eleList = mEngine.mainVideoGroup.allEleList.toMutableList()
        //遍历所有元素
        eleList.forEach non@{ ele ->
            //获取当前元素
            val motionParams = ele.getMotionParams() ?: return@non
            //获取当前轴
            val barAxis = ele.getTimeAxis() ?: return@non
            //添加可显示的元素列表
            if (curTime >= barAxis.getInPointMills() && curTime < barAxis.getOutPointMills()) {
                finalList.add(motionParams)
            }
        }
        return finalList
    }

    /**
     * Callbacks arrive in this order: onMoveStart once when a single-finger drag passes the slop,
     * onMoving on every changed frame, onMoveEnd on UP/CANCEL after any change, and onSelectId
     * after a quick tap.
     */
    interface IOnChangeListener {

        fun onMoveStart(id: IdInfo)

        fun onMoving(id: IdInfo)

        fun onMoveEnd(id: IdInfo)

        fun onSelectId(id: IdInfo)
    }

    companion object {
        val Touch_Center = 0
        val Touch_Null = -1
    }
}
