/*
 * Shows a bottom dialog with five seek bars that edit the sweep-light parameters (rotation, alpha,
 * line thickness, duration and interval) and passes each change to an IParamListener. getInstance
 * stores the listener in a field and puts an optional ParamData in the arguments. bindView reads
 * that data back, maps each value onto a bar's integer progress, and installs listeners that map
 * progress back to a value. Rotation, alpha and thickness are reported while dragging, but
 * duration and interval only when a drag ends. The dialog closes on confirm or when the view
 * model's selected item changes, and onDestroy ends the session with onCancel unless confirm has
 * already cleared the listener.
 */
package com.brareto.de_duplicate.activity.dlg

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.activityViewModels
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.databinding.DupDlgSweepLightParamBinding
import com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding
import com.brareto.de_duplicate.util.SimpleSeekBarChangeListener
import com.brareto.de_duplicate.vm.DupTimeLineViewModel
import com.brareto.ms_tl.bar.data.NULL_ID
import com.brareto.ui.dialog.BindingBottomDialog
import java.io.Serializable
import kotlin.math.roundToInt

/**
 * 扫光去重参数设置界面
 */
class SweepLightParamsSet : BindingBottomDialog<DupDlgSweepLightParamBinding>() {

    var mListener: IParamListener? = null
    /**
     * Starts with the defaults and is replaced in bindView only if the arguments carry a
     * ParamData.
     */
    private var mCurData: ParamData = ParamData()

    private val viewModel: DupTimeLineViewModel by activityViewModels()

    override fun bindView() {
        mBg.visibility = View.GONE
        arguments?.let {
            if (it.containsKey("ParamData")) {
                mCurData = it.getSerializable("ParamData") as ParamData
            }
        }

        binding.layoutTitle.run {
            tvTitle.text = "扫光去重"
            ivOk.onClickNoAnim {
                mListener?.onConfirm()
                // Cleared before dismiss so that onDestroy finds it null and does not also call
                // onCancel after a confirm.
                mListener = null
                dismiss()
            }
        }

        // Paired with the false set in onDestroy, so the flag stays true for as long as the dialog
        // lives.
        viewModel.setBtmDlgShowStatus(true)
        // Captured once when the dialog opens; the observer below compares later selections
        // against this id.
        val curIdValue = viewModel.curSelIdValue
        var isFirst = true
        // 选中的素材变更或取消选中时关闭弹窗，首次回调忽略
        viewModel.curSelId.observe(this) {
            if (isFirst) {
                isFirst = false
                return@observe
            }
            // Closes when the selection is cleared or moves to another item; a repeat of the same
            // id leaves the dialog open.
            if (it == NULL_ID || it.id != curIdValue.id) {
                dismiss()
            }
        }

        initSeekAlpha(binding.layout1, mCurData.alpha)
        initSeekRotate(binding.layout2, mCurData.rotateDegree)
        initSeekThick(binding.layout3, mCurData.thickRatio)
        initSeekContinueTime(binding.layout4, mCurData.continueS)
        initSeekIntervalTime(binding.layout5, mCurData.intervalS)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.setBtmDlgShowStatus(false)
        // Runs on every destroy, including one caused by a selection change, but fires only if the
        // confirm button has not already nulled the listener.
        mListener?.onCancel()
        mListener = null
    }

    private fun initSeekAlpha(binding: DupLayoutSeekbarValueBinding, alpha: Float) {
        binding.tvTitle.text = "透  明  度"
        // Alpha_Min is a Double, so the span is the Double 0.99, which gives a max of 99 steps of
        // one percent each.
        binding.sbProgress.max = ((Alpha_Max - Alpha_Min) * 100).roundToInt()
        // toInt truncates, so a value that falls between steps lands on the lower one.
        binding.sbProgress.progress = (((alpha - Alpha_Min) / (Alpha_Max - Alpha_Min)) * binding.sbProgress.max).toInt()
        // The label is the progress plus 1, so a progress of 49 shows 50%.
        binding.tvValue.text = "${(binding.sbProgress.progress + (Alpha_Min * 100).roundToInt())}%"
        binding.sbProgress.setOnSeekBarChangeListener(object : SimpleSeekBarChangeListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.tvValue.text = "${progress + (Alpha_Min * 100).roundToInt()}%"
                if (fromUser) {
                    // Inverts the mapping above in Double, which is why toFloat is needed; a
                    // progress of 49 gives 0.99*49/99+0.01 = 0.5.
                    val nowValue = (Alpha_Max - Alpha_Min) * progress / seekBar.max + Alpha_Min
                    mListener?.onSelectAlpha(nowValue.toFloat())
                }
            }
        })
    }

    private fun initSeekRotate(binding: DupLayoutSeekbarValueBinding, alpha: Int) {
        binding.tvTitle.text = "旋转角度"
        binding.sbProgress.max = Rotate_Max - Rotate_Min
        // max equals the span, so the progress is just the incoming degree value alpha + 90; the
        // default 60 sits at progress 150.
        binding.sbProgress.progress = ((alpha - Rotate_Min) * binding.sbProgress.max) / (Rotate_Max - Rotate_Min)
        binding.tvValue.text = "${alpha}°"
        binding.sbProgress.setOnSeekBarChangeListener(object : SimpleSeekBarChangeListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val nowValue = progress + Rotate_Min
                binding.tvValue.text = "${nowValue}°"
                if (fromUser) {
                    mListener?.onSelectRotate(nowValue)
                }
            }
        })
    }

    private fun initSeekThick(binding: DupLayoutSeekbarValueBinding, ratio: Float) {
        binding.tvTitle.text = "线条粗细"
        // The span 0.9 times 100 rounds to a max of 90, one step per percent.
        binding.sbProgress.max = ((Thick_Max - Thick_Min) * 100).roundToInt()
        binding.sbProgress.progress = (((ratio - Thick_Min) / (Thick_Max - Thick_Min)) * binding.sbProgress.max).toInt()
        // A ratio of 0.5 maps to progress 40, and adding 10 gives the label 50%.
        binding.tvValue.text = "${(binding.sbProgress.progress + (Thick_Min * 100).roundToInt())}%"
        binding.sbProgress.setOnSeekBarChangeListener(object : SimpleSeekBarChangeListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.tvValue.text = "${progress + (Thick_Min * 100).roundToInt()}%"
                if (fromUser) {
                    // Progress 40 gives 0.9*40/90+0.1 = 0.5, computed in Float.
                    val nowValue = (Thick_Max - Thick_Min) * progress / seekBar.max + Thick_Min
                    mListener?.onSelectThickRatio(nowValue)
                }
            }
        })
    }

    private fun initSeekContinueTime(binding: DupLayoutSeekbarValueBinding, value: Int) {
        binding.tvTitle.text = "扫光时长"
        // max is 9 and the progress is value-1, so the default 5 sits at 4.
        binding.sbProgress.max = CONTINUE_MAX - CONTINUE_MIN
        binding.sbProgress.progress = (value - CONTINUE_MIN) * binding.sbProgress.max / (CONTINUE_MAX - CONTINUE_MIN)
        binding.tvValue.text = "${value}s"
        binding.sbProgress.setOnSeekBarChangeListener(object : SimpleSeekBarChangeListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // With integer division, span/max is 1 while max equals the span, so the label
                // shows progress + 1 seconds.
                val nowValue = (CONTINUE_MAX - CONTINUE_MIN) / seekBar.max * progress + CONTINUE_MIN
                binding.tvValue.text = "${nowValue}s"
            }

            // Reports only when a drag ends, so the listener gets one value per gesture rather
            // than one per step.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                super.onStopTrackingTouch(seekBar)
                val progress = (CONTINUE_MAX - CONTINUE_MIN) / binding.sbProgress.max * binding.sbProgress.progress + CONTINUE_MIN
                mListener?.onSelectDurationTimeS(progress.toFloat())
            }
        })
    }

    private fun initSeekIntervalTime(binding: DupLayoutSeekbarValueBinding, value: Int) {
        binding.tvTitle.text = "扫光间隔"
        // max is 30 and the minimum is 0, so the progress equals the seconds; the default 10 sits
        // at progress 10.
        binding.sbProgress.max = INTERVAL_MAX - INTERVAL_MIN
        binding.sbProgress.progress = (value - INTERVAL_MIN) * binding.sbProgress.max / (INTERVAL_MAX - INTERVAL_MIN)
        binding.tvValue.text = "${value}s"
        binding.sbProgress.setOnSeekBarChangeListener(object : SimpleSeekBarChangeListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val nowValue = (INTERVAL_MAX - INTERVAL_MIN) / seekBar.max * progress + INTERVAL_MIN
                binding.tvValue.text = "${nowValue}s"
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                super.onStopTrackingTouch(seekBar)
                // Yields the same value as the label, multiplying before dividing, and reports the
                // seconds as a Float.
                val progress = (INTERVAL_MAX - INTERVAL_MIN) * binding.sbProgress.progress / binding.sbProgress.max + INTERVAL_MIN
                mListener?.onSelectIntervalTimeS(progress.toFloat())
            }
        })
    }

    override fun getBgColor(): Int = Color.TRANSPARENT

    companion object {

        /**
         * The listener is kept only in the field, not in the bundle. A null data leaves the bundle
         * without the key, so bindView falls back to the defaults.
         */
        fun getInstance(data: ParamData?, listener: IParamListener): SweepLightParamsSet {
            return SweepLightParamsSet().apply {
                this.mListener = listener
                arguments = Bundle().apply {
                    data?.let { putSerializable("ParamData", it) }
                }
            }
        }

        /**
         * Serializable so it can travel in the arguments Bundle; each default comes from the
         * constants below.
         */
        data class ParamData(
            var rotateDegree: Int = Rotate_Def,
            var alpha: Float = Alpha_Def,
            var thickRatio: Float = Thick_Def,
            var continueS: Int = CONTINUE_DEF,//时长
            var intervalS: Int = INTERVAL_DEF,//间隔
        ) : Serializable

        interface IParamListener {
            /** 旋转角度 */
            fun onSelectRotate(degree: Int)
            /** 设置透明度 */
            fun onSelectAlpha(alpha: Float)
            /** 设置粗细比例 */
            fun onSelectThickRatio(ratio: Float)
            /** 设置持续时长 */
            fun onSelectDurationTimeS(timeS: Float)
            /** 设置间隔时长 */
            fun onSelectIntervalTimeS(timeS: Float)
            /** 确认参数设置 */
            fun onConfirm()
            /**
             * Called from onDestroy when the dialog closes without a confirm.
             */
            fun onCancel()
        }

        val Rotate_Min = -90
        val Rotate_Max = 90
        val Rotate_Def = 60

        /**
         * Only this bound is a Double, which turns all of the alpha arithmetic into Double.
         */
        val Alpha_Min = 0.01
        val Alpha_Max = 1.0f
        val Alpha_Def = 0.5f

        val Thick_Min = 0.1f
        val Thick_Max = 1.0f
        val Thick_Def = 0.5f

        val CONTINUE_MIN = 1
        val CONTINUE_MAX = 10
        val CONTINUE_DEF = 5

        val INTERVAL_MIN = 0
        val INTERVAL_MAX = 30
        val INTERVAL_DEF = 10
    }
}
