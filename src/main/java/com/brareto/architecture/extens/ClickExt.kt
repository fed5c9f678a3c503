package com.brareto.architecture.extens

import android.view.View

private const val CLICK_INTERVAL = 500L

/**
 * Click listener that ignores a click coming less than [interval] ms after the last one taken,
 * and plays a short press animation (scale down and back) when [anim] is set.
 */
private class ThrottleClickListener(
    private val interval: Long,
    private val anim: Boolean,
    private val listener: (View) -> Unit
) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (lastClickTime != 0L && now - lastClickTime < interval) {
            return
        }
        lastClickTime = now
        if (anim) {
            v.animate().cancel()
            v.animate().scaleX(0.92f).scaleY(0.92f).setDuration(80).withEndAction {
                v.animate().scaleX(1f).scaleY(1f).setDuration(80).start()
            }.start()
        }
        listener(v)
    }
}

/**
 * Click with a press animation; repeated clicks within [interval] ms are ignored.
 */
fun View.onClick(interval: Long, listener: (View) -> Unit) {
    setOnClickListener(ThrottleClickListener(interval, true, listener))
}

infix fun View.onClick(listener: (View) -> Unit) = onClick(CLICK_INTERVAL, listener)

/**
 * Click without animation; repeated clicks within 500 ms are ignored.
 */
fun View.onClickNoAnim(listener: (View) -> Unit) {
    setOnClickListener(ThrottleClickListener(CLICK_INTERVAL, false, listener))
}
