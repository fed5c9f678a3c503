package com.brareto.ui.common;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a linear list: cross is put on both sides across the list, space between two items
 * and edge before the first and after the last item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int cross;
    private final int space;
    private final int edge;

    public SpaceItemDecoration(int cross, int space, int edge) {
        this.cross = cross;
        this.space = space;
        this.edge = edge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        int before = position == 0 ? edge : space;
        int after = position == count - 1 ? edge : 0;
        boolean vertical = parent.getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == RecyclerView.VERTICAL;
        if (vertical) {
            outRect.set(cross, before, cross, after);
        } else {
            outRect.set(before, cross, after, cross);
        }
    }
}
