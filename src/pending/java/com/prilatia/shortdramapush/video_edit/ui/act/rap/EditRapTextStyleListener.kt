package com.prilatia.shortdramapush.video_edit.ui.act.rap

import com.prilatia.shortdramapush.video_edit.bean.TextStyleBean
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectTextStyleDialog

/**
 * 原创解说字幕样式面板回调，传入 [startLineSize] 以判断字幕行数是否变化。
 *
 * @param activity 编辑页实例
 * @param startLineSize 创建回调时的字幕行数
 */
internal class EditRapTextStyleListener(
    private val activity: EditRapVideoActivity,
    private val startLineSize: Int,
) : SelectTextStyleDialog.OnTextStyleListener {

    /**
     * startLineSize is fixed at creation, so refreshTimeLine compares against the line count from
     * when the panel opened.
     */
    override fun getTextStyleList() = activity.viewModel.textStyles

    override fun getCurTextStyle(): TextStyleBean? {
        return activity.viewModel.selectTextStyle.value
    }

    override fun setCurTextStyle(textStyleBean: TextStyleBean?) {
        activity.viewModel.selectTextStyle.value = textStyleBean
    }

    override fun getCurTextFontUrl(): String? {
        return activity.viewModel.selectTextFontUrl.value
    }

    override fun setCurTextFontUrl(textFontUrl: String?) {
        activity.viewModel.selectTextFontUrl.value = textFontUrl
    }

    override fun getTextFontList() = activity.viewModel.textFonts

    override fun getShowText(): Boolean? {
        return activity.viewModel.showText.value
    }

    override fun setShowText(showText: Boolean?) {
        activity.viewModel.showText.value = showText
    }

    override fun getJumpPlot(): Boolean? {
        return activity.viewModel.jumpPlot.value
    }

    override fun setJumpPlot(jumpPlot: Boolean?) {
        activity.viewModel.jumpPlot.value = jumpPlot
    }

    override fun getFontSize(): Int? {
        return activity.viewModel.fontSize.value
    }

    override fun setFontSize(fontSize: Int?) {
        activity.viewModel.fontSize.value = fontSize
    }

    override fun getLineSize(): Int? {
        return activity.viewModel.lineSize
    }

    override fun setLineSize(lineSize: Int?) {
        // A null line count falls back to 15 instead of clearing it, so getLineSize returns null
        // only if the ViewModel holds null.
        activity.viewModel.lineSize = lineSize ?: 15
    }

    override fun getFontAlpha(): Int? {
        return activity.viewModel.fontAlpha.value
    }

    override fun setFontAlpha(fontAlpha: Int?) {
        activity.viewModel.fontAlpha.value = fontAlpha
    }

    override fun refreshTimeLine() {
        // Only a changed line count requests a timeline rebuild. For example, opened at 15 and set
        // to 15 again gives no refresh. Style, font or alpha changes alone never set this flag
        // here.
        if (startLineSize != activity.viewModel.lineSize) activity.viewModel.refreshVideoTimeline.value = true
    }
}
