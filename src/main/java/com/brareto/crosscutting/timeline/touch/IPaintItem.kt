/*
 * Base for drawable touch items hosted by a view: onAttach must come before invalidate, and
 * subclasses supply touch handling and drawing.
 */
package com.brareto.crosscutting.timeline.touch

import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View

abstract class IPaintItem {

    lateinit var mParent: View

    fun onAttach(parent: View) {
        this.mParent = parent
    }

    fun invalidate() {
        mParent.invalidate()
    }

    abstract fun onTouch(event: MotionEvent):Boolean

    /**
     * 是否单独独占显示
     */
    open fun isSingleShow():Boolean {
        return false
    }

    abstract fun draw(canvas: Canvas)

    open fun release() {

    }

}
