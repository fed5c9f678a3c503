package com.prilatia.shortdramapush.video_edit.ui.act.midi

import androidx.databinding.ObservableArrayList
import com.prilatia.shortdramapush.video_edit.bean.TextFontBean
import com.prilatia.shortdramapush.video_edit.bean.TextStyleBean
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectTextStyleDialog

/**
 * startLineSize is the line size captured when the dialog opened. It is compared when the dialog
 * asks for a refresh.
 */
class TextStyleListener(
    private val activity: EditMidiVideoActivity,
    private val startLineSize: Int
) : SelectTextStyleDialog.OnTextStyleListener {
    override fun getCurTextStyle(): TextStyleBean? =
        activity.viewModel.selectTextStyle.value

    override fun setCurTextStyle(value: TextStyleBean?) {
        activity.viewModel.selectTextStyle.value = value
    }

    override fun getTextStyleList(): ObservableArrayList<TextStyleBean> =
        activity.viewModel.textStyles

    override fun getCurTextFontUrl(): String? =
        activity.viewModel.selectTextFontUrl.value

    override fun setCurTextFontUrl(value: String?) {
        activity.viewModel.selectTextFontUrl.value = value
    }

    override fun getTextFontList(): ObservableArrayList<TextFontBean> =
        activity.viewModel.textFonts

    override fun getShowText(): Boolean? =
        activity.viewModel.showText.value

    override fun setShowText(show: Boolean?) {
        activity.viewModel.showText.value = show
    }

    override fun getJumpPlot(): Boolean? =
        activity.viewModel.jumpPlot.value

    override fun setJumpPlot(jump: Boolean?) {
        activity.viewModel.jumpPlot.value = jump
    }

    override fun getFontSize(): Int? =
        activity.viewModel.fontSize.value

    override fun setFontSize(fontSize: Int?) {
        activity.viewModel.fontSize.value = fontSize
    }

    override fun getLineSize(): Int? =
        activity.viewModel.lineSize

    override fun setLineSize(lineSize: Int?) {
        // A null line size falls back to 15.
        activity.viewModel.lineSize = lineSize ?: 15
    }

    override fun getFontAlpha(): Int? =
        activity.viewModel.fontAlpha.value

    override fun setFontAlpha(alpha: Int?) {
        activity.viewModel.fontAlpha.value = alpha
    }

    override fun refreshTimeLine() {
        // The timeline is rebuilt only if the line size changed. For example, opening at 15 and
        // setting 20 rebuilds it, while setting 20 and then back to 15 does not.
        if (startLineSize != activity.viewModel.lineSize) {
            activity.viewModel.refreshVideoTimeline.value = true
        }
    }
}
