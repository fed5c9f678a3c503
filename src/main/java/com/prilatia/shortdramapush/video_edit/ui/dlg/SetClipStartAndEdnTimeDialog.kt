/*
 * A dialog for choosing a clip's start and end times. Both values start from optional float
 * arguments and change in half-second steps, staying within 0 to maxTime, and each change is
 * written to its label as seconds. Confirm passes both values to the listener registered through
 * setClickListener and then closes the dialog. Cancel closes it without reporting anything.
 */
package com.prilatia.shortdramapush.video_edit.ui.dlg

import com.brareto.architecture.extens.floatArg
import com.brareto.architecture.extens.onClick
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditDlgSetClipStartAndEndTimeBinding

class SetClipStartAndEdnTimeDialog : BaseDialogFragment<EditDlgSetClipStartAndEndTimeBinding>() {
    private var clickListener: OnClickListener? = null

    var startTime = 0F
    var endTime = 0F

    /**
     * Upper limit for both times. Because it is a public var, callers can change it before the
     * dialog is shown. For example, with a limit of 20, a start of 19.7 plus 0.5 gives 20.2, which
     * is clamped to 20.
     */
    var maxTime = 20F
    override fun getLayoutId(): Int {
        return R.layout.edit_dlg_set_clip_start_and_end_time
    }

    override fun initData() {

    }

    /**
     * Both arguments are nullable; when one is absent, the matching time stays at 0 and its label
     * is left untouched.
     */
    private val startCutTime by floatArg()
    private val endCutTime by floatArg()

    override fun initView() {
        startCutTime?.let {
            startTime = it
            setStartTime()
        }

        endCutTime?.let {
            endTime = it
            setEndTime()
        }

        binding.tvSubStart.onClick {
            // Each step is clamped to the range 0..maxTime, so values off the 0.5 grid stay in range.
            if (startTime <= 0F) return@onClick
            startTime = (startTime - 0.5F).coerceAtLeast(0F)
            setStartTime()
        }

        binding.tvAddStart.onClick {
            // At the limit, further taps do nothing instead of clamping and redrawing the same
            // value.
            if (startTime >= maxTime) return@onClick
            startTime = (startTime + 0.5F).coerceAtMost(maxTime)
            setStartTime()
        }

        binding.tvSubEnd.onClick {
            if (endTime <= 0F) return@onClick
            endTime = (endTime - 0.5F).coerceAtLeast(0F)
            setEndTime()
        }

        binding.tvAddEnd.onClick {
            if (endTime >= maxTime) return@onClick
            endTime = (endTime + 0.5F).coerceAtMost(maxTime)
            setEndTime()
        }

        binding.tvConfirm.onClick {
            // With no listener set, confirm only closes the dialog and the chosen times are lost.
            clickListener?.confirm(startTime, endTime)
            dismiss()
        }
        binding.tvCancel.onClick {
            dismiss()
        }
    }

    private fun setStartTime() {
        // Float's default text gives labels such as "2.5s" and "3.0s".
        binding.tvStartTime.text = "${startTime}s"
    }

    private fun setEndTime() {
        binding.tvEndTime.text = "${endTime}s"
    }


    interface OnClickListener {
        fun confirm(startTime: Float, endTime: Float)
    }

    fun setClickListener(clickListener: OnClickListener) {
        this.clickListener = clickListener
    }

}
