/*
 * Drives the filter picker for either a new filter (selEle is null, created lazily in tempEle) or
 * an existing one. Each pick takes its time range and applyAll from curData, or spans the whole
 * timeline when curData is empty. It then creates or replaces the temporary element and refreshes
 * the engine. Confirm and cancel use the shared hasChanged flag and the pre-edit snapshot to
 * choose what happens next. That can be recording an add, remove or change-params step, deleting
 * the temporary element, or restoring curData.
 */
package com.brareto.de_duplicate.activity

import com.brareto.de_duplicate.activity.dlg.FilterDlg
import com.brareto.de_duplicate.activity.history.HistoryEleData
import com.brareto.de_duplicate.activity.history.step.AddEleStep
import com.brareto.de_duplicate.activity.history.step.ChangeParamsStep
import com.brareto.de_duplicate.activity.history.step.RemoveEleStep
import com.brareto.de_duplicate.engine.bean.EffectData
import com.brareto.de_duplicate.engine.intef.ele.IEffectNormal
import kotlin.jvm.internal.Ref

class FilterDlgListener constructor(
    private val hasChanged: Ref.BooleanRef,
    private val curData: Ref.ObjectRef<EffectData?>,
    private val activity: DupTimeLineAct,
    private val tempEle: Ref.ObjectRef<IEffectNormal?>,
    private val selEle: IEffectNormal?,
    private val preHistoryData: Ref.ObjectRef<HistoryEleData?>
) : FilterDlg.IOnSelectListener {
    override fun onSelect(data: EffectData) {
        hasChanged.element = true
        // Example: with no current data and a 30000 ms timeline, the picked filter covers 0..30000
        // ms and applies to all.
        if (null != curData.element) {
            data.inPointMs = curData.element!!.inPointMs
            data.outPointMs = curData.element!!.outPointMs
            data.applyAll = curData.element!!.applyAll
        } else {
            data.inPointMs = 0
            data.outPointMs = activity.mEngine.getDurationMills()
            data.applyAll = true
        }
        // The first pick creates and registers the element; later picks replace its data, so the
        // same element and bar item are reused.
        if (null == tempEle.element) {
            tempEle.element = activity.mEngine.colorFxGroup.addFilter(data.copy())
            activity.mCenterThumbs.addFilterView(tempEle.element!!)
        } else {
            tempEle.element?.replace(data)
            activity.mCenterThumbs.refreshBarItemView(tempEle.element!!.getUniqId().id)
        }

        activity.mEngine.refresh()
    }

    override fun confirm() {
        if (null == selEle) {
            if (null != tempEle.element) {
                // A new filter whose data has a null or empty seid is removed instead of being
                // added to history.
                if (tempEle.element!!.getData().seid.isNullOrEmpty()) {
                    tempEle.element!!.delete()
                    activity.mCenterThumbs.removeBarItemView(tempEle.element!!.getUniqId())
                    activity.mEngine.refresh()
                } else {
                    activity.mHistoryController.addStep(
                        AddEleStep(
                            tempEle.element!!.getUniqId(),
                        )
                    )
                }
            }
        } else {
            if (hasChanged.element && null != preHistoryData.element) {
                // When an existing filter is switched to one with no seid, the snapshot's filter
                // data is put back before a remove step is recorded.
                if (selEle.getData().seid.isNullOrEmpty()) {
                    preHistoryData.element!!.filterData?.let { selEle.replace(it) }
                    activity.mHistoryController.addStep(
                        RemoveEleStep(selEle.getUniqId())
                    )
                } else {
                    activity.mHistoryController.addStep(
                        ChangeParamsStep(
                            preHistoryData.element!!,
                            selEle.getUniqId(),
                            "替换"
                        )
                    )
                }
            }
        }
    }

    override fun cancel() {
        if (null == selEle) {
            if (null != tempEle.element) {
                tempEle.element!!.delete()
                activity.mCenterThumbs.removeBarItemView(tempEle.element!!.getUniqId())
                activity.mEngine.refresh()
            }
        } else {
            // Only a changed selection is undone; curData must be non-null here, or the assertion
            // throws.
            if (hasChanged.element) {
                selEle.replace(curData.element!!)
                activity.mCenterThumbs.refreshBarItemView(selEle.getUniqId().id)
                activity.mEngine.refresh()
            }
        }
    }
}
