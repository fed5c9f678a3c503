/*
 * Connects RemoveNoSubtitleDialog to the activity's view model. Each dialog callback passes its
 * argument to the same-named view-model method unchanged, or returns that method's answer, so this
 * class keeps no selection state of its own.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

import com.prilatia.shortdramapush.video_edit.ui.dlg.RemoveNoSubtitleDialog

class NoSubtitleClipListener(private val activity: EditOriginalVideoActivity) :
    RemoveNoSubtitleDialog.OnClickListener {
    override fun removeAllNoSubtitleClip(removeAll: Boolean) {
        activity.viewModel.removeAllNoSubtitleClip(removeAll)
    }

    override fun restoreAllNoSubtitleClip(restoreAll: Boolean) {
        activity.viewModel.restoreAllNoSubtitleClip(restoreAll)
    }

    override fun hasSelectedAllNoSubtitleClip(): Boolean {
        return activity.viewModel.hasSelectedAllNoSubtitleClip()
    }

    override fun hasSelectedNoSubtitleClipNum(): Int {
        return activity.viewModel.hasSelectedNoSubtitleClipNum()
    }
}
