/*
 * Shows a bottom dialog with two seek bars for choosing a frame count (1 to 3) and an extraction
 * interval in seconds (5 to 30). It starts them from an optional ParamData passed in the arguments
 * Bundle. getInstance stores that data and attaches the listener, and bindView reads the data back
 * and wires both bars. On confirm, the current bar positions are converted back into a ParamData
 * and sent through onSelect, then onConfirm. If the dialog is destroyed without being confirmed,
 * the listener gets onCancel instead.
 */
package com.brareto.de_duplicate.activity.dlg

import android.os.Bundle
import android.widget.SeekBar
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.databinding.DupDlgMirrorBinding
import com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding
import com.brareto.de_duplicate.util.SimpleSeekBarChangeListener
import com.brareto.ui.dialog.BindingBottomDialog
import java.io.Serializable

class OverFrameExtractDlg : BindingBottomDialog<DupDlgMirrorBinding>() {
    companion object {
        val FRAME_MIN = 1
        val FRAME_MAX = 3
        val FRAME_DEF = 1
        val INTERVAL_MAX = 30
        val INTERVAL_MIN = 5
        val INTERVAL_DEF = 10
        /**
         * ParamData is stored under its class simple name, the same key bindView checks. A null
         * data adds no key, so bindView falls back to FRAME_DEF and INTERVAL_DEF.
         */
        fun getInstance(data: ParamData?, listener: IParamListener): OverFrameExtractDlg {
            val dialog = OverFrameExtractDlg()
            val args = Bundle().apply {
                if (null != data) {
                    putSerializable(OverFrameExtractDlg.Companion.ParamData::class.java.simpleName, data)
                }
            }
            dialog.arguments = args
            dialog.mListener = listener
            return dialog
        }

        data class ParamData(
            var frameNum: Int = FRAME_DEF,
            var intervalS: Int = INTERVAL_DEF,
        ) : Serializable

        interface IParamListener {
            fun onSelect(data: ParamData)
            fun onConfirm()
            fun onCancel()
        }
    }

    /**
     * Held as a plain field, not in the Bundle. Setting it to null after confirm is what stops
     * onDestroy from also reporting onCancel.
     */
    private var mListener: IParamListener? = null

    override fun bindView() {
        var value: ParamData? = null
        val args = arguments
        if (args != null && args.containsKey(ParamData::class.java.simpleName)) {
            value = args.getSerializable(ParamData::class.java.simpleName) as ParamData
        }
        binding.layoutTitle.tvTitle.text = "抽帧"
        // onSelect must run before dismiss so the bars are still bound when their progress is
        // read. Clearing mListener before dismiss means a confirmed dialog never triggers
        // onCancel.
        binding.layoutTitle.ivOk.onClickNoAnim {
            onSelect()
            mListener?.onConfirm()
            mListener = null
            dismiss()
        }
        if (null != value) {
            initSeekFrameNum(binding.layout1, value.frameNum)
            initSeekIntervalTime(binding.layout2, value.intervalS)
        } else {
            initSeekFrameNum(binding.layout1, FRAME_DEF)
            initSeekIntervalTime(binding.layout2, INTERVAL_DEF)
        }
    }

    private fun onSelect() {
        mListener?.onSelect(ParamData(getFrameNum(), getIntervalS()))
    }

    // Maps the seek bar progress back onto the frame count range
    private fun getFrameNum(): Int {
        // The bar's max equals the range span, so the scale factor is 1. For example, progress 1
        // with max 2 gives 1 * 2 / 2 + 1 = 2 frames.
        return (binding.layout1.sbProgress.progress * (FRAME_MAX - FRAME_MIN) / binding.layout1.sbProgress.max + FRAME_MIN)
    }

    // Maps the seek bar progress back onto the interval range in seconds
    private fun getIntervalS(): Int {
        // For example, progress 5 with max 25 gives 5 * 25 / 25 + 5 = 10 seconds, the default.
        return (binding.layout2.sbProgress.progress * (INTERVAL_MAX - INTERVAL_MIN) / binding.layout2.sbProgress.max + INTERVAL_MIN)
    }

    private fun initSeekFrameNum(binding: DupLayoutSeekbarValueBinding, value: Int) {
        binding.tvTitle.text = "抽帧帧数"
        binding.sbProgress.max = FRAME_MAX - FRAME_MIN
        // With max equal to the span, progress is just value minus FRAME_MIN. The default of 1
        // frame gives progress 0.
        binding.sbProgress.progress = (value - FRAME_MIN) * binding.sbProgress.max / (FRAME_MAX - FRAME_MIN)
        binding.tvValue.text = "${value}帧"
        // Only the label is refreshed here. The chosen count is not stored but recomputed from
        // progress when the user confirms.
        binding.sbProgress.setOnSeekBarChangeListener(object : SimpleSeekBarChangeListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val frames = progress * (FRAME_MAX - FRAME_MIN) / seekBar.max + FRAME_MIN
                binding.tvValue.text = "${frames}帧"
            }
        })
    }

    private fun initSeekIntervalTime(binding: DupLayoutSeekbarValueBinding, value: Int) {
        binding.tvTitle.text = "抽帧间隔"
        binding.sbProgress.max = INTERVAL_MAX - INTERVAL_MIN
        // The default of 10 seconds gives (10 - 5) * 25 / 25 = 5, so each step of the bar is one
        // second.
        binding.sbProgress.progress = (value - INTERVAL_MIN) * binding.sbProgress.max / (INTERVAL_MAX - INTERVAL_MIN)
        binding.tvValue.text = "${value}s"
        binding.sbProgress.setOnSeekBarChangeListener(object : SimpleSeekBarChangeListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val seconds = progress * (INTERVAL_MAX - INTERVAL_MIN) / seekBar.max + INTERVAL_MIN
                binding.tvValue.text = "${seconds}s"
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // This is reached with a non-null listener only when the confirm button never ran.
        mListener?.onCancel()
        mListener = null
    }
}
