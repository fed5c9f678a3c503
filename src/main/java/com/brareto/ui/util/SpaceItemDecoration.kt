package com.brareto.ui.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing between the items of a list or grid. In a grid the columns stay the same width:
 * each item gives up its share of the gaps. includeEdge also puts space before the first and after
 * the last column; includeTop puts space above the first row.
 */
class SpaceItemDecoration @JvmOverloads constructor(
    private val space: Int,
    private val includeEdge: Boolean = false,
    private val includeTop: Boolean = false
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            val spanCount = layoutManager.spanCount
            val column = position % spanCount
            if (includeEdge) {
                outRect.left = space - column * space / spanCount
                outRect.right = (column + 1) * space / spanCount
            } else {
                outRect.left = column * space / spanCount
                outRect.right = space - (column + 1) * space / spanCount
            }
            if (position >= spanCount) {
                outRect.top = space
            } else if (includeTop) {
                outRect.top = space
            }
            return
        }
        val vertical = (layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.VERTICAL
        val before = if (position > 0) space else if (includeEdge) space else 0
        val after = if (includeEdge && position == state.itemCount - 1) space else 0
        if (vertical) {
            outRect.set(0, before, 0, after)
        } else {
            outRect.set(before, if (includeTop) space else 0, after, 0)
        }
    }
}
