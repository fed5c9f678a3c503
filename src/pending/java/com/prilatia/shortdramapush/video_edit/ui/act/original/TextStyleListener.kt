package com.prilatia.shortdramapush.video_edit.ui.act.original

import androidx.databinding.ObservableArrayList
import com.prilatia.shortdramapush.video_edit.bean.TextFontBean
import com.prilatia.shortdramapush.video_edit.bean.TextStyleBean
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectTextStyleDialog

/**
 * startLineSize is the line size when the dialog was opened. refreshTimeLine compares against it.
 */
class TextStyleListener(
    private val activity: EditOriginalVideoActivity, private val startLineSize: Int
) :
    SelectTextStyleDialog.OnTextStyleListener {

    override fun getCurTextStyle(): TextStyleBean? {
        return activity.viewModel.selectTextStyle.value
    }

    override fun setCurTextStyle(value: TextStyleBean?) {
        activity.viewModel.selectTextStyle.value = value
    }

    override fun getTextStyleList(): ObservableArrayList<TextStyleBean> {
        return activity.viewModel.textStyles
    }

    override fun getCurTextFontUrl(): String? {
        return activity.viewModel.selectTextFontUrl.value
    }

    override fun setCurTextFontUrl(value: String?) {
        activity.viewModel.selectTextFontUrl.value = value
    }

    override fun getTextFontList(): ObservableArrayList<TextFontBean> {
        return activity.viewModel.textFonts
    }

    override fun getShowText(): Boolean? {
        return activity.viewModel.showText.value
    }

    override fun setShowText(value: Boolean?) {
        activity.viewModel.showText.value = value
    }

    override fun getJumpPlot(): Boolean? {
        return activity.viewModel.jumpPlot.value
    }

    override fun setJumpPlot(value: Boolean?) {
        activity.viewModel.jumpPlot.value = value
    }

    override fun getFontSize(): Int? {
        return activity.viewModel.fontSize.value
    }

    override fun setFontSize(value: Int?) {
        activity.viewModel.fontSize.value = value
    }

    /**
     * lineSize is a plain field, not a .value holder, so setting it alone notifies no observers.
     */
    override fun getLineSize(): Int? {
        return activity.viewModel.lineSize
    }

    override fun setLineSize(value: Int?) {
        // Null falls back to 15, so lineSize is never null after this setter.
        activity.viewModel.lineSize = value ?: 15
    }

    override fun getFontAlpha(): Int? {
        return activity.viewModel.fontAlpha.value
    }

    override fun setFontAlpha(value: Int?) {
        activity.viewModel.fontAlpha.value = value
    }

    override fun refreshTimeLine() {
        // Only a changed line size requests a timeline rebuild. Changing it and then returning to
        // the starting value requests nothing.
        if (startLineSize != activity.viewModel.lineSize) {
            activity.viewModel.refreshVideoTimeline.value = true
        }
    }
}
