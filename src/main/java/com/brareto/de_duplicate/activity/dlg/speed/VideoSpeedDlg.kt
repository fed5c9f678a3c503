/*
 * Bottom dialog for a constant speed ratio. Slider drags update curSpeed and the duration shown
 * after the speed change. Confirming passes curSpeed to mCallBack and then dismisses.
 */
package com.brareto.de_duplicate.activity.dlg.speed

import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.databinding.DupDlgSpeedBinding
import com.brareto.ui.dialog.BindingBottomDialog
import com.brareto.utils_standard.util.NumberUtils
import com.brareto.utils_standard.util.Utils

class VideoSpeedDlg(
    val orginTotalMills: Long = 0,
    val preSpeedRatio: Float = 1f,
    val mCallBack: (Float) -> Unit = {}
) : BindingBottomDialog<DupDlgSpeedBinding>() {
    // Starts at preSpeedRatio, so confirming without dragging returns the previous ratio.
    private var curSpeed=preSpeedRatio

    override fun getResize(): IntArray {
        return intArrayOf(-1,Utils.getApp().resources.getDimension(R.dimen.dup_dialog_height).toInt())
    }

    override fun bindView() {
        binding.layoutTitle.apply {
            tvTitle.text = "常规变速"
            ivOk.onClickNoAnim {
                mCallBack.invoke(curSpeed)
                dismiss()
            }
        }
        binding.apply {
            tvOrginTime.text="时长 ${NumberUtils.format(orginTotalMills/1000f,1)}s"
            showAfterTime(curSpeed)
            // Posted so the slider has its size before progress is set.
            speedBar.post {
                speedBar.setProgress(curSpeed)
            }
            speedBar.setOnProgressChangeListener { leftValue, isFromUser ->
                if(isFromUser){
                    curSpeed=leftValue
                    showAfterTime(leftValue)
                }
            }
        }
    }

    private fun showAfterTime(speed:Float) {
        // Converts milliseconds to seconds after dividing by speed. For example, 10000 ms at 2.0
        // gives 5.0, and at 0.5 gives 20.0.
        val afterSeconds=orginTotalMills / speed /1000
        binding.tvAfterTime.text="${NumberUtils.format(afterSeconds,1)}s"
    }
}
