/*
 * A multi-box crop overlay that keeps a list of rectangles in view pixels, dims everything outside
 * them and lets the user select one box, then drag it, resize it or tap its top buttons to delete
 * it or add another. On ACTION_DOWN, getTouchCtlType records which control of the selected box was
 * hit. Each ACTION_MOVE applies the finger delta for that control under the size ratios and side
 * margin, then notifies the listener. The up event handles short taps for selection, delete and
 * add. cropResultList rescales the boxes from view size to the size given by setSourceSize.
 */
package com.brareto.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Region
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.brareto.ui.R
import com.brareto.utils_standard.util.ImageUtils
import com.brareto.utils_standard.util.SizeUtils
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

class MCCropView(context: Context, attrs: AttributeSet?) :
    View(context, attrs) {

    /**
     * Receives the rescaled box list after each move that changed a box and after a delete or add
     * tap.
     */
    private var mCropListener: ICropListener ?= null

    /**
     * Outline colour for boxes that are not selected; the default 0 is a fully transparent colour
     * int, so those outlines stay invisible until this is set.
     */
    private var mUnselectOutLineColor = 0

    /**
     * Last touch point; onActionMove takes its delta from here and then overwrites it, so each
     * delta is per move event and not measured from the down point.
     */
    private var lastX: Float = 0F
    private var lastY: Float = 0F
    /**
     * Boxes in view pixel coordinates; tap hit-testing walks this list in order, so the last
     * matching box wins.
     */
    private val mCropItemList = mutableListOf<MCCropItem>()
    /**
     * The only box that shows handles and can be dragged or resized; while it is null, move events
     * change nothing.
     */
    private var mCurSelItem: MCCropItem ?= null

    /**
     * Fractions (0..1) of the view size, used only when the list is empty; e.g. (0.1, 0.2, 0.9,
     * 0.4) on a 1000 x 2000 view gives (100, 400, 900, 800).
     */
    private var mInitSelectAreaRatio: RectF?=null

    private val mPaintLine = Paint()
    private val mPainFill = Paint()
    /**
     * The add button shows and works only while the count is below this; with the defaults of 1
     * and 1, neither top button appears.
     */
    private var mMaxCropSize = 1
    private var mMinCropSize = 1
    /**
     * Set on ACTION_DOWN and kept until up or cancel resets it to CTL_NONE, so a whole gesture
     * drives one control.
     */
    private var mTouchCtlType = CTL_NONE

    /**
     * Half the side of the square each corner icon is drawn in; hit-testing uses a circle 1.2
     * times this radius.
     */
    private var mCornerRadius = SizeUtils.dp2px(10f)
    /**
     * Thickness of a mid-edge handle; the next field caps its length.
     */
    private val mCenterTouchShortWidth = SizeUtils.dp2px(4f).toFloat()
    private val mCenterTouchLongWidth = SizeUtils.dp2px(120f).toFloat()

    /**
     * Minimum ratios multiply the shorter view side, maximum ratios multiply width or height; e.g.
     * 1000 x 2000 gives a minimum of 70 x 70 and a maximum of 1000 wide by 680 high.
     */
    private var mMinHeightRate = 0.07f
    private var mMinWidthRate = 0.07f
    private var mMaxWidthRate = 1f
    private var mMaxHeightRate = 0.34f

    /**
     * -1 marks the source size as unset; cropResultList then adopts the view size, giving a scale
     * of 1.
     */
    private var mSourceWidth = -1
    private var mSourceHeight = -1

    private var mSelectOutLineColor = Color.parseColor("#CCFFFFFF")

    /**
     * Icons drawn centred on the four corners of the selected box, loaded once in init.
     */
    private var mTopLeftBmp: Bitmap
    private var mTopRightBmp: Bitmap
    private var mBottomLeftBmp: Bitmap
    private var mBottomRightBmp: Bitmap
    /**
     * When false, a tap outside the selected box keeps the selection unless the tap lands in
     * another box.
     */
    private var mIsEnableCancelSelect = true

    /**
     * Control codes produced by getTouchCtlType and stored in mTouchCtlType; only their
     * distinctness matters.
     */
    companion object {
        // 裁剪框点击离左上角按钮时
        const val CTL_TOP_LEFT = 0
        // 裁剪框点击离右上角按钮时
        const val CTL_TOP_RIGHT = 1
        // 裁剪框点击离左下角按钮时
        const val CTL_BOTTOM_LEFT = 2
        // 裁剪框点击离右下角按钮时
        const val CTL_BOTTOM_RIGHT = 3
        const val CTL_NONE = -1
        const val CTL_CENTER_TOP_LINE = 5
        const val CTL_CENTER_BOTTOM_LINE = 7
        const val CTL_CENTER_LEFT_LINE = 4
        const val CTL_CENTER_RIGHT_LINE = 6
        const val CTL_CENTER_AREA = 8
    }

    init {
        mPaintLine.style = Paint.Style.STROKE
        mPaintLine.strokeWidth = SizeUtils.dp2px(2f).toFloat()
        mPainFill.style = Paint.Style.FILL
        mPainFill.color = Color.parseColor("#F50D86")

        mTopLeftBmp = ImageUtils.getBitmap(R.mipmap.ui_ctl_del)
        mTopRightBmp = ImageUtils.getBitmap(R.mipmap.ui_ctl_copy)
        mBottomLeftBmp = ImageUtils.getBitmap(R.mipmap.ui_ctl_scale_2)
        mBottomRightBmp = ImageUtils.getBitmap(R.mipmap.ui_ctl_scale_1)
    }

    /**
     * Number of boxes currently held, whether or not one is selected.
     */
    val cropNum: Int
        get() = mCropItemList.size

    /**
     * Each box is scaled by separate x and y factors; e.g. a 2000 x 4000 source in a 1000 x 2000
     * view maps (100, 400, 900, 800) to (200, 800, 1800, 1600). Fresh RectF and item objects are
     * built with the same ids, so the view's own boxes are not changed.
     */
    val cropResultList: List<MCCropItem>
        get() {
            // This writes the current view size into the source fields, so later calls keep this
            // size after a resize until setSourceSize is called.
            if (mSourceWidth == -1) {
                mSourceWidth = width
                mSourceHeight = height
            }

            val widthScale = mSourceWidth.toFloat() / width
            val heightScale = mSourceHeight.toFloat() / height
            return mCropItemList.toMutableList().map {
                val newItem = RectF(it.area)
                newItem.left *= widthScale
                newItem.right *= widthScale
                newItem.top *= heightScale
                newItem.bottom *= heightScale
                return@map MCCropItem(newItem, it.id)
            }
        }

    /**
     * A value of 0 skips the dimming layer in onDraw altogether.
     */
    fun setBgColor(bgColor: Int) {
        mBgColor = bgColor
    }

    fun setEnableCancelSelect(enableCancelSelect: Boolean) {
        mIsEnableCancelSelect = enableCancelSelect
    }

    fun setUnSelectOutLineColor(unSelectOutLineColor: Int) {
        mUnselectOutLineColor = unSelectOutLineColor
    }

    fun setSelectOutLineColor(selectOutLineColor: Int) {
        mSelectOutLineColor = selectOutLineColor
    }

    /**
     * Target size that cropResultList scales boxes into.
     */
    fun setSourceSize(width: Int, height: Int) {
        mSourceHeight = height
        mSourceWidth = width
    }

    /**
     * 外部set相关参数需要重置
     */
    fun reset(){
        // Clearing the selection first lets addCropItem select the new box; the empty list makes
        // it use mInitSelectAreaRatio.
        mCropItemList.clear()
        mCurSelItem = null
        addCropItem()
    }

    private var mBgColor = 0
    /**
     * Margin kept free at the view edges by moves and by the left, right and bottom edge resizes.
     */
    fun setSideSpace(sideSpace: Int) {
        mSideSpace = sideSpace
    }

    private var mSideSpace = 0

    /**
     * 最多支持个数
     */
    fun setMaxCropSize(size: Int) {
        mMaxCropSize = size
    }

    /**
     * 最小支持裁剪个数
     */
    fun setMinCropSize(size: Int) {
        mMinCropSize = size
    }

    /**
     * 初始选择区域
     */
    fun setInitSelectAreaRatio(areaRatio: RectF?) {
        mInitSelectAreaRatio = areaRatio
    }

    /**
     * Rebuilds only when the bounds changed and there is at most one box, so a layout pass keeps
     * a user's several boxes, and a lone box too unless the view moved or was resized.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed && mCropItemList.size <= 1) {
            mCropItemList.clear()
            mCurSelItem = null
            addCropItem()
        }
    }

    /**
     * Sets the maximum ratios as well as the minimums; onActionMove reads all four on each event,
     * so new values apply from the next move.
     */
    fun setMinSizeRatio(
        minWidthRate: Float, minHeightRate: Float, maxWidthRate: Float, maxHeightRate: Float
    ) {
        mMinWidthRate = minWidthRate
        mMinHeightRate = minHeightRate
        mMaxWidthRate = maxWidthRate
        mMaxHeightRate = maxHeightRate
    }

    fun setCropListener(cropListener: ICropListener) {
        mCropListener = cropListener
    }

    /**
     * Until the view is measured, retries every 50 ms; a retry adds nothing once a box is there,
     * as the first layout pass adds one. The initial ratio applies only to the first box; later
     * boxes are 30% of the width by 15% of the height, centred. Example: 1000 x 2000 gives
     * (350, 850, 650, 1150).
     */
    fun addCropItem() {
        if (width == 0) {
            postDelayed({ if (mCropItemList.isEmpty()) addCropItem() }, 50)
            return
        }
        val areaRatio = mInitSelectAreaRatio

        val item = if (mCropItemList.size == 0 && areaRatio != null) {
            MCCropItem(
                RectF(
                    width * areaRatio.left,
                    height * areaRatio.top,
                    width * areaRatio.right,
                    height * areaRatio.bottom
                )
            )
        } else {
            val halfWidth = (width * 0.3f) / 2
            val halfHeight = (height * 0.15f) / 2

            MCCropItem(
                RectF(
                    width / 2 - halfWidth,
                    height / 2 - halfHeight,
                    width / 2 + halfWidth,
                    height / 2 + halfHeight
                )
            )
        }
        mCropItemList.add(item)
        if (mCurSelItem == null) {
            mCurSelItem = item
            invalidate()
        }
    }

    /**
     * Every event is consumed; ACTION_CANCEL goes through the same path as ACTION_UP.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> onActionDown(event.x, event.y)
            MotionEvent.ACTION_MOVE -> onActionMove(event.x, event.y)
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // 短按裁剪框事件
                if (event.eventTime - event.downTime < 500) {
                    if (mCurSelItem != null) {
                        // CTL_NONE means the down missed every control of the selected box.
                        if (mTouchCtlType == CTL_NONE) {
                            //如果当前有选中并且点击在选择区域外 则取消选中
                            if (!mCurSelItem!!.area.contains(event.x, event.y)) {
                                if (mIsEnableCancelSelect) {
                                    mCurSelItem = null
                                }
                                mCropItemList.forEach {
                                    if (it.area.contains(event.x, event.y)) {
                                        mCurSelItem = it
                                    }
                                }
                            }
                        } else if (mTouchCtlType == CTL_TOP_LEFT) {
                            // The count is checked again with the same rule as isTopLeftVisiable.
                            if (mCropItemList.size > mMinCropSize) {
                                //删除
                                mCropItemList.remove(mCurSelItem)
                                // After a delete no box is selected, so no handles are drawn until
                                // the next tap on a box.
                                mCurSelItem = null
                                mCropListener?.cropChanged(cropResultList)
                            }
                        } else if (mTouchCtlType == CTL_TOP_RIGHT) {
                            if (mCropItemList.size < mMaxCropSize) {
                                // addCropItem adds a centred box but keeps the current selection,
                                // because mCurSelItem is not null.
                                addCropItem()
                                mCropListener?.cropChanged(cropResultList)
                            }
                        }
                    } else {
                        // With nothing selected, a tap selects the last box containing the point
                        // and leaves the selection empty on a miss.
                        mCropItemList.forEach {
                            if (it.area.contains(event.x, event.y)) {
                                mCurSelItem = it
                            }
                        }
                    }
                }

                // Reset after every up or cancel, tap or not, so a stray move before the next down
                // changes nothing.
                mTouchCtlType = CTL_NONE
                invalidate()
            }
        }
        return true
    }

    /**
     * Shared by onDraw and getTouchCtlType, so the delete button can be hit exactly when it is
     * drawn.
     */
    private fun isTopLeftVisiable(): Boolean {
        return mCropItemList.size > mMinCropSize
    }

    private fun isTopRightVisiable(): Boolean {
        return mCropItemList.size < mMaxCropSize
    }

    /**
     * Boxes are drawn only when the list is non-empty; the dimming layer comes first so outlines
     * and icons sit above it.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mCropItemList.size > 0) {
            val sideCornerRadius = SizeUtils.dp2px(2f).toFloat()
            // Clipping out every box and then filling paints the colour only outside all boxes;
            // save and restore stop that clip from affecting the outlines drawn afterwards.
            if (mBgColor != 0) {
                canvas.save()
                mCropItemList.forEach {
                    // clipOutRect exists from API 26; older versions get the same effect from
                    // clipRect with Region.Op.DIFFERENCE.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        canvas.clipOutRect(it.area)
                    } else {
                        @Suppress("DEPRECATION")
                        canvas.clipRect(it.area, Region.Op.DIFFERENCE)
                    }
                }
                canvas.drawColor(mBgColor)
                canvas.restore()
            }
            mCropItemList.forEach {
                // The selected box gets an outline, optional edge handles and corner icons; every
                // other box gets only an outline.
                if (mCurSelItem == it) {
                    mPaintLine.color = mSelectOutLineColor
                    canvas.drawRect(it.area, mPaintLine)

                    // Handles are drawn at their base thickness, without the extra margin used for
                    // hit-testing.
                    if (mIsEnableBorderSide) {
                        //绘制各个边的触摸区域
                        canvas.drawRoundRect(
                            getTouchSideArea(it, CTL_CENTER_TOP_LINE),
                            sideCornerRadius,
                            sideCornerRadius,
                            mPainFill
                        )
                        canvas.drawRoundRect(
                            getTouchSideArea(it, CTL_CENTER_BOTTOM_LINE),
                            sideCornerRadius,
                            sideCornerRadius,
                            mPainFill
                        )
                        canvas.drawRoundRect(
                            getTouchSideArea(it, CTL_CENTER_LEFT_LINE),
                            sideCornerRadius,
                            sideCornerRadius,
                            mPainFill
                        )
                        canvas.drawRoundRect(
                            getTouchSideArea(it, CTL_CENTER_RIGHT_LINE),
                            sideCornerRadius,
                            sideCornerRadius,
                            mPainFill
                        )
                    }
                    // Each icon is a 2 * mCornerRadius square centred on its corner; the bottom
                    // icons are always drawn because those corners always resize.
                    if (isTopLeftVisiable()) {
                        canvas.drawBitmap(
                            mTopLeftBmp,
                            null,
                            RectF(
                                it.area.left - mCornerRadius,
                                it.area.top - mCornerRadius,
                                it.area.left + mCornerRadius,
                                it.area.top + mCornerRadius
                            ),
                            mPainFill
                        )
                    }

                    if (isTopRightVisiable()) {
                        canvas.drawBitmap(
                            mTopRightBmp,
                            null,
                            RectF(
                                it.area.right - mCornerRadius,
                                it.area.top - mCornerRadius,
                                it.area.right + mCornerRadius,
                                it.area.top + mCornerRadius
                            ),
                            mPainFill
                        )
                    }
                    canvas.drawBitmap(
                        mBottomLeftBmp,
                        null,
                        RectF(
                            it.area.left - mCornerRadius,
                            it.area.bottom - mCornerRadius,
                            it.area.left + mCornerRadius,
                            it.area.bottom + mCornerRadius
                        ),
                        mPainFill
                    )
                    canvas.drawBitmap(
                        mBottomRightBmp,
                        null,
                        RectF(
                            it.area.right - mCornerRadius,
                            it.area.bottom - mCornerRadius,
                            it.area.right + mCornerRadius,
                            it.area.bottom + mCornerRadius
                        ),
                        mPainFill
                    )
                } else {
                    mPaintLine.color = mUnselectOutLineColor
                    canvas.drawRect(it.area, mPaintLine)
                }
            }
        }
    }

    /**
     * Controls are tested only against the selected box; a down on another box gives CTL_NONE, and
     * the selection changes only on tap-up.
     */
    private fun onActionDown(x: Float, y: Float) {
        if (mCurSelItem != null) {
            mTouchCtlType = getTouchCtlType(mCurSelItem!!, x, y)
        }
        lastX = x
        lastY = y
    }

    /**
     * The position is updated on every move, so the next delta is correct even when nothing was
     * changed.
     */
    private fun onActionMove(x: Float, y: Float) {
        var isChanged = false
        if (mCurSelItem != null && mTouchCtlType != CTL_NONE) {
            // The limits are recomputed from the current view size on each move.
            val minHeight = mMinHeightRate * min(width, height)
            val minWidth = mMinWidthRate * min(width, height)
            val maxHeight = mMaxHeightRate * height
            val maxWidth = mMaxWidthRate * width

            val dx = x - lastX
            val dy = y - lastY
            // Only the bottom corners resize; the top corners are buttons that act on tap-up.
            when (mTouchCtlType) {
                CTL_BOTTOM_RIGHT -> {
                    changeAreaRight(mCurSelItem!!, dx, minWidth, maxWidth)
                    changeAreaBottom(mCurSelItem!!, dy, minHeight, maxHeight)
                    isChanged = true
                }

                CTL_BOTTOM_LEFT -> {
                    changeAreaLeft(mCurSelItem!!, dx, minWidth, maxWidth)
                    changeAreaBottom(mCurSelItem!!, dy, minHeight, maxHeight)
                    isChanged = true
                }

                // The box moves as a whole and is then pushed back inside the margin on each axis;
                // e.g. width 1000, margin 20 and right edge 1010 give an offset of -30, putting
                // the right edge at 980.
                CTL_CENTER_AREA -> {
                    mCurSelItem!!.area.offset(dx, dy)
                    if (mCurSelItem!!.area.left < mSideSpace) {
                        mCurSelItem!!.area.offset(mSideSpace - mCurSelItem!!.area.left, 0f)
                    }
                    if (mCurSelItem!!.area.right > width - mSideSpace) {
                        mCurSelItem!!.area.offset(
                            width - mSideSpace - mCurSelItem!!.area.right, 0f
                        )
                    }
                    if (mCurSelItem!!.area.top < mSideSpace) {
                        mCurSelItem!!.area.offset(0f, mSideSpace - mCurSelItem!!.area.top)
                    }
                    if (mCurSelItem!!.area.bottom > height - mSideSpace) {
                        mCurSelItem!!.area.offset(
                            0f, height - mSideSpace - mCurSelItem!!.area.bottom
                        )
                    }
                    isChanged = true
                }

                CTL_CENTER_LEFT_LINE -> {
                    changeAreaLeft(mCurSelItem!!, dx, minWidth, maxWidth)
                    isChanged = true
                }

                CTL_CENTER_RIGHT_LINE -> {
                    changeAreaRight(mCurSelItem!!, dx, minWidth, maxWidth)
                    isChanged = true
                }

                CTL_CENTER_BOTTOM_LINE -> {
                    changeAreaBottom(mCurSelItem!!, dy, minHeight, maxHeight)
                    isChanged = true
                }

                // The top edge is handled inline: size limits are resolved against the fixed
                // bottom, and then the top is kept at 0 or more.
                CTL_CENTER_TOP_LINE -> {
                    mCurSelItem!!.area.top += dy
                    if (mCurSelItem!!.area.height() < minHeight) {
                        mCurSelItem!!.area.top = mCurSelItem!!.area.bottom - minHeight
                    } else if (mCurSelItem!!.area.height() > maxHeight) {
                        mCurSelItem!!.area.top = mCurSelItem!!.area.bottom - maxHeight
                    }
                    mCurSelItem!!.area.top = max(0f, mCurSelItem!!.area.top)
                    isChanged = true
                }
            }
        }

        lastX = x
        lastY = y
        // The listener is notified and the view redrawn only when a box actually changed.
        if (isChanged) {
            mCropListener?.cropChanged(cropResultList)
            invalidate()
        }
    }

    /**
     * Moves the left edge, then enforces the width limits by moving left relative to the fixed
     * right edge; e.g. right 500, minimum 70 and left dragged to 460 give width 40, so left
     * becomes 430. The margin clamp runs last and so takes precedence over the width limits.
     */
    private fun changeAreaLeft(curItem: MCCropItem, dx: Float, minWidth: Float, maxWidth: Float) {
        curItem.area.left += dx
        if (curItem.area.width() < minWidth) {
            curItem.area.left = curItem.area.right - minWidth
        } else if (curItem.area.width() > maxWidth) {
            curItem.area.left = curItem.area.right - maxWidth
        }
        curItem.area.left = max(mSideSpace.toFloat(),curItem.area.left)
    }

    /**
     * Mirror of changeAreaLeft: the left edge stays fixed, and the right edge is finally kept at
     * or before width minus the margin.
     */
    private fun changeAreaRight(curItem: MCCropItem, dx: Float, minWidth: Float, maxWidth: Float) {
        curItem.area.right += dx
        if (curItem.area.width() < minWidth) {
            curItem.area.right = curItem.area.left + minWidth
        } else if (curItem.area.width() > maxWidth) {
            curItem.area.right = curItem.area.left + maxWidth
        }
        curItem.area.right = min(width - mSideSpace.toFloat(), curItem.area.right)
    }

    /**
     * Same pattern on the vertical axis: the top stays fixed, and the bottom is finally kept at or
     * above height minus the margin.
     */
    private fun changeAreaBottom(curItem: MCCropItem, dy: Float, minHeight: Float, maxHeight: Float) {
        curItem.area.bottom += dy
        if (curItem.area.height() < minHeight) {
            curItem.area.bottom = curItem.area.top + minHeight
        } else if (curItem.area.height() > maxHeight) {
            curItem.area.bottom = curItem.area.top + maxHeight
        }
        curItem.area.bottom = min(height - mSideSpace.toFloat(), curItem.area.bottom)
    }

    /**
     * 获取当前触摸的按钮
     */
    private fun getTouchCtlType(item: MCCropItem, x: Float, y: Float): Int {
        // A hit circle 1.2 times the icon radius, slightly larger than the drawn icon.
        val buttonRadius = mCornerRadius * 1.2f

        if (isTopLeftVisiable() && calculateDistance(
                x, y, item.area.left, item.area.top
            ) <= buttonRadius
        ) {
            return CTL_TOP_LEFT
        }

        if (isTopRightVisiable() && calculateDistance(
                x, y, item.area.right, item.area.top
            ) <= buttonRadius
        ) {
            return CTL_TOP_RIGHT
        }

        if (calculateDistance(
                x, y, item.area.right, item.area.bottom
            ) <= buttonRadius
        ) {
            return CTL_BOTTOM_RIGHT
        }

        if (calculateDistance(
                x, y, item.area.left, item.area.bottom
            ) <= buttonRadius
        ) {
            return CTL_BOTTOM_LEFT
        }

        // Thickens each handle's hit area: the full amount is added outside the box and half
        // inside. E.g. with the 4 dp thickness this adds 9.6 dp, so the top handle hits from top -
        // 11.6 dp to top + 6.8 dp.
        val extraAddTouchShortLen = mCenterTouchShortWidth * 2.4f
        // The two branches differ only in whether edge handles are tested before the interior.
        if (mIsEnableBorderSide) {
            if (getTouchSideArea(item, CTL_CENTER_TOP_LINE, extraAddTouchShortLen).contains(x, y)) {
                return CTL_CENTER_TOP_LINE
            }

            if (getTouchSideArea(item, CTL_CENTER_BOTTOM_LINE, extraAddTouchShortLen).contains(
                    x, y
                )
            ) {
                return CTL_CENTER_BOTTOM_LINE
            }

            if (getTouchSideArea(item, CTL_CENTER_LEFT_LINE, extraAddTouchShortLen).contains(x, y)) {
                return CTL_CENTER_LEFT_LINE
            }

            if (getTouchSideArea(item, CTL_CENTER_RIGHT_LINE, extraAddTouchShortLen).contains(
                    x, y
                )
            ) {
                return CTL_CENTER_RIGHT_LINE
            }

            if (item.area.contains(x, y)) {
                return CTL_CENTER_AREA
            }
        } else {
            if (item.area.contains(x, y)) {
                return CTL_CENTER_AREA
            }
        }
        return CTL_NONE
    }

    /**
     * 是否启用边缩放
     */
    private var mIsEnableBorderSide = false

    /**
     * 获取边的触摸区域
     */
    private fun getTouchSideArea(
        item: MCCropItem, ctlType: Int, extraAddTouchShortLen: Float = 0f
    ): RectF {
        val rectF = RectF()
        when (ctlType) {
            CTL_CENTER_BOTTOM_LINE -> {
                val minLineWidth = min(mCenterTouchLongWidth, item.width * 0.4f)
                rectF.left = item.centerX() - minLineWidth / 2
                rectF.right = item.centerX() + minLineWidth / 2

                rectF.top = item.area.bottom - mCenterTouchShortWidth / 2
                rectF.bottom = item.area.bottom + mCenterTouchShortWidth / 2
                rectF.top -= extraAddTouchShortLen / 2
                rectF.bottom += extraAddTouchShortLen
            }

            CTL_CENTER_TOP_LINE -> {
                val minLineWidth = min(mCenterTouchLongWidth, item.width * 0.4f)
                rectF.left = item.centerX() - minLineWidth / 2
                rectF.right = item.centerX() + minLineWidth / 2

                rectF.top = item.area.top - mCenterTouchShortWidth / 2
                rectF.bottom = item.area.top + mCenterTouchShortWidth / 2
                rectF.top -= extraAddTouchShortLen
                rectF.bottom += extraAddTouchShortLen / 2
            }

            CTL_CENTER_LEFT_LINE -> {
                val minLineWidth = min(mCenterTouchLongWidth, item.height * 0.4f)
                rectF.left = item.area.left - mCenterTouchShortWidth / 2
                rectF.right = item.area.left + mCenterTouchShortWidth / 2

                rectF.top = item.centerY() - minLineWidth / 2
                rectF.bottom = item.centerY() + minLineWidth / 2
                rectF.left -= extraAddTouchShortLen
                rectF.right += extraAddTouchShortLen / 2
            }

            CTL_CENTER_RIGHT_LINE -> {
                val minLineWidth = min(mCenterTouchLongWidth, item.height * 0.4f)
                rectF.left = item.area.right - mCenterTouchShortWidth / 2
                rectF.right = item.area.right + mCenterTouchShortWidth / 2

                rectF.top = item.centerY() - minLineWidth / 2
                rectF.bottom = item.centerY() + minLineWidth / 2
                rectF.left -= extraAddTouchShortLen / 2
                rectF.right += extraAddTouchShortLen
            }
        }
        return rectF
    }

    /**
     * Straight-line distance between two points, computed in Double and compared with the Float
     * button radius.
     */
    private fun calculateDistance(x1: Float, y1: Float, x2: Float, y2: Float): Double {
        val dx = (x2 - x1).toDouble()
        val dy = (y2 - y1).toDouble()
        return sqrt(dx.pow(2) + dy.pow(2))
    }

}
