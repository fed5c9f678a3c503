/*
 * Wraps the edit screen's player preview refresh as a no-argument function.
 */
package com.brareto.crosscutting.ui

class RefreshPlayerPreviewAction(private val activity: AfterEditActivity) : () -> Unit {
    override fun invoke() {
        activity.refreshPlayerPreview()
    }
}
