/*
 * Shows a dialog for mirrored captions, with an on/off switch and an edge feather slider, both
 * seeded from the ParamData given to getInstance. Switch toggles and slider moves go to the
 * IParamListener as they happen. OK sends onConfirm, drops the listener and dismisses the dialog,
 * so onDestroy reports onCancel only when the dialog closes some other way.
 */
package com.brareto.de_duplicate.activity.dlg

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.databinding.DupDlgMirrorCaptionParamBinding
import com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding
import com.brareto.de_duplicate.util.SimpleSeekBarChangeListener
import java.io.Serializable
import kotlin.math.roundToInt

class MirrorCaptionParamDlg: CommonHideDlg<DupDlgMirrorCaptionParamBinding>() {

    companion object {
        val RADIUS_MIN = 0
        val RADIUS_MAX = 250
        /**
         * The default radius of 75 opens the slider at round(75 * 100 / 250) = 30, shown as "30%".
         */
        val RADIUS_DEF = 75f

        fun getInstance(data: ParamData, listener: IParamListener): MirrorCaptionParamDlg {
            val dlg = MirrorCaptionParamDlg()
            val bundle = Bundle()
            bundle.putSerializable("ParamData", data)
            dlg.arguments = bundle
            // The listener is kept only on this instance, not in the bundle.
            dlg.mListener = listener
            return dlg
        }

        data class ParamData(
            var isMirror: Boolean = false,
            var featherRadius: Float = RADIUS_DEF
        ): Serializable

        interface IParamListener {
            fun onCancel()
            fun onConfirm()
            fun onSelectMirror(isMirror: Boolean)
            fun onSelectFeatherRadius(featherRadius: Float)
        }
    }

    private var mListener: IParamListener? = null

    override fun bindView() {
        mBg.visibility = View.GONE
        val data = arguments?.let {
            if(it.containsKey("ParamData")) it.getSerializable("ParamData") as ParamData
            else ParamData()
        } ?: ParamData()

        binding.layoutTitle.run {
            tvTitle.text = "镜像字幕"
            ivOk.onClickNoAnim {
                mListener?.onConfirm()
                // Clearing the listener here stops onDestroy from sending onCancel after the
                // confirm.
                mListener = null
                dismiss()
            }
        }
        binding.run {
            // The switch is set before the listener at 223 is attached, so the starting value does
            // not send onSelectMirror.
            switchMirror.isChecked = data.isMirror
            initSeekFeatherRadius(this.layout1, data.featherRadius)
            switchMirror.setOnCheckedChangeListener { buttonView, isChecked ->
                mListener?.onSelectMirror(isChecked)
            }
        }
    }

    private fun initSeekFeatherRadius(binding: DupLayoutSeekbarValueBinding, value: Float) {
        // The slider maps RADIUS_MIN..RADIUS_MAX onto 0..100 percent
        val totalValue = RADIUS_MAX - RADIUS_MIN
        binding.run {
            tvTitle.text = "边缘羽化"
            sbProgress.max = 100
            sbProgress.progress = ((value - RADIUS_MIN) * sbProgress.max / totalValue).roundToInt()
            tvValue.text = "${sbProgress.progress}%"
            // The listener is attached after the progress is seeded, so the first value sends no
            // callback.
            sbProgress.setOnSeekBarChangeListener(object : SimpleSeekBarChangeListener() {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // For example, progress 40 gives 0 + 250 * 40 / 100 = 100.
                    val radius = (RADIUS_MIN + totalValue * 1f * progress / seekBar.max)
                    (progress).let {
                        tvValue.text = "${it}%"
                    }
                    // Unlike the mask dialog's slider, this reports every progress change, not
                    // only changes made by the user.
                    mListener?.onSelectFeatherRadius(radius)
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mListener?.onCancel()
        mListener = null
    }

}
