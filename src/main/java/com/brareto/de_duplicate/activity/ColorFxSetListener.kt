/*
 * Applies live color-adjustment edits from a filter-color dialog to an adjust element held in a
 * shared Ref, refreshing the engine after every change. Each slider callback changes one field and
 * reloads the data. A null selAdjust marks a newly created adjust: cancelling deletes it, and
 * confirming adds its view to the timeline thumbnails.
 */
package com.brareto.de_duplicate.activity

import com.brareto.de_duplicate.activity.dlg.ChangeFilterColorDialog
import com.brareto.de_duplicate.engine.intef.ele.IAdjust
import kotlin.jvm.internal.Ref

class ColorFxSetListener constructor(
    private val tempPalettle: Ref.ObjectRef<IAdjust>,
    private val act: DupTimeLineAct,
    private val selAdjust: IAdjust?
) : ChangeFilterColorDialog.FilterColorChangeListener {
    override fun changeBrightness(percent: Float) {
        // The field is set on the object that getData returns, and that object is passed back
        // through loadData, so the element holds the new value before the refresh below.
        tempPalettle.element.run { loadData(getData().apply { brightness = percent }) }
        act.mEngine?.refresh()
    }

    override fun changeContrast(percent: Float) {
        tempPalettle.element.run { loadData(getData().apply { contrast = percent }) }
        act.mEngine?.refresh()
    }

    override fun changeSaturation(percent: Float) {
        tempPalettle.element.run { loadData(getData().apply { saturation = percent }) }
        act.mEngine?.refresh()
    }

    override fun changeVignetting(percent: Float) {
        tempPalettle.element.run { loadData(getData().apply { vignetting = percent }) }
        act.mEngine?.refresh()
    }

    override fun changeSharpen(percent: Float) {
        tempPalettle.element.run { loadData(getData().apply { sharpen = percent }) }
        act.mEngine?.refresh()
    }

    override fun cancel() {
        if (selAdjust == null) {
            tempPalettle.element.delete()
            act.mEngine?.refresh()
        }
    }

    override fun confirm() {
        if (selAdjust == null) {
            act.mCenterThumbs.addAdjustView(tempPalettle.element)
        }
    }

}
