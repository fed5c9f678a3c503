/*
 * Shows a bottom dialog for live editing of an AdjustData's adjustment values. A list of
 * AdjustType entries chooses which value the shared progress control edits. The Noise entry swaps
 * that control for two seek bars (denoise and denoiseDensity) and a mode toggle. Every edit writes
 * into the single mData object, which the list adapter also reads, then reports it through
 * changeParams. OK reports confirm, and destroying the dialog without OK reports cancel. Build it
 * with getInstance so the arguments and listener are in place before bindView runs.
 */
package com.brareto.de_duplicate.activity.dlg

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.databinding.DupDlgFilterAdjustBinding
import com.brareto.de_duplicate.databinding.DupItemAdjustTypeBinding
import com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding
import com.brareto.de_duplicate.engine.bean.AdjustData
import com.brareto.ui.dialog.BindingBottomDialog
import com.brareto.utils_standard.util.Utils
import kotlin.math.roundToInt

class AdjustSetDlg : BindingBottomDialog<DupDlgFilterAdjustBinding>() {


    companion object {
        /**
         * Packs the dialog height, read from a dimension resource and truncated to Int, together
         * with the AdjustData into the arguments Bundle. The listener is assigned on the instance
         * rather than stored in the Bundle.
         */
        fun getInstance(data: AdjustData, filterColorChangeListener: FilterColorChangeListener): AdjustSetDlg {
            val bundle = Bundle()
            bundle.putInt("height", Utils.getApp().resources.getDimension(R.dimen.dup_dialog_height).toInt())
            bundle.putSerializable("AdjustData", data)
            return AdjustSetDlg().apply {
                arguments = bundle
                mListener = filterColorChangeListener
            }
        }
    }

    /**
     * Set only by the OK button, before dismiss, so onDestroy can tell a confirmed close from any
     * other close and skip cancel.
     */
    private var isClickOK = false

    override fun getBgColor(): Int {
        return 0
    }

    var mListener: FilterColorChangeListener? = null
    /**
     * Placeholder until bindView replaces it with the AdjustData from the arguments; all dialog
     * edits mutate this object in place.
     */
    var mData = AdjustData(0L, 0L)

    override fun bindView() {
        // Without arguments nothing is bound and no listeners are attached.
        if (arguments == null) {
            return
        }

        mData = arguments?.getSerializable("AdjustData") as AdjustData

        binding.apply {
            ivOk.setOnClickListener {
                isClickOK = true
                mListener?.confirm()
                dismiss()
            }
            // Matches the adapter's default selection index 0, which is BrightNess, the first
            // AdjustType. Stored fractions are shown times 100, so 0.5 shows as 50.
            progress.progress = mData.getProgressByType(AdjustType.BrightNess) * 100
            progress.setOnProgressChangeListener {
                if (mAdapter.mSelectIndex != -1) {
                    val item = mAdapter.getItem(mAdapter.mSelectIndex)
                    // Converts back to a fraction, so 75 becomes 0.75. It then refreshes the
                    // selected row's badge before reporting.
                    mData.setProgressByType(item, it / 100f)
                    mAdapter.notifyItemChanged(mAdapter.mSelectIndex)
                    mListener?.changeParams(mData)
                }
            }
            // This is the first touch of the lazy mAdapter, and it comes after mData has been read
            // from the arguments. So the adapter holds the same object the dialog edits; touching
            // mAdapter earlier would tie it to the placeholder.
            mAdapter.setNewInstance(AdjustType.values().toMutableList())
            rvContent.adapter = this@AdjustSetDlg.mAdapter
            initSeekDenoise(layout1, mData.denoise)
            initSeekDenoiseDensity(layout2, mData.denoiseDensity)
            // denoiseMode true selects tvSingle and false selects tvColor; the two click handlers
            // below keep exactly one of them selected.
            tvSingle.isSelected = mData.denoiseMode
            tvColor.isSelected = !mData.denoiseMode

            tvColor.onClickNoAnim {
                tvColor.isSelected = true
                tvSingle.isSelected = false
                mData.denoiseMode = false
                mListener?.changeParams(mData)
            }
            tvSingle.onClickNoAnim {
                tvColor.isSelected = false
                tvSingle.isSelected = true
                mData.denoiseMode = true
                mListener?.changeParams(mData)
            }
            mAdapter.setOnItemClickListener { adapter, view, position ->
                val item = mAdapter.getItem(position)
                // The mSelectIndex setter refreshes both the old and the new row, so only one
                // badge shows.
                mAdapter.mSelectIndex = position
                // Noise has no single fraction, so the shared control is hidden and the denoise
                // seek bars and mode toggle are shown instead.
                if (item == AdjustType.Noise) {
                    progress.visibility = View.GONE
                    layoutColor.visibility = View.VISIBLE
                    layoutNoise.visibility = View.VISIBLE
                } else {
                    layoutColor.visibility = View.GONE
                    layoutNoise.visibility = View.GONE
                    progress.visibility = View.VISIBLE
                    progress.progress = (mData.getProgressByType(item) * 100)
                }
            }
        }
    }

    /**
     * The seek bar runs from 0 to 100, so a stored 0.374 starts at 37 and shows "37%". The
     * progress is set before the listener is attached, so the initial value is not reported.
     */
    private fun initSeekDenoise(binding: DupLayoutSeekbarValueBinding, alpha: Float) {
        binding.tvTitle.text = "程度"
        binding.sbProgress.max = 100
        binding.sbProgress.progress = (binding.sbProgress.max * alpha).roundToInt()
        binding.tvValue.text = "${(alpha * binding.sbProgress.max).roundToInt()}%"
        binding.sbProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val alpha = progress * 1.0f / seekBar.max
                binding.tvValue.text = "${progress}%"
                // mData is written on every change, but changeParams fires only for user drags.
                // After a drag the stored value is a multiple of 0.01.
                mData.denoise = alpha
                if (fromUser) {
                    mListener?.changeParams(mData)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
    }

    /**
     * Same scheme as initSeekDenoise, but reads and writes denoiseDensity.
     */
    private fun initSeekDenoiseDensity(binding: DupLayoutSeekbarValueBinding, alpha: Float) {
        binding.tvTitle.text = "密度"
        binding.sbProgress.max = 100
        binding.sbProgress.progress = (binding.sbProgress.max * alpha).roundToInt()
        binding.tvValue.text = "${(alpha * binding.sbProgress.max).roundToInt()}%"
        binding.sbProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val alpha = progress * 1.0f / seekBar.max
                binding.tvValue.text = "${progress}%"
                mData.denoiseDensity = alpha
                if (fromUser) {
                    mListener?.changeParams(mData)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
    }

    /**
     * adjustData is read only to draw badges. It is the instance the dialog mutates, so
     * notifyItemChanged is enough to show new values.
     */
    class ItemAdapter(val adjustData: AdjustData) :
        BaseQuickAdapter<AdjustType, BaseDataBindingHolder<DupItemAdjustTypeBinding>>(
            R.layout.dup_item_adjust_type,
            null
        ) {

        /**
         * Starts at 0, so the first row is selected on open; negative values mean no selection and
         * trigger no refresh.
         */
        var mSelectIndex = 0
            set(value) {
                val old = field
                field = value
                // refresh both the previously and the newly selected item
                if (old != value) {
                    if (old >= 0) {
                        notifyItemChanged(old)
                    }
                    if (value >= 0) {
                        notifyItemChanged(value)
                    }
                }
            }

        override fun convert(holder: BaseDataBindingHolder<DupItemAdjustTypeBinding>, item: AdjustType) {
            holder.dataBinding?.apply {
                ivImg.setImageResource(item.typeIcon)
                tvName.text = item.typeNmae
                progressValue.visibility = if (mSelectIndex == holder.bindingAdapterPosition) View.VISIBLE else View.GONE
                if (progressValue.visibility == View.VISIBLE) {
                    if (item == AdjustType.Noise) {
                        // Noise has no single fraction (getProgressByType would return 1f), so its
                        // badge is put in fix mode with empty text.
                        progressValue.text = ""
                        progressValue.setFixMode(true)
                    } else {
                        progressValue.setFixMode(false)
                        // The fraction is rounded to a whole percent, so 0.456 shows 46.
                        progressValue.setProgress((adjustData.getProgressByType(item) * 100).roundToInt())
                    }
                }
            }
        }
    }

    private val mAdapter by lazy { ItemAdapter(mData) }

    /**
     * Any destroy that happens without OK having been pressed reports cancel.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!isClickOK) {
            mListener?.cancel()
        }
    }

    /**
     * changeParams passes the dialog's own mutable mData each time, not a copy.
     */
    interface FilterColorChangeListener {
        fun confirm()
        fun changeParams(data: AdjustData)
        fun cancel()
    }
}
