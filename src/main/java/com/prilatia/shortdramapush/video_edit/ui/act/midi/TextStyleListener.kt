/*
 * Adapts the text style dialog to the edit view model: each property reads and writes the matching
 * view model value, so dialog edits land directly in shared state. startLineSize is a snapshot
 * passed in by the caller, and it is compared later to decide whether a line size change needs a
 * timeline rebuild.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.midi

import androidx.databinding.ObservableArrayList
import com.prilatia.shortdramapush.video_edit.bean.TextFontBean
import com.prilatia.shortdramapush.video_edit.bean.TextStyleBean
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectTextStyleDialog

class TextStyleListener(
    private val activity: EditMidiVideoActivity,
    private val startLineSize: Int
) : SelectTextStyleDialog.OnTextStyleListener {
    override var curTextStyle: TextStyleBean?
        get() =
        activity.viewModel.selectTextStyle.value

        set(value) {
        activity.viewModel.selectTextStyle.value = value
    }

    override val textStyleList: ObservableArrayList<TextStyleBean>
        get() =
        activity.viewModel.textStyles

    override var curTextFontUrl: String?
        get() =
        activity.viewModel.selectTextFontUrl.value

        set(value) {
        activity.viewModel.selectTextFontUrl.value = value
    }

    override val textFontList: ObservableArrayList<TextFontBean>
        get() =
        activity.viewModel.textFonts

    override var showText: Boolean?
        get() =
        activity.viewModel.showText.value

        set(show) {
        activity.viewModel.showText.value = show
    }

    override var jumpPlot: Boolean?
        get() =
        activity.viewModel.jumpPlot.value

        set(jump) {
        activity.viewModel.jumpPlot.value = jump
    }

    override var fontSize: Int?
        get() =
        activity.viewModel.fontSize.value

        set(fontSize) {
        activity.viewModel.fontSize.value = fontSize
    }

    /**
     * Unlike its neighbours this maps to a plain property rather than a .value holder.
     */
    override var lineSize: Int?
        get() =
        activity.viewModel.lineSize

        set(lineSize) {
        // A null from the dialog falls back to 15.
        activity.viewModel.lineSize = lineSize ?: 15
    }

    override var fontAlpha: Int?
        get() =
        activity.viewModel.fontAlpha.value

        set(alpha) {
        activity.viewModel.fontAlpha.value = alpha
    }

    override fun refreshTimeLine() {
        // Example: opened with 15 and set to 20, the flag goes true; set back to 15, no rebuild is
        // requested.
        if (startLineSize != activity.viewModel.lineSize) {
            activity.viewModel.refreshVideoTimeline.value = true
        }
    }
}
