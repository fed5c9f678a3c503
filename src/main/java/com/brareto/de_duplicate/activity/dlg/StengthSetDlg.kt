/*
 * A bottom dialog for choosing a strength value between 0 and 1 on a seek bar that runs from 0 to
 * 100, starting at preAlpha. Values from user drags go to onValueChange. The dialog reports how it
 * closed through onDismissListener: true when the OK icon is tapped, and false when it is
 * destroyed any other way. The confirm path clears the listener before dismissing, so the listener
 * fires only once.
 */
package com.brareto.de_duplicate.activity.dlg

import android.widget.SeekBar
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.databinding.DupDlgAutoScaleBinding
import com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding
import com.brareto.ui.dialog.BindingBottomDialog
import kotlin.math.roundToInt

class StengthSetDlg(
    val preAlpha: Float = 1f,
    val titleName: String = "",
    val onValueChange: (value: Float) -> Unit = {},
    var onDismissListener: ((complate: Boolean) -> Unit)? = null
) : BindingBottomDialog<DupDlgAutoScaleBinding>() {
    override fun bindView() {
        binding.layoutTitle.apply {
            tvTitle.text = titleName
            ivOk.onClickNoAnim {
                onDismissListener?.invoke(true)
                // Clearing the listener here makes onDestroy skip its false callback after a
                // confirm.
                onDismissListener = null
                dismiss()
            }
        }
        initSeekAlpha(binding.layoutScale, preAlpha)
    }

    private val alpha: Float
        get() = binding.layoutScale.sbProgress.progress * 1f / binding.layoutScale.sbProgress.max

    private fun initSeekAlpha(
        binding: DupLayoutSeekbarValueBinding,
        alpha: Float
    ) {
        binding.tvTitle.text = "强度"
        binding.sbProgress.max = 100
        // The fraction becomes a seek bar position, for example 0.456 × 100 = 45.6, which rounds
        // to 46. The change listener is attached after this line, so this setup is not reported to
        // onValueChange.
        binding.sbProgress.progress = (binding.sbProgress.max * alpha).roundToInt()
        binding.tvValue.text = "${(alpha * binding.sbProgress.max).roundToInt()}%"
        binding.sbProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val value = progress * 1.0f / seekBar.max
                binding.tvValue.text =
                    "${progress}%"
                if (fromUser) {
                    // Only drags by the user are forwarded. The value is progress over max, for
                    // example 73 / 100 = 0.73.
                    onValueChange.invoke(value)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The value false can only come from here, and only when the dialog closed without the OK
        // tap clearing the listener.
        onDismissListener?.invoke(false)
        onDismissListener = null
    }
}
