/*
 * Lists SortBean categories as labels, each with a fixed Chinese name chosen from its sortType and
 * a badge counting its selectedList entries. The highlighted label is held in mSelSort, and
 * setting it rebinds every row so only the matching one shows as selected.
 */
package com.brareto.de_duplicate.activity.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.databinding.DupItemSortLabelBinding
import com.brareto.de_duplicate.model.FuncFirstType
import com.brareto.de_duplicate.model.SortBean

class TitleLabelAdapter : BaseQuickAdapter<SortBean, BaseDataBindingHolder<DupItemSortLabelBinding>>(R.layout.dup_item_sort_label) {

    /**
     * Any assignment, including null, triggers a full rebind; null leaves no label highlighted.
     */
    var mSelSort: SortBean? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    override fun convert(
        holder: BaseDataBindingHolder<DupItemSortLabelBinding>,
        item: SortBean
    ) {
        holder.dataBinding?.let {
            // The badge hides for an empty list: 0 entries gives GONE, 3 gives VISIBLE showing
            // "3".
            it.tvNum.visibility = if (item.selectedList.size > 0) View.VISIBLE else View.GONE
            it.tvNum.text = item.selectedList.size.toString()
            it.root.isSelected = mSelSort == item
            // Any sortType other than the four listed gets the else label.
            it.tvName.text = when (item.sortType) {
                FuncFirstType.DisplayMode -> {
                    "展示模式"
                }
                FuncFirstType.NoiseDeal -> {
                    "解说专用"
                }
                FuncFirstType.OpenAni -> {
                    "开场特效"
                }
                FuncFirstType.ProspectEffect -> {
                    "其他去重"
                }
                else -> {
                    "其他效果"
                }
            }
        }
    }

}
