/*
 * Lets SelectTextStyleDialog read and change the activity's text style settings by forwarding each
 * property to the view model, so the listener keeps no copy of its own. Most properties map to
 * LiveData values, but lineSize maps to a plain field. refreshTimeLine() compares the current
 * lineSize with the value captured when the listener was created.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.remix_by_role

import androidx.databinding.ObservableArrayList
import com.prilatia.shortdramapush.video_edit.bean.TextFontBean
import com.prilatia.shortdramapush.video_edit.bean.TextStyleBean
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectTextStyleDialog

class RemixByRoleTextStyleListener(
    private val activity: RemixByRoleEditVideoActivity,
    private val startLineSize: Int
) :
    SelectTextStyleDialog.OnTextStyleListener {

    override var curTextStyle: TextStyleBean?
        get() = activity.viewModel.selectTextStyle.value
        set(value) {
            activity.viewModel.selectTextStyle.value = value
        }
    override val textStyleList: ObservableArrayList<TextStyleBean>
        get() {
            return activity.viewModel.textStyles
        }
    override var curTextFontUrl: String?
        get() = activity.viewModel.selectTextFontUrl.value
        set(value) {
            activity.viewModel.selectTextFontUrl.value = value
        }
    override val textFontList: ObservableArrayList<TextFontBean>
        get() {
            return activity.viewModel.textFonts
        }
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
            // Writing null stores 15 instead.
            activity.viewModel.lineSize = value ?: 15
        }
    override var fontAlpha: Int?
        get() = activity.viewModel.fontAlpha.value
        set(value) {
            activity.viewModel.fontAlpha.value = value
        }

    /**
     * 真实用法: 刷新时间轴
     */
    override fun refreshTimeLine() {
        // Only a changed line size triggers a rebuild. With startLineSize 15, setting 18 raises
        // the flag, while setting 18 and then 15 again raises nothing.
        if (startLineSize != activity.viewModel.lineSize) {
            activity.viewModel.refreshVideoTimeline.value = true
        }
    }

    override fun showJumpPlotBtn(): Boolean {
        // This listener always answers false, whatever the jumpPlot value is.
        return false
    }
}
