/*
 * RecyclerView adapter for diamond recharge options that allows one selection. The first row
 * starts selected, and a click moves the selection and redraws every row. convert styles each row
 * as highlighted or plain and sizes it for full-width or wrap-content layout. Callers read the
 * chosen row through getSelectPosition.
 */
package com.brareto.pay.diamond;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.pay.R;
import com.brareto.pay.coin.CoinItemBean;
import com.brareto.utils_standard.util.SizeUtils;

import org.jetbrains.annotations.NotNull;

public class DiamondRechargeAdapter extends BaseQuickAdapter<CoinItemBean, BaseViewHolder> {
    /**
     * Index of the highlighted row; 0 means the first option is selected before any click.
     */
    private int selectPosition = 0;
    private final boolean fullWidth;

    public DiamondRechargeAdapter() {
        this(false);
    }

    public DiamondRechargeAdapter(boolean fullWidth) {
        super(R.layout.pay_wallet_item_recharge_diamond);
        this.fullWidth = fullWidth;
        setOnItemClickListener((adapter, view, position) -> {
            selectPosition = position;
            // Redraws all rows so the previously highlighted row loses its highlight.
            notifyDataSetChanged();
        });
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, CoinItemBean diamondItem) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        params.width = fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.itemView.setLayoutParams(params);
        int verticalPadding = SizeUtils.dp2px(8);
        int fullWidthPadding = SizeUtils.dp2px(15);
        int wrapWidthPadding = SizeUtils.dp2px(20);
        // Full-width rows get 15dp side padding and wrapped rows 20dp, both with 8dp top and
        // bottom.
        if (fullWidth) {
            holder.itemView.setPadding(fullWidthPadding, verticalPadding, fullWidthPadding, verticalPadding);
        } else {
            holder.itemView.setPadding(wrapWidthPadding, verticalPadding, wrapWidthPadding, verticalPadding);
        }
        if (selectPosition == holder.getAdapterPosition()) {
            holder.itemView.setBackgroundResource(R.drawable.pay_wallet_rect_round_f50d87);
            ((TextView) holder.getView(R.id.diamond)).setTextColor(Color.parseColor("#F50D87"));
        } else {
            holder.itemView.setBackgroundResource(R.drawable.pay_wallet_rect_round_dfdfdf);
            ((TextView) holder.getView(R.id.diamond)).setTextColor(Color.parseColor("#333333"));
        }
        // The price text is parsed as a double and truncated, so "12.9" shows as 12, and text that
        // fails to parse as a number shows as 0.
        int price = 0;
        try {
            price = (int) Double.parseDouble(diamondItem.getPrice());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        holder.setText(R.id.diamond, diamondItem.getTitle())
                .setText(R.id.price, Integer.toString(price));
    }

    /**
     * Position of the last clicked row, or 0 if no row was clicked.
     */
    public int getSelectPosition() {
        return selectPosition;
    }
}
