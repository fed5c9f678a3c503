/*
 * Handles the two buttons of the replace-or-reset clip dialog, working on the whole current plot
 * type when isAllPlot is set and on just the current scene otherwise.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import com.prilatia.shortdramapush.video_edit.ui.dlg.ReplaceOrResetVideoClipDialog

class ShowReplaceOrResetDlgListener(
    private val isAllPlot: Boolean,
    private val activity: EditVideoActivity,
    private val allTimes: Float
) : ReplaceOrResetVideoClipDialog.OnClickListener {
    override fun reset() {
        if (isAllPlot) {
            val curScenePlotType = activity.viewModel.curScenePlotType.value
            curScenePlotType?.apply {
                // Resetting a whole plot restores its original sub list and clears its replace-all
                // flag.
                subListBean = originalSubListBean
                this.isReplaceAll.setValue(false)
            }
        } else {
            val curScene = activity.viewModel.curScene.value
            curScene?.apply {
                videoPath = activity.viewModel.curOriginLocalVideoPath
                val startTime = firstStartTime
                // Trim points are shifted by originVideoStartTime: a firstStartTime of 1000 with
                // an origin start of 5000 gives clipTrimIn 6000.
                clipTrimIn = (startTime
                    ?: 0L) + activity.viewModel.originVideoStartTime
                clipTrimOut = (firstEndTime
                    ?: 0L) + activity.viewModel.originVideoStartTime
            }
        }
        // Both views are refreshed even when the current value was null.
        activity.viewModel.refreshCurSceneAdapter.setValue(true)
        activity.viewModel.refreshVideoTimeline.setValue(true)
    }

    override fun replace() {
        if (isAllPlot) {
            activity.selectAllPlotLocalVideo(allTimes)
        } else {
            activity.selectLocalVideo(true)
        }
    }
}
