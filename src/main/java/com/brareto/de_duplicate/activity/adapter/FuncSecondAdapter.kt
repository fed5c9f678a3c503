/*
 * Shows ItemSecondData in pages of six, expanding the visible list one page at a time through a
 * trailing marker entry and collapsing it back to page one through another. setAllList stores the
 * data and resets the page, showPageInfo rebuilds the shown list, and the click handler routes
 * taps by pageType. Taps on real entries toggle membership in mSelectList, in single or multiple
 * choice, and reach the listener with the new state.
 */
package com.brareto.de_duplicate.activity.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.databinding.DupItemModeBinding
import com.brareto.de_duplicate.model.FuncSecondSort
import com.brareto.de_duplicate.model.ItemSecondData

class FuncSecondAdapter(val singleChoice: Boolean) :
    BaseQuickAdapter<ItemSecondData, BaseDataBindingHolder<DupItemModeBinding>>
        (R.layout.dup_item_mode) {

    private var mListener: ((bSelect: Boolean, itemData: ItemSecondData) -> Unit)? = null
    private val onePageSize = 6

    /**
     * Selected entries, read by convert for the selected state; selection is not cleared when
     * pages change.
     */
    val mSelectList = mutableListOf<ItemSecondData>()
    private var mDataList = mutableListOf<ItemSecondData>()
    /**
     * Page N shows at most N times six rows, marker included.
     */
    private var mCurPageIndex = 1


    init {
        setOnItemClickListener { _, _, position ->
            val item = getItem(position)
            // 1 is the expand marker, 2 the collapse marker, any other value a real entry.
            when (item.pageType) {
                1 -> {
                    mCurPageIndex += 1
                    showPageInfo()
                }
                2 -> {
                    mCurPageIndex = 1
                    showPageInfo()
                }
                else -> {
                    val clickSelectItem = clickSelectItem(position)
                    mListener?.invoke(clickSelectItem, item)
                }
            }
        }
    }

    fun setAllList(list: MutableList<ItemSecondData>) {
        mDataList = list
        mCurPageIndex = 1
        showPageInfo()
    }

    // Shows the current page; a trailing item expands ("more") or collapses the list
    private fun showPageInfo() {
        val list = arrayListOf<ItemSecondData>()
        // With 14 items, page 1 shows items 0 to 4 plus the expand marker, page 2 shows 11 plus
        // it, and page 3 shows all 14 plus the collapse marker.
        if (mDataList.size > mCurPageIndex * onePageSize) {
            list.addAll(mDataList.subList(0, mCurPageIndex * onePageSize - 1))
            list.add(ItemSecondData(FuncSecondSort.Bubble, pageType = 1))
        } else if (mDataList.size <= onePageSize * mCurPageIndex && mCurPageIndex > 1) {
            list.addAll(mDataList)
            list.add(ItemSecondData(FuncSecondSort.Bubble, pageType = 2))
        } else {
            // Reached only on page one with six items or fewer, so no marker is needed.
            list.addAll(mDataList)
        }
        setNewInstance(list)
    }


    fun clearSelection() {
        if (mSelectList.isNotEmpty()) {
            mSelectList.clear()
            notifyDataSetChanged()
        }
    }

    fun setOutListener(listener: (bSelect: Boolean, itemData: ItemSecondData) -> Unit) {
        mListener = listener
    }

    /**
     * Returns true when the entry became selected. Single choice refreshes all rows so the old
     * selection redraws; multiple choice toggles and refreshes one row.
     */
    private fun clickSelectItem(index: Int): Boolean {
        val item = getItem(index)
        val contains = mSelectList.contains(item)
        if (singleChoice) {
            mSelectList.clear()
            if (!contains) {
                mSelectList.add(item)
            }
            notifyDataSetChanged()
        } else {
            if (contains) {
                mSelectList.remove(item)
            } else {
                mSelectList.add(item)
            }
            notifyItemChanged(index)
        }
        return !contains
    }


    override fun convert(
        holder: BaseDataBindingHolder<DupItemModeBinding>,
        item: ItemSecondData
    ) {
        holder.dataBinding?.run {
            root.isSelected = mSelectList.contains(item)
            tvName.text = item.funcType.funcName
            when (item.pageType) {
                1 -> {
                    ivArrwo.visibility = View.VISIBLE
                    tvName.text = "更多"
                    ivArrwo.setImageResource(R.drawable.dup_arrow_down)
                }
                2 -> {
                    ivArrwo.visibility = View.VISIBLE
                    tvName.text = "收起"
                    ivArrwo.setImageResource(R.drawable.dup_arrow_up)
                }
                else -> {
                    // Hidden explicitly because holders are reused for marker rows.
                    ivArrwo.visibility = View.GONE
                }
            }
        }
    }

}
