/*
 * Receives the results of splitting a video element and records them, together with the element's
 * id and the split mode, as one SpliteMultiVideoV2Step in the history.
 */
package com.brareto.de_duplicate.activity

import com.brareto.de_duplicate.activity.history.step.SpliteMultiVideoV2Step
import com.brareto.de_duplicate.engine.intef.ele.IVideoElement
import com.brareto.de_duplicate.model.SpilteMode
import com.brareto.de_duplicate.model.SplitResult

class SpliteResultCallback(
    private val act: DupTimeLineAct,
    private val ele: IVideoElement,
    private val mode: SpilteMode
) : (List<SplitResult>) -> Unit {
    /**
     * Each call adds a step, even when the result list is empty.
     */
    override fun invoke(it: List<SplitResult>) {
        act.mHistoryController.addStep(
            SpliteMultiVideoV2Step(
                ele.getUniqId(),
                it,
                mode
            )
        )
    }
}
