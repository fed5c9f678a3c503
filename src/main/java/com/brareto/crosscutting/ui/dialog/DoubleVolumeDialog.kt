/*
 * Lets the user adjust two volumes live, then either keeps the change or rolls it back. bindView
 * wires both seek bars so that every progress change updates that bar's percent label and sends
 * both current volumes to the live listener. The commit button marks the change as confirmed
 * before dismissing. onDestroy then decides the outcome: an unconfirmed close replays the starting
 * volumes to the live listener, and a confirmed close fires the final listener only when a value
 * differs. getInstance puts the volumes into the arguments and sets both listeners.
 */
package com.brareto.crosscutting.ui.dialog

import android.os.Bundle
import android.widget.SeekBar
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.crosscutting.databinding.CrosscuttingDlgChangeVolumeBinding
import com.brareto.ui.dialog.BindingBottomDialog
import com.brareto.utils_standard.adapter.OnSeekBarChangeListenerAdapter
import java.util.Locale

class DoubleVolumeDialog : BindingBottomDialog<CrosscuttingDlgChangeVolumeBinding>() {

    /**
     * Starting volumes are fractions where 1.0 means 100%, read from the arguments on first use;
     * without arguments both default to 1.0.
     */
    private val oldVolume1 by lazy { arguments?.getFloat(ARG_FLOAT_VOLUME1) ?: 1.0f }
    private val oldVolume2 by lazy { arguments?.getFloat(ARG_FLOAT_VOLUME2) ?: 1.0f }
    private var onVolumeChangeListener: ((Float, Float) -> Unit)? = null
    private var onFinalChangeListener: ((Float, Float) -> Unit)? = null

    /**
     * Only the commit button sets this; onDestroy reads it to choose between restoring and
     * finalising.
     */
    private var confirmChange = false

    override fun bindView() {
        binding.commit.onClickNoAnim {
            confirmChange = true
            dismiss()
        }

        binding.volume1.setOnSeekBarChangeListener(object:OnSeekBarChangeListenerAdapter() {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.volume1Value.text = String.format(Locale.getDefault(), "%d%%", progress)
                invokeCallback()
            }
        })

        binding.volume2.setOnSeekBarChangeListener(object:OnSeekBarChangeListenerAdapter() {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.volume2Value.text = String.format(Locale.getDefault(), "%d%%", progress)
                invokeCallback()
            }
        })

        // The listeners are attached first, so these assignments can refresh the labels and notify
        // the live listener; a volume of 0.75 becomes progress 75, and the cast truncates any
        // fraction of a percent.
        binding.volume1.progress = (oldVolume1 * 100).toInt()
        binding.volume2.progress = (oldVolume2 * 100).toInt()
    }

    private fun invokeCallback() {
        val newVolume1 = binding.volume1.progress / 100f
        val newVolume2 = binding.volume2.progress / 100f
        onVolumeChangeListener?.invoke(newVolume1, newVolume2)
    }

    override fun onDestroy() {
        // Replaying the starting volumes through the live listener undoes anything the user
        // previewed while dragging.
        if (!confirmChange) {
            onVolumeChangeListener?.invoke(oldVolume1, oldVolume2)
        } else {
            val newVolume1 = binding.volume1.progress / 100f
            val newVolume2 = binding.volume2.progress / 100f
            // The bar positions are read back as fractions, so the final listener fires only if
            // one of them differs from its starting value.
            if (newVolume1 != oldVolume1 || newVolume2 != oldVolume2) {
                onFinalChangeListener?.invoke(newVolume1, newVolume2)
            }
        }
        super.onDestroy()
    }

    companion object {
        private const val ARG_FLOAT_VOLUME1 = "volume1"
        private const val ARG_FLOAT_VOLUME2 = "volume2"
        fun getInstance(volume1: Float,
                        volume2: Float,
                        onFinalChangeListener: ((Float, Float) -> Unit)? = null,
                        listener: (volume1: Float, volume2: Float) -> Unit): DoubleVolumeDialog {
            val arg = Bundle()
            arg.putFloat(ARG_FLOAT_VOLUME1, volume1)
            arg.putFloat(ARG_FLOAT_VOLUME2, volume2)
            val dialog = DoubleVolumeDialog()
            dialog.arguments = arg
            dialog.onVolumeChangeListener = listener
            dialog.onFinalChangeListener = onFinalChangeListener
            return dialog
        }
    }
}
