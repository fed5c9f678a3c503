/*
 * Shows a palette of integer colors as round swatches, with a small overlay marking the selected
 * position. The value 0 is drawn with a "no color" background image and a zero fill instead of a
 * colored circle. Colors arrive as strings through setNewDataFromString, and setSelectColor maps a
 * color back to a palette position.
 */
package com.brareto.caption_property.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.caption_property.R;
import com.brareto.caption_property.bean.ColorBean;
import com.brareto.caption_property.bean.RoundColorView;

import java.util.ArrayList;
import java.util.List;

public class ColorAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * -1 means no row shows the selection overlay.
     */
    private int selected = -1;

    public ColorAdapter() {
        super(R.layout.caption_property_timeline_item_color);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Integer color) {
        View view = baseViewHolder.getView(R.id.captionColor);
        int circleColor = 0;
        // Non-zero colors clear the background resource, which matters because views are recycled.
        view.setBackgroundResource(color.intValue() == 0 ? R.mipmap.caption_property_no : 0);
        RoundColorView roundColorView = baseViewHolder.getView(R.id.captionColor);
        if (color.intValue() != 0) {
            circleColor = color.intValue();
        }
        roundColorView.setColor(circleColor);
        baseViewHolder.setVisible(R.id.selectedItem, this.selected == baseViewHolder.getAdapterPosition());
    }

    public void setNewDataFromString(List<String> list) {
        ArrayList colors = new ArrayList();
        if (list != null) {
            for (String colorString : list) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse,
                // which aborts the whole update before setList runs.
                colors.add(Integer.valueOf(Color.parseColor(colorString)));
            }
        }
        setList(colors);
    }

    public void setSelectColor(int color) {
        for (int i = 0; i < getData().size(); i++) {
            ColorBean colorBean = new ColorBean(getData().get(i).intValue());
            // Copies the target's a component onto the palette entry before comparing, so the two
            // can match when they differ only in a.
            colorBean.a = new ColorBean(color).a;
            // The first match wins; with no match the previous selection is kept and nothing is
            // rebound.
            if (colorBean.getIntColor() == color) {
                this.selected = i;
                notifyDataSetChanged();
                return;
            }
        }
    }

    public int getSelected() {
        return this.selected;
    }

    public void setCurrentPosition(int position) {
        this.selected = position;
        notifyDataSetChanged();
    }
}
