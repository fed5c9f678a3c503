/*
 * Lists six fixed alignment labels and shows each as an icon, marking the cell at selectIndex as
 * selected. The labels are both the data and the lookup keys in setImageByType, which compares
 * them by exact string, so the constructor list and those comparisons must stay identical.
 * Selection is by position only: setSelectIndex stores an index and rebinds every cell.
 */
package com.brareto.caption_property.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brareto.caption_property.R;

import java.util.ArrayList;
import java.util.Arrays;

public class FontAlignAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * -1 leaves every cell unselected.
     */
    private int selectIndex = -1;

    public FontAlignAdapter() {
        super(R.layout.caption_property_item_font_align, new ArrayList(Arrays.asList("水平左对齐", "水平居中", "水平右对齐", "垂直左对齐", "垂直居中", "垂直右对齐")));
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String label) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) baseViewHolder.itemView.getLayoutParams();
        // Only the last cell gets a right margin, equal to its left margin, so the row ends with
        // the same spacing it starts with; every other cell resets it to 0 because views are
        // recycled.
        marginLayoutParams.rightMargin = baseViewHolder.getLayoutPosition() == getData().size() - 1 ? marginLayoutParams.leftMargin : 0;
        ImageView imageView = baseViewHolder.itemView.findViewById(R.id.img);
        setImageByType(label, imageView);
        imageView.setSelected(baseViewHolder.getLayoutPosition() == this.selectIndex);
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return this.selectIndex;
    }

    private void setImageByType(String label, ImageView imageView) {
        int resId;
        if (label.equals("水平左对齐")) {
            resId = R.mipmap.caption_property_text_align_left;
        } else if (label.equals("水平居中")) {
            resId = R.mipmap.caption_property_text_align_hor_center;
        } else if (label.equals("水平右对齐")) {
            resId = R.mipmap.caption_property_text_align_right;
        } else if (label.equals("垂直左对齐")) {
            resId = R.mipmap.caption_property_text_align_top;
        } else if (label.equals("垂直居中")) {
            resId = R.mipmap.caption_property_align_ver_center;
        } else if (label.equals("垂直右对齐")) {
            resId = R.mipmap.caption_property_text_align_bottom;
        } else {
            // A label not in the list falls through to resource id 0, which is still passed to
            // Glide.
            resId = 0;
        }
        Glide.with(getContext()).load(Integer.valueOf(resId)).into(imageView);
    }
}
