/*
 * A bottom-sheet dialog where the user adjusts five image parameters (brightness, contrast,
 * saturation, vignetting, sharpen) with one shared progress control. getInstance packs the
 * starting fractions into the arguments bundle and attaches the listener. bindView reads them back
 * through initData, then wires five selector views; each one switches currentType and loads that
 * parameter's stored fraction into the slider. Every slider change goes through changeProgress,
 * which stores progress/100 and forwards it live to the listener. Tapping OK calls confirm before
 * dismissing, and onDestroy calls cancel only when OK was not tapped, so a confirm is never
 * followed by a cancel.
 */
package com.brareto.de_duplicate.activity.dlg

import android.os.Bundle
import android.view.View
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.databinding.DupDlgFilterAdjustBinding
import com.brareto.ui.dialog.BindingBottomDialog
import com.brareto.ui.dialog.CommonMessageDialog
import com.brareto.utils_standard.util.Utils

/**
 * desc   : 调节参数
 */
class ChangeFilterColorDialog : BindingBottomDialog<DupDlgFilterAdjustBinding>() {
    /**
     * Set only by the OK button and read in onDestroy to suppress the cancel callback.
     */
    private var isClickOK = false
    /**
     * Selects which parameter the slider edits. 0 matches none of the TYPE_ constants, so if
     * initData returns early, slider moves update nothing until a selector is tapped.
     */
    private var currentType = 0
    private val TYPE_BRIGHTNESS = 1
    private val TYPE_CONTRAST = 2
    private val TYPE_SATURATION = 3
    private val TYPE_VIGNETTING = 4
    private val TYPE_SHARPEN = 5

    //当前的亮度值 0-1
    private var brightness = 0f
    /**
     * Each field holds a fraction that the slider shows scaled by 100. For example, 0.35 is shown
     * as 35, and a slider value of 35 is stored back as 0.35.
     */
    private var contrast = 0f
    private var saturation = 0f
    private var vignetting = 0f
    private var sharpen = 0f
    /**
     * Assigned only in getInstance and always called null-safely. With no listener, the fields
     * still change, but nobody is notified.
     */
    private var filterColorChangeListener: FilterColorChangeListener? = null

    interface FilterColorChangeListener {
        // 亮度 0 - 1
        fun changeBrightness(percent: Float)

        // 对比度 0 - 1
        fun changeContrast(percent: Float)

        // 饱和度 0 - 1
        fun changeSaturation(percent: Float)

        //暗角 0 - 1
        fun changeVignetting(percent: Float)

        //锐度 0 - 1
        fun changeSharpen(percent: Float)

        // 应用
        fun confirm()

        // 取消编辑
        fun cancel()
    }

    /**
     * initData must run first because the slider is seeded from the brightness field right after
     * the listener is attached.
     */
    override fun bindView() {
        initData()
        binding?.apply {
            // The type is read from currentType at the moment of each change, so tapping a
            // selector redirects all later moves to that parameter.
            progress.setOnProgressChangeListener { progress: Float ->
                changeProgress(currentType, progress)
            }
            // Starts on brightness, which matches the currentType set by initData.
            progress.progress = this@ChangeFilterColorDialog.brightness * 100
            // Inside binding.apply, the bare name brightness means the view, so the
            // this@ChangeFilterColorDialog qualifier is needed to reach the stored fraction.
            brightness.setOnClickListener {
                currentType = TYPE_BRIGHTNESS
                progress.progress = this@ChangeFilterColorDialog.brightness * 100
            }
            contrast.setOnClickListener {
                currentType = TYPE_CONTRAST
                progress.progress = this@ChangeFilterColorDialog.contrast * 100
            }
            saturation.setOnClickListener {
                currentType = TYPE_SATURATION
                progress.progress = this@ChangeFilterColorDialog.saturation * 100
            }
            vignetting.setOnClickListener {
                currentType = TYPE_VIGNETTING
                progress.progress = this@ChangeFilterColorDialog.vignetting * 100
            }
            sharpen.setOnClickListener {
                currentType = TYPE_SHARPEN
                progress.progress = this@ChangeFilterColorDialog.sharpen * 100
            }
            layoutTitle.tvTitle.text = ("调节")

            layoutTitle.ivOk.setOnClickListener {
                isClickOK = true
                filterColorChangeListener?.confirm()
                dismiss()
            }
        }
    }

    /**
     * If there is no arguments bundle, every fraction stays 0 and currentType stays 0.
     */
    private fun initData() {
        if (arguments == null) {
            return
        }
        currentType = TYPE_BRIGHTNESS
        // Bundle.getFloat returns 0f for a missing key.
        brightness = requireArguments().getFloat(ARG_FLOAT_BRIGHTNESS_PERCENT)
        contrast = requireArguments().getFloat(ARG_FLOAT_CONTRAST_PERCENT)
        saturation = requireArguments().getFloat(ARG_FLOAT_SATURATION_PERCENT)
        vignetting = requireArguments().getFloat(ARG_FLOAT_VIGNETTING_PERCENT)
        sharpen = requireArguments().getFloat(ARG_FLOAT_SHARPEN_PERCENT)
    }

    /**
     * Hides all five value labels and then shows only the one for the given type, so an unknown
     * type leaves them all hidden. Example: type CONTRAST with progress 72.9 stores 0.729, calls
     * changeContrast(0.729), and the label shows 72 because toInt truncates.
     */
    private fun changeProgress(type: Int, progress: Float) {
        binding?.apply {
            brightnessValue.visibility = View.GONE
            contrastValue.visibility = View.GONE
            saturationValue.visibility = View.GONE
            vignettingValue.visibility = View.GONE
            sharpenValue.visibility = View.GONE

            if (type == TYPE_BRIGHTNESS) {
                this@ChangeFilterColorDialog.brightness = progress / 100
                filterColorChangeListener?.changeBrightness(this@ChangeFilterColorDialog.brightness)
                brightnessValue.visibility = View.VISIBLE
                brightnessValue.setProgress(progress.toInt())
            } else if (type == TYPE_CONTRAST) {
                this@ChangeFilterColorDialog.contrast = progress / 100
                filterColorChangeListener?.changeContrast(this@ChangeFilterColorDialog.contrast)
                contrastValue.visibility = View.VISIBLE
                contrastValue.setProgress(progress.toInt())
            } else if (type == TYPE_SATURATION) {
                this@ChangeFilterColorDialog.saturation = progress / 100
                filterColorChangeListener?.changeSaturation(this@ChangeFilterColorDialog.saturation)
                saturationValue.visibility = View.VISIBLE
                saturationValue.setProgress(progress.toInt())
            } else if (type == TYPE_VIGNETTING) {
                this@ChangeFilterColorDialog.vignetting = progress / 100
                filterColorChangeListener?.changeVignetting(this@ChangeFilterColorDialog.vignetting)
                vignettingValue.visibility = View.VISIBLE
                vignettingValue.setProgress(progress.toInt())
            } else if (type == TYPE_SHARPEN) {
                this@ChangeFilterColorDialog.sharpen = progress / 100
                filterColorChangeListener?.changeSharpen(this@ChangeFilterColorDialog.sharpen)
                sharpenValue.visibility = View.VISIBLE
                sharpenValue.setProgress(progress.toInt())
            }
        }
    }

    /**
     * reset runs only from the sure button. Dismissing the message dialog any other way leaves the
     * values unchanged.
     */
    private fun showResetDialog() {
        context?.let {
            CommonMessageDialog.Builder(it)
                .setTitle("小美提醒您")
                .setContent("是否重置当前片段的调节参数？")
                .setSureListener("确定") { reset() }
                .build().show()
        }
    }

    override fun getBgColor(): Int {
        return 0
    }

    /**
     * These keys are shared by getInstance, which writes the bundle, and initData, which reads it.
     */
    companion object {
        val ARG_FLOAT_BRIGHTNESS_PERCENT = "brightness"
        val ARG_FLOAT_CONTRAST_PERCENT = "contrast"
        val ARG_FLOAT_SATURATION_PERCENT = "saturation"
        val ARG_FLOAT_VIGNETTING_PERCENT = "vignetting"
        val ARG_FLOAT_SHARPEN_PERCENT = "sharpen"

        /**
         * 提供获取ChangeFilterColorDialog的方法
         *
         * @return 返回ChangeFilterColorDialog的实例
         */
        fun getInstance(
            brightness: Float,
            contrast: Float,
            saturation: Float,
            vignetting: Float,
            sharpen: Float,
            filterColorChangeListener: FilterColorChangeListener
        ): ChangeFilterColorDialog {
            val args = Bundle()
            // Stores the dialog height in pixels, truncated to an int.
            args.putInt("height",Utils.getApp().resources.getDimension(R.dimen.dup_dialog_height).toInt())
            args.putFloat(ARG_FLOAT_BRIGHTNESS_PERCENT, brightness)
            args.putFloat(ARG_FLOAT_CONTRAST_PERCENT, contrast)
            args.putFloat(ARG_FLOAT_SATURATION_PERCENT, saturation)
            args.putFloat(ARG_FLOAT_VIGNETTING_PERCENT, vignetting)
            args.putFloat(ARG_FLOAT_SHARPEN_PERCENT, sharpen)
            val changeFilterColorDialog = ChangeFilterColorDialog()
            changeFilterColorDialog.arguments = args
            changeFilterColorDialog.filterColorChangeListener = filterColorChangeListener
            return changeFilterColorDialog
        }
    }

    /**
     * Any dismissal other than OK, such as a back press or a tap outside, reaches this callback
     * with isClickOK still false and so reports cancel.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!isClickOK) {
            filterColorChangeListener?.cancel()
        }
    }

    /**
     * Restores 0.5 for brightness, contrast and saturation, and 0 for vignetting and sharpen,
     * pushing each value to the listener. Each field is reset only inside the listener's let
     * block, so without a listener the stored values stay as they were.
     */
    private fun reset() {
        filterColorChangeListener?.let {
            brightness = 0.5f
            it.changeBrightness(brightness)
        }
        filterColorChangeListener?.let {
            contrast = 0.5f
            it.changeContrast(contrast)
        }
        filterColorChangeListener?.let {
            saturation = 0.5f
            it.changeSaturation(saturation)
        }
        filterColorChangeListener?.let {
            vignetting = 0f
            it.changeVignetting(vignetting)
        }
        filterColorChangeListener?.let {
            sharpen = 0f
            it.changeSharpen(sharpen)
        }

        // Moves the slider to the default of the parameter currently being edited: 50 for the
        // three 0.5 parameters, and 0 otherwise, including when currentType is 0.
        if (currentType == TYPE_BRIGHTNESS || currentType == TYPE_CONTRAST || currentType == TYPE_SATURATION) {
            binding?.progress?.progress = 50f
        } else {
            binding?.progress?.progress = 0f
        }
    }

}
