package com.brareto.architecture.extens

import android.annotation.SuppressLint
import android.view.View

/**
 * Makes this view as tall as the status bar (a spacer under a transparent status bar).
 */
@SuppressLint("InternalInsetResource", "DiscouragedApi")
fun View.useStatusBarHeight() {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    val height = if (id > 0) resources.getDimensionPixelSize(id) else 0
    val params = layoutParams
    if (params != null) {
        params.height = height
        layoutParams = params
    }
}
