/*
 * Connects the mosaic/blur settings dialog to the timeline activity, and the shared refs let the
 * dialog's caller and this listener see the same element, change flag and pre-edit snapshot.
 * selectWay creates the element the first time or changes its type, the param callbacks change it,
 * and each of these refreshes the engine and sets isDataChanged. onConfirm records an add step
 * when selEle is null or a change step for an existing element, and onCancel deletes a new element
 * or restores the snapshot.
 */
package com.brareto.de_duplicate.activity

import com.brareto.de_duplicate.activity.dlg.MaSaiKeSetDlg
import com.brareto.de_duplicate.activity.history.HistoryEleData
import com.brareto.de_duplicate.activity.history.step.AddEleStep
import com.brareto.de_duplicate.activity.history.step.ChangeParamsStep
import com.brareto.de_duplicate.engine.bean.MaSaiKeBlurData
import com.brareto.de_duplicate.engine.intef.ele.IMskAndBlur
import kotlin.jvm.internal.Ref

class MaSaiKeDlgListener(
    private val mEleObj: Ref.ObjectRef<IMskAndBlur?>,
    private val act: DupTimeLineAct,
    private val isDataChanged: Ref.BooleanRef,
    private val selEle: IMskAndBlur?,
    private val preHistoryData: Ref.ObjectRef<HistoryEleData?>
) : MaSaiKeSetDlg.IParamListener {
    override fun selectWay(type: Int) {
        // A null element means no effect exists yet, so the first chosen way creates one and later
        // choices only switch its type.
        if (mEleObj.element == null) {
            // New element spans three seconds from the current playback position
            mEleObj.element = act.mEngine.colorFxGroup.addMaSaiKeBlur(
                MaSaiKeBlurData(
                    type,
                    act.mEngine.getCurTimeMills(),
                    act.mEngine.getCurTimeMills() + 3000
                )
            )
            // Touch drawing stays locked while the dialog is open, and onConfirm clears the lock
            // on this element.
            mEleObj.element!!.getUiStatus().isDrawTouchLocked = true
            act.mCenterThumbs.addMaSaiKeBlurView(mEleObj.element!!)
            act.mCenterThumbs.setCurSelectEleId(mEleObj.element!!.getUniqId())
        } else {
            mEleObj.element?.setType(type)
            act.mCenterThumbs.refreshBarItemView(mEleObj.element!!.getUniqId().id)
        }
        act.mEngine.refresh()
        isDataChanged.element = true
    }

    /**
     * Edits apply live to the element, and only onConfirm or onCancel later decides whether they
     * become history or are undone.
     */
    override fun onBlurParamsChange(stength: Float, feather: Float) {
        mEleObj.element?.setBlurRadius(stength)
        mEleObj.element?.setBlurFeather(feather)
        act.mEngine.refresh()
        isDataChanged.element = true
    }

    override fun onMaSaiKeParamsChange(stength: Float) {
        mEleObj.element?.setMaSaiKeLevel(stength)
        act.mEngine.refresh()
        isDataChanged.element = true
    }

    override fun onConfirm() {
        if (null == selEle) {
            mEleObj.element?.let {
                act.mHistoryController.addStep(AddEleStep(it.getUniqId()))
            }
        } else {
            // A change step is recorded only if something was edited and a pre-edit snapshot
            // exists, so opening and confirming with no edits adds no history.
            if (isDataChanged.element && preHistoryData.element != null) {
                act.mHistoryController.addStep(
                    ChangeParamsStep(
                        preHistoryData.element!!,
                        selEle.getUniqId()
                    )
                )
            }
        }
        mEleObj.element?.getUiStatus()?.isDrawTouchLocked = false
        act.refreshTouchUi()
    }

    override fun onCancel() {
        if (null == selEle) {
            mEleObj.element?.let {
                it.delete()
                act.mCenterThumbs.removeBarItemView(it.getUniqId())
                act.mEngine.refresh()
            }
        } else {
            // Rolls the existing element back to its snapshot, which must carry maSaiKeBlurData or
            // the !! throws.
            if (isDataChanged.element && preHistoryData.element != null) {
                val maSaiKeData = preHistoryData.element!!.maSaiKeBlurData!!
                selEle.loadMaSaiKeBlurData(maSaiKeData)
                act.mCenterThumbs.refreshBarItemView(selEle.getUniqId().id)
                act.mEngine.refresh()
            }
        }
        selEle?.getUiStatus()?.isDrawTouchLocked = false
    }
}
