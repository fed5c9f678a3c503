/*
 * Binds grid cells for special effects: the name, a cover image loaded with Glide, and, for the
 * selected position only, a border and a visible edit icon. An mSelectIndex of -1 means nothing is
 * selected. Taps on iv_edit reach the fragment as child clicks.
 */
package com.brareto.de_duplicate.activity.dlg.effect

import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.databinding.DupItemSpecialEffectsBinding
import com.brareto.de_duplicate.model.rsp.ResponseSpecialEffect

class SpecialEffectsAdapter : BaseQuickAdapter<ResponseSpecialEffect, BaseDataBindingHolder<DupItemSpecialEffectsBinding>>(R.layout.dup_item_special_effects) {
    init {
        addChildClickViewIds(R.id.iv_edit)
    }

    /**
     * The setter rebinds only the old and new positions. Moving from 2 to 5 notifies 2 and then 5,
     * setting 5 again notifies nothing, and -1 is never notified.
     */
    var mSelectIndex = -1
        set(value) {
            val old = field
            field = value
            if (old != value) {
                if (old >= 0) {
                    notifyItemChanged(old)
                }
                if (value >= 0) {
                    notifyItemChanged(value)
                }
            }
        }

    /**
     * Selection is matched against bindingAdapterPosition, so a cell rebound after a setter
     * notification redraws its border and edit icon to match the current index.
     */
    override fun convert(holder: BaseDataBindingHolder<DupItemSpecialEffectsBinding>, item: ResponseSpecialEffect) {
        holder.dataBinding?.let {
            dataBinding ->
            dataBinding.name.setText(item.name)
            dataBinding.layoutCover.setBorderEnable(holder.bindingAdapterPosition == mSelectIndex)
            Glide.with(dataBinding.ivCover).load(item.coverUrl).into(dataBinding.ivCover)
            dataBinding.ivEdit.visibility = if (holder.bindingAdapterPosition == mSelectIndex) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
}
