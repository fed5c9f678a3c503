/*
 * Frame layout that, once a scale detector is assigned, claims two-finger touch events from its
 * children and hands them to that detector.
 */
package com.brareto.de_duplicate.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout

class DragFrameLayout @JvmOverloads constructor(context: Context,attributeSet: AttributeSet?=null,styleAttr:Int=0): FrameLayout(context,attributeSet,styleAttr){
    /**
     * Null disables pinch handling entirely.
     */
    var scaleDetector:ScaleGestureDetector?=null
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Exactly two pointers only; one or three fingers still reach children normally.
        if (ev.pointerCount==2&&scaleDetector!=null){
            return true
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.pointerCount==2&&scaleDetector!=null){
            return scaleDetector!!.onTouchEvent(event)
        }
        return super.onTouchEvent(event)
    }
}
