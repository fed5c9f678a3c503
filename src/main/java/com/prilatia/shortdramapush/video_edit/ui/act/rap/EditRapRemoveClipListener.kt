/*
 * Connects the no-subtitle removal dialog to the edit page's view model. Both queries return
 * whatever the view model reports, and both actions pass their flag on unchanged, so the listener
 * keeps no state of its own.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.rap

import com.prilatia.shortdramapush.video_edit.ui.dlg.RemoveNoSubtitleDialog

/**
 * 删除无字幕剪辑片段弹窗回调，委托 ViewModel 处理删除/恢复逻辑。
 *
 * @param activity 编辑页实例
 */
internal class EditRapRemoveClipListener(
    private val activity: EditRapVideoActivity,
) : RemoveNoSubtitleDialog.OnClickListener {

    override fun hasSelectedNoSubtitleClipNum() = activity.viewModel.hasSelectedNoSubtitleClipNum()

    override fun hasSelectedAllNoSubtitleClip() = activity.viewModel.hasSelectedAllNoSubtitleClip()

    override fun restoreAllNoSubtitleClip(restoreAll: Boolean) {
        activity.viewModel.restoreAllNoSubtitleClip(restoreAll)
    }

    override fun removeAllNoSubtitleClip(removeAll: Boolean) {
        activity.viewModel.removeAllNoSubtitleClip(removeAll)
    }
}
