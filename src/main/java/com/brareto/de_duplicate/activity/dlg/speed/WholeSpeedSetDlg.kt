/*
 * A bottom dialog for setting a curve speed change: a two-thumb bar for the speed range, and two
 * single bars for how long each change lasts and the gap between changes, all in whole seconds.
 * getInstance puts the starting values into the fragment arguments, and bindView reads them back
 * to place the bars. The labels update on every move. Range changes reach the listener live, and
 * the two time bars report only when a drag ends. Confirm calls onConfirm and then clears the
 * listener, so the onCancel in onDestroy runs only when the dialog closes without confirming.
 */
package com.brareto.de_duplicate.activity.dlg.speed

import android.os.Bundle
import android.widget.SeekBar
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.databinding.DupDlgVariableSpeedBinding
import com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding
import com.brareto.de_duplicate.util.SimpleSeekBarChangeListener
import com.brareto.de_duplicate.widget.DoubleSeekBarRect
import com.brareto.ui.dialog.BindingBottomDialog
import java.io.Serializable
import kotlin.math.roundToInt

class WholeSpeedSetDlg : BindingBottomDialog<DupDlgVariableSpeedBinding>() {

    companion object {
        val SPEED_MIN = 0.9f
        val SPEED_MAX = 1.1f
        val CONTINUE_MIN = 5
        val CONTINUE_MAX = 30
        val CONTINUE_DEF = 10
        val INTERVAL_MIN = 0
        val INTERVAL_MAX = 30
        val INTERVAL_DEF = 0
        /**
         * The data goes into the arguments bundle, but the listener is set directly on the new
         * instance's field.
         */
        fun getInstance(data: ParamData, listener: IParamListener) =
                WholeSpeedSetDlg().also {
                    val bundle = Bundle()
                    bundle.putSerializable("ParamData", data)
                    it.arguments = bundle
                   it.mListener = listener
                }

        /**
         * The class must be Serializable to go into the arguments Bundle.
         */
        data class ParamData(
                var startSpeed: Float = 0.95f,
                var endSpeed: Float = 1.05f,
                var continueS: Int = CONTINUE_DEF,
                var intervalS: Int = INTERVAL_DEF,
        ) : Serializable

        interface IParamListener {
            fun onCancel()
            fun onConfirm()
            fun onSelectRange(begin: Float, end: Float)
            fun onSelectDurationTimeS(timeS: Float)
            fun onSelectIntervalTimeS(timeS: Float)
        }
    }

    private var mListener: IParamListener? = null

    override fun bindView() {
        // With no arguments, or no "ParamData" key, the defaults are used: 0.95 to 1.05 speed, 10
        // s duration and 0 s interval.
        val data = arguments?.let {
            if (it.containsKey("ParamData")) it.getSerializable("ParamData") as ParamData else null
        } ?: ParamData()
        binding.run {
            layoutTitle.run {
                tvTitle.text = "曲线变速"
                ivOk.onClickNoAnim {
                    mListener?.onConfirm()
                    // Clearing the listener before dismiss stops onDestroy from also sending
                    // onCancel after a confirm.
                    mListener = null
                    dismiss()
                }
            }
        }
        binding.run {
            initSeekSpeedRange(data.startSpeed, data.endSpeed)
            initSeekContinueTime(layout1, data.continueS)
            initSeekIntervalTime(layout2, data.intervalS)
        }
    }

    private fun initSeekSpeedRange(startSpeed: Float, endSpeed: Float) {
        binding.run {
            // These come to 90 and 110, so the bar runs over 20 steps, each one percentage point
            // of speed.
            val minDuration = (SPEED_MIN * 100).toInt()
            val maxDuration = (SPEED_MAX * 100).toInt()
            sbRange.setShowTopNum(false)
            sbRange.setMax(maxDuration - minDuration)
            // The bar positions are measured from 90, so a start of 0.95 places the low thumb at
            // about 5.
            sbRange.setProgressLow((startSpeed * 100 - SPEED_MIN * 100).toDouble())
            sbRange.setProgressHigh((endSpeed * 100 - SPEED_MIN * 100).toDouble())
            tvRangeValue.text = "${(startSpeed * 100).roundToInt()}%-${(endSpeed * 100).roundToInt()}%"
            sbRange.setOnSeekBarChangeListener(object : DoubleSeekBarRect.OnSeekBarChangeListener {
                override fun onProgressChanged(view: DoubleSeekBarRect, minValue: Double, maxValue: Double) {
                    // This maps a position back to a percentage; with view.max at 20, a low value
                    // of 5 gives 5/20*20+90 = 95, reported as 0.95.
                    val min = minValue * 1.0 / view.max * (maxDuration - minDuration) + minDuration
                    val max = maxValue * 1.0 / view.max * (maxDuration - minDuration) + minDuration
                    tvRangeValue.text = "${min.roundToInt()}%-${max.roundToInt()}%"
                    mListener?.onSelectRange(min.toFloat() / 100, max.toFloat() / 100)
                }

                override fun onProgressBefore() {}

                override fun onProgressAfter() {}
            })
        }
    }

    private fun initSeekContinueTime(binding: DupLayoutSeekbarValueBinding, duration: Int) {
        binding.run {
            tvTitle.text = "持续时间"
            // The max is 25, so the position is duration minus 5; the default of 10 sits at 5.
            sbProgress.max = CONTINUE_MAX - CONTINUE_MIN

            sbProgress.progress = (duration - CONTINUE_MIN) * sbProgress.max / (CONTINUE_MAX - CONTINUE_MIN)
            tvValue.text = "${duration}s"
            sbProgress.setOnSeekBarChangeListener(object : SimpleSeekBarChangeListener() {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // This is integer math: 25/25 = 1, so position 7 shows 1*7+5 = 12s.
                    val value = (CONTINUE_MAX - CONTINUE_MIN) / seekBar.max * progress + CONTINUE_MIN
                    tvValue.text = "${value}s"
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    super.onStopTrackingTouch(seekBar)
                    // The listener is told only on release, so one drag sends one duration value.
                    val value = (CONTINUE_MAX - CONTINUE_MIN) / sbProgress.max * sbProgress.progress + CONTINUE_MIN
                    mListener?.onSelectDurationTimeS(value.toFloat())
                }
            })
        }
    }

    private fun initSeekIntervalTime(binding: DupLayoutSeekbarValueBinding, interval: Int) {
        binding.run {
            tvTitle.text = "变速间隔"
            sbProgress.max = INTERVAL_MAX - INTERVAL_MIN

            // With min 0 and max 30, the position equals the interval in seconds.
            sbProgress.progress = (interval - INTERVAL_MIN) * sbProgress.max / (INTERVAL_MAX - INTERVAL_MIN)
            tvValue.text = "${interval}s"
            sbProgress.setOnSeekBarChangeListener(object : SimpleSeekBarChangeListener() {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    val value = (INTERVAL_MAX - INTERVAL_MIN) / seekBar.max * progress + INTERVAL_MIN
                    tvValue.text = "${value}s"
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    super.onStopTrackingTouch(seekBar)
                    // Multiplying before dividing keeps the integer result exact: position 12
                    // gives 30*12/30 = 12.
                    val value = (INTERVAL_MAX - INTERVAL_MIN) * sbProgress.progress / sbProgress.max + INTERVAL_MIN
                    mListener?.onSelectIntervalTimeS(value.toFloat())
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs only if confirm has not already cleared the listener, so each close sends
        // either onConfirm or onCancel.
        mListener?.onCancel()
        mListener = null
    }
}
