/*
 * Adapter for horizontal combo cards that keeps one selected position and redraws every row on
 * each click, so only the selected card gets the selected background. Its two users fill it with
 * ResponseCoinItemBean rows and read the choice through getSelectItem.
 */
package com.brareto.pay.dub_coin;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.pay.R;
import com.brareto.pay.model.ResponseCoinItemBean;

/**
 * 配音币套餐列表适配器
 */
public class DubComboAdapter extends BaseQuickAdapter<ResponseCoinItemBean, BaseViewHolder> {

    // 记录选中
    private int selectedPosition;

    public DubComboAdapter() {
        super(R.layout.pay_item_dub_combo);
        setOnItemClickListener((adapter, view, position) -> {
            selectedPosition = position;
            // A full refresh is needed so the previously selected card also rebinds with the
            // unselected background.
            notifyDataSetChanged();
        });
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ResponseCoinItemBean responseCoinItemBean) {
        // TextUtils.isEmpty treats both null and "" as empty, so the promotion tag is hidden for
        // either.
        baseViewHolder.setGone(R.id.promotion, TextUtils.isEmpty(responseCoinItemBean.promotion_desc));
        baseViewHolder.setText(R.id.price, responseCoinItemBean.price);
        baseViewHolder.setText(R.id.count, responseCoinItemBean.title);
        baseViewHolder.setText(R.id.promotion, responseCoinItemBean.promotion_desc);
        View contentItem = baseViewHolder.getView(R.id.contentLayout);
        // Compares against the holder's adapter position so the highlight follows the row being
        // bound.
        if (selectedPosition == baseViewHolder.getAdapterPosition()) {
            contentItem.setBackgroundResource(R.drawable.pay_bg_dub_combo_selected);
        } else {
            contentItem.setBackgroundResource(R.drawable.pay_bg_dub_combo_unselected);
        }
    }

    public ResponseCoinItemBean getSelectItem() {
        // Returns null on an empty list; otherwise the item at selectedPosition, which is the
        // first one if nothing was clicked.
        if (getItemCount() == 0) {
            return null;
        }
        return getItem(selectedPosition);
    }
}
