/*
 * Shows a bottom dialog where the user picks blur or mosaic and tunes its strength with reusable
 * slider rows, sending each user change to an IParamListener. getInstance puts an optional
 * ParamData into the arguments and attaches the listener. bindView restores that data and, once a
 * type is known, calls selectWay, which rebuilds the slider rows for that mode. Slider callbacks
 * write into mCurData and notify the listener. Confirm notifies and then clears the listener, so
 * onDestroy calls onCancel only when the dialog closes without confirming.
 */
package com.brareto.de_duplicate.activity.dlg

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.databinding.DupDlgMaSaiKeWayBinding
import com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.util.SimpleSeekBarChangeListener
import com.brareto.ui.dialog.BindingBottomDialog
import java.io.Serializable
import kotlin.math.roundToInt

/**
 * 马赛克设置弹窗
 */
class MaSaiKeSetDlg : BindingBottomDialog<DupDlgMaSaiKeWayBinding>() {

    companion object {

        val Type_Blur = 0 //模糊
        val Type_MaSaiKe = 1 //马赛克

        val Blur_Stength_Max = 250
        val Blur_Stength_def = 200f

        val Blur_Feather_Max = 250
        val Blur_Feather_def = 200f
        val Msk_Stength_Max = 0.1f
        /**
         * Mosaic values run from 0 to 0.1, and the default is half of that, 0.05.
         */
        val Msk_Stength_Def =  Msk_Stength_Max * 0.5f

        /**
         * The listener is kept in a field, not in the Bundle. When data is null no key is written,
         * so bindView keeps the default ParamData.
         */
        fun getInstance(data: ParamData?, listener: IParamListener): MaSaiKeSetDlg {
            return MaSaiKeSetDlg().apply {
                arguments = Bundle().apply {
                    data?.let {
                        putSerializable("ParamData", data)
                    }
                }
                mListener = listener
            }
        }

    }

    interface IParamListener {
        fun selectWay(type: Int)
        fun onCancel()
        fun onConfirm()
        fun onBlurParamsChange(stength: Float, feather: Float)
        fun onMaSaiKeParamsChange(stength: Float)
    }

    var mListener: IParamListener? = null
    private var mCurType = -1

    var mCurData = ParamData()

    override fun bindView() {

        // Together with the transparent getBgColor, this leaves the dialog without a background
        // layer.
        mBg.setVisibility(View.GONE)
        // With no "ParamData" key the default instance stays in place, so type is -1.
        mCurData = (if (arguments?.containsKey("ParamData") == true) arguments?.getSerializable("ParamData") as ParamData else null) ?: mCurData

        binding.layoutTitle.let {
            it.tvTitle.text = ElementType.MaSaiKe_Blur.typeName
            it.ivOk.onClickNoAnim {
                mListener?.onConfirm()
                mListener = null
                dismiss()
            }
        }

        binding.let { b ->
            if (mCurData.type == -1) {
                // With no way chosen yet, both slider rows are hidden and keep their space until
                // the user taps an option.
                b.layout1.root.visibility = View.INVISIBLE
                b.layout2.root.visibility = View.INVISIBLE
            } else {
                selectWay(mCurData.type)
            }

            // The local UI is rebuilt first and only then is the listener told about the new way.
            b.layoutBlur.onClickNoAnim {
                selectWay(Type_Blur)
                mListener?.selectWay(Type_Blur)
            }
            b.layoutMaSaiKe.onClickNoAnim {
                selectWay(Type_MaSaiKe)
                mListener?.selectWay(Type_MaSaiKe)
            }
        }
    }

    /**
     * 切换方式
     */
    private fun selectWay( type: Int) {
        // layout1 and layout2 are shared by both modes, so each call resets max, progress and the
        // change listener, replacing the previous mode's listener. Mosaic needs only one row, so
        // layout2 becomes INVISIBLE.
        binding.let {
            it.layoutBlur.isSelected = type == Type_Blur
            it.layoutMaSaiKe.isSelected = type == Type_MaSaiKe
            if (type == Type_Blur) {
                it.layout1.root.setVisibility(View.VISIBLE)
                it.layout2.root.setVisibility(View.VISIBLE)
                initBlurStrengthBar(it.layout1, mCurData.blurStength)
                initBlurFeaterBar(it.layout2, mCurData.blurFeather)
            } else {
                it.layout1.root.setVisibility(View.VISIBLE)
                it.layout2.root.setVisibility(View.INVISIBLE)
                initMskStrengthBar(it.layout1, mCurData.mskStength)
            }
        }
    }

    /**
     * 更新模糊参数
     */
    fun onSelectBlurParams() {
        // Both bars are read even when only one moved, so the listener always gets the strength
        // and feather values together.
        mCurData.blurStength = getStrength()
        mCurData.blurFeather = getFeather()
        mListener?.onBlurParamsChange(mCurData.blurStength, mCurData.blurFeather)
    }

    /**
     * 获取强度
     */
    private fun getStrength(): Float {
        return binding.layout1.sbProgress.progress.toFloat()
    }

    /**
     * 获取羽化
     */
    private fun getFeather(): Float {
        return binding.layout2.sbProgress.progress.toFloat()
    }

    /**
     * 获取马赛克强度
     */
    fun getMaSaiKeStength(): Float {
        val layout1 = binding.layout1
        // Turns the slider position back into the 0 to 0.1 range, e.g. progress 50 of max 100
        // gives 50 * 0.1 / 100 = 0.05.
        return layout1.sbProgress.progress * Msk_Stength_Max * 1f / layout1.sbProgress.max
    }

    /**
     * 设置强度
     */
    private fun initBlurStrengthBar(binding: DupLayoutSeekbarValueBinding, stength: Float) {
        binding.let {
            it.tvTitle.text = "强度"
            it.sbProgress.max = Blur_Stength_Max
            // Blur progress is the stored value itself, e.g. 200 on max 250. Setting it from code
            // reports fromUser false, so it is not echoed back to the listener.
            it.sbProgress.progress = stength.roundToInt()
            // Shows a percentage of max, e.g. 200 * 100 / 250 = "80%".
            it.tvValue.text = (stength * 100 / it.sbProgress.max).roundToInt().toString() + "%"

            it.sbProgress.setOnSeekBarChangeListener(object : SimpleSeekBarChangeListener() {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // This divides by the constant rather than seekBar.max, which gives the same
                    // result because max was set to that constant above.
                    it.tvValue.text = (progress * 100f / Blur_Stength_Max).roundToInt().toString() + "%"
                    if (fromUser) {
                        onSelectBlurParams()
                    }
                }
            })
        }
    }

    /**
     * 设置羽化
     */
    private fun initBlurFeaterBar(binding: DupLayoutSeekbarValueBinding, featherValue: Float) {
        binding.let {
            it.tvTitle.text = "羽化"
            it.sbProgress.max = Blur_Feather_Max
            it.sbProgress.progress = featherValue.roundToInt()
            it.tvValue.text = (featherValue * 100 / it.sbProgress.max).roundToInt().toString() + "%"

            it.sbProgress.setOnSeekBarChangeListener(object : SimpleSeekBarChangeListener() {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    it.tvValue.text = (progress * 100f / seekBar.max).roundToInt().toString() + "%"
                    if (fromUser) {
                        onSelectBlurParams()
                    }
                }
            })
        }
    }

    /**
     * 设置马赛克强度
     */
    private fun initMskStrengthBar(binding: DupLayoutSeekbarValueBinding, stength: Float) {
        binding.let {
            it.tvTitle.text = "强度"
            // 0.1 * 1000 gives max 100, and a stored 0.05 becomes progress 50.
            it.sbProgress.max = (Msk_Stength_Max * 1000f).roundToInt()
            it.sbProgress.progress = (stength * 1000f).roundToInt()
            // The label is the share of the 0.1 ceiling, e.g. 0.05 * 100 / 0.1 = "50%".
            it.tvValue.text = ((stength * 100) / Msk_Stength_Max).roundToInt().toString() + "%"

            it.sbProgress.setOnSeekBarChangeListener(object : SimpleSeekBarChangeListener() {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    it.tvValue.text = (progress * 100f / seekBar.max).roundToInt().toString() + "%"
                    if (fromUser) {
                        // The value is recomputed from the bar through getMaSaiKeStength instead
                        // of from the progress argument.
                        mCurData.mskStength = getMaSaiKeStength()
                        mListener?.onMaSaiKeParamsChange(mCurData.mskStength)
                    }
                }
            })
        }
    }

    /**
     * type -1 means no way chosen, and otherwise it holds Type_Blur or Type_MaSaiKe. Serializable
     * lets it travel in the arguments Bundle.
     */
    data class ParamData(
        var type: Int = -1,
        var blurStength: Float = Blur_Stength_def,
        var blurFeather: Float =  Blur_Feather_def,
        var mskStength: Float = Msk_Stength_Def,
    ): Serializable

    override fun getBgColor(): Int {
        return Color.TRANSPARENT
    }

    override fun onDestroy() {
        super.onDestroy()
        // If confirm already ran, the listener is null and onCancel is skipped.
        mListener?.onCancel()
        mListener = null
    }

}
