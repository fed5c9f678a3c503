/*
 * Shows VIP plans in a list with one row marked selected, starting at the first. A click updates
 * selectedIndex, calls the listener with the position and item, then redraws all rows so the
 * selected state moves. setList resets the choice to the first row. getSelectCombo returns the
 * selected plan, or null when the list is too short.
 */
package com.brareto.vip.adapter

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brareto.vip.R
import com.brareto.vip.model.VipComboAdapterBean

class VipComboAdapter : BaseQuickAdapter<VipComboAdapterBean, BaseViewHolder>(R.layout.vip_item_vip_combo) {
    private var selectedIndex = 0 // 默认选中第一个
    private var itemSelectListener:((Int, VipComboAdapterBean)->Unit)? = null

    init {
        setOnItemClickListener { _, _, position ->
            val item = getItem(position)
            selectedIndex = position
            itemSelectListener?.invoke(selectedIndex, item)
            notifyDataSetChanged()
        }
    }

    override fun convert(holder: BaseViewHolder, item: VipComboAdapterBean) {
        holder.setText(R.id.period, item.period)
            .setText(R.id.realPrice, item.price)
            .setText(R.id.originPrice, if (item.originPrice.length > 1) item.originPrice else "")
            .setText(R.id.discount, item.subUrl)

        val originPrice = holder.getView<TextView>(R.id.originPrice)
        originPrice.paintFlags = originPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // Both the row and its discount label take the selected state by comparing the row's
        // adapterPosition with selectedIndex.
        holder.getView<View>(R.id.root).isSelected = selectedIndex == holder.adapterPosition
        holder.getView<View>(R.id.discount).isSelected = selectedIndex == holder.adapterPosition
        // The discount label is hidden when subUrl is empty.
        holder.setVisible(R.id.discount, !TextUtils.isEmpty(item.subUrl))
        val floatingImageView = holder.getView<ImageView>(R.id.floating)
        Glide.with(floatingImageView).load(item.markUrl).into(floatingImageView)
    }

    override fun setList(list: Collection<VipComboAdapterBean>?) {
        // A new list always resets the selection to its first row before it is shown.
        selectedIndex = 0
        super.setList(list)
    }

    fun setItemSelectListener(listener: ((Int, VipComboAdapterBean)->Unit)?) {
        itemSelectListener = listener
    }

    fun getSelectCombo(): VipComboAdapterBean? {
        // Guards the empty list: with zero items, index 0 is out of range and null is returned.
        return if (itemCount > selectedIndex) {
            getItem(selectedIndex)
        } else {
            null
        }
    }
}
