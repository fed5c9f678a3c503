/*
 * Wraps a redraw of the edit screen's preview widget as a no-argument function.
 */
package com.brareto.crosscutting.ui

class InvalidatePreviewAction(private val activity: AfterEditActivity) : () -> Unit {
    override fun invoke() {
        activity.binding.previewWidget.invalidate()
    }
}
