/*
 * Backs SelectTextStyleDialog with the activity's view model. Every style, font, visibility, size
 * and alpha property reads and writes the matching view-model value directly, so the dialog and
 * the editor share one state. startLineSize is a baseline line size supplied by the caller.
 * refreshTimeLine compares the current value against it to decide whether the video timeline must
 * be rebuilt.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

import androidx.databinding.ObservableArrayList
import com.prilatia.shortdramapush.video_edit.bean.TextFontBean
import com.prilatia.shortdramapush.video_edit.bean.TextStyleBean
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectTextStyleDialog

class TextStyleListener(
    private val activity: EditOriginalVideoActivity, private val startLineSize: Int
) :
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
            // A null line size coming from the dialog is stored as 15.
            activity.viewModel.lineSize = value ?: 15
        }

    override var fontAlpha: Int?
        get() = activity.viewModel.fontAlpha.value
        set(value) {
            activity.viewModel.fontAlpha.value = value
        }

    override fun refreshTimeLine() {
        // Only a line-size change requests a rebuild. For example, startLineSize 15 and a current
        // value of 18 set refreshVideoTimeline to true, while equal values leave the flag
        // untouched. Font, alpha or style changes made through this listener never trigger it
        // here.
        if (startLineSize != activity.viewModel.lineSize) {
            activity.viewModel.refreshVideoTimeline.value = true
        }
    }
}
