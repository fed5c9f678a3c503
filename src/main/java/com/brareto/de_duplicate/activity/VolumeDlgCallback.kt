/*
 * Bridges a volume dialog and a video element: each change is applied to the element at once, and
 * confirm or cancel adds one SetVideoVolumeStep from the volume in the shared reference to the
 * passed volume, only if a change occurred.
 */
package com.brareto.de_duplicate.activity

import com.brareto.de_duplicate.activity.dlg.VideoVolumeDlg
import com.brareto.de_duplicate.activity.history.step.SetVideoVolumeStep
import com.brareto.de_duplicate.engine.intef.ele.IVideoElement
import kotlin.jvm.internal.Ref

internal class VolumeDlgCallback(
    private val ele: IVideoElement, private val act: DupTimeLineAct, private val preVolume: Ref.FloatRef
) : VideoVolumeDlg.ICallBack {
    /**
     * Set by the first change and not reset within this class.
     */
    var isDataChanged = false

    override fun onVolumeChange(volume: Float) {
        ele.setVolume(volume)
        isDataChanged = true
    }

    override fun onConfirm(volume: Float, isApplyAll: Boolean) {
        if (isDataChanged) {
            act.mHistoryController.addStep(
                SetVideoVolumeStep(
                    preVolume.element,
                    volume, isApplyAll, ele.getUniqId()
                )
            )
        }
    }

    /**
     * Cancel records the same step as confirm.
     */
    override fun onCancel(volume: Float, isApplyAll: Boolean) {
        if (isDataChanged) {
            act.mHistoryController.addStep(
                SetVideoVolumeStep(
                    preVolume.element,
                    volume, isApplyAll, ele.getUniqId()
                )
            )
        }
    }
}
