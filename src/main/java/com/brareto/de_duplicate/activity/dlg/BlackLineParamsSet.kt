/*
 * Shows a bottom dialog with five sliders that edit the parameters of a black line: opacity,
 * vertical position, thickness, how long it is shown, and the interval between showings. The
 * companion's getInstance passes an optional ParamData in the arguments and sets the listener.
 * bindView reads that data, falls back to defaults, and positions each slider by mapping its value
 * range onto integer SeekBar progress. Opacity, position and thickness are reported to the
 * listener on every user drag. The two time sliders report only when the touch ends. Confirm or
 * destruction then ends the session with onConfirm or onCancel.
 */
package com.brareto.de_duplicate.activity.dlg

import android.graphics.Color
import android.os.Bundle
import android.widget.SeekBar
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.databinding.DupDlgSweepLightParamBinding
import com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding
import com.brareto.de_duplicate.util.SimpleSeekBarChangeListener
import com.brareto.ui.dialog.BindingBottomDialog
import java.io.Serializable
import kotlin.math.roundToInt

class BlackLineParamsSet : BindingBottomDialog<DupDlgSweepLightParamBinding>() {

    companion object {
        val Alpha_Min = 0.01
        val Alpha_Max = 1f
        val Alpha_Def = 1f

        val Thick_Min = 0.01f
        val Thick_Max = 1f
        val Thick_Def = 0.1f

        val Height_Min = 0f
        val Height_Max = 1f
        val Height_Def = 0.5f

        val CONTINUE_MIN = 1
        val CONTINUE_MAX = 10
        val CONTINUE_DEF = 5

        val INTERVAL_MIN = 0
        val INTERVAL_MAX = 30
        val INTERVAL_DEF = 10

        /**
         * The data travels in the arguments Bundle under the key "ParamData", which bindView reads
         * back. The listener is kept only in a field. Passing null data leaves the key absent, so
         * bindView keeps the default ParamData.
         */
        fun getInstance(data: ParamData?, listener: IParamListener): BlackLineParamsSet {
            val dlg = BlackLineParamsSet()
            val bundle = Bundle()
            if (data != null) {
                bundle.putSerializable("ParamData", data)
            }
            dlg.arguments = bundle
            dlg.mListener = listener
            return dlg
        }

        /**
         * Holds the starting slider values: the three ratios as fractions and the two time values
         * as whole seconds. It is Serializable so it can travel through the Bundle.
         */
        data class ParamData(
            var heightRatio: Float = Height_Def,
            var thickRatio: Float = Thick_Def,
            var continueS: Int = CONTINUE_DEF,
            var intervalS: Int = INTERVAL_DEF,
            var alpha: Float = Alpha_Def,
        ) : Serializable

        interface IParamListener {
            fun onSelectIntervalTimeS(timeS: Float)
            fun onSelectDurationTimeS(timeS: Float)
            fun onSelectAlpha(alpha: Float)
            fun onSelectThickRatio(ratio: Float)
            fun onSelectHeightRatio(ratio: Float)
            fun onConfirm()
            fun onCancel()
        }
    }

    /**
     * Seeds only the initial slider positions. Drags are sent to the listener and are not written
     * back here.
     */
    private var mCurData = ParamData()

    /**
     * Becomes null after confirm, so confirming and then destroying the dialog never also calls
     * onCancel.
     */
    private var mListener: IParamListener? = null

    override fun bindView() {
        arguments?.let {
            if (it.containsKey("ParamData")) {
                mCurData = it.getSerializable("ParamData") as ParamData
            }
        }
        binding.layoutTitle.apply {
            tvTitle.text = "黑线去重"
            // onConfirm fires first. Clearing the listener before dismiss() stops the later
            // onDestroy from also sending onCancel.
            ivOk.onClickNoAnim {
                mListener?.onConfirm()
                mListener = null
                dismiss()
            }
        }
        binding.layout1.apply {
            initSeekAlpha(this, mCurData.alpha)
        }
        binding.layout2.apply {
            initSeekHeight(this, mCurData.heightRatio)
        }
        binding.layout3.apply {
            initSeekThick(this, mCurData.thickRatio)
        }
        binding.layout4.apply {
            initSeekContinueTime(this, mCurData.continueS)
        }
        binding.layout5.apply {
            initSeekIntervalTime(this, mCurData.intervalS)
        }
    }

    override fun getBgColor(): Int {
        return Color.TRANSPARENT
    }

    /**
     * Reached when the dialog closes without the confirm button, for example by dismissing it
     * outside. The listener then gets onCancel exactly once.
     */
    override fun onDestroy() {
        super.onDestroy()
        mListener?.onCancel()
        mListener = null
    }

    private fun initSeekAlpha(binding: DupLayoutSeekbarValueBinding, alpha: Float) {
        binding.tvTitle.text = "透  明  度"
        // This slider takes its bounds from SweepLightParamsSet's companion, so the Alpha_* values
        // declared here do not affect it. Progress counts hundredths above that minimum, and the
        // label adds the minimum back as a percentage.
        binding.sbProgress.max =
            ((SweepLightParamsSet.Companion.Alpha_Max - SweepLightParamsSet.Companion.Alpha_Min) * 100).roundToInt()
        binding.sbProgress.progress =
            ((alpha - SweepLightParamsSet.Companion.Alpha_Min) / (SweepLightParamsSet.Companion.Alpha_Max - SweepLightParamsSet.Companion.Alpha_Min) * binding.sbProgress.max).toInt()
        binding.tvValue.text = "${
            (SweepLightParamsSet.Companion.Alpha_Min * 100).roundToInt() + binding.sbProgress.progress
        }%"
        binding.sbProgress.setOnSeekBarChangeListener(object : SimpleSeekBarChangeListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.tvValue.text = "${
                    (SweepLightParamsSet.Companion.Alpha_Min * 100).roundToInt() + progress
                }%"
                // Programmatic progress changes only refresh the label. Only user drags reach the
                // listener.
                if (fromUser) {
                    val draggedAlpha =
                        SweepLightParamsSet.Companion.Alpha_Min + (SweepLightParamsSet.Companion.Alpha_Max - SweepLightParamsSet.Companion.Alpha_Min) * progress / seekBar.max
                    mListener?.onSelectAlpha(draggedAlpha.toFloat())
                }
            }
        })
    }

    private fun initSeekThick(binding: DupLayoutSeekbarValueBinding, ratio: Float) {
        binding.tvTitle.text = "黑线宽度"
        // With 0.01 to 1, max = 99. The default 0.1 maps to (0.09 / 0.99 × 99).toInt() ≈ 9, and
        // the label shows 1 + 9 = 10%.
        binding.sbProgress.max = ((Thick_Max - Thick_Min) * 100).roundToInt()
        binding.sbProgress.progress =
            ((ratio - Thick_Min) / (Thick_Max - Thick_Min) * binding.sbProgress.max).toInt()
        binding.tvValue.text = "${(Thick_Min * 100).roundToInt() + binding.sbProgress.progress}%"
        binding.sbProgress.setOnSeekBarChangeListener(object : SimpleSeekBarChangeListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.tvValue.text = "${(Thick_Min * 100).roundToInt() + progress}%"
                if (fromUser) {
                    val thickRatio =
                        Thick_Min + (Thick_Max - Thick_Min) * progress / seekBar.max
                    mListener?.onSelectThickRatio(thickRatio)
                }
            }
        })
    }

    private fun initSeekHeight(binding: DupLayoutSeekbarValueBinding, ratio: Float) {
        binding.tvTitle.text = "黑线位置"
        // Range 0 to 1 gives max = 100. The default 0.5 sits at progress 50, and the label reads
        // 50%.
        binding.sbProgress.max = ((Height_Max - Height_Min) * 100).roundToInt()
        binding.sbProgress.progress =
            ((ratio - Height_Min) / (Height_Max - Height_Min) * binding.sbProgress.max).toInt()
        binding.tvValue.text = "${(Height_Min * 100).roundToInt() + binding.sbProgress.progress}%"
        binding.sbProgress.setOnSeekBarChangeListener(object : SimpleSeekBarChangeListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.tvValue.text = "${(Height_Min * 100).roundToInt() + progress}%"
                if (fromUser) {
                    val heightRatio =
                        Height_Min + (Height_Max - Height_Min) * progress / seekBar.max
                    mListener?.onSelectHeightRatio(heightRatio)
                }
            }
        })
    }

    private fun initSeekContinueTime(binding: DupLayoutSeekbarValueBinding, value: Int) {
        binding.tvTitle.text = "显示时长"
        // Max is 9, one step per second, so progress is value − 1. The default 5 starts at
        // progress 4.
        binding.sbProgress.max = CONTINUE_MAX - CONTINUE_MIN
        binding.sbProgress.progress =
            (value - CONTINUE_MIN) * binding.sbProgress.max / (CONTINUE_MAX - CONTINUE_MIN)
        binding.tvValue.text = "${value}s"
        binding.sbProgress.setOnSeekBarChangeListener(object : SimpleSeekBarChangeListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The integer division (10 − 1) / max equals 1, so the shown seconds are 1 +
                // progress, for example progress 4 gives 5s.
                val seconds =
                    CONTINUE_MIN + (CONTINUE_MAX - CONTINUE_MIN) / seekBar.max * progress
                binding.tvValue.text = "${seconds}s"
            }

            // The duration goes to the listener only once, when the finger lifts, using the bar's
            // final progress.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                super.onStopTrackingTouch(seekBar)
                val seconds =
                    CONTINUE_MIN + (CONTINUE_MAX - CONTINUE_MIN) / binding.sbProgress.max * binding.sbProgress.progress
                mListener?.onSelectDurationTimeS(seconds.toFloat())
            }
        })
    }

    private fun initSeekIntervalTime(binding: DupLayoutSeekbarValueBinding, value: Int) {
        binding.tvTitle.text = "周期间隔"
        // Max is 30, so progress equals the value in seconds. The default 10 starts at progress
        // 10.
        binding.sbProgress.max = INTERVAL_MAX - INTERVAL_MIN
        binding.sbProgress.progress =
            (value - INTERVAL_MIN) * binding.sbProgress.max / (INTERVAL_MAX - INTERVAL_MIN)
        binding.tvValue.text = "${value}s"
        binding.sbProgress.setOnSeekBarChangeListener(object : SimpleSeekBarChangeListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val seconds =
                    INTERVAL_MIN + (INTERVAL_MAX - INTERVAL_MIN) / seekBar.max * progress
                binding.tvValue.text = "${seconds}s"
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                super.onStopTrackingTouch(seekBar)
                val seconds =
                    INTERVAL_MIN + (INTERVAL_MAX - INTERVAL_MIN) * binding.sbProgress.progress / binding.sbProgress.max
                mListener?.onSelectIntervalTimeS(seconds.toFloat())
            }
        })
    }

}
