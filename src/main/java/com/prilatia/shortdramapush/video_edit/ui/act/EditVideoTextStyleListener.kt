/*
 * Adapts the text style dialog's listener interface onto the edit activity's view model, so every
 * property read or write goes straight to the matching view model field. Line size is held as a
 * plain field rather than read through value. It is compared against the line size captured at
 * construction to decide whether the timeline must be rebuilt.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import androidx.databinding.ObservableArrayList
import com.prilatia.shortdramapush.video_edit.bean.TextFontBean
import com.prilatia.shortdramapush.video_edit.bean.TextStyleBean
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectTextStyleDialog

/**
 * startLineSize is the line size when the dialog opened; it is the baseline that refreshTimeLine
 * compares against.
 */
class EditVideoTextStyleListener(private val activity: EditVideoActivity, private val startLineSize: Int) :
    SelectTextStyleDialog.OnTextStyleListener {
    override var curTextStyle: TextStyleBean?
        get() = activity.viewModel.selectTextStyle.value
        set(value) {
            activity.viewModel.selectTextStyle.value = value
        }

    override val textStyleList: ObservableArrayList<TextStyleBean>
        get() = activity.viewModel.textStyles

    override var curTextFontUrl: String?
        get() = activity.viewModel.selectTextFontUrl.value
        set(value) {
            activity.viewModel.selectTextFontUrl.value = value
        }

    override val textFontList: ObservableArrayList<TextFontBean>
        get() = activity.viewModel.textFonts

    override var showText: Boolean?
        get() = activity.viewModel.showText.value
        set(value) {
            activity.viewModel.showText.value = value
        }

    override var jumpPlot: Boolean?
        get() = activity.viewModel.jumpPlot.value
        set(value) {
            activity.viewModel.jumpPlot.value = value
        }

    override var fontSize: Int?
        get() = activity.viewModel.fontSize.value
        set(value) {
            activity.viewModel.fontSize.value = value
        }

    override var lineSize: Int?
        get() = activity.viewModel.lineSize
        set(value) {
            // Clearing the line size stores the default of 15 instead of null.
            activity.viewModel.lineSize = value ?: 15
        }

    override var fontAlpha: Int?
        get() = activity.viewModel.fontAlpha.value
        set(value) {
            activity.viewModel.fontAlpha.value = value
        }


    override fun refreshTimeLine() {
        // Example: built with startLineSize 15, the user picks 20 and the refresh flag is set;
        // picking 15 again leaves the flag untouched.
        if (startLineSize != activity.viewModel.lineSize) {
            activity.viewModel.refreshVideoTimeline.value = true
        }
    }
}
