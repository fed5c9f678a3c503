/*
 * Dialog callback for no-subtitle clips that forwards every call unchanged to the activity's view
 * model, so the dialog holds no state of its own; the isAll flag passes straight through.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.midi

import com.prilatia.shortdramapush.video_edit.ui.dlg.RemoveNoSubtitleDialog

/**
 * 无字幕片段对话框回调（通过 VM 委托实现）。
 */
class NoSubtitleDialogListener(
    private val activity: EditMidiVideoActivity
) : RemoveNoSubtitleDialog.OnClickListener {
    override fun removeAllNoSubtitleClip(isAll: Boolean) =
        activity.viewModel.removeAllNoSubtitleClip(isAll)

    override fun restoreAllNoSubtitleClip(isAll: Boolean) =
        activity.viewModel.restoreAllNoSubtitleClip(isAll)

    override fun hasSelectedAllNoSubtitleClip(): Boolean =
        activity.viewModel.hasSelectedAllNoSubtitleClip()

    override fun hasSelectedNoSubtitleClipNum(): Int =
        activity.viewModel.hasSelectedNoSubtitleClipNum()
}
