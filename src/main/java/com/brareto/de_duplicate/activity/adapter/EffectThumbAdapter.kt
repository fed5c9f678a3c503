/*
 * Binds each ItemSecondData into a thumbnail row showing its function name and preview image. A
 * row is marked selected when the SortBean passed to the constructor holds the item in its
 * selectedList. Selection lives in that shared SortBean, so changes to its list only appear after
 * the adapter rebinds.
 */
package com.brareto.de_duplicate.activity.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.databinding.DupItemEffectThumbBinding
import com.brareto.de_duplicate.model.ItemSecondData
import com.brareto.de_duplicate.model.SortBean

class EffectThumbAdapter(val sortBean: SortBean) :
    BaseQuickAdapter<ItemSecondData, BaseDataBindingHolder<DupItemEffectThumbBinding>>(R.layout.dup_item_effect_thumb) {
    override fun convert(
        holder: BaseDataBindingHolder<DupItemEffectThumbBinding>,
        item: ItemSecondData
    ) {
        holder.dataBinding?.let {
            // Uses contains, so the highlight follows ItemSecondData's equality rules rather than
            // identity.
            it.root.isSelected = sortBean.selectedList.contains(item)
            it.tvName.text = item.funcType.funcName

            Glide.with(it.ivCover).load(item.funcType.previewImg)
                .into(it.ivCover)

        }
    }
}
