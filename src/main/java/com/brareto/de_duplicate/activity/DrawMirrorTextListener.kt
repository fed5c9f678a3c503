/*
 * Connects drags of a mirror-caption crop area to the caption in the shared reference and to undo
 * history. Each move writes the new rectangle to the element and refreshes the engine. The start
 * of a move snapshots the element, and the end turns that snapshot into a change-params step. Both
 * ends skip the history work while the element's draw touch is locked.
 */
package com.brareto.de_duplicate.activity

import android.graphics.RectF
import com.brareto.de_duplicate.activity.history.HistoryEleData
import com.brareto.de_duplicate.activity.history.createEleHistoryData
import com.brareto.de_duplicate.activity.history.step.ChangeParamsStep
import com.brareto.de_duplicate.engine.intef.ele.IVideoMirrorCaption
import com.brareto.de_duplicate.touch.item.DrawMirrorCaptionOpt
import kotlin.jvm.internal.Ref

class DrawMirrorTextListener constructor(
    private val element: Ref.ObjectRef<IVideoMirrorCaption?>,
    private val activity: DupTimeLineAct
) : DrawMirrorCaptionOpt.IOnChangeListener {

    /**
     * Snapshot from the last unlocked move start; while it is null, onMoveEnd records nothing.
     */
    var preStepData: HistoryEleData? = null

    override val newCropViewArea: RectF
        get() = element.element!!.getCropViewRect()

    override fun onMoveStart() {
        if (!element.element!!.getUiStatus().isDrawTouchLocked) {
            preStepData = element.element!!.getUniqId().createEleHistoryData()
        }
    }

    override fun onMoveEnd() {
        if (null != preStepData && !element.element!!.getUiStatus().isDrawTouchLocked) {
            activity.mHistoryController.addStep(
                ChangeParamsStep(
                    preStepData!!,
                    element.element!!.getUniqId(),
                    "位置"
                )
            )
        }
    }

    override fun onMoving(cropViewArea: RectF) {
        element.element!!.setCropViewRect(cropViewArea)
        activity.mEngine.refresh()
    }
}
