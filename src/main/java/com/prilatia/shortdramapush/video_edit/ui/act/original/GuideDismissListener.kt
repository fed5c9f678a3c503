/*
 * After the guide dialog closes, shows the activity's retention dialog only when the flag given at
 * construction is true; otherwise dismissal does nothing.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

import com.prilatia.shortdramapush.video_edit.ui.dlg.GuideDialog

/**
 * 弹窗关闭后，按需展示功能挽留弹窗
 */
class GuideDismissListener(
    private val showFuncRetain: Boolean,
    private val activity: SelectMultiMediaActivity
) : GuideDialog.onDismissListener {
    override fun onDismiss() {
        if (showFuncRetain) {
            activity.showFuncRetainDialog()
        }
    }
}
