/*
 * Shows paged rich-word styles as thumbnails and keeps one selected position, marked by the lock
 * view. A click stores the position, hands the clicked item to the listener and rebinds all rows
 * so the marker moves. setSelection goes the other way, turning a fontId into a position.
 */
package com.brareto.caption_property.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.caption_property.R;
import com.brareto.caption_property.bean.ResponseRichWord;
import com.brareto.caption_property.font.changelistener.RichWordSelectedListener;

public class CaptionRichWordAdapter extends PagedQuickAdapter<ResponseRichWord, BaseViewHolder> {
    /**
     * Defaults to 0, so the first row is marked before any click or setSelection.
     */
    private int selectPosition;

    public CaptionRichWordAdapter(final RichWordSelectedListener richWordSelectedListener) {
        super(R.layout.caption_property_item_rich_word);
        setOnItemClickListener((baseQuickAdapter, view, position) -> onRichWordClick(richWordSelectedListener, position));
    }

    private void onRichWordClick(RichWordSelectedListener richWordSelectedListener, int position) {
        this.selectPosition = position;
        if (richWordSelectedListener != null) {
            // The item may be null, since convert also draws null items as a placeholder; the
            // listener receives it unchanged.
            richWordSelectedListener.itemSelected(getItem(position));
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ResponseRichWord responseRichWord) {
        View view = baseViewHolder.getView(R.id.cover);
        baseViewHolder.setVisible(R.id.lock, baseViewHolder.getAdapterPosition() == this.selectPosition);
        if (responseRichWord == null) {
            ((ImageView) view).setImageResource(R.mipmap.caption_property_ic_color_transport2);
        } else {
            Glide.with(getContext()).load(responseRichWord.coverUrl).apply(new RequestOptions().override(150).diskCacheStrategy(DiskCacheStrategy.NONE)).into((ImageView) view);
        }
    }

    /**
     * A null or empty fontId selects row 0.
     */
    public void setSelection(String fontId) {
        if (TextUtils.isEmpty(fontId)) {
            this.selectPosition = 0;
            notifyDataSetChanged();
            return;
        }
        // Only the first row with a matching fontId is selected; if none matches, the selection
        // and display stay as they were.
        for (int i = 0; i < getData().size(); i++) {
            ResponseRichWord item = getItem(i);
            if (item != null && TextUtils.equals(item.fontId, fontId)) {
                this.selectPosition = i;
                notifyDataSetChanged();
                return;
            }
        }
    }
}
