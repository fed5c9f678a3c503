/*
 * A bottom-anchored dialog with two sliders, blur strength and feathering, plus a button to add a
 * blur box; the dialog shows the current values and writes changes straight back to its listener.
 * The listener is both source and sink: initView reads strengthPercent and featherPercent from it,
 * and each slider move writes the new value back to it and to the binding. setClickListener must
 * therefore be called before initView runs; otherwise both values start at 0 and slider changes
 * reach nobody.
 */
package com.prilatia.shortdramapush.video_edit.ui.dlg

import android.view.Gravity
import android.view.ViewGroup
import android.widget.SeekBar
import com.brareto.architecture.extens.onClick
import com.prilatia.shortdramapush.common.ui.BaseDialogFragment
import com.prilatia.shortdramapush.common.ui.DlgTitleBarInfo
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditDlgAddBlurBoxBinding

class AddBlurBoxDialog : BaseDialogFragment<EditDlgAddBlurBoxBinding>() {

    /**
     * Optional; every use goes through a safe call, so without a listener the buttons and sliders
     * only update the dialog's own binding.
     */
    private var clickListener: OnClickListener? = null

    /**
     * Puts match-parent width and wrap-content height in the first two slots and bottom gravity in
     * the third, so the dialog is a full-width sheet along the bottom edge.
     */
    override fun resize(size: IntArray) {
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT
        size[2] = Gravity.BOTTOM
    }

    override fun getStyle(): Int {
        return com.prilatia.shortdramapush.common.R.style.MSDialogStyle_NoShadow_Anim_BottomIn
    }

    override fun getLayoutId() = R.layout.edit_dlg_add_blur_box

    override fun initData() {

    }

    override fun initView() {
        binding.titleBar.setInfo(
            DlgTitleBarInfo(
                title = "消除字幕"
            )
        )
        binding.titleBar.ivClose onClick {
            this.dismiss()
        }
        binding.tvAddBox onClick {
            clickListener?.addBlurBox()
        }

        // The initial value comes from the listener, or 0 if none is set yet.
        binding.strengthPercent = clickListener?.strengthPercent ?: 0f
        binding.sbProgress1.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Maps the slider's integer progress to a fraction by dividing by 100; for
                // example, progress 35 gives 0.35. SeekBar also calls this for changes made in
                // code, not only by the user, and fromUser is ignored, so those changes are
                // forwarded too.
                val value = progress / 100f
                clickListener?.strengthPercent = value
                binding.strengthPercent = value
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        binding.featherPercent = clickListener?.featherPercent ?: 0f
        binding.sbProgress2.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val value = progress / 100f
                clickListener?.featherPercent = value
                binding.featherPercent = value
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

    }

    fun setClickListener(clickListener: OnClickListener) {
        this.clickListener = clickListener
    }

    /**
     * Holds both values as mutable properties, so the dialog can read the starting state and write
     * back each change.
     */
    interface OnClickListener {
        var strengthPercent: Float
        var featherPercent: Float
        fun addBlurBox()
    }
}
