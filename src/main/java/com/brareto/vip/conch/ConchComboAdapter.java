/*
 * Shows purchasable conch packages in a grid and tracks one selected position. The listener
 * installed by setOnSelectedListener moves the selection on a tap, redraws every row so only the
 * selected one gets the highlighted background, and reports the tapped item. getSelectedItem reads
 * that same position back for the buy action.
 */
package com.brareto.vip.conch;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.pay.model.ResponseCoinItemBean;
import com.brareto.utils_standard.util.NumberUtils;
import com.brareto.vip.R;

import java.util.Locale;

public class ConchComboAdapter extends BaseQuickAdapter<ResponseCoinItemBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first package counts as selected before any tap; getSelectedItem returns
     * null while the list is empty.
     */
    private int selectedPos = 0;

    public ConchComboAdapter() {
        super(R.layout.vip_item_conch_combo);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ResponseCoinItemBean item) {
        // Price and amount strings are parsed as floats with 0 as the fallback, then cast to int,
        // so "12.9" shows as 12元.
        holder.setText(R.id.price, String.format(Locale.getDefault(), "%d元",
                (int)NumberUtils.safeParse(item.price, 0f)));
        holder.setText(R.id.amount, String.format(Locale.getDefault(), "%d",
                (int)NumberUtils.safeParse(item.amount, 0f)));
        if (selectedPos == holder.getAdapterPosition()) {
            holder.setImageResource(R.id.bg, R.mipmap.vip_conch_selected);
        }else {
            holder.setImageResource(R.id.bg, R.mipmap.vip_conch_noselected);
        }
        ImageView promotion = holder.getView(R.id.promotion);
        Glide.with(promotion).load(item.promotion_desc).into(promotion);
    }

    public void setOnSelectedListener(OnConchSelectedListener listener) {
        setOnItemClickListener((adapter, view, position) -> {
            ResponseCoinItemBean item = getItem(position);
            if (item == null) {
                return;
            }
            selectedPos = position;
            // Rebinds all rows because the previously selected row must also switch back to the
            // unselected background.
            notifyDataSetChanged();
            listener.onSelected(item);
        });
    }

    public ResponseCoinItemBean getSelectedItem() {
        if (selectedPos >= 0 && selectedPos < getItemCount()) {
            return getItem(selectedPos);
        }
        return null;
    }
}
