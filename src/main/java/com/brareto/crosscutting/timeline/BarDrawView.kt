/*
 * Hosts a list of IDraw items on one view, drawing each in list order with shared stroke and fill
 * paints and routing taps to them. A press selects the first item whose click area contains the
 * touch point. A release calls clicked() on that item only if the point is still inside its area.
 * Items are added and removed through the IDrawContainer methods, and release() releases and then
 * clears them all.
 */
package com.brareto.crosscutting.timeline

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.brareto.crosscutting.timeline.intef.IDraw
import com.brareto.crosscutting.timeline.intef.IDrawContainer
import com.brareto.crosscutting.timeline.intef.IMeasureTime
import com.brareto.utils_standard.util.ScreenUtils

class BarDrawView(context: Context, attributeSet: AttributeSet?) :
    View(context, attributeSet), IDrawContainer {
    private val mInnerDrawList: MutableList<IDraw> = mutableListOf()
    private val paintLine: Paint = Paint()
    private val paintFill: Paint = Paint()
    /**
     * The item hit by the last down event, checked again on the up event.
     */
    private var downDraw: IDraw? = null

    init {
        paintLine.style = Paint.Style.STROKE
        paintFill.style = Paint.Style.FILL
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                for (draw in mInnerDrawList) {
                    val clickArea = draw.clickArea()
                    // Returning true claims the gesture so the matching up event reaches this
                    // view; with no hit the event goes to the default View handling.
                    if (clickArea?.contains(event.x.toInt(), event.y.toInt()) == true) {
                        downDraw = draw
                        return true
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                // With no pressed item, the default handling applies.
                val tempDraw = downDraw ?: return super.onTouchEvent(event)

                val clickArea = tempDraw.clickArea()
                // A release that drifted outside the pressed item's area does not count as a
                // click.
                if (clickArea?.contains(event.x.toInt(), event.y.toInt()) == true) {
                    tempDraw.clicked()
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (draw in mInnerDrawList) {
            draw.draw(this, canvas, paintLine, paintFill)
        }
    }

    override fun release() {
        for (draw in mInnerDrawList) {
            draw.release()
        }
        // Items are released before the list is cleared, so a later onDraw draws nothing.
        mInnerDrawList.clear()
    }

    override fun getDraws(): MutableList<IDraw> = mInnerDrawList

    // 宽度 = 屏幕宽度 + 总时长对应的宽度
    fun maasureTimeLineLenth(totalMills: Long, measureTime: IMeasureTime) {
        val params = layoutParams
        // Example: on a 1080 px screen where 30000 ms maps to 600 px, the width becomes 1680 px.
        params.width = ScreenUtils.getScreenWidth() + measureTime.timeMillsToWidth(totalMills)
        layoutParams = params
    }

    override fun invalidateDraw() {
        invalidate()
    }

    override fun addDrawItem(itemDraw: IDraw) {
        mInnerDrawList.add(itemDraw)
    }

    override fun removeDrawItem(itemDraw: IDraw) {
        // Dropping the pressed reference stops a pending release from clicking an item that is no
        // longer in the list.
        if (downDraw == itemDraw) {
            downDraw = null
        }
        this.mInnerDrawList.remove(itemDraw)
        itemDraw.release()
    }
}
