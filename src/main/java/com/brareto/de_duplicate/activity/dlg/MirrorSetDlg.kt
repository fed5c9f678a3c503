/*
 * Shows a bottom-sheet dialog with two seek bars, one for a mirror duration from 1 to 30 seconds
 * and one for a mirror interval from 5 to 30 seconds. The bars start from a ParamData passed in
 * the fragment arguments, or from the defaults. Each bar maps its progress linearly onto its range
 * and labels the value in whole seconds. Confirming reports the picked values through onSelect and
 * then onConfirm, while any other close reports onCancel.
 */
package com.brareto.de_duplicate.activity.dlg

import android.os.Bundle
import android.widget.SeekBar
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.databinding.DupDlgMirrorBinding
import com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding
import com.brareto.de_duplicate.util.SimpleSeekBarChangeListener
import com.brareto.ui.dialog.BindingBottomDialog
import com.brareto.utils_standard.util.NumberUtils
import java.io.Serializable

class MirrorSetDlg : BindingBottomDialog<DupDlgMirrorBinding>() {

    override fun bindView() {
        // Arguments hold this key only when getInstance received non-null data; otherwise both
        // bars start from the defaults.
        val paramData: ParamData? = arguments?.takeIf { it.containsKey("ParamData") }
            ?.let { it.getSerializable("ParamData") as ParamData }
        binding.apply {
            layoutTitle.apply {
                tvTitle.text = "镜像"
                ivOk.onClickNoAnim {
                    onSelect()
                    mListener?.onConfirm()
                    // Cleared before dismiss so that onDestroy does not also call onCancel after a
                    // confirm.
                    mListener = null
                    dismiss()
                }
            }

            if (paramData != null) {
                layout1.run { initSeekContinueTime(this , paramData.continueS) }
                // The float interval goes through NumberUtils.format with 0 decimals and is parsed
                // back to an Int, because the interval bar works in whole seconds.
                layout2.run { initSeekIntervalTime(this , NumberUtils.format(paramData.intervalS, 0).toInt()) }

            } else {
                layout1.run { initSeekContinueTime(this ,  CONTINUE_DEF) }
                layout2.run { initSeekIntervalTime(this , NumberUtils.format(INTERVAL_DEF, 0).toInt()) }
            }
        }
    }

    private fun onSelect() {
        mListener?.onSelect(
            ParamData(
                continueS = getContinueS(),
                intervalS = getIntervalS(),
            )
        )
    }

    /**
     * max is 29, so the step is 29F / 29 = 1F, and progress 4 gives 1 + 4 = 5 seconds.
     */
    private fun getContinueS() = binding.layout1.sbProgress
        .run { CONTINUE_MIN + (CONTINUE_MAX - CONTINUE_MIN) / max * progress }

    // Integer step is computed first, then widened to float
    private fun getIntervalS() = binding.layout2.sbProgress
        .run { ((INTERVAL_MAX - INTERVAL_MIN) / max * progress).toFloat() + INTERVAL_MIN }

    private fun initSeekContinueTime(binding: DupLayoutSeekbarValueBinding, value: Float) {
        binding.apply {
            tvTitle.text = "镜像时间"
            sbProgress.max = (CONTINUE_MAX - CONTINUE_MIN).toInt()
            // This is the inverse of getContinueS: value 5 gives (5 - 1) * 29 / 29 = 4.
            sbProgress.progress = ((value - CONTINUE_MIN) * sbProgress.max / (CONTINUE_MAX - CONTINUE_MIN)).toInt()
            tvValue.text = "${NumberUtils.format(value,0)}s"
            sbProgress.setOnSeekBarChangeListener(object : SimpleSeekBarChangeListener() {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    val value = CONTINUE_MIN + (CONTINUE_MAX - CONTINUE_MIN) / seekBar.max * progress
                    tvValue.text = "${NumberUtils.format(value, 0)}s"
                }
            })
        }
    }

    private fun initSeekIntervalTime(binding: DupLayoutSeekbarValueBinding, value: Int) {
        binding.apply {
            tvTitle.text = "镜像间隔"
            sbProgress.max = INTERVAL_MAX - INTERVAL_MIN
            // With max 25, value 7 gives (7 - 5) * 25 / 25 = 2, and getIntervalS maps 2 back to 7.
            sbProgress.progress = (value - INTERVAL_MIN) * sbProgress.max / (INTERVAL_MAX - INTERVAL_MIN)
            tvValue.text = "${value}s"
            sbProgress.setOnSeekBarChangeListener(object : SimpleSeekBarChangeListener() {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // This is the same mapping as getIntervalS, so the label matches what
                    // confirming would report.
                    val value = (INTERVAL_MAX - INTERVAL_MIN) / seekBar.max * progress + INTERVAL_MIN
                    tvValue.text = "${value}s"
                }
            })
        }
    }

    private var mListener: IParamListener? = null


    /**
     * The listener is still set here only if the confirm button was not pressed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mListener?.onCancel()
        mListener = null
    }

    companion object {

        /**
         * The listener goes into a field, not the Bundle; data is put into the arguments only when
         * non-null.
         */
        fun getInstance(data: ParamData?, listener: IParamListener) = MirrorSetDlg().apply {
            arguments = Bundle().apply {
                if (data != null)
                    putSerializable("ParamData", data)
            }
            mListener = listener
        }

        val CONTINUE_MIN = 1F
        val CONTINUE_MAX = 30F
        val CONTINUE_DEF = 5F

        val INTERVAL_MAX = 30
        val INTERVAL_MIN = 5
        /**
         * This is a Float, unlike the interval bounds, to match the type of ParamData.intervalS.
         */
        val INTERVAL_DEF = 5F

        interface IParamListener {
            fun onCancel()
            fun onConfirm()
            fun onSelect(data: ParamData)
        }

        /**
         * Serializable so that it can be stored in the arguments Bundle.
         */
        data class ParamData(
            var continueS: Float = CONTINUE_DEF /*时长*/,
            var intervalS: Float = INTERVAL_DEF /*间隔*/,
        ) : Serializable
    }
}
