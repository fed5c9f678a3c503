/*
 * Backs the text style dialog with the edit view model's state. Each property reads from and
 * writes to the view model, so changes made in the dialog are kept there and not in this class.
 * Style and font lists are passed over as the view model's own observable lists. refreshTimeLine
 * raises the timeline-refresh flag, and refreshCaption lowers it when its reload finishes.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import androidx.databinding.ObservableArrayList
import com.prilatia.shortdramapush.video_edit.bean.TextFontBean
import com.prilatia.shortdramapush.video_edit.bean.TextStyleBean
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectTextStyleDialog

class EditTextStyleListener(private val activity: EditVideoActivity) : SelectTextStyleDialog.OnTextStyleListener {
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

    override var jumpPlot: Boolean?
        get() = activity.viewModel.jumpPlot.value
        set(value){
            activity.viewModel.jumpPlot.value = value
        }

    override var showText: Boolean?
        get() = activity.viewModel.showText.value
        set(value) {
            activity.viewModel.showText.value = value
        }

    override var fontSize: Int?
        get() = activity.viewModel.fontSize.value
        set(value) {
            activity.viewModel.fontSize.value = value
        }

    /**
     * Unlike the other properties, lineSize is read and assigned directly on the view model, not
     * through a .value holder.
     */
    override var lineSize: Int?
        get() = activity.viewModel.lineSize
        set(value) {
            // A null from the dialog is stored as 15, so the view model never receives a missing
            // line size.
            activity.viewModel.lineSize = value ?: 15
        }

    override fun refreshTimeLine() {
        activity.viewModel.refreshVideoTimeline.value = true
    }

    override var fontAlpha: Int?
        get() = activity.viewModel.fontAlpha.value
        set(value) {
            activity.viewModel.fontAlpha.value = value
        }
}
