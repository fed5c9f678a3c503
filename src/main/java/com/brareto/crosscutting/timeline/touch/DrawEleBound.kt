/*
 * Draws a white frame through the selected element's four bound points and puts a control icon on
 * each corner. It also turns touch gestures into delete, copy, scale, rotate, move or select
 * actions. refreshSelectId sets the element, draw reads its boundList, and onTouch handles each
 * gesture. On ACTION_DOWN it picks a touch type from a snapshot of the bounds. ACTION_MOVE past
 * the touch slop hands deltas to touchMove, which edits the motion params, invalidates the
 * attached parent view and refreshes the engine. ACTION_UP or ACTION_CANCEL sends the listener
 * callbacks. The touch type, last point, bound snapshot, angle and change flag carry state between
 * the events of one gesture.
 */
package com.brareto.crosscutting.timeline.touch

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.core.content.ContextCompat
import com.brareto.crosscutting.bean.IdInfo
import com.brareto.crosscutting.bean.NULL_ID
import com.brareto.crosscutting.bean.getEleUiStatus
import com.brareto.crosscutting.bean.getMotionParams
import com.brareto.crosscutting.bean.getTimeAxis
import com.brareto.crosscutting.engine.intef.IEngine
import com.brareto.crosscutting.engine.intef.motion.IMotionParams
import com.brareto.crosscutting.engine.intef.motion.IVideoFxMotion
import com.brareto.crosscutting.utils.AreaUtils
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.ui.R
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.Utils
import kotlin.math.abs
import kotlin.math.atan2

/**
 * 绘制选中框
 */
class DrawEleBound(val mEngine:IEngine, val onChangeListener: IOnChangeListener): IPaintItem() {

    private var lastX2 = 0f
    private var lastY2 = 0f


    /**
     * Callbacks to the owner: selection changes, the start and end of a drag edit, and quick taps
     * on the delete or copy corner.
     */
    interface IOnChangeListener {
        fun onSelectId(id:IdInfo?)
        fun onMoveStart(id:IdInfo)
        fun onMoveEnd(id:IdInfo)
        fun onDelEle(id:IdInfo)
        fun onCopyEle(id:IdInfo)
    }

    /**
     * The corner values double as indices into the four-point bound list: 0 top-left, 1
     * bottom-left, 2 bottom-right, 3 top-right; Touch_Null and Touch_Center are not indices.
     */
    companion object {
        val Touch_Null = -1
        val Touch_Top_Left = 0
        val Touch_Bottom_Left = 1
        val Touch_Bottom_Right = 2
        val Touch_Top_Right = 3
        val Touch_Center = 4
    }

    /**
     * 屏幕尺寸 包含旋转角度
     */
    private var mCurBoundPointList:List<PointF>? = null;
    /**
     * 控制图标的绘制尺寸
     */
    private val mBmpDstW = SizeUtils.dp2px(16f)
    /**
     * Factor that shrinks or grows each icon from its intrinsic size to mBmpDstW, e.g. a 48 px
     * target over a 96 px wide icon gives 0.5; it is taken from the left scale icon alone and
     * applied to every icon.
     */
    private var mBmpDstScale = 1F
    /**
     * 计算的画笔
     */
    private val mPaintFill = Paint()
    /**
     * Decided on ACTION_DOWN; while false, later events of the gesture return false so they pass
     * on to others.
     */
    private var isTouchIntercapted = false

    /**
     * Loaded with !!, so a missing drawable throws when this object is built.
     */
    private val mBmpScaleLeft = ContextCompat.getDrawable(Utils.getApp(), R.mipmap.ui_ctl_scale_2)!!
    private val mBmpScaleRight = ContextCompat.getDrawable(Utils.getApp(), R.mipmap.ui_ctl_scale_1)!!
    private val mBmpDel = ContextCompat.getDrawable(Utils.getApp(), R.mipmap.ui_ctl_del)!!
    private val mBmpRotate = ContextCompat.getDrawable(Utils.getApp(), com.brareto.crosscutting.R.drawable.crosscutting_ctl_rotate)!!
    private val mBmpCopy = ContextCompat.getDrawable(Utils.getApp(), com.brareto.crosscutting.R.drawable.crosscutting_preview_copy)!!

    /**
     * Element whose frame is drawn and edited; while null nothing is drawn and a touch can only
     * change the selection.
     */
    private var mCurMotionEle:IMotionParams? = null
    // 按下的点

    private var mTouchType = Touch_Null
    /**
     * Side of the square hit area around each corner, 1.5 times the icon size, e.g. 72 px for a 48
     * px icon.
     */
    private var mTouchCornerRadius = (mBmpDstW * 1.5f).toInt()
    /**
     * Before the first change, movement below this many pixels on both axes is ignored, so a tap
     * does not nudge the element.
     */
    private var mTouchSlop:Int = ViewConfiguration.get(Utils.getApp()).scaledTouchSlop
    private var lastX = 0f
    private var lastY = 0f

    /**
     * Set to the element's rotate on ACTION_DOWN and then grows by each move's angle delta.
     */
    private var rotateAngle = 0F

    /**
     * Only ids without a video get a motion element; a video id clears it, so no frame is drawn
     * for it.
     */
    fun refreshSelectId(id: IdInfo) {
        if(id.video == null) {
            mCurMotionEle = id.getMotionParams()
        } else {
            mCurMotionEle = null
        }
    }


    init {
        mPaintFill.style = Paint.Style.FILL

        // Each drawable is bounded at its intrinsic size at the origin; drawBmp places and sizes
        // it by moving and scaling the canvas instead.
        mBmpScaleLeft.setBounds(0, 0, mBmpScaleLeft.intrinsicWidth, mBmpScaleLeft.intrinsicHeight)
        mBmpScaleRight.setBounds(0, 0, mBmpScaleRight.intrinsicWidth, mBmpScaleRight.intrinsicHeight)
        mBmpDel.setBounds(0, 0, mBmpDel.intrinsicWidth, mBmpDel.intrinsicHeight)
        mBmpRotate.setBounds(0, 0, mBmpRotate.intrinsicWidth, mBmpRotate.intrinsicHeight)
        mBmpCopy.setBounds(0, 0, mBmpCopy.intrinsicWidth, mBmpCopy.intrinsicHeight)

        mBmpDstScale = mBmpDstW * 1f / (mBmpScaleLeft.intrinsicWidth)
    }

    override fun draw(canvas: Canvas) {
        // Nothing is drawn without a selected element or without exactly four bound points.
        val singleEle = mCurMotionEle ?: return
        var points = singleEle.boundList.toMutableList()
        if(points == null || points.size != 4) {
            return
        }
        mPaintFill.strokeWidth = SizeUtils.dp2px(1f).toFloat()
        mPaintFill.color = Color.WHITE
        // Draws the four edges as one closed loop, then the corner icons in bound list order.
        canvas.drawLines(getPointsArray(points), mPaintFill)

        drawLeftTop(canvas, points[0])
        drawLeftBottom(canvas, points[1])
        drawRightBottom(canvas, points[2])
        drawRightTop(canvas, points[3])
    }

    /**
     * 删除
     */
    private fun drawLeftTop(canvas: Canvas, point:PointF) {
        drawBmp(canvas, point, mBmpDel)
    }

    /**
     * 缩放
     */
    private fun drawLeftBottom(canvas: Canvas, point:PointF) {
        drawBmp(canvas, point, mBmpScaleLeft)
    }
    /**
     * 缩放
     */
    private fun drawRightBottom(canvas: Canvas, point:PointF) {
        drawBmp(canvas, point, mBmpScaleRight)
    }

    private fun isRightTopCopyMode():Boolean {
        // True only when the element's UI status supports touch copy; a null anywhere in the chain
        // means false, and the top-right corner rotates instead.
        return mCurMotionEle?.id?.getEleUiStatus()?.isSupportTouchCopy?:false
    }

    /**
     * 复制或旋转
     */
    private fun drawRightTop(canvas: Canvas, point:PointF) {
        if(isRightTopCopyMode()) {
            drawBmp(canvas, point, mBmpCopy)
        } else {
            drawBmp(canvas, point, mBmpRotate)
        }
    }

    /**
     * Centers the icon on the point: shift by half the target width, then scale from the new
     * origin so the intrinsic-size drawable comes out mBmpDstW wide.
     */
    private fun drawBmp(canvas: Canvas, point:PointF, bmp: Drawable) {
        canvas.save()
        canvas.translate(point.x - mBmpDstW/2, point.y - mBmpDstW/2)
        canvas.scale(mBmpDstScale, mBmpDstScale, 0f, 0f)
        bmp.draw(canvas)
        canvas.restore()
    }

    /**
     * Set on the first move past the slop and cleared at the end of the gesture; it makes
     * onMoveStart fire once and gates onMoveEnd.
     */
    private var isMotionDataChanged = false
    override fun onTouch(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = x
                lastY = y
                lastX2 = -1f
                lastY2 = -1f
                mTouchType = DrawEleBound.Touch_Null
                // Holds Touch_Null here, so a change in mTouchType below shows that a corner or
                // the body was hit.
                var orgType = mTouchType
                // The bounds are snapshotted once per gesture; touchMove takes its center from
                // this snapshot, not from the bounds as they change.
                mCurBoundPointList = mCurMotionEle?.boundList
                mCurBoundPointList?.run {
                    // Corners are tested in index order and the first hit wins, so on a small
                    // element where the areas overlap, top-left takes precedence; the body is
                    // tested last.
                    if (AreaUtils.downInRect(lastX, lastY, this[Touch_Top_Left], mTouchCornerRadius, mTouchCornerRadius)) {
                        mTouchType = Touch_Top_Left
                    } else if (AreaUtils.downInRect(lastX, lastY, this[Touch_Bottom_Left], mTouchCornerRadius, mTouchCornerRadius)) {
                        mTouchType = Touch_Bottom_Left
                    } else if (AreaUtils.downInRect(lastX, lastY, this[Touch_Bottom_Right], mTouchCornerRadius, mTouchCornerRadius)) {
                        mTouchType = Touch_Bottom_Right
                    } else if (AreaUtils.downInRect(lastX, lastY, this[Touch_Top_Right], mTouchCornerRadius, mTouchCornerRadius)) {
                        mTouchType = Touch_Top_Right
                    } else if (AreaUtils.checkPointInElement(this, lastX, lastY)) {
                        mTouchType = Touch_Center
                    }
                    rotateAngle = mCurMotionEle?.rotate ?: 0f
                }
                //按中控制点或元素时拦截
                isTouchIntercapted =  mTouchType != orgType || findTouchEle(x, y) != null
            }

            MotionEvent.ACTION_MOVE -> {
                if (!isTouchIntercapted) return false
                // The slop test applies only until the first change; after that every move counts.
                if (!isMotionDataChanged && abs(x - lastX) < mTouchSlop && abs(y - lastY) < mTouchSlop) {
                    return true
                }
                if(!isMotionDataChanged) {
                    mCurMotionEle?.run {
                        onChangeListener.onMoveStart(this.id)
                    }
                }
                isMotionDataChanged = true
                // Passes the previous point so each step applies only the delta since the last
                // event.
                mCurMotionEle?.run {
                    touchMove(this, lastX, lastY, x, y)
                }
                lastX = x
                lastY = y
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                if (!isTouchIntercapted) {
                    return false
                }
                // Only a real ACTION_UP triggers tap actions; ACTION_CANCEL just closes an edit in
                // progress.
                if(event.action == MotionEvent.ACTION_UP) {
                    if(mTouchType == Touch_Top_Left) {
                        // A press on the delete corner counts as a tap when less than 300 ms
                        // passes between down and up; the distance moved is not checked.
                        if(event.eventTime - event.downTime < 300L) {
                            mCurMotionEle?.run {
                                onChangeListener.onDelEle(this.id)
                            }
                        }
                    } else if(mTouchType == Touch_Top_Right) {
                        if(isRightTopCopyMode() && event.eventTime - event.downTime < 300L) {
                            mCurMotionEle?.run {
                                onChangeListener.onCopyEle(this.id)
                            }
                        }
                        if(isMotionDataChanged) {
                            mCurMotionEle?.run {
                                onChangeListener.onMoveEnd(this.id)
                            }
                        }
                    }else if(mTouchType == Touch_Null) {
                        // A touch outside the controls reselects: the first visible element under
                        // the point, or NULL_ID when none, which clears the selection.
                        var findEle = findTouchEle(x, y)
                        onChangeListener.onSelectId(findEle?.id?:NULL_ID)
                    } else if(isMotionDataChanged) {
                        mCurMotionEle?.run {
                            onChangeListener.onMoveEnd(this.id)
                        }
                    }
                } else if(isMotionDataChanged) {
                    mCurMotionEle?.run {
                        onChangeListener.onMoveEnd(this.id)
                    }
                }
                //恢复临时变量
                isMotionDataChanged = false
            }
        }
        // Returns whether this item consumed the event.
        return isTouchIntercapted
    }

    /**
     * 查询点击的元素
     */
    private fun findTouchEle(x:Float, y:Float):IMotionParams? {
        var ptList = getShowEleList()
        if(ptList.isNotEmpty()) {
            ptList.forEachIndexed { index, iMotionParams ->
                for (i in ptList.indices) {
                    if(AreaUtils.checkPointInElement(ptList[i].boundList, x, y)) {
                        return ptList[i]
                    }
                }
            }
        }
        return null
    }

    /**
     * 按触摸类型处理缩放、旋转或移动
     */
    private fun touchMove(curMotion:IMotionParams, lastX:Float, lastY:Float, x:Float, y:Float) {
        var pointList = mCurBoundPointList ?: return
        var dx = x - lastX
        var dy = y - lastY
        // 缩放
        if(this@DrawEleBound.mTouchType == Touch_Bottom_Left || this@DrawEleBound.mTouchType == Touch_Bottom_Right) {
            // The center is the midpoint of the diagonal from point 0 to point 2 of the bound
            // snapshot.
            var centerX = (pointList[0].x + pointList[2].x)/2f
            var centerY = (pointList[0].y + pointList[2].y)/2f
            if (curMotion is IVideoFxMotion) {
                curMotion.scaleSingleSide(dx, dy, this@DrawEleBound.mTouchType == Touch_Bottom_Left)
                this@DrawEleBound.invalidate()
                mEngine.refresh()
            } else {
                // For other elements the ratio of the new to the old distance from the center is
                // passed as the scale, e.g. center (100,100), old point (150,100) at 50 and new
                // (160,100) at 60 give 1.2.
                var oldDistance = AreaUtils.calculateDistance(centerX, centerY, lastX, lastY)
                var newDistance = AreaUtils.calculateDistance(centerX, centerY, x, y)
                if(oldDistance > 0) {
                    var scale = newDistance/oldDistance
                    // Once scaleX is 0.15 or less only growth is accepted; the oldDistance check
                    // also avoids dividing by zero.
                    if(curMotion.scaleX > 0.15F || scale > 1) {
                        curMotion.setScale(scale.toFloat(), scale.toFloat())
                        this@DrawEleBound.invalidate()
                        mEngine.refresh()
                    }
                }
            }
        } else if(!isRightTopCopyMode() && this@DrawEleBound.mTouchType == Touch_Top_Right) {
            var centerX = (pointList[0].x + pointList[2].x)/2f
            var centerY = (pointList[0].y + pointList[2].y)/2f
            // Angle change around the center, negated and in degrees, e.g. center (0,0), old
            // (10,0), new (0,10) give π/2 and so -90.
            val angle = atan2(y - centerY, x - centerX) - atan2(lastY - centerY, lastX  - centerX);
            var angleDelta = -Math.toDegrees(angle.toDouble()).toFloat()
            rotateAngle += angleDelta
            curMotion.rotate = rotateAngle
            // Reading the value back keeps the sum equal to whatever the element holds after
            // setting it.
            rotateAngle = curMotion.rotate
            this@DrawEleBound.invalidate()
            mEngine.refresh()
        }else if(mTouchType == Touch_Center) {
            curMotion.move(dx, dy)
            this@DrawEleBound.invalidate()
            mEngine.refresh()
        }
    }

    /**
     * 指定时间可显示的元素列表
     */
    private fun getShowEleList():List<IMotionParams> {
        var result = arrayListOf<IMotionParams>()
        var time = mEngine.curTimeMills
        var timeAxis:IBarAxis
        val fullList = arrayListOf<IdInfo>()
        // Candidates are taken only from the uniqIds of mainBgVideoLine.maSaiKeBlurList.
        fullList.addAll(mEngine.mainBgVideoLine.maSaiKeBlurList.map {
            it.uniqId
        })

        fullList?.run {
            forEach { idInfo ->
                var motionInfo = idInfo.getMotionParams()?:return@forEach
                timeAxis = idInfo.getTimeAxis()?:return@forEach
                if(time >= timeAxis.getInPointMills() && time < timeAxis.getOutPointMills()) {
                    result.add(motionInfo)
                }
            }
        }
        return result
    }

}

/**
 * Writes four floats per edge, from each point to the next, and wraps the last back to the first;
 * four points give 16 floats, a closed outline, and an empty list gives an empty array.
 */
fun getPointsArray(pointFList: List<PointF>): FloatArray {
    var floatArray = FloatArray(pointFList.size * 4)
    for(index in pointFList.indices) {
        var curPoint = pointFList[index]
        var nextPoint = if(index < pointFList.size - 1) pointFList[index + 1] else pointFList[0]
        floatArray[index * 4] = curPoint.x
        floatArray[index * 4 + 1] = curPoint.y
        floatArray[index * 4 + 2] = nextPoint.x
        floatArray[index * 4 + 3] = nextPoint.y
    }
    return floatArray
}
