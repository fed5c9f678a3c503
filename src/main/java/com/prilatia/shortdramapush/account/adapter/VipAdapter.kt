/*
 * Shows the VIP products and keeps the rows in step with an ObservableArrayList. listCallback
 * turns every kind of list change into a full notifyDataSetChanged. It is registered when the
 * adapter attaches to a RecyclerView and when that RecyclerView is attached to a window. It is
 * removed when the RecyclerView leaves the window or the adapter detaches. convert marks a row
 * selected by comparing its item with vipViewModel's selectItem and fills in the title, price and
 * descriptions.
 */
package com.prilatia.shortdramapush.account.adapter

import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView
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

    /**
     * Set from outside; while it is null, no row is marked selected.
     */
    var vipViewModel: VipViewModel? = null

    private val observableData = data

    /**
     * Range details are ignored: each change redraws the whole list, so positions never have to be
     * tracked.
     */
    private val listCallback = object :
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
        }

    private val windowListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            // Subscribes again after a window detach. The full refresh picks up changes made while
            // unsubscribed.
            observableData.addOnListChangedCallback(listCallback)
            notifyDataSetChanged()
        }

        // While the view is off the window, list changes are not delivered.
        override fun onViewDetachedFromWindow(v: View) =
            observableData.removeOnListChangedCallback(listCallback)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The window listener lets the subscription follow the RecyclerView being added to or
        // removed from a window.
        recyclerView.addOnAttachStateChangeListener(windowListener)
        observableData.addOnListChangedCallback(listCallback)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnAttachStateChangeListener(windowListener)
        observableData.removeOnListChangedCallback(listCallback)
    }

    override fun convert(holder: BaseViewHolder, item: NewProductListBean) {
        // Kotlin == calls equals, so whether a row is marked depends on NewProductListBean.equals,
        // not on it being the same instance.
        holder.getView<View>(R.id.rl_item).isSelected = vipViewModel?.selectItem?.value == item
        holder.setText(R.id.tv_name, item.title)
        holder.setText(R.id.tv_cur_price, formatPrice(item.price))
        // A null extends or a null autoSubText shows an empty string.
        holder.setText(R.id.tv_name_desc, item.extends?.autoSubText ?: "")
        holder.setText(R.id.tv_desc, item.accord ?: "")
    }

    private fun formatPrice(priceFen: Int): String {
        // Divides by 100: 1990 gives 19.9, and 2000 gives 20.0, which the check below prints as
        // 20.
        val yuan = priceFen / 100f
        return if (yuan == yuan.toInt().toFloat()) yuan.toInt().toString() else yuan.toString()
    }
}
