/*
 * Lets outside code observe each touch event offered to this layout's interception step, without
 * changing whether the layout intercepts.
 */
package com.brareto.crosscutting.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

class InterceptorLinearLayout
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    var interceptorListener: ((MotionEvent) -> Unit)? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The listener only observes and cannot consume the event.
        interceptorListener?.invoke(ev)
        return super.onInterceptTouchEvent(ev)
    }

}
