/*
 * Renders a selectable list of VIP plans with data binding and tracks one chosen row. A click
 * stores the position in selectPos, redraws every row so only that one gets the highlighted
 * colours, then passes the item to comboSelectListener. getSelectCombo reads the same index back.
 * Each row shows the period, a struck-through original price, a per-day fee, and the price with
 * its time unit.
 */
package com.brareto.vip.adapter

import android.graphics.Color
import android.graphics.Paint
import com.brareto.utils_standard.util.NumberUtils
import com.brareto.vip.R
import com.brareto.vip.databinding.VipItemChannelVipComboBinding
import com.brareto.vip.model.VipComboAdapterBean
import java.util.Locale

class ChannelVipComboAdapter :
    BaseQuickBindingAdapter<VipComboAdapterBean, VipItemChannelVipComboBinding>(R.layout.vip_item_channel_vip_combo) {
    var comboSelectListener:((VipComboAdapterBean)->Unit)? = null
    /**
     * Starts at -1, so no row is highlighted until the user taps one. Only the click handler
     * changes it.
     */
    var selectPos:Int = -1
        private set

    init {
        setOnItemClickListener { _, _, position ->
            selectPos = position
            // A full refresh is needed because both the previously selected row and the newly
            // selected row must be rebound.
            notifyDataSetChanged()
            comboSelectListener?.invoke(getItem(selectPos))
        }
    }

    override fun nonNullConvert(
        position: Int,
        binding: VipItemChannelVipComboBinding,
        item: VipComboAdapterBean
    ) {
        binding.title.text = item.period
        binding.originPrice.paintFlags = binding.originPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // An original price of zero or one character is shown as empty.
        binding.originPrice.text = if (item.originPrice.length > 1) item.originPrice else ""

        binding.feePerDay.text = calFeePerDay(item)
        binding.priceUnit.text =
            if (item.isLifelong()) "¥${item.price}" else "¥${item.price}/${item.timeUnit()}"

        if (selectPos == position) {
            binding.verticalLayout.setBackgroundColor(Color.parseColor("#FFF0DB"))
            binding.title.setTextColor(Color.parseColor("#333333"))
            binding.roundView.setBorderColor(Color.parseColor("#FEB015"))

            binding.feePerDay.setTextColor(Color.parseColor("#FE4715"))
            binding.moneySymbol.setTextColor(Color.parseColor("#FE4715"))
            binding.daySymbol.setTextColor(Color.parseColor("#FE4715"))

            binding.priceUnit.setTextColor(Color.parseColor("#FE4715"))
            binding.priceUnit.setBackgroundColor(Color.parseColor("#FEB015"))
        } else {
            binding.verticalLayout.setBackgroundColor(Color.BLACK)
            binding.title.setTextColor(Color.WHITE)
            binding.roundView.setBorderColor(Color.parseColor("#333333"))

            binding.feePerDay.setTextColor(Color.parseColor("#FEB015"))
            binding.moneySymbol.setTextColor(Color.parseColor("#FEB015"))
            binding.daySymbol.setTextColor(Color.parseColor("#FEB015"))

            binding.priceUnit.setTextColor(Color.parseColor("#999999"))
            binding.priceUnit.setBackgroundColor(Color.parseColor("#333333"))
        }
    }

    private fun calFeePerDay(item: VipComboAdapterBean): String {
        // Lifelong plans show a fixed per-day value. Other plans divide the parsed price by
        // remainDay as a float, so a price of 30 over 30 days gives "1.00". The default locale may
        // print a comma as the decimal separator.
        return if (item.isLifelong()) {
            "0.01"
        } else {
            val price = NumberUtils.safeParse(item.price, 10)
            String.format(Locale.getDefault(), "%.2f", (price / 1.0f) / item.remainDay)
        }
    }

    /**
     * Returns null while selectPos is still -1.
     */
    fun getSelectCombo() = getItemOrNull(selectPos)
}
