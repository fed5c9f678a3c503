/*
 * Hosts paint items on one View, drawing them and dispatching touches to single-show items first,
 * and stopping at the first single-show item. Items are attached when added and released when
 * removed, and each change triggers a redraw.
 */
package com.brareto.de_duplicate.touch

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * 触摸画布
 *
 */
class CustTouchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): View(context, attrs, defStyleAttr),
    IPaintParent {

    private val mSubItemList = mutableListOf<IPaintItem>()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var stay = false
        // The stable sort puts single-show items first, so only the first such item is drawn; when
        // there is none, all items draw in list order.
        mSubItemList.sortedByDescending { it.isSingleShow() }.forEach {
            if (!stay) {
                stay = it.isSingleShow()
                it.draw(canvas)
            }

        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        for (item in mSubItemList.sortedByDescending { it.isSingleShow() }) {
            val onTouch = item.onTouch(event)
            val singleShow = item.isSingleShow()
            // A single-show item blocks all later items even when it returns false.
            if (onTouch || singleShow){
                break
            }
        }
        return true
    }

    override fun addItem(item: IPaintItem) {
        if (!mSubItemList.contains(item)) {
            item.onAttach(this)
            mSubItemList.add(item)
            invalidate()
        }
    }


    override fun removeItem(item: IPaintItem) {
        mSubItemList.remove(item)
        item.release()
        invalidate()
    }

    override fun refreshDraw() {
        invalidate()
    }


}
