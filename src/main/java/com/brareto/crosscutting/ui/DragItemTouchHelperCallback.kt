/*
 * Lets the user drag list items in any direction to reorder them, with swiping turned off. On each
 * move step, it shifts items in the quick adapter's data list so that the dragged item lands at
 * the target position, and it keeps the last item fixed. It then reports the move. When the drag
 * ends, it refreshes the whole list.
 */
package com.brareto.crosscutting.ui

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import java.util.Collections

// 拖拽移动布局的item
class DragItemTouchHelperCallback : ItemTouchHelper.Callback() {
    //该方法用于控制拖拽和滑动的标志
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        //拖拽标志
        val DRAG_FLAGS: Int = (ItemTouchHelper.UP
                or ItemTouchHelper.DOWN
                or ItemTouchHelper.LEFT
                or ItemTouchHelper.RIGHT)
        // Zero swipe flags, so only dragging is enabled.
        return makeMovementFlags(DRAG_FLAGS, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        //起始位置
        //当前位置
        val fromPosition = viewHolder.absoluteAdapterPosition
        val toPosition = target.absoluteAdapterPosition
        //源数据
        val adapter = recyclerView.adapter
        // Only quick adapters expose the data list, so any other adapter refuses the move.
        val quickAdapter = adapter as? BaseQuickAdapter<*, *> ?: return false
        //最后一个数据不允许进行拖动
        return if (fromPosition == quickAdapter.itemCount - 1 || toPosition == quickAdapter.itemCount - 1) {
            false
        } else {
            //分别把中间所有的item的位置重新交换
            if (fromPosition < toPosition) {
                var i = fromPosition
                while (i < toPosition) {
                    Collections.swap(quickAdapter.data, i, i + 1)
                    i++
                }
            } else {
                var i = fromPosition
                while (i > toPosition) {
                    Collections.swap(quickAdapter.data, i, i - 1)
                    i--
                }
            }
            //返回true表示执行拖动
            quickAdapter.notifyItemMoved(fromPosition, toPosition)
            true
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        val adapter = recyclerView.adapter
        val quickAdapter = adapter as? BaseQuickAdapter<*, *> ?: return
        // Rebinds every row once the drag ends, after the step-by-step move notifications.
        quickAdapter.notifyDataSetChanged()
    }
}
