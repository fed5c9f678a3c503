/*
 * Hosts a list of IDraw items on one View, painting them in list order so later items land on top.
 * Each item draws with the same two shared Paint objects, one stroke and one fill. Touches are
 * routed by each item's clickArea: a press claims the first item hit, and lifting inside that same
 * item's area calls its clicked. The view's width is set from a total duration converted to pixels
 * through IMeasureTime.
 */
package com.brareto.ms_tl.bar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.brareto.ms_tl.bar.intef.IDraw
import com.brareto.ms_tl.bar.intef.IDrawContainer
import com.brareto.ms_tl.bar.intef.IMeasureTime
import com.brareto.utils_standard.util.ScreenUtils

/**
 * 绘制线条 控制绘制线条的优先级
 */
class BarDrawView(context: Context, attributeSet: AttributeSet?) : View(context,attributeSet), IDrawContainer {

    //绘制list
    private val mInnerDrawList = mutableListOf<IDraw>()

    //拿到绘画实例
    private val paintLine = Paint().apply {
        // Items share these Paint instances, so settings one item applies stay in place for the
        // items drawn after it unless changed again.
        this.style = Paint.Style.STROKE
    }

    private val paintFill = Paint().apply {
        this.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mInnerDrawList.forEach {
            it.draw(this,canvas,paintLine,paintFill)
        }
    }

    override fun release() {
        // Releases every item before clearing, leaving the container empty.
        mInnerDrawList.forEach {
            it.release()
        }
        mInnerDrawList.clear()
    }

    /**
     * 测量时间轴长度
     */
    fun maasureTimeLineLenth(totalMills: Long,measureTime: IMeasureTime){
        updateLayoutParams<ViewGroup.LayoutParams> {
            // Adds one screen width to the timeline length; e.g. a 1080 px screen and a duration
            // mapped to 2000 px give 3080 px.
            width = ScreenUtils.getScreenWidth() + measureTime.timeMillsToWidth(totalMills)
        }
    }

    //记录按下时命中的绘制项
    private var downDraw:IDraw? = null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when(event.action){
            MotionEvent.ACTION_DOWN->{
                mInnerDrawList.forEach { draw->
                    val clickArea = draw.clickArea()?:return@forEach
                    if (clickArea.contains(event.x.toInt(),event.y.toInt())){
                        downDraw = draw
                        // Returning true on the press is what makes this view receive the matching
                        // ACTION_UP.
                        return true
                    }
                }
            }
            MotionEvent.ACTION_UP->{
                downDraw?.let{
                    val clickArea = it.clickArea()
                    if (clickArea!=null && clickArea.contains(event.x.toInt(),event.y.toInt())){
                        // Fires only when the finger lifts inside the same item's area where the
                        // press landed.
                        it.clicked()
                        return true
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    override fun invalidateDraw() {
        invalidate()
    }

    override fun addDrawItem(itemDraw: IDraw) {
        mInnerDrawList.add(itemDraw)
    }

    override fun removeDrawItem(itemDraw: IDraw) {
        mInnerDrawList.remove(itemDraw)
        // Removing an item also releases it, so the container owns its items' cleanup.
        itemDraw.release()
    }

    override fun getDrawItemList(): MutableList<IDraw> {
        // Returns the live list, so changes made through it affect the next draw and touch checks
        // directly.
        return mInnerDrawList
    }
}
