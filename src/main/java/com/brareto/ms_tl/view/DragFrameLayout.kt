/*
 * Sends two-finger gestures to an optional ScaleGestureDetector. Once a detector is set, it takes
 * those events from the children and passes them to the detector. Any other pointer count follows
 * normal handling.
 */
package com.brareto.ms_tl.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout

class DragFrameLayout @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, styleAttr: Int = 0,
) : FrameLayout(context, attributeSet, styleAttr) {

    var scaleDetector: ScaleGestureDetector? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The count must be exactly two, so three-finger events still reach the children.
        return if (ev.pointerCount == 2 && scaleDetector != null) {
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (event.pointerCount == 2) {
            // With no detector set, this falls back to default handling.
            scaleDetector?.onTouchEvent(event) ?: super.onTouchEvent(event)
        } else {
            super.onTouchEvent(event)
        }
    }
}
