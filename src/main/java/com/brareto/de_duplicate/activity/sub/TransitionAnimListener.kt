/*
 * Reacts to the transition dialog's callbacks for one timeline item. Picks and duration edits are
 * applied straight to the live transition, and on close the change is either recorded as an
 * undoable history step or rolled back. oldData is a shared holder read only at completion, so by
 * then it must hold the state from before editing.
 */
package com.brareto.de_duplicate.activity.sub

import com.brareto.de_duplicate.activity.dlg.TransiteDlg
import com.brareto.de_duplicate.activity.history.step.ReplaceTransiteStep
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.ms_tl.bar.data.TransitionData
import com.brareto.ms_tl.bar.intef.IBarItem
import com.brareto.ms_tl.bar.intef.ITransition
import com.brareto.utils_standard.util.ThreadUtils
import kotlin.jvm.internal.Ref

class TransitionAnimListener(
    private val transition : ITransition,
    private val opt : CenterThumbsOpt,
    private val oldData : Ref.ObjectRef<TransitionData>,
    private val item : IBarItem
) : TransiteDlg.OnTransitionAnimSelectListener {
    override fun onTransitionAnimSelected(id: String?, assetZip: String?) {
        // A null id or asset path becomes an empty string, so the change is still applied rather
        // than skipped.
        transition.changeTransition(id.orEmpty(), assetZip.orEmpty())
        // Preview the changed transition once it has been applied
        ThreadUtils.runOnUiThreadDelayed({
            transition.getPreviewTimeRangeUs()?.let {
                // The first two entries of the range are passed to play as start and end; a null
                // range skips the preview.
                opt.mEngine.play(it[0], it[1])
            }
        }, 100)
    }

    override fun onDurationChanged(second: Float) {
        // Converts seconds to milliseconds with truncation: 1.5 becomes 1500, and 0.0005 becomes
        // 0.
        transition.changeTransitionDurationMs((second * 1000).toLong())
    }

    override fun onComplete(commit: Boolean, effectAll: Boolean) {
        if(commit) {
            val newData = transition.getTransitionData()
            // If getTransitionData() is null, the return leaves onComplete before any step is
            // added; a null history control also adds none.
            opt.mHistoryControl?.addStep(
                ReplaceTransiteStep(
                    oldData.element,
                    newData ?: return,
                    item.barData!!.getId() as IdInfo,
                    effectAll
                )
            )
        } else {
            // On cancel, the data saved before editing is restored and the transition view is
            // redrawn to match.
            transition.loadTransitionData(oldData.element)
            opt.mMainVideoGroup.refreshTransiteView()
        }
    }
}
