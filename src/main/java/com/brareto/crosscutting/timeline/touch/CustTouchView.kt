/*
 * Keeps a list of IPaintItem overlays, draws them and passes touches to them, with items reporting
 * isSingleShow handled first; items attach through addItem and ask for redraws through
 * refreshDraw.
 */
package com.brareto.crosscutting.timeline.touch

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Desc:     自定义控件，仅用来实现触摸操作
 * */
@SuppressLint("ClickableViewAccessibility")
class CustTouchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), IPaintParent {

    private val mSubItemList: ArrayList<IPaintItem> = arrayListOf()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var isSingleShow = false

        // Single-show items sort first, and drawing stops after the first one; with none present,
        // every item draws.
        mSubItemList.sortedByDescending { it.isSingleShow() }.forEach {
            if (!isSingleShow) {
                isSingleShow = it.isSingleShow()
                it.draw(canvas)
            }
        }

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Items are tried in the same order until one consumes the event or is single-show;
        // returning true in all cases keeps the gesture coming to this view.
        mSubItemList.sortedByDescending { it.isSingleShow() }.forEach {
            val touch = it.onTouch(event)
            val singleShow = it.isSingleShow()

            if (touch || singleShow) return true
        }

        return true
    }

    override fun addItem(item: IPaintItem) {
        // Duplicates are ignored, and onAttach runs before the item joins the list.
        if (!mSubItemList.contains(item)) {
            item.onAttach(this)
            mSubItemList.add(item)
            invalidate()
        }
    }

    override fun removeItem(item: IPaintItem) {
        mSubItemList.remove(item)
        // release and a redraw happen even when the item was not in the list.
        item.release()
        invalidate()
    }

    override fun refreshDraw() {
        invalidate()
    }
}
