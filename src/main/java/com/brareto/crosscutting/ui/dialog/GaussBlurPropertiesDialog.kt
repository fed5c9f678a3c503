/*
 * Shows intensity and feather seek bars for a blur effect and streams their values to a listener
 * while the user drags. Both bars report the pair of raw progress values, not percentages, through
 * the same value listener, while their labels show progress as a percent of the bar's max. The
 * commit button records a confirmation and dismisses. onDestroy passes that flag to the dismiss
 * listener, so a close any other way reports false. getInstance stores the starting values in the
 * arguments and sets both listeners.
 */
package com.brareto.crosscutting.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.SeekBar
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.crosscutting.databinding.CrosscuttingDlgRemoveSubtitleBinding
import com.brareto.ui.dialog.BindingBottomDialog
import com.brareto.utils_standard.adapter.OnSeekBarChangeListenerAdapter
import java.util.Locale

class GaussBlurPropertiesDialog: BindingBottomDialog<CrosscuttingDlgRemoveSubtitleBinding>() {

    private var onValueChangeListener: ((Float, Float) -> Unit)? = null
    private var dismissListener: ((isOk: Boolean) -> Unit)? = null
    private var isClickOk = false

    override fun getBgColor(): Int {
        return Color.TRANSPARENT
    }

    override fun bindView() {

        binding.commit.onClickNoAnim {
            isClickOk = true

            dismiss()
        }
        binding.intensity.setOnSeekBarChangeListener(object: OnSeekBarChangeListenerAdapter() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // For example, progress 30 on a bar with max 60 shows 50%; integer division drops
                // any remainder.
                binding.intensityValue.text = String.format(Locale.getDefault(), "%d%%", progress*100/seekBar.max)
                // The listener always receives both values, so a change to either bar also resends
                // the other one unchanged.
                onValueChangeListener?.invoke(binding.intensity.progress.toFloat(),
                    binding.feather.progress.toFloat())
            }
        })
        binding.feather.setOnSeekBarChangeListener(object: OnSeekBarChangeListenerAdapter() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.featherValue.text = String.format(Locale.getDefault(), "%d%%", progress*100/seekBar.max)
                onValueChangeListener?.invoke(binding.intensity.progress.toFloat(),
                    binding.feather.progress.toFloat())
            }
        })

        // Starting values are used directly as progress, so 40.7 becomes 40; without arguments
        // both start at 1.
        val oldIntensity = arguments?.getFloat(ARG_FLOAT_INTENSITY) ?: 1F
        val oldFeather = arguments?.getFloat(ARG_FLOAT_FEATHER) ?: 1F

        // The listeners are already attached, so these assignments can update the labels and
        // notify the value listener.
        binding.intensity.progress = oldIntensity.toInt()
        binding.feather.progress = oldFeather.toInt()

    }

    /**
     * Each resume makes mView non-focusable in touch mode, removes its click listener and detaches
     * mBg from its parent if it has one.
     */
    override fun onResume() {
        super.onResume()
        mView.isFocusableInTouchMode = false
        mView.setOnClickListener(null)
        (mBg.parent as? ViewGroup)?.removeView(mBg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs after the base teardown; isClickOk stays false unless the commit button was
        // pressed.
        dismissListener?.invoke(isClickOk)
    }

    companion object {

        private const val ARG_FLOAT_INTENSITY = "intensity"
        private const val ARG_FLOAT_FEATHER = "feather"
        fun getInstance(intensity: Float,
                        feather: Float,
                        listener: (intensity: Float, feather: Float) -> Unit,
                        dismissListener: (isOk: Boolean) -> Unit): GaussBlurPropertiesDialog {
            val arg = Bundle()
            arg.putFloat(ARG_FLOAT_INTENSITY, intensity)
            arg.putFloat(ARG_FLOAT_FEATHER, feather)
            val result = GaussBlurPropertiesDialog()
            result.arguments = arg
            result.onValueChangeListener = listener
            result.dismissListener = dismissListener
            return result
        }
    }
}
