/*
 * Adds spacing between RecyclerView items, but only when the layout manager is a
 * GridLayoutManager.
 */
package com.brareto.caption_property.bean;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridDecoration extends RecyclerView.ItemDecoration {

    private final int mDividerWidth;
    private final int mDividerHeight;

    public GridDecoration(int dividerWidth, int dividerHeight) {
        mDividerWidth = dividerWidth;
        mDividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            // Each side gets half the width, so two neighbours are a full divider apart. An odd
            // width of 11 gives 5 per side, a gap of 10. The full height goes below each item.
            int half = mDividerWidth / 2;
            outRect.set(half, 0, half, mDividerHeight);
        }
    }
}
