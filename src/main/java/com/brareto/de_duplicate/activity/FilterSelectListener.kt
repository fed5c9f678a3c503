/*
 * Handles a filter-picker dialog. Each pick is applied at once to a temporary filter in the
 * engine, and confirm or cancel then keeps it or rolls it back. The Refs are shared with the
 * caller, so hasChanged and the temporary filter persist across callbacks. A null selFliter means
 * a new filter is being added; otherwise an existing one is being edited, and curData holds the
 * data that cancel restores.
 */
package com.brareto.de_duplicate.activity

import com.brareto.de_duplicate.activity.dlg.FilterDlg
import com.brareto.de_duplicate.engine.bean.EffectData
import com.brareto.de_duplicate.engine.intef.ele.IEffectNormal
import kotlin.jvm.internal.Ref

class FilterSelectListener constructor(
    private val hasChanged: Ref.BooleanRef,
    private val curData: Ref.ObjectRef<EffectData>,
    private val act: DupTimeLineAct,
    private val tempFliter: Ref.ObjectRef<IEffectNormal>,
    private val selFliter: IEffectNormal?
) : FilterDlg.IOnSelectListener {
    override fun onSelect(data: EffectData) {
        hasChanged.element = true
        if (curData.element != null) {
            data.inPointMs = curData.element.inPointMs
            data.outPointMs = curData.element.outPointMs
            data.applyAll = curData.element.applyAll
        } else {
            // With no prior data, the filter spans the whole timeline. For a 30 s video this is 0
            // to 30000 ms, with applyAll set to true.
            data.inPointMs = 0
            data.outPointMs = act.mEngine!!.getDurationMills()
            data.applyAll = true
        }
        if (tempFliter.element == null) {
            // Only the first pick adds a filter, built from a copy of data. Later picks replace
            // the data of that same filter.
            tempFliter.element = act.mEngine!!.colorFxGroup.addFilter(data.copy())
        } else {
            tempFliter.element?.replace(data)
            selFliter?.let {
                act.mCenterThumbs.refreshBarItemView(it.getUniqId().id)
            }
        }
        act.mEngine?.refresh()
    }

    override fun confirm() {
        // A filter without an seid stands for "no filter" and is removed
        if (selFliter == null) {
            tempFliter.element?.let {
                if (it.getData().seid.isNullOrEmpty()) {
                    it.delete()
                } else {
                    act.mCenterThumbs.addFilterView(it)
                }
            }
        } else {
            if (selFliter.getData().seid.isNullOrEmpty()) {
                selFliter.delete()
                act.mCenterThumbs.removeBarItemView(selFliter.getUniqId())
                act.mViewModel.setCurSelId(null)
            }
        }
    }

    override fun cancel() {
        if (selFliter == null) {
            tempFliter.element?.let {
                it.delete()
                act.mEngine?.refresh()
            }
        } else {
            if (hasChanged.element) {
                // This only runs if at least one pick happened, and it puts back curData's data.
                selFliter.replace(curData.element!!)
                act.mCenterThumbs.refreshBarItemView(selFliter.getUniqId().id)
                act.mEngine?.refresh()
            }
        }
    }

}
