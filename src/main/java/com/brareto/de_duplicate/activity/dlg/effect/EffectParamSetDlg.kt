/*
 * Shows a bottom panel with three seek bars for an effect's strength, duration and loop interval,
 * and reports the chosen values to an IEffectParamListener. getInstance puts optional starting
 * values in the arguments and keeps the listener in a field. bindView reads those values back, or
 * uses the defaults, and each init extension sets a bar's range, position and label. It also
 * attaches a listener that updates the label while dragging and calls onSelect on release.
 * onSelect turns each bar's progress back into a value and sends an EffectParamData.
 */
package com.brareto.de_duplicate.activity.dlg.effect

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.FragmentManager
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.databinding.DupDlgEffectParamBinding
import com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding
import com.brareto.de_duplicate.util.SimpleSeekBarChangeListener
import com.brareto.ui.dialog.BindingBottomDialog
import com.brareto.utils_standard.util.NumberUtils
import java.io.Serializable

class EffectParamSetDlg : BindingBottomDialog<DupDlgEffectParamBinding>() {

    companion object {
        val NAME: String = EffectParamSetDlg::class.java.simpleName

        /**
         * Strength range and default; progress 0 maps to ALPHA_MIN and the bar's max maps to
         * ALPHA_MAX.
         */
        val ALPHA_MIN = 0.01f
        val ALPHA_MAX = 1f
        val ALPHA_DEF = 1f

        /**
         * Duration range in seconds; with the bar's max near 290, one step is about 0.01 s.
         */
        val CONTINUE_MIN = 0.1f
        val CONTINUE_MAX = 3f
        val CONTINUE_DEF = 3f

        /**
         * Interval bounds are Ints, so the bar moves in whole seconds; the Float default is
         * rounded with NumberUtils.format before it reaches the Int-based init.
         */
        val INTERVAL_MIN = 0
        val INTERVAL_MAX = 30
        val INTERVAL_DEF = 10f

        /**
         * Serializable so it can travel in the arguments Bundle under the "EffectParamData" key.
         */
        data class EffectParamData(
            var alpha: Float = ALPHA_DEF,
            var durationS: Float = CONTINUE_DEF,
            var intervalS: Float = INTERVAL_DEF,
        ) : Serializable

        /**
         * A null data leaves the key out, which makes bindView fall back to the defaults.
         */
        fun getInstance(
            data: EffectParamData?,
            listener: IEffectParamListener
        ): EffectParamSetDlg {
            return EffectParamSetDlg().apply {
                arguments = Bundle().apply {
                    data?.let {
                        putSerializable("EffectParamData", it)
                    }
                }
                // The listener is held only in this field, not in the arguments bundle.
                mListener = listener
            }
        }

        /**
         * onConfirm and onCancel have empty defaults, so callers only need to implement onSelect.
         */
        interface IEffectParamListener {
            fun onSelect(data: EffectParamData)
            fun onConfirm() {}
            fun onCancel() {}
        }
    }

    private var mListener: IEffectParamListener? = null

    override fun getBgColor(): Int = Color.TRANSPARENT

    override fun bindView() {
        // The key is checked first, so a missing value becomes null rather than failing the cast.
        val data =
            if (arguments?.containsKey("EffectParamData") == true)
                arguments?.getSerializable("EffectParamData") as EffectParamData
            else null

        binding.apply {
            layoutTitle.apply {
                //顶部标题
                tvTitle.text = "参数调整"
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                // The values are sent before onConfirm. Clearing the listener before dismiss keeps
                // onDestroy from also calling onCancel after a confirm.
                ivOk.onClickNoAnim {
                    onSelect()
                    mListener?.onConfirm()
                    mListener = null
                    dismiss()
                }
                tvLeft.text = "重置"
                tvLeft.visibility = View.VISIBLE
                tvLeft.setCompoundDrawablesWithIntrinsicBounds(
                    requireContext().getDrawable(R.mipmap.dup_func_reset), null, null, null
                )
                // Reset moves all three bars back to their defaults, then pushes those values
                // through onSelect right away.
                tvLeft.onClickNoAnim {
                    //初始化
                    binding.layoutAlpha.initSeekAlpha(ALPHA_DEF)
                    binding.layoutDuration.initSeekContinueTime(CONTINUE_DEF)
                    binding.layoutInterval.initSeekIntervalTime(
                        NumberUtils.format(INTERVAL_DEF, 0).toInt()
                    )
                    onSelect()
                }
            }

            //这个是透明度设置
            if (data != null) {
                binding.layoutAlpha.initSeekAlpha(data.alpha)
                //这个是持续时长设置
                binding.layoutDuration.initSeekContinueTime(data.durationS)
                //这个是间隔时长设置
                binding.layoutInterval.initSeekIntervalTime(NumberUtils.format(data.intervalS, 0).toInt())
            } else {
                binding.layoutAlpha.initSeekAlpha(ALPHA_DEF)
                //这个是持续时长设置
                binding.layoutDuration.initSeekContinueTime(CONTINUE_DEF)
                //这个是间隔时长设置
                binding.layoutInterval.initSeekIntervalTime(NumberUtils.format(INTERVAL_DEF, 0).toInt())
            }
        }
    }

    /**
     * The values come from the bars' current progress, not from the starting data, so they match
     * what the user sees.
     */
    fun onSelect() {
        mListener?.onSelect(EffectParamData(getAlpha(), getContinueS(), getIntervalS()))
    }

    /**
     * The dialog is added into the activity's content container under NAME;
     * commitAllowingStateLoss lets the add go through even after state has been saved.
     */
    override fun show(fm: FragmentManager) {
        fm.beginTransaction()
            .add(android.R.id.content, this, NAME)
            .commitAllowingStateLoss()
    }

    /**
     *强度
     */
    private fun getAlpha(): Float {
        binding.layoutAlpha.apply {
            // Each progress step is one range width divided by max; progress 0 gives 0.01.
            val per = (ALPHA_MAX - ALPHA_MIN) / sbProgress.max
            return ALPHA_MIN + per * sbProgress.progress
        }
    }

    /**
     * 持续时长
     */
    private fun getContinueS(): Float {
        binding.layoutDuration.apply {
            val per = (CONTINUE_MAX - CONTINUE_MIN) / sbProgress.max
            return CONTINUE_MIN + per * sbProgress.progress
        }
    }

    /**
     *循环时长
     */
    private fun getIntervalS(): Float {
        binding.layoutInterval.apply {
            // With max 30 and a range of 30, this Int division gives 1, so the seconds equal the
            // progress.
            val per = (INTERVAL_MAX - INTERVAL_MIN) / sbProgress.max
            return (per * sbProgress.progress).toFloat() + INTERVAL_MIN
        }
    }

    /**
     *强度
     */
    private fun DupLayoutSeekbarValueBinding.initSeekAlpha(alpha: Float) {
        tvTitle.text = "强      度"

        // Progress is placed in proportion inside the range; for example, alpha 1 puts the bar at
        // its max.
        sbProgress.max = ((ALPHA_MAX - ALPHA_MIN) * 100).toInt()
        sbProgress.progress =
            ((alpha - ALPHA_MIN) * sbProgress.max / (ALPHA_MAX - ALPHA_MIN)).toInt()
        tvValue.text = "${(alpha * 100).toInt()}%"
        // Each init call replaces the bar's previous listener, so reset does not stack listeners.
        sbProgress.setOnSeekBarChangeListener(object : SimpleSeekBarChangeListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val draggedAlpha = (ALPHA_MAX - ALPHA_MIN) / seekBar.max * progress + ALPHA_MIN
                tvValue.text = "${NumberUtils.format(draggedAlpha * 100, 0)}%"
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                super.onStopTrackingTouch(seekBar)
                onSelect()
            }
        })
    }

    /**
     *持续时长
     */
    private fun DupLayoutSeekbarValueBinding.initSeekContinueTime(value: Float) {
        tvTitle.text = "持续时间"

        // Worked example: value 1.55 gives (1.45 × 290 / 2.9) = 145, halfway along the bar.
        sbProgress.max = ((CONTINUE_MAX - CONTINUE_MIN) * 100).toInt()
        sbProgress.progress =
            ((value - CONTINUE_MIN) * sbProgress.max / (CONTINUE_MAX - CONTINUE_MIN)).toInt()
        tvValue.text = "${NumberUtils.format(value, 1)}s"

        sbProgress.setOnSeekBarChangeListener(object : SimpleSeekBarChangeListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val seconds = (CONTINUE_MAX - CONTINUE_MIN) / seekBar.max * progress + CONTINUE_MIN
                tvValue.text = "${NumberUtils.format(seconds, 1)}s"
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                super.onStopTrackingTouch(seekBar)
                onSelect()
            }
        })
    }

    /**
     *循环间隔
     */
    private fun DupLayoutSeekbarValueBinding.initSeekIntervalTime(value: Int) {
        tvTitle.text = "循环间隔"

        // Example: the default of 10 gives max 30 and progress 10 × 30 / 30 = 10.
        sbProgress.max = (INTERVAL_MAX - INTERVAL_MIN)
        sbProgress.progress =
            (value - INTERVAL_MIN) * sbProgress.max / (INTERVAL_MAX - INTERVAL_MIN)
        tvValue.text = "${value}s"

        sbProgress.setOnSeekBarChangeListener(object : SimpleSeekBarChangeListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val seconds = (INTERVAL_MAX - INTERVAL_MIN) / seekBar.max * progress + INTERVAL_MIN
                tvValue.text = "${seconds}s"
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                super.onStopTrackingTouch(seekBar)
                onSelect()
            }
        })
    }

    /**
     * If the panel closes without a confirm, the listener still exists here and gets onCancel. It
     * is then cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        mListener?.onCancel()
        mListener = null
    }
}
