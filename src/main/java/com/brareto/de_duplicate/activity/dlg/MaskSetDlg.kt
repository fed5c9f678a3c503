/*
 * Shows a settings dialog for blending, with a list of every MaskType value and a feather slider,
 * both seeded from the ParamData passed through getInstance. Each tap on a type and each drag of
 * the slider goes to the IParamListener at once, so the caller can preview changes live. The OK
 * button sends onConfirm, drops the listener and dismisses the dialog. The reverse button sends
 * onReverse without closing. onDestroy reports onCancel only while a listener is still held, so a
 * confirmed dialog never also cancels, but any other dismissal does.
 */
package com.brareto.de_duplicate.activity.dlg

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.databinding.DupDlgMaskSetBinding
import com.brareto.de_duplicate.databinding.DupItemMaskTypeBinding
import com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding
import com.brareto.de_duplicate.engine.intef.MaskType
import com.brareto.utils_standard.util.Utils
import java.io.Serializable
import kotlin.math.roundToInt

class MaskSetDlg: CommonHideDlg<DupDlgMaskSetBinding>() {

    companion object {
        /**
         * Feather radius reported when the slider is at 100%, so progress 100 maps to 1000.
         */
        val Feather_Max = 1000

        /**
         * The listener is set on the instance only and is not stored in the bundle, so only the
         * object this method returns holds it.
         */
        fun getInstance(data: ParamData, listener: IParamListener): MaskSetDlg {
            val dlg = MaskSetDlg()
            val bundle = Bundle()
            bundle.putSerializable("ParamData", data)
            dlg.arguments = bundle
            dlg.mListener = listener
            return dlg
        }

        data class ParamData(
            var maskType: MaskType = MaskType.None,
            var featherRadius: Float = 0.3f
        ): Serializable

        interface IParamListener {
            fun onCancel()
            fun onConfirm()
            fun onReverse()
            fun onSelectMaskType(type: MaskType)
            fun onSelectFeatherRadius(featherRadius: Float)
        }
    }

    private var mListener: IParamListener? = null
    private val mAdapter by lazy { ItemAdapter() }

    override fun bindView() {
        mBg.visibility = View.GONE
        @Suppress("DEPRECATION")
        val data = arguments?.let {
            // If the arguments or the key are missing, a default ParamData is used instead.
            if(it.containsKey("ParamData")) it.getSerializable("ParamData") as ParamData
            else ParamData()
        }?: ParamData()

        binding.layoutTitle.run {
            tvTitle.text = "溶图"
            ivOk.onClickNoAnim {
                mListener?.onConfirm()
                // Clearing the listener here stops onDestroy from sending onCancel after the
                // confirm.
                mListener = null
                dismiss()
            }
            tvLeft.apply {
                visibility = View.VISIBLE
                text = "反转"
                setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(Utils.getApp(), R.drawable.dup_mask_reverse),null, null, null
                )
                onClickNoAnim {
                    mListener?.onReverse()
                }
            }
        }
        binding.run {
            mAdapter.setNewInstance(MaskType.values().toMutableList())
            mAdapter.setOnItemClickListener { _, _, position ->
                mAdapter.mSelectIndex = position
                mListener?.onSelectMaskType(mAdapter.getItem(position))
            }
            initSeekRadius(layout1, data.featherRadius)
            // This runs after the list is filled so indexOf can find the type; a type missing from
            // the list gives -1, and then no row is highlighted.
            mAdapter.mSelectIndex = mAdapter.data.indexOf(data.maskType)
            rvContent.adapter = mAdapter
        }
    }

    private fun initSeekRadius(binding: DupLayoutSeekbarValueBinding, alpha: Float) {
        binding.run {
            tvTitle.text = "羽化"
            sbProgress.max = 100
            // The slider covers 0..Feather_Max in percent steps
            sbProgress.progress = (sbProgress.max * alpha / Feather_Max).roundToInt()
            tvValue.text = "${sbProgress.progress}%"
            // The listener is attached after the first progress is set, so seeding the slider
            // sends no callback.
            sbProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    val fraction = progress * 1f / seekBar.max
                    (progress).let {
                        tvValue.text = "${it}%"
                    }
                    // Only drags report a radius; for example, progress 30 sends 0.3 * 1000 = 300.
                    if (fromUser) {
                        mListener?.onSelectFeatherRadius(fraction * Feather_Max)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {

                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mListener?.onCancel()
        mListener = null
    }

    class ItemAdapter: BaseQuickAdapter<MaskType, BaseDataBindingHolder<DupItemMaskTypeBinding>>(R.layout.dup_item_mask_type) {

        /**
         * Index of the highlighted row; a negative value means no row is highlighted.
         */
        var mSelectIndex = 0
            set(value) {
                val lastIndex = field
                field = value
                // Only the old and new rows are rebound and negative indexes are skipped, so
                // setting the same index again does nothing.
                if(lastIndex != field) {
                    if(lastIndex >= 0) {
                        notifyItemChanged(lastIndex)
                    }
                    if(value >= 0) {
                        notifyItemChanged(value)
                    }
                }
            }

        override fun convert(
            holder: BaseDataBindingHolder<DupItemMaskTypeBinding>,
            item: MaskType
        ) {
            holder.dataBinding?.run {
                name.text = item.typeName
                // Uses the holder's current position, so only the selected row draws a border.
                layoutCover.setBorderEnable(holder.bindingAdapterPosition == mSelectIndex)
                Glide.with(ivCover)
                    .load(item.iconRes)
                    .into(ivCover)
            }
        }

    }

}
