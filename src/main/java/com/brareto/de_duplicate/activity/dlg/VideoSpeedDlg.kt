/*
 * A bottom dialog for picking a video playback speed. It shows the original duration and the
 * duration at the chosen speed. The slider listener and the confirm button share curSpeed, and
 * confirming passes that speed to mCallBack and dismisses the dialog.
 */
package com.brareto.de_duplicate.activity.dlg

import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.R
import com.brareto.ui.dialog.BindingBottomDialog
import com.brareto.utils_standard.util.NumberUtils
import com.brareto.utils_standard.util.Utils
import com.brareto.de_duplicate.databinding.DupDlgSpeedBinding

class VideoSpeedDlg(
    val orginTotalMills: Long = 0,
    val preSpeedRatio: Float = 1f,
    val mCallBack: (ratio: Float) -> Unit = {}
) : BindingBottomDialog<DupDlgSpeedBinding>() {
    // Starts at the previous ratio, so confirming without touching the slider returns
    // preSpeedRatio unchanged.
    private var curSpeed: Float = preSpeedRatio

    override fun getResize(): IntArray {
        return intArrayOf(
            -1,
            Utils.getApp().resources.getDimension(R.dimen.dup_dialog_height).toInt()
        )
    }

    override fun bindView() {
        binding.layoutTitle.apply {
            tvTitle.text = "常规变速"
            ivOk.onClickNoAnim {
                mCallBack.invoke(curSpeed)
                dismiss()
            }
        }
        binding.tvOrginTime.text =
            "时长 ${NumberUtils.format(orginTotalMills / 1000f, 1)}s"
        showAfterTime(curSpeed)
        // Posting delays the initial setProgress until after the current UI pass rather than
        // applying it during bindView.
        binding.speedBar.post {
            binding.speedBar.setProgress(curSpeed)
        }
        // Only user drags update curSpeed, so the programmatic setProgress above leaves it
        // unchanged.
        binding.speedBar.setOnProgressChangeListener { mSpeedValue, fromUser ->
            if (fromUser) {
                curSpeed = mSpeedValue
                showAfterTime(mSpeedValue)
            }
        }
    }


    // Shows the duration in seconds after applying the given speed
    private fun showAfterTime(mSpeedValue: Float) {
        // The Long is divided as a Float, e.g. 10000 ms at 2.0 gives 10000 / 2 / 1000 = 5.0, shown
        // as "5.0s".
        val afterTime = orginTotalMills / mSpeedValue / 1000
        binding.tvAfterTime.text = NumberUtils.format(afterTime, 1) + "s"
    }

}
