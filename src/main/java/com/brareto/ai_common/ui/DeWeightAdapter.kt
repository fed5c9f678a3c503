/*
 * Shows one row per DeWeightItem with its raw function name and an enabled switch, writes switch
 * changes back into the item, and then notifies onCheckChangeListener.
 */
package com.brareto.ai_common.ui

import com.brareto.ai_common.bean.DeWeightItem
import com.brareto.ai_video_config.R
import com.brareto.ai_video_config.databinding.AiCommonItemDuplicateBinding

class DeWeightAdapter : BaseQuickBindingAdapter<DeWeightItem, AiCommonItemDuplicateBinding>(R.layout.ai_common_item_duplicate) {
    var onCheckChangeListener: (() -> Unit)? = null
    override fun nonNullConvert(
        position: Int,
        binding: AiCommonItemDuplicateBinding,
        item: DeWeightItem
    ) {
        binding.name.text = item.raw.funcName
        // Detaching the listener first keeps the isChecked assignment on a recycled row from
        // firing the listener bound for a previous item.
        binding.enabled.setOnCheckedChangeListener(null)
        binding.enabled.isChecked = item.enabled
        binding.enabled.setOnCheckedChangeListener { buttonView, isChecked ->
            item.enabled = isChecked
            onCheckChangeListener?.invoke()
        }

    }
}
