/*
 * Bottom-sheet dialog for picking one of three resolutions on a bar whose progress is an index
 * into resArray. Confirm passes the chosen value to the callback and closes; cancel just closes.
 * resize fills the width, wraps the height and docks the sheet at the bottom.
 */
package com.brareto.ai_common.ui

import android.view.Gravity
import android.view.ViewGroup
import com.brareto.ai_video_config.databinding.AiCommonDlgResolutionBinding
import com.brareto.architecture.base.LibDialogFragment
import com.brareto.architecture.extens.onClickNoAnim

class ResolutionDlg(
    val resolution: Int,
    val sucess: (Int) -> Unit,
) : LibDialogFragment<AiCommonDlgResolutionBinding>() {
    /**
     * Bar progress 0, 1, 2 maps to 480, 720, 1080, and confirm indexes this array directly.
     */
    private val resArray = arrayOf(480, 720, 1080)
    override fun getLayoutId() = com.brareto.ai_video_config.R.layout.ai_common_dlg_resolution
    override fun getStyle() = com.brareto.ai_video_config.R.style.ai_common_full_dialog_bottomSheet
    override fun resize(size: IntArray) {
        super.resize(size)
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT
        size[2] = Gravity.BOTTOM
    }

    override fun initView() {
        binding.confirm.onClickNoAnim {
            sucess(resArray[binding.resolutionBar.progress])
            dismiss()
        }
        binding.cancel.onClickNoAnim { dismiss() }

        var index = resArray.indexOf(resolution)
        // An unlisted resolution, such as 600, starts the bar at index 1, which is 720.
        if (index == -1) index = 1
        binding.resolutionBar.progress = index
    }

    override fun initData() {

    }
}
