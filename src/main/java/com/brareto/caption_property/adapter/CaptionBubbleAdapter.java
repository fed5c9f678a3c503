/*
 * Binds bubble styles as cover thumbnails and shows the lock view only on the row at the selected
 * position. A null item draws a fixed transparent-color icon, so the list can hold a placeholder
 * row. setSelectId looks up a bubbleId and selects its position.
 */
package com.brareto.caption_property.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.caption_property.R;
import com.brareto.caption_property.bean.ResponseFontBubble;

public class CaptionBubbleAdapter extends BaseQuickAdapter<ResponseFontBubble, BaseViewHolder> {
    /**
     * Starts at 0, so the first row carries the lock marker until another selection is made.
     */
    private int selectPosition;

    public CaptionBubbleAdapter() {
        super(R.layout.caption_property_item_asset_caption_bubble);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ResponseFontBubble responseFontBubble) {
        View view = baseViewHolder.getView(R.id.cover);
        baseViewHolder.setVisible(R.id.lock, baseViewHolder.getAdapterPosition() == this.selectPosition);
        if (responseFontBubble == null) {
            ((ImageView) view).setImageResource(R.mipmap.caption_property_ic_color_transport2);
        } else {
            Glide.with(getContext()).load(responseFontBubble.coverUrl).apply(new RequestOptions().override(150).diskCacheStrategy(DiskCacheStrategy.NONE)).into((ImageView) view);
        }
    }

    public void setSelected(int position) {
        this.selectPosition = position;
        notifyDataSetChanged();
    }

    public void setSelectId(String bubbleId) {
        // The search starts at index 1, skipping the first row; when no bubbleId matches, the
        // current selection stays.
        for (int i = 1; i < getItemCount(); i++) {
            ResponseFontBubble item = getItem(i);
            if (item != null && TextUtils.equals(bubbleId, item.bubbleId)) {
                setSelected(i);
                return;
            }
        }
    }
}
