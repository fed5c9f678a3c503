/*
 * Backs the text-style dialog directly with the edit view model. Each property reads and writes
 * the matching view-model field, so dialog changes take effect immediately with no separate apply
 * step. The startLineSize captured at construction lets refreshTimeLine tell whether the line
 * count changed while the dialog was open.
 */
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

    override val textStyleList
        get() = activity.viewModel.textStyles

    override var curTextStyle: TextStyleBean?
        get() {
        return activity.viewModel.selectTextStyle.value
    }

        set(textStyleBean) {
        activity.viewModel.selectTextStyle.value = textStyleBean
    }

    override var curTextFontUrl: String?
        get() {
        return activity.viewModel.selectTextFontUrl.value
    }

        set(textFontUrl) {
        activity.viewModel.selectTextFontUrl.value = textFontUrl
    }

    override val textFontList
        get() = activity.viewModel.textFonts

    override var showText: Boolean?
        get() {
        return activity.viewModel.showText.value
    }

        set(showText) {
        activity.viewModel.showText.value = showText
    }

    override var jumpPlot: Boolean?
        get() {
        return activity.viewModel.jumpPlot.value
    }

        set(jumpPlot) {
        activity.viewModel.jumpPlot.value = jumpPlot
    }

    override var fontSize: Int?
        get() {
        return activity.viewModel.fontSize.value
    }

        set(fontSize) {
        activity.viewModel.fontSize.value = fontSize
    }

    override var lineSize: Int?
        get() {
        // Unlike the other properties, lineSize is read and written on the view model directly
        // rather than through a .value holder.
        return activity.viewModel.lineSize
    }

        set(lineSize) {
        // A null from the dialog is stored as 15, so the view model never receives null here.
        activity.viewModel.lineSize = lineSize ?: 15
    }

    override var fontAlpha: Int?
        get() {
        return activity.viewModel.fontAlpha.value
    }

        set(fontAlpha) {
        activity.viewModel.fontAlpha.value = fontAlpha
    }

    override fun refreshTimeLine() {
        // Only a changed line count requests a timeline rebuild. For example, created with 15 and
        // set to 20, it sets refreshVideoTimeline true, while 15 to 15 does nothing. Style, font,
        // alpha and size changes never request a rebuild here.
        if (startLineSize != activity.viewModel.lineSize) activity.viewModel.refreshVideoTimeline.value = true
    }
}
