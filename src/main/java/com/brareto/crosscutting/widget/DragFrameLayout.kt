/*
 * Lets this container take over two-finger gestures for a pinch scale detector that outside code
 * assigns. Single-finger events reach the children as usual.
 */
package com.brareto.crosscutting.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout

class DragFrameLayout
@JvmOverloads
constructor(context: Context, attributeSet: AttributeSet? = null,styleAttr:Int = 0) : FrameLayout(context, attributeSet, styleAttr)  {

    var scaleDetector: ScaleGestureDetector? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // While two pointers are down and a detector is set, events are taken from the children.
        return if (ev.pointerCount == 2 && scaleDetector != null) true else super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.pointerCount == 2) {
            val detector = scaleDetector
            return if (detector != null) detector.onTouchEvent(event) else super.onTouchEvent(event)
        }
        return super.onTouchEvent(event)
    }

}
