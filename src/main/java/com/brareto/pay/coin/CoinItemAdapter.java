/*
 * Shows recharge packages as a single-choice list. selectPosition starts at 0 and a tap moves it.
 * convert marks the row at that position as selected, and getSelected returns that row's item, or
 * null when the list is empty.
 */
package com.brareto.pay.coin;

import com.brareto.pay.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

/**
 * 金币充值套餐列表，单选，默认选中第一个
 */
public class CoinItemAdapter extends BaseQuickAdapter<CoinItemBean, BaseViewHolder> {
    private int selectPosition = 0;

    public CoinItemAdapter() {
        super(R.layout.pay_item_gold_coin);
        setOnItemClickListener((adapter, view, position) -> {
            selectPosition = position;
            // A full refresh also clears the previously selected row.
            notifyDataSetChanged();
        });
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, CoinItemBean item) {
        holder.itemView.setSelected(selectPosition == holder.getAdapterPosition());
        holder.setText(R.id.title, item.getTitle())
                .setText(R.id.price, item.getPrice());
    }

    public CoinItemBean getSelected() {
        if (getData().isEmpty()) {
            return null;
        }
        return getItem(selectPosition);
    }
}
