package com.prilatia.shortdramapush.account.adapter

import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prilatia.shortdramapush.account.R
import com.prilatia.shortdramapush.account.vm.VipViewModel
import com.prilatia.shortdramapush.providers.pay.NewProductListBean

/**
 * The VIP products shown on the VIP page. The list is the view model's; the adapter follows its
 * changes and marks the product that is the view model's selectItem.
 */
class VipAdapter(data: ObservableArrayList<NewProductListBean>) :
    BaseQuickAdapter<NewProductListBean, BaseViewHolder>(R.layout.account_item_vip2, data) {

    var vipViewModel: VipViewModel? = null

    init {
        data.addOnListChangedCallback(object :
            ObservableList.OnListChangedCallback<ObservableList<NewProductListBean>>() {
            override fun onChanged(sender: ObservableList<NewProductListBean>) = notifyDataSetChanged()
            override fun onItemRangeChanged(sender: ObservableList<NewProductListBean>, start: Int, count: Int) =
                notifyDataSetChanged()

            override fun onItemRangeInserted(sender: ObservableList<NewProductListBean>, start: Int, count: Int) =
                notifyDataSetChanged()

            override fun onItemRangeMoved(sender: ObservableList<NewProductListBean>, from: Int, to: Int, count: Int) =
                notifyDataSetChanged()

            override fun onItemRangeRemoved(sender: ObservableList<NewProductListBean>, start: Int, count: Int) =
                notifyDataSetChanged()
        })
    }

    override fun convert(holder: BaseViewHolder, item: NewProductListBean) {
        holder.getView<View>(R.id.rl_item).isSelected = vipViewModel?.selectItem?.value == item
        holder.setText(R.id.tv_name, item.title)
        holder.setText(R.id.tv_cur_price, formatPrice(item.price))
        holder.setText(R.id.tv_name_desc, item.extends?.autoSubText ?: "")
        holder.setText(R.id.tv_desc, item.accord ?: "")
    }

    private fun formatPrice(priceFen: Int): String {
        val yuan = priceFen / 100f
        return if (yuan == yuan.toInt().toFloat()) yuan.toInt().toString() else yuan.toString()
    }
}
