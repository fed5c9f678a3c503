/*
 * Lets the user pick a gap length between 0 and 3 seconds in tenths and passes it to a callback on
 * confirm. The bar is sized to 30 steps, each worth 0.1 s, and its progress is converted back to
 * seconds for both the label and the callback.
 */
package com.brareto.crosscutting.ui.dialog

import android.widget.SeekBar
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.crosscutting.databinding.CrosscuttingDlgVideoGapBinding
import com.brareto.ui.dialog.BindingBottomDialog
import com.brareto.utils_standard.util.NumberUtils
import kotlin.math.roundToInt

class VideoGapDlg(val preValue: Float = TIME_DEF,
                  var mCallback: ICallBack? = null) :
    BindingBottomDialog<CrosscuttingDlgVideoGapBinding>() {

    companion object{
        val TIME_DEF = 0.0f
        val TIME_MIN = 0.0f
        val TIME_MAX = 3.0f
    }

    interface ICallBack{
        fun onConfirm(timeS: Float)
    }

    override fun bindView() {
        //确认弹窗
        binding.ivOk.onClickNoAnim { showConfirmDlg() }

        initSeekValue(preValue)
    }

    /**
     * Reports the current bar value before dismissing; without a callback it only dismisses.
     */
    private fun showConfirmDlg(){
        mCallback?.onConfirm(getSeekValue())
        dismiss()
    }

    /**
     * Maps progress back to seconds: progress 15 of 30 gives 0 + 3 * 15 / 30 = 1.5, which then
     * goes through NumberUtils.format with 1 and is parsed back to Float.
     */
    private fun getSeekValue(): Float =
        NumberUtils.format(TIME_MIN + (TIME_MAX - TIME_MIN) * binding.sbProgress.progress / binding.sbProgress.max, 1)
            .toFloat()

    private fun initSeekValue(ratio: Float){
        // (3 - 0) * 10 = 30 steps, so one step is 0.1 s.
        binding.sbProgress.max = ((TIME_MAX - TIME_MIN) * 10).roundToInt()
        // Scales the starting value into steps: 1.25 s gives 1.25 / 3 * 30 = 12.5, which truncates
        // to progress 12.
        binding.sbProgress.progress = (((ratio - TIME_MIN) / (TIME_MAX - TIME_MIN)) * binding.sbProgress.max).toInt()
        // The first label shows the passed value itself, not the bar's truncated position, because
        // the listener is attached only afterwards.
        binding.tvValue.text = "${ratio}秒"

        binding.sbProgress.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.tvValue.text = "${getSeekValue()}秒"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }
}
